/*
 * Represents one PDF page in the dual view. It is sized either from an explicit scale or by
 * fitting it to the window, alone or as half of a facing pair. The resulting geometry feeds an
 * APGPDFVCache, which CreateCache can seed from a prerendered image; CreateBmp later flattens that
 * cache into a pixel-capped Android bitmap and frees it. NeedBmp reports when that bitmap stands
 * in for a missing or stale cache. The Draw overloads paint the cache, the bitmap or a white
 * placeholder at the page position minus the scroll offset.
 */
package com.raltaren.core.pdf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.FloatMath;

import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.view.APGPDFVCache;
import com.radaee.view.PDFVPage;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Page of the dual-paged fixed layout, rendered through APGPDFVCache.
 */
public class APGPDFVPageDual extends PDFVPage
{
    /**
     * These are base page sizes taken from the constructor's dx, dy, scx and scy. SetRect
     * multiplies either the portrait pair or the landscape pair by the scale to get m_w and m_h.
     */
    private float maxWidthPortrait 	   ;
    private float maxHeightPortrait    ;
    private float maxWidthLandscape	   ;
    private float maxHeightLandscape   ;
    /**
     * Window size and page count are stored by the window-fitting SetRect and read only by
     * getNoZoomRatio.
     */
    private int m_win_cx			   ;
    private int m_win_cy			   ;
    private int	m_page_cnt			   ;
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
    public APGPDFVPageDual(Document doc, List<String> lstExternalIssue, List<InputStream> lstInternalIssue, LruCache<Integer, Bitmap> memoryCache, int pageNum, float dx, float dy, float scx, float scy, boolean isLandscapeNoFacingPages, Context context, int m_page_gap, byte[] appKey, String filePassword, String serverFileToken, String issueFolder, boolean isEncrypted)
    {
        super(doc, pageNum);
        maxWidthPortrait = dx;
        maxHeightPortrait = dy;
        maxWidthLandscape = scx;
        maxHeightLandscape = scy;
        this.mMemoryCache = memoryCache;
        this.lstExternalIssue = lstExternalIssue;
        this.lstInternalIssue = lstInternalIssue;
        this.isLandscapeNoFacingPages = isLandscapeNoFacingPages;
        this.context			  = context;
        this.m_page_gap			  = m_page_gap;
        // This must follow the context, isLandscapeNoFacingPages and m_page_gap assignments, which
        // getExportRatio reads. A later change to m_page_gap by SetRect does not recompute the
        // ratio.
        this.m_ratio_export		  = getExportRatio();
        this.appKey				  = appKey;
        this.filePassword 		  = filePassword;
        this.serverFileToken	  = serverFileToken;
        this.issueFolder		  = issueFolder;
        this.isEncrypted		  = isEncrypted;
    }
    protected int RenderPrepare(){
        if(m_cache == null) {
            m_cache = new APGPDFVCache(m_doc, lstExternalIssue, lstInternalIssue, m_scale, m_w, m_h, m_pageno, mMemoryCache, m_ratio_export, appKey, filePassword, serverFileToken, issueFolder, isEncrypted, context);
            return 0;
        }
        return m_cache.UIIsSame(m_scale, m_w, m_h) ? 1 : 2;
    }

