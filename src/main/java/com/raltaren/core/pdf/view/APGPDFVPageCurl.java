/*
 * Represents one PDF page for the curl view. SetRect sizes the page from a scale and
 * caller-supplied portrait or landscape base sizes. RenderPrepare and CreateCache lazily build an
 * APGPDFVCache from the m_scale, m_w and m_h that SetRect leaves behind, passing along the export
 * ratio and the minimum scale. CreateCache can also seed that cache with a prerendered image. The
 * export ratio is computed once, in the constructor, from the screen and page size.
 */
package com.raltaren.core.pdf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.view.APGPDFVCache;
import com.radaee.view.PDFVPage;

import java.io.InputStream;
import java.util.List;

public class APGPDFVPageCurl extends PDFVPage
{
	private LruCache<Integer, Bitmap> 	mMemoryCache;
	private List<String> 				lstExternalIssue;
	private List<InputStream>			lstInternalIssue;
	private boolean						isLandscapeNoFacingPages;
	private Context						context;
	private int                 		m_page_gap;
	private float						m_ratio_export;
	private byte[]	appKey;
	private String	filePassword;
	private String	serverFileToken;
	private String	issueFolder;
	private boolean isEncrypted;
	private float  m_scale_min;
	public APGPDFVPageCurl(Document doc, List<String> lstExternalIssue, List<InputStream> lstInternalIssue, LruCache<Integer, Bitmap> memoryCache, int pageNum, boolean isLandscapeNoFacingPages, Context context, int m_page_gap, byte[] appKey, String filePassword, String serverFileToken, String issueFolder, boolean isEncrypted, float m_scale_min)
	{
		super(doc, pageNum);
		this.mMemoryCache = memoryCache;
		this.lstExternalIssue = lstExternalIssue;
		this.lstInternalIssue = lstInternalIssue;
		this.isLandscapeNoFacingPages = isLandscapeNoFacingPages;
		this.context			  = context;
		this.m_page_gap			  = m_page_gap;
		// This must stay after the assignments of context, isLandscapeNoFacingPages and
		// m_page_gap, because getExportRatio reads all three; m_doc and m_pageno are already set
		// by the super call.
		this.m_ratio_export		  = getExportRatio();
		this.appKey				  = appKey;
		this.filePassword 		  = filePassword;
		this.serverFileToken	  = serverFileToken;
		this.issueFolder		  = issueFolder;
		this.isEncrypted		  = isEncrypted;
		this.m_scale_min		  = m_scale_min;
	}
	/**
	 * Returns 0 after creating a cache, 1 when the existing cache matches the current scale and
	 * size, and 2 when it does not. Unlike CreateCache, the cache built here gets a trailing true
	 * argument, and both paths hand it m_scale_min.
	 */
	protected int RenderPrepare(){
		if(m_cache == null) {
			m_cache = new APGPDFVCache(m_doc, lstExternalIssue, lstInternalIssue, m_scale, m_w, m_h, m_pageno, mMemoryCache, m_ratio_export, appKey, filePassword, serverFileToken, issueFolder, isEncrypted, context, true);
			((APGPDFVCache)m_cache).set_m_scale_min(m_scale_min);
			return 0;
		}
		return m_cache.UIIsSame(m_scale, m_w, m_h) ? 1 : 2;
	}