    /**
     * Sets position and scale; mixed-page documents always take the portrait size.
     */
    public boolean SetRect(int x, int y, float scale, boolean isMixedPages) {
        boolean ret = false;
        if (m_x != x || m_y != y || m_scale != scale) {
            m_x = x;
            m_y = y;
            m_scale = scale;
            float pw = m_doc.GetPageWidth(m_pageno);
            float ph = m_doc.GetPageHeight(m_pageno);
            // Only strictly taller pages count as portrait, so square pages take the landscape
            // size unless isMixedPages forces portrait.
            if (ph > pw || isMixedPages) {
                m_w = (int) (m_scale * maxWidthPortrait);
                m_h = (int) (m_scale * maxHeightPortrait);
            } else {
                m_w = (int) (m_scale * maxWidthLandscape);
                m_h = (int) (m_scale * maxHeightLandscape);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Sets position and fits the page to the window, for one page or a facing pair.
     */
    public boolean SetRect(int x, int y, int wnd_cx, int wnd_cy, int gap, boolean bEnd) {
        boolean ret = false;
        // Only a position change triggers the refit; a new window size or gap with the same x and
        // y is ignored.
        if (m_x != x || m_y != y) {
            m_x = x;
            m_y = y;
            // The last page is fitted alone, and every other page as one of two side by side.
            if (bEnd) {
                m_page_cnt = 1;
            } else {
                m_page_cnt = 2;
            }
            m_win_cx = wnd_cx;
            m_win_cy = wnd_cy;
            m_page_gap = gap;
            // getNoZoomRatio reads m_page_cnt, m_win_cx, m_win_cy and m_page_gap, so they must be
            // set first. The result replaces any scale set by the other SetRect.
            m_scale = getNoZoomRatio(m_pageno);
            float pw = m_doc.GetPageWidth(m_pageno);
            float ph = m_doc.GetPageHeight(m_pageno);
            if (ph > pw) {
                m_w = (int) (m_scale * maxWidthPortrait);
                m_h = (int) (m_scale * maxHeightPortrait);
            } else {
                m_w = (int) (m_scale * maxWidthLandscape);
                m_h = (int) (m_scale * maxHeightLandscape);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Copies the finished cache into a bitmap of at most about one million pixels, then frees the cache.
     */
    @Override
    public void CreateBmp() {
        if(m_cache != null && m_cache.m_status == 1 && m_bmp == null)
        {
            float scale = 1.0f;
            // Example: a 2000 by 1000 dib has 2,000,000 pixels, so scale becomes sqrt(0.5), about
            // 0.707, giving 1414 by 707, just under a million. Smaller dibs are copied at full
            // size.
            if(m_cache.m_dibw*m_cache.m_dibh>1000000) {
                scale = FloatMath.sqrt(1000000.0f / (m_cache.m_dibw * m_cache.m_dibh));
            }
            int w = (int)(m_cache.m_dibw*scale);
            int h = (int)(m_cache.m_dibh*scale);
            // Any exception here is ignored; m_bmp stays null if createBitmap itself throws.
            try {
                m_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                int bmp = Global.lockBitmap(m_bmp);
                Global.drawToBmp2(bmp, m_cache.m_dib, 0, 0, w, h);
                Global.unlockBitmap(m_bmp, bmp);
            }catch(Exception ex){
            }
            // The cache and any selection are released whether or not the copy succeeded, so later
            // canvas drawing relies on m_bmp.
            m_cache.Clear();
            m_cache = null;
            if(m_sel != null)
            {
                m_sel.Clear();
                m_sel = null;
            }
        }
    }

    public void CreateCache()
    {
        if(m_cache == null && m_bmp == null){
            Bitmap 	bmp 	= null;
            m_cache = new APGPDFVCache(m_doc, lstExternalIssue, lstInternalIssue, m_scale, m_w, m_h, m_pageno, mMemoryCache, m_ratio_export, appKey, filePassword, serverFileToken, issueFolder, isEncrypted, context);
            // The memory cache is checked by page number before any file or stream source. A page
            // number beyond a list's size skips that list.
            if(mMemoryCache != null && mMemoryCache.get(m_pageno) != null)
                bmp = mMemoryCache.get(m_pageno);
            else if(m_ratio_export > 0 && lstExternalIssue != null && m_pageno < lstExternalIssue.size()) {
                // Any Throwable, such as running out of memory while decoding, leaves bmp null and
                // the cache unseeded.
                try {
                    // Only the last path segment of issueFolder is passed on; for example,
                    // a/b/issue7 yields issue7. Because split is called on it, issueFolder must be
                    // non-null on both external-file paths.
                    String[] issueFolderSplit = issueFolder.split(File.separator);
                    bmp = Utils.resizeBitmapFromFile(context, lstExternalIssue.get(m_pageno), m_w, m_h, true, appKey, filePassword, serverFileToken, issueFolderSplit[issueFolderSplit.length - 1]);
                } catch (Throwable e) {/*out of memory exception*/}
            }else if(lstExternalIssue != null && m_pageno < lstExternalIssue.size()){
                String[] issueFolderSplit = issueFolder.split(File.separator);
                bmp = Utils.resizeBitmapFromFile(context, lstExternalIssue.get(m_pageno), m_w, m_h, true, appKey, filePassword, serverFileToken, issueFolderSplit[issueFolderSplit.length - 1]);
            }else if(lstInternalIssue != null && m_pageno < lstInternalIssue.size())
                bmp = Utils.resizeBitmapFromInputStream(lstInternalIssue.get(m_pageno), m_w, m_h, true);
            if(bmp != null)
                ((APGPDFVCache)m_cache).DrawBitmapToDib(bmp);
        }
    }

    /**
     * True while a bitmap exists but the cache is missing, unfinished or of another size.
     */
    @Override
    protected boolean NeedBmp() {
        boolean ret = false;
        if(this.m_bmp != null) {
            if (this.m_cache != null) {
                if (this.m_cache.m_status != 1 || !this.m_cache.UIIsSame(this.m_scale, this.m_w, this.m_h))
                    ret = true;
            } else
                ret = true;
        }
        return ret;
    }

    /**
     * this function will render to dib.
     * @param dib dib handle
     * @param scrollx current view scroll x position.
     * @param scrolly current view scroll y position.
     */
    public void Draw(int dib, int scrollx, int scrolly)
    {
        // The cached dib is copied unscaled when its geometry matches the page; otherwise it is
        // stretched to m_w by m_h. Without a dib, a white rectangle fills the page area instead.
        // In both cases the selection overlay is drawn on top.
        APGPDFVCache ch = (APGPDFVCache) m_cache;
        if( ch != null && ch.m_dib != 0 )
        {
            if(ch.UIIsSame(m_scale,m_w, m_h))	//same
                Global.drawToBmp(dib, ch.m_dib, m_x - scrollx, m_y - scrolly);
            else
                Global.drawToBmp2(dib, ch.m_dib, m_x - scrollx, m_y - scrolly, m_w, m_h);
        }
        else
        {
            Global.drawRect(dib, 0xFFFFFFFF, m_x - scrollx, m_y - scrolly, m_w, m_h, 1);
        }
        if( m_sel != null )
            m_sel.DrawSel(dib, m_scale, m_doc.GetPageHeight(m_pageno), m_x - scrollx, m_y - scrolly);
    }
    public void Draw(Canvas canvas, int scrollx, int scrolly)
    {
        Rect rt = new Rect();
        rt.left = m_x - scrollx;
        rt.top = m_y - scrolly;
        rt.right = rt.left + m_w;
        rt.bottom = rt.top + m_h;
        // With no bitmap, the page is filled white and only then is the selection drawn, so a
        // selection never appears over the bitmap.
        if(m_bmp != null)
            canvas.drawBitmap(m_bmp, null, rt, null);
        else
        {
            Paint pnt = new Paint();
            pnt.setStyle(Paint.Style.FILL);
            pnt.setColor(0xffffffff);
            canvas.drawRect(rt, pnt);
            if( m_sel != null )
                m_sel.DrawSel(canvas, m_scale, m_doc.GetPageHeight(m_pageno), m_x - scrollx, m_y - scrolly);
        }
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
    /**
     * calculate zoom ratio fit to window.
     * @param page_no page number.
     * @return zoom ratio.
     */
    private float getNoZoomRatio(int page_no)
    {
        // Returns 0 when page_no is -1 or there is no document.
        if( page_no != -1 && m_doc != null )
        {
            // For a facing pair, portrait pages fit the window height less half the gap, and
            // landscape pages share the width with their partner. For example, m_win_cy 1200 and a
            // gap of 30 give (1200 - 15) / maxHeightPortrait, with the gap halved by integer
            // division.
            if(m_page_cnt > 1)
            {
                float rat_pdf;
                float pdf_cx = m_doc.GetPageWidth(page_no);
                float pdf_cy = m_doc.GetPageHeight(page_no);
                if( pdf_cx < pdf_cy )
                {
                    rat_pdf = (float)(m_win_cy - m_page_gap/2)/maxHeightPortrait;
                }
                else
                {
                    rat_pdf = (float)(m_win_cx - m_page_gap/2)/(maxWidthLandscape*2);
                }
                return rat_pdf;
            }
            else
            {
                float rat_pdf;
                float pdf_cx = m_doc.GetPageWidth(page_no);
                float pdf_cy = m_doc.GetPageHeight(page_no);
                // A single page fits the window width, less the whole gap, to its portrait or
                // landscape base width.
                if( pdf_cx < pdf_cy )
                {
                    rat_pdf = (float)(m_win_cx - m_page_gap)/maxWidthPortrait;
                }
                else
                {
                    rat_pdf = (float)(m_win_cx - m_page_gap)/maxWidthLandscape;
                }
                return rat_pdf;
            }
        }
        return 0;
    }
    public float getExportRatio() {
        DisplayMetrics dm 		   = LayoutUtils.getScreenDimension(context);
        // Landscape orientation uses the screen height as the pixel span, and portrait uses the
        // width. The result divides that span less the gap by the page width, or by its height for
        // a wider page in no-facing-pages mode.
        float screenDenstiy   	   = !Utils.checkOrientationIsPortrait(context) ? dm.heightPixels : dm.widthPixels;
        float ratio_pdf;
        float pdf_width_size  	   = m_doc.GetPageWidth ( m_pageno );
        float pdf_height_size 	   = m_doc.GetPageHeight( m_pageno );
        if(isLandscapeNoFacingPages && pdf_width_size > pdf_height_size)
            ratio_pdf = (screenDenstiy - m_page_gap) / pdf_height_size;
        else
            ratio_pdf = (screenDenstiy - m_page_gap) / pdf_width_size;
        return ratio_pdf;
    }
}