	/**
	 * Builds a cache only when neither a cache nor a finished bitmap exists. It then draws the
	 * first available prerendered image into it, checking the memory cache, then the external path
	 * list, then the input stream list. A page number past the end of a list skips that source.
	 */
	public void CreateCache(){
		if(m_cache == null && m_bmp == null)
		{
			Bitmap 	bmp 	= null;
			m_cache = new APGPDFVCache(m_doc, lstExternalIssue, lstInternalIssue, m_scale, m_w, m_h, m_pageno, mMemoryCache, m_ratio_export, appKey, filePassword, serverFileToken, issueFolder, isEncrypted, context);
			((APGPDFVCache)m_cache).set_m_scale_min(m_scale_min);
			if(mMemoryCache != null && mMemoryCache.get(m_pageno) != null)
				bmp = mMemoryCache.get(m_pageno);
			else if(m_ratio_export > 0 && lstExternalIssue != null && m_pageno < lstExternalIssue.size()) {
				// This reads the same file as the later branch, but any Throwable, such as running
				// out of memory while decoding, leaves bmp null instead of propagating.
				try {
					bmp = Utils.resizeBitmapFromFile(lstExternalIssue.get(m_pageno), m_w, m_h, true);
				} catch (Throwable e) {/*out of memory exception*/}
			}else if(lstExternalIssue != null && m_pageno < lstExternalIssue.size())
				bmp = Utils.resizeBitmapFromFile(lstExternalIssue.get(m_pageno), m_w, m_h, true);
			else if(lstInternalIssue != null && m_pageno < lstInternalIssue.size())
				bmp = Utils.resizeBitmapFromInputStream(lstInternalIssue.get(m_pageno), m_w, m_h, true);
			if(bmp != null)
				((APGPDFVCache)m_cache).DrawBitmapToDib(bmp);
		}
	}
	/**
	 * Sets position and scale; portrait pages take the portrait size, other pages the landscape size.
	 * @return true if anything changed
	 */
	public boolean SetRect(int x, int y, float scale, float dx, float dy, float scx, float scy){
		boolean ret = false;
		// Nothing is recomputed unless position or scale changed, so new base sizes with the same
		// position and scale never resize the page.
		if( m_x != x || m_y != y || m_scale != scale )
		{
			m_x = x;
			m_y = y;

			m_scale = scale;
			// Only strictly taller pages count as portrait, so a square page takes the landscape
			// size. For example, scale 1.5 with dx 600 gives m_w 900; the product is truncated
			// toward zero.
			if (m_doc.GetPageHeight(m_pageno) > m_doc.GetPageWidth(m_pageno)) {
				m_w = (int) (m_scale * dx);
				m_h = (int) (m_scale * dy);
			}else{
				m_w = (int) (m_scale * scx);
				m_h = (int) (m_scale * scy);
			}
			ret = true;
		}
		return ret;
	}
	/**
	 * Curl Effect use to call this Function in case of mixed page exist in document then call this function with isMixedPages is true
	 * @return true if anything changed
	 */
	public boolean SetRect(int x, int y, float scale, float dx, float dy, float scx, float scy, boolean isMixedPages){
		boolean ret = false;
		if( m_x != x || m_y != y || m_scale != scale )
		{
			m_x = x;
			m_y = y;

			m_scale = scale;
			if (m_doc.GetPageHeight(m_pageno) > m_doc.GetPageWidth(m_pageno) || isMixedPages) {
				m_w = (int) (m_scale * dx);
				m_h = (int) (m_scale * dy);
			}else{
				m_w = (int) (m_scale * scx);
				m_h = (int) (m_scale * scy);
			}
			ret = true;
		}
		return ret;
	}
	public void Draw(Canvas canvas, Bitmap bmp, int scrollx, int scrolly)
	{
		Rect rt = new Rect();
		rt.left = m_x - scrollx;
		rt.top = m_y - scrolly;
		rt.right = rt.left + m_w;
		rt.bottom = rt.top + m_h;
		canvas.drawBitmap(bmp, null, rt, null);
	}
	public float getExportRatio() {
		DisplayMetrics dm 		   = LayoutUtils.getScreenDimension(context);
		// Landscape orientation uses the screen height as the pixel span to fill, and portrait
		// uses the width.
		float screenDenstiy   	   = !Utils.checkOrientationIsPortrait(context) ? dm.heightPixels : dm.widthPixels;
		float ratio_pdf;
		float pdf_width_size  	   = m_doc.GetPageWidth ( m_pageno );
		float pdf_height_size 	   = m_doc.GetPageHeight( m_pageno );
		// Example: a 1080-pixel span, a gap of 20 and a 540-wide page give (1080 - 20) / 540,
		// about 1.96. Only a wider-than-tall page in no-facing-pages mode divides by the height
		// instead.
		if(isLandscapeNoFacingPages && pdf_width_size > pdf_height_size)
			ratio_pdf = (screenDenstiy - m_page_gap) / pdf_height_size;
		else
			ratio_pdf = (screenDenstiy - m_page_gap) / pdf_width_size;
		return ratio_pdf;
	}

}
