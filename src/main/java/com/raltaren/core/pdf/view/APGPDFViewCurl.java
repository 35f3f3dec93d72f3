/*
 * Shows a PDF as a page-curl reader: one page at a time in portrait, and in landscape either
 * facing pairs or single pages. Touch events enter vTouchEvent, which offers them to a gesture
 * detector first and otherwise routes them by m_status to motionNormal (curl and pan), motionZoom
 * (pinch) or motionSelect. Those handlers update the shared state (m_scale, m_vx/m_vy, m_pageno,
 * m_hold* and page positions) and ask the listener to invalidate. vLayout rebuilds every page
 * rectangle from that state, and vDraw uses it together with m_duals to choose which pages to
 * render. vOpen creates the handler, render thread, finder and gesture detector, vResize creates
 * the bitmaps and page cache, and timer messages on the handler drive the curl animation through
 * vOnTimer.
 */
package com.raltaren.core.pdf.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnScanHighlight;
import com.raltaren.core.entity.EnSearchResult;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnPageChangeListener;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.view.APGPDFVFinder;
import com.radaee.view.PDFVThread;
import com.radaee.view.PDFView;
import com.radaee.view.PDFViewCurl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APGPDFViewCurl extends PDFViewCurl {
	/**
	 * Passed unchanged to every APGPDFVPageCurl this view creates, together with the key,
	 * password, token, folder and encryption flag below.
	 */
	private List<String> lstExternalIssue;
	private List<InputStream> lstInternalIssue;
	/**
	 * Recreated on each vResize and handed to page objects when vLayout builds them; vResize also
	 * clears m_pages, so the pages rebuilt next take the new cache.
	 */
	private LruCache<Integer,Bitmap> mMemoryCache;
	/**
	 * Width in pixels of the edge bands (48dp) that turn pages on a single tap and limit where a
	 * touch-down on the left steps back a page.
	 */
	private float tapAreaLimitation;
	/**
	 * Pixel slack for how far showIndicator lets the first or last spread follow a drag past the
	 * end of the document before it snaps back.
	 */
	private int m_pdf_scroll_indicator;
	private Context context;
	private boolean isSingleFirstPageInLandscape=false;
	private boolean isLandscapeNoFacingPages=false;
	/**
	 * Touch-down point recorded only when a gesture starts from m_status 0; showIndicator and
	 * vDraw compare the finger against it to tell drag direction and the 30px curl threshold.
	 */
	private float firstX;
	private int firstY;
	/**
	 * Recorded on every ACTION_DOWN; moveDX/moveDY below are the finger offset from this point,
	 * used as the pan amount while zoomed.
	 */
	private float firstMoveX,firstMoveY;
	private float moveDX,moveDY;
	/**
	 * Value of m_pageno at touch-down, restored when a step back made on the left half must be
	 * undone by a pinch, double tap or centre tap.
	 */
	private int m_page_no_display;
	private boolean isActionDownInLeft=false;
	/**
	 * Set once vDraw has sent the idle scroll state; cleared by a fling, an edge tap or
	 * setIsGotoPage(false), so the idle state is reported once per settle.
	 */
	private boolean isSentCallback=false;
	private byte[] appKey;
	private String serverFileToken;
	private String filePassword;
	private String issueFolder;
	private boolean isEncrypted;

	private Map<Integer, Boolean> renderPageMap = new HashMap<Integer, Boolean>();
	/**
	 * While true, vDraw does not send the idle scroll state; the first touch-down clears it.
	 */
	private boolean isDisplayingFirstTime = true;
	
	public APGPDFViewCurl(Context context, List<String> lstExternalIssue, List<InputStream> lstInternalIssue, byte[] appKey, String filePassword, String serverFileToken, String issueFolder, boolean isEncrypted) 
	{
		super(context);
		
		this.context=context;
		this.lstExternalIssue = lstExternalIssue;
		this.lstInternalIssue = lstInternalIssue;
		
		// Converts 48dp to pixels for this device, so the edge bands keep the same physical size
		// at any density.
		tapAreaLimitation=LayoutUtils.convertDpToPixel(48, context);
		m_pdf_scroll_indicator=context.getResources().getDimensionPixelSize(R.dimen.pdf_scroll_indicator);
		
		this.appKey = appKey;
		this.filePassword = filePassword;
		this.serverFileToken = serverFileToken;
		this.issueFolder = issueFolder;
		this.isEncrypted = isEncrypted;
	}
	/**
	 * isZooming is recomputed by sinSetRatio: it is true whenever m_scale differs from the fit
	 * scale m_scale_min.
	 */
	public boolean isZoom() {
		return isZooming;
	}

	/**
	 * Whether the first page is shown alone in landscape.
	 */
	public boolean isSingleFirstPageInLandscape() {
		return isSingleFirstPageInLandscape;
	}
	public void setSingleFirstPageInLandscape(boolean isSingleFirstPageInLandscape) {
		this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
	}
	/**
	 * Whether landscape shows one page at a time instead of facing pages.
	 */
	public boolean isLandscapeNoFacingPages() {
		return isLandscapeNoFacingPages;
	}
	public void setLandscapeNoFacingPages(boolean isLandscapeNoFacingPages) {
		this.isLandscapeNoFacingPages = isLandscapeNoFacingPages;
	}
	
	private boolean isZooming=false;
	private float m_scale_temp;
	private int m_vx, m_vy;
	/**
	 * Largest page width and height seen among portrait pages and among landscape pages; zero
	 * means not yet measured, and they are passed to the zoomed SetRect calls in facing layout.
	 */
	protected float maxWidthPortrait = 0, maxHeightPortrait = 0, maxWidthLandscape = 0, maxHeightLandscape = 0;
	private void calculateMaxWidthHeight() {
		// Skips the scan once all four maxima are nonzero. A document with no landscape (or no
		// portrait) pages keeps two of them at zero, so it is rescanned on each call.
		if (!(maxWidthPortrait == 0 || maxHeightPortrait == 0 || maxWidthLandscape == 0 || maxHeightLandscape == 0))
			return;
		int totalPages = m_doc.GetPageCount();
		for (int pageCount = 0; pageCount < totalPages; pageCount++) {
			float pageWidth = m_doc.GetPageWidth(pageCount);
			float pageHeight = m_doc.GetPageHeight(pageCount);
			// Only a page strictly taller than wide counts as portrait; a square page goes into
			// the landscape maxima.
			if (pageHeight > pageWidth) {
				if (pageWidth > maxWidthPortrait) {
					maxWidthPortrait = pageWidth;
				}
				if (pageHeight > maxHeightPortrait) {
					maxHeightPortrait = pageHeight;
				}
			} else {
				if (pageWidth > maxWidthLandscape) {
					maxWidthLandscape = pageWidth;
				}
				if (pageHeight > maxHeightLandscape) {
					maxHeightLandscape = pageHeight;
				}
			}
		}
	}

	// Scale at which the page (or half of a facing pair) fits into the view
	private float getNoZoomRatio(int pageno) {
		// Returns 0 when pageno is -1 or no document is open, so callers get a zero scale instead
		// of a division by a page size.
		float ratio = 0;
		float ratio1 = 0;
		if (pageno != -1 && m_doc != null) {
			ratio = (float) (m_h - m_page_gap)
					/ m_doc.GetPageHeight(pageno);
			// In landscape with facing pages, half the view width is available per page. Example:
			// a 1000x600 view with no gap and a 500x700 page gives 600/700 ≈ 0.857 by height and
			// 1000/(2*500) = 1.0 by width.
			if (!isLandscapeNoFacingPages && m_h <= m_w) {
				ratio1 = (float) (m_w - m_page_gap)
						/ (2 * m_doc.GetPageWidth(pageno));
			} else {
				ratio1 = (float) (m_w - m_page_gap)
						/ m_doc.GetPageWidth(pageno);
			}
			// Keeps the smaller of the two ratios so the page fits both ways; in the example above
			// 0.857 is kept, making the page 428x600 pixels.
			if (!(ratio1 > ratio)) {
				ratio = ratio1;
			}
		} else {
			ratio = 0;
		}
		return ratio;
	}
	
	/**
	 * Sets m_scale_min from the given page's fit scale and m_scale_max to Global.zoomLevel times
	 * that, then clamps m_scale. Callers from pinch and double tap pass the portrait page of a
	 * mixed pair so the limits follow that page.
	 */
	private void sinSetRatio(boolean isDoubleTap, int m_pageno) {
		if (m_doc == null || m_w <= 0 || m_h <= 0)
			return;
		calculateMaxWidthHeight();
		m_scale_min = getNoZoomRatio(m_pageno);
		m_scale_max = m_scale_min * Global.zoomLevel;
		if (m_scale < m_scale_min) {
			// Clamping scales the view offsets by the same factor so the visible content keeps its
			// proportional position. Example: m_scale 3.0, m_scale_max 2.0, m_vx 300 gives m_vx
			// 200 and m_scale 2.0.
			m_vy = (int) (m_vy * m_scale_min / m_scale);
			m_vx = (int) (m_vx * m_scale_min / m_scale);
			m_scale = m_scale_min;
		}
		if (m_scale > m_scale_max) {
			m_vy = (int) (m_vy * m_scale_max / m_scale);
			m_vx = (int) (m_vx * m_scale_max / m_scale);
			m_scale = m_scale_max;
		}
		if (m_scale_min == m_scale)
			isZooming = false;
		else
			isZooming = true;
		// The double-tap and pinch paths skip the edge corrections because they re-anchor the view
		// with vSetPos right after vLayout.
		if (!isDoubleTap) {
			sin_correct_x();
			sin_correct_y();
		}
	}

	@Override
	public void vResize(int w, int h) {
		// The cache is evicted and rebuilt before the size check, so even a zero-size resize drops
		// all cached page bitmaps.
		if(mMemoryCache!=null) {
			mMemoryCache.evictAll();
		}

		// Cache size in bytes is a third of the app's memory class in megabytes; a memory class of
		// 96 gives 32 MiB.
		mMemoryCache=Utils.findOrCreateCache(1024*1024*Utils.getMemoryClass(context)/3);

		if(w==0 || h==0 || m_lock==4) return;
		
		// The old view bitmap is recycled before a new one of the new size replaces it.
		if(m_bmp!=null) m_bmp.recycle();
		m_bmp=Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		m_w=w;	m_h=h;
		sinSetRatio(false, m_pageno);
		// A resize drops any zoom: after sinSetRatio sets the limits for the new size, zooming is
		// cleared and the scale reset to the fit scale of the current page.
		this.isZooming = false;
		m_scale = getNoZoomRatio(m_pageno);
		
		// Clearing m_pages makes vLayout create fresh page objects, which pick up the new cache
		// and the new m_scale_min.
		m_pages=null;
		vLayout();
		if(m_listener!=null) {
			m_listener.OnPDFInvalidate(false);
			m_listener.OnPDFPageChanged(vGetPos(0, 0).pageno);
		}
	}
	
	/**
	 * Needs an open document and a view larger than the page gap on both sides. The page arrays
	 * are only created when m_pages is null, so callers that change page objects must clear it
	 * first, as vResize does.
	 */
	@Override
	protected void vLayout() {
		if(this.m_doc==null || this.m_w<=this.m_page_gap || this.m_h<=this.m_page_gap) return;			
		// Document size is set to the view size, so page position is controlled by page offsets
		// instead of scrolling across a long document; showIndicator relies on this.
		m_docw=m_w;
		m_doch=m_h;
		
		int xx, yy;
		float ww1, hh1;
		float hh2=0;

		// Two view-sized buffers: vDraw renders the current spread into m_dib1 and the next spread
		// into m_dib2 to build the curl.
		m_dib1 = Global.dibGet(m_dib1, m_w, m_h);
		m_dib2 = Global.dibGet(m_dib2, m_w, m_h);
		
		int cnt = m_doc.GetPageCount();
		if(m_pages == null) {
			m_pages = new APGPDFVPageCurl[cnt];
			m_duals = new boolean[cnt];
		}
		// Portrait: every page gets the same rectangle and only m_pageno is drawn. Unzoomed pages
		// are centred and m_vx/m_vy are set to that offset, so after the loop they hold the last
		// page's values.
		if (m_h > m_w){
			for(int i = 0; i < cnt; i++) {
				if(m_pages[i]==null) m_pages[i] = new APGPDFVPageCurl(m_doc,lstExternalIssue,lstInternalIssue,mMemoryCache, i,this.isLandscapeNoFacingPages, this.context,m_page_gap,this.appKey,this.filePassword,this.serverFileToken,this.issueFolder,this.isEncrypted,this.m_scale_min);

				ww1= m_doc.GetPageWidth(i);
				hh1= m_doc.GetPageHeight(i);
				m_duals[i] = false;
				float ratio = 0;
				if (isZoom()) {
					ratio = m_scale;
					xx=-m_vx;
					yy=-m_vy;
				}
				else {
					ratio =getNoZoomRatio(i);
					xx=(int) ((m_w-ww1*ratio)/2.0f);
					yy=(int)((m_h-hh1*ratio)/2.0f);
					m_vx = xx;
					m_vy = yy;
				}
				m_pages[i].SetRect(xx, yy, ratio);
			}
		} else {
			// Landscape: the loop walks spreads, and paired pages advance i inside the body so
			// each pair is handled in one pass.
			for(int i=0;i<cnt;i++) {
				if(m_pages[i]==null) m_pages[i] = new APGPDFVPageCurl(m_doc,lstExternalIssue,lstInternalIssue,mMemoryCache, i,this.isLandscapeNoFacingPages, this.context,m_page_gap,this.appKey,this.filePassword,this.serverFileToken,this.issueFolder,this.isEncrypted,this.m_scale_min);
				ww1= m_doc.GetPageWidth(i);
				hh1= m_doc.GetPageHeight(i);
				if(i<cnt-1) {
					hh2= m_doc.GetPageHeight(i+1);
				}
				m_duals[i]=false;
				// With facing pages every page but the last starts a pair, except page 0 when it
				// is shown alone. Example: 4 pages with a single first page give 0 alone, 1-2
				// paired, 3 alone; 5 pages give 0, 1-2, 3-4.
				if (!isLandscapeNoFacingPages) {
					if(i<cnt-1){
						// Dual Portrait:
						m_duals[i]=true;
						if (i == 0 && isSingleFirstPageInLandscape) {
							m_duals[i] = false;
						}
						if (i == (cnt - 1) && isSingleFirstPageInLandscape && cnt % 2 == 0) {
							m_duals[i] = false;
						}
					}
				}
				if (isZoom()) {
					// ZOOM
					float ratio = m_scale;
					// A pair is mixed when one page is portrait and the other landscape; the flag
					// goes to SetRect together with the per-orientation maxima.
					boolean isMixed = false;
					if(m_duals[i]) {
						// Dual Portrait
						// Keep m_pageno on the first page of the facing pair.
						if (m_pageno == i+1) {
							// The current page number is moved to the left page of a pair, since
							// drawing and page turning start from the pair's first page.
							m_pageno = i;
						}
						xx=-m_vx;
						yy=-m_vy;
						if(i + 1 < cnt){
							if((m_doc.GetPageHeight(i) > m_doc.GetPageWidth(i) && m_doc.GetPageHeight(i+1) < m_doc.GetPageWidth(i+1)) 
									|| (m_doc.GetPageHeight(i) < m_doc.GetPageWidth(i) && m_doc.GetPageHeight(i+1) > m_doc.GetPageWidth(i+1))){
								isMixed = true;
							}
						}
						((APGPDFVPageCurl) m_pages[i]).SetRect(xx, yy, ratio,maxWidthPortrait,maxHeightPortrait,maxWidthLandscape,maxHeightLandscape,isMixed);
						// The right page of a zoomed pair starts where the left page ends, both
						// offset by -m_vx/-m_vy.
						xx=xx+m_pages[i].GetWidth();
						i++;
						if(i<cnt) {
							if(m_pages[i]==null) m_pages[i] = new APGPDFVPageCurl(m_doc,lstExternalIssue,lstInternalIssue,mMemoryCache, i,this.isLandscapeNoFacingPages, this.context,m_page_gap,this.appKey,this.filePassword,this.serverFileToken,this.issueFolder,this.isEncrypted,this.m_scale_min);
							xx=-m_vx+m_pages[i-1].m_w;
							yy=-m_vy;
							// Dual Portrait
							m_duals[i]=true;
							((APGPDFVPageCurl) m_pages[i]).SetRect(xx, yy, ratio,maxWidthPortrait,maxHeightPortrait,maxWidthLandscape,maxHeightLandscape,isMixed);
						}
					} else {
						// In facing mode a non-paired page can only be a lone first page or a lone
						// last page, so these branches cover every non-paired page; in single-page
						// landscape each page is placed at the view offset.
						if (!isLandscapeNoFacingPages) {
							if (i == 0 && isSingleFirstPageInLandscape) {
								xx = -m_vx;
								yy = -m_vy;
								((APGPDFVPageCurl) m_pages[i]).SetRect(xx, yy, ratio, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape);
							} else if (i == (cnt - 1) && isSingleFirstPageInLandscape && cnt % 2 == 0) {
								xx = -m_vx;
								yy = -m_vy;
								((APGPDFVPageCurl) m_pages[i]).SetRect(xx, yy, ratio, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape);
							} else if (i == (cnt - 1)) {
								xx = -m_vx;
								yy = -m_vy;
								((APGPDFVPageCurl) m_pages[i]).SetRect(xx, yy, ratio, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape);
							}
						} else {
							xx = -m_vx;
							yy = -m_vy;
							((APGPDFVPageCurl) m_pages[i]).SetRect(xx, yy, ratio, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape);
						}
					}
				} else {
					// NO ZOOM
					float ratio = getNoZoomRatio(i);
					if(m_duals[i]) {
						if (m_pageno == i+1) {
							m_pageno = i;
						}
						// The left page of a pair ends at the view centre. Example: a 1000x600
						// view and a 500x700 page at 0.857 give width 428, so xx = 500 - 428 = 72
						// and the right page starts at 500.
						xx=(int)((m_w>>1)-ww1*ratio);
						yy=(int)((m_h-hh1*ratio)/2);
						m_pages[i].SetRect(xx, yy, ratio);
						xx=xx+m_pages[i].GetWidth();
						i++;
						ratio = getNoZoomRatio(i);
						if(i<cnt) {
							if(m_pages[i]==null) m_pages[i] = new APGPDFVPageCurl(m_doc,lstExternalIssue,lstInternalIssue,mMemoryCache, i,this.isLandscapeNoFacingPages, this.context,m_page_gap,this.appKey,this.filePassword,this.serverFileToken,this.issueFolder,this.isEncrypted,this.m_scale_min);
							// The right page is centred vertically with the next page's height and
							// its own ratio.
							yy=(int)((m_h-hh2*ratio)/2);
							m_duals[i]=true;
							m_pages[i].SetRect(xx, yy, ratio);
						}
					} else {
						if (isLandscapeNoFacingPages) {
							// Landscape no-facing pages: centered
							xx=(int)((m_w-ww1*ratio)/2);
							yy=(int)((m_h-hh1*ratio)/2);
							m_pages[i].SetRect(xx, yy, ratio);
						} else {
							if (i == 0 && isSingleFirstPageInLandscape) {
								// Single first page in landscape: right half
								xx = (int)(ww1 * ratio + ((m_w - 2 * ww1 * ratio) / 2));
								yy = (int)((m_h - hh1 * ratio)/2);
								m_pages[i].SetRect(xx, yy, ratio);
							} else if (i == (cnt - 1) && isSingleFirstPageInLandscape && (cnt % 2) == 0) {
								// Single last page in landscape: left half
								xx = (int)((m_w - 2 * ww1 * ratio)/2);
								yy = (int)((m_h - hh1 * ratio)/2);
								m_pages[i].SetRect(xx, yy, ratio);
							} else if (i == (cnt - 1)) {
								// Single last page in landscape: left half
								xx = (int)((m_w - 2 * ww1 * ratio)/2);
								yy = (int)((m_h - hh1 * ratio)/2);
								m_pages[i].SetRect(xx, yy, ratio);
							}
						}
					}
				}
			}
		}
		// Each curl animation tick moves the corner by an eighth of the view width; m_stepy is set
		// later from the release point.
		m_stepx = m_w / 8;
		m_stepy = 0;
	}

	/**
	 * Set by the gesture listener's onDoubleTap and cleared at the end of every ACTION_UP or
	 * ACTION_CANCEL seen by motionNormal.
	 */
	private boolean isDoubleTap = false;

	@Override
	@SuppressLint("FloatMath")
	protected boolean motionNormal(MotionEvent event) {
		// Events are swallowed while the lock is 3. Only a touch-down in m_status 0 starts a new
		// curl; downs during other states still reset the move origin below.
		if (this.vGetLock() == 3) return true;
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			m_page_no_display =m_pageno;
			if(m_status == 0) {
				if (isDisplayingFirstTime) {
					isDisplayingFirstTime = false;
				}
				// Value 2 is passed to the page-change listener when a touch starts from rest;
				// ACTION_MOVE later sends 1 and vDraw sends 0.
				m_page_change_listener.onPageScrollStateChanged(2);
				firstX=event.getX();firstY=(int)(event.getY());
				m_holdx=event.getX();m_holdy=event.getY();
				// The curl corner is picked from the half of the view touched: lower half gives
				// hold style 1, upper half style 2.
				if(m_holdy > m_h / 2)
					m_hold_style = 1;
				else
					m_hold_style = 2;
				if(m_holdx > m_w / 2)
				{
					isActionDownInLeft=false;
					// Right half of the view: the curl starts with status 1; a pair at the very
					// end leaves hold style 0.
					if(m_duals[m_pageno] && m_pageno < m_pages.length - 1) {
						m_status = 1;
					} else if(!m_duals[m_pageno] && m_pageno < m_pages.length + 0) {
						m_status = 1;
					} else {
						m_hold_style = 0;
					}
				} else {
					// Left half: only in the middle vertical band or the left edge band does the
					// view step m_pageno back, by two when the previous page is the right half of
					// a pair, so the curl reveals the previous spread. Zoomed views and page 0 get
					// hold style 0.
					if((event.getY()>tapAreaLimitation && event.getY()<m_h-tapAreaLimitation) || event.getX()<tapAreaLimitation){
						if(m_pageno > 0 && !this.isZoom()) {
							if (m_duals[m_pageno - 1]) {
								m_pageno -=2;
							} else {
								m_pageno--;
							}
							isActionDownInLeft=true;
						}
						else
							m_hold_style = 0;
					}
					m_status = 1;
				}
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
			// These are recorded on every down, even mid-animation, so pan and indicator offsets
			// are measured from the latest down.
			firstMoveX = event.getX();
			firstMoveY = event.getY();
			m_holdsx = m_scroller.getCurrX();
			m_holdsy = m_scroller.getCurrY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any first or last page pulled aside by showIndicator is put back in its resting
			// place on release.
			if (!isZoom()) {
				earaseIndicator();
			}
			if(m_status == 1) {
				m_holdx=event.getX();m_holdy=event.getY();
				if (isZoom()) {
					// While zoomed, release only commits the pan position; no curl is started.
					markXYAfterMoveInZoom();
				} else {
					if (!isDoubleTap) {
						// Release on the right half: m_hold_dir 1 runs the curl back to the right
						// edge. The slope makes the corner reach the bottom or top edge as x
						// reaches m_w; release at (800,400) in a 1000x600 view with style 1 gives
						// (600-400)/(1000-800) = 1.0.
						if (m_holdx > m_w / 2) {
							if (m_hold_style == 1)
								m_stepy = ((float) (m_h - m_holdy)) / (m_w - m_holdx);
							else
								m_stepy = ((float) (0.0f - m_holdy)) / (m_w - m_holdx);
							m_hold_dir = 1;
						} else {
							// Release on the left half past the edge band: m_hold_dir -1 completes
							// the turn, with the slope spread over three steps and clamped so the
							// corner only moves toward its edge.
							if (m_holdx > tapAreaLimitation) {
								if (m_hold_style == 1) {
									m_stepy = ((float) (m_h - m_holdy)) / (m_stepx * 3);
									if (m_stepy < 0) m_stepy = 0;
								} else {
									m_stepy = ((float) (0.0f - m_holdy)) / (m_stepx * 3);
									if (m_stepy > 0) m_stepy = 0;
								}
								m_hold_dir = -1;
							}
						}
						m_status = 4;
					} else {
						// A double tap cancels the curl and undoes any step back made on the down.
						m_status = 0;
						m_pageno = m_page_no_display;
					}
					// A horizontal drag over 30px since the last down sets the direction from the
					// drag instead: leftward completes the turn (-1), rightward curls back (1).
					if (Math.abs(moveDX) > 30 && !isDoubleTap) {
						if (event.getX() < firstX) {
							m_hold_dir = -1;
							if (m_listener != null) {
								m_listener.OnPDFPageChanged(vGetPos(0, 0).pageno);
							}
						} else {
							m_hold_dir = 1;
							if (m_listener != null) {
								m_listener.OnPDFPageChanged(vGetPos(0, 0).pageno);
							}
						}
						m_status = 4;
					}
				}
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
			isDoubleTap = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if(m_status == 1)
			{
				if (Math.abs(event.getX()-firstX)>10) {
					// Reports scroll state 1 once the finger has moved more than 10px horizontally
					// from the touch-down point.
					m_page_change_listener.onPageScrollStateChanged(1);
				}
				m_holdx=event.getX();m_holdy=event.getY();
				// Offsets from the latest down; moveInZoom adds them to -m_vx/-m_vy to pan.
				moveDX = event.getX() - firstMoveX;
				moveDY = event.getY() - firstMoveY;
				if (isZoom()) {
					moveInZoom();
				} else {
					showIndicator(event);
				}
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger during an active touch starts a pinch unless the lock is 5, first
			// undoing any step back made on the left.
			if(event.getPointerCount() == 2 && m_status == 1 && m_lock != 5) {
				if(isActionDownInLeft) m_pageno = m_page_no_display;
				m_scroller.forceFinished(true);
				m_holdx=(event.getX(0)+event.getX(1))/2;m_holdy=(event.getY(0)+event.getY(1))/2;
				float fx=event.getX(0)-event.getX(1),fy=event.getY(0)-event.getY(1);
				// The document position under the pinch midpoint is stored so vSetPos can keep it
				// under the fingers after each rescale.
				m_zoom_pos=vGetPos((int)m_holdx,(int)m_holdy);
				m_zoom_dis1= FloatMath.sqrt(fx*fx+fy*fy);
				m_zoom_dis2=m_zoom_dis1;
				m_zoom_scale=m_scale;
				int cnt= m_pages.length;
				for(int i=0;i<cnt;i++) {
					// Every page gets a bitmap and its rendering is stopped; with m_drawbmp set,
					// vDraw then scales the existing view bitmap during the pinch instead of
					// rendering pages.
					m_pages[i].CreateBmp();
					m_thread.end_render(m_pages[i]);
				}
				m_drawbmp=true;
				m_status = 2;
				// The scale at pinch start, used by vDraw to size the preview.
				m_scale_temp = m_scale;
				if(m_zoom_change_listener!=null) {
					m_zoom_change_listener.onZoomStateChanged(0);
				}
			}
			break;
			default:
				break;
		}
		return true;
	}
	
	/**
	 * Places the current page, and in facing mode its partner, at -m_vx/-m_vy plus the drag, then
	 * clamps. Example: a 600px view and a 900px-wide page give xlimit -300, so x stays between
	 * -300 and 0.
	 */
	private void moveInZoom() {
		if(m_h > m_w) {
			int xlimit = m_w - m_pages[m_pageno].GetWidth();
			int ylimit = m_h - m_pages[m_pageno].GetHeight();
			m_pages[m_pageno].m_x = -m_vx + (int) moveDX;
			m_pages[m_pageno].m_y = -m_vy + (int) moveDY;
			if(m_pages[m_pageno].m_x > 0) m_pages[m_pageno].m_x = 0;
			else if(m_pages[m_pageno].m_x < xlimit) m_pages[m_pageno].m_x = xlimit;
			// In portrait a page shorter than the view is centred vertically instead of clamped.
			if(ylimit < 0)
			{
				if(m_pages[m_pageno].m_y > 0) m_pages[m_pageno].m_y = 0;
				else if(m_pages[m_pageno].m_y < ylimit) m_pages[m_pageno].m_y = ylimit;
			}
			else
				m_pages[m_pageno].m_y = ylimit / 2;
		} else if(isLandscapeNoFacingPages) {
			int xlimit = m_w - m_pages[m_pageno].GetWidth();
			int ylimit = m_h - m_pages[m_pageno].GetHeight();
			m_pages[m_pageno].m_x = -m_vx + (int) moveDX;
			m_pages[m_pageno].m_y = -m_vy + (int) moveDY;
			// Single-page landscape mirrors the portrait case: a page narrower than the view is
			// centred horizontally, and y is clamped.
			if(xlimit < 0)
			{
				if(m_pages[m_pageno].m_x > 0) m_pages[m_pageno].m_x = 0;
				else if(m_pages[m_pageno].m_x < xlimit) m_pages[m_pageno].m_x = xlimit;
			}
			else
				m_pages[m_pageno].m_x = xlimit / 2;

			if(m_pages[m_pageno].m_y > 0) m_pages[m_pageno].m_y = 0;
			else if(m_pages[m_pageno].m_y < ylimit) m_pages[m_pageno].m_y = ylimit;
		} else {
			int xlimit = m_w - m_pages[m_pageno].GetWidth();
			int ylimit = m_h - m_pages[m_pageno].GetHeight();
			m_pages[m_pageno].m_x = -m_vx + (int) moveDX;
			m_pages[m_pageno].m_y = -m_vy + (int) moveDY;
			// In facing mode the right page follows the left page's right edge, and xlimit is
			// reduced by its width so the pair is clamped as one block.
			if(m_pageno + 1 < m_pages.length) {
				m_pages[m_pageno + 1].m_x = -m_vx + m_pages[m_pageno].GetWidth() + (int) moveDX;
				m_pages[m_pageno + 1].m_y = -m_vy + (int) moveDY;
				xlimit -= m_pages[m_pageno + 1].GetWidth();
			}
			if(xlimit < 0)
			{
				if(m_pages[m_pageno].m_x > 0) {
					m_pages[m_pageno].m_x = 0;
					if(m_pageno + 1 < m_pages.length) m_pages[m_pageno + 1].m_x = m_pages[m_pageno].GetWidth();
				}
				else if(m_pages[m_pageno].m_x < xlimit) {
					m_pages[m_pageno].m_x = xlimit;
					if(m_pageno + 1 < m_pages.length) m_pages[m_pageno + 1].m_x = m_pages[m_pageno].GetWidth() + xlimit;
				}
			}
			else {
				// A pair narrower than the view is centred as a whole, the right page starting
				// after the left page's width.
				m_pages[m_pageno].m_x = xlimit / 2;
				if(m_pageno + 1 < m_pages.length) m_pages[m_pageno + 1].m_x = xlimit / 2 + m_pages[m_pageno].GetWidth();
			}

			if(ylimit < 0)
			{
				if(m_pages[m_pageno].m_y > 0) m_pages[m_pageno].m_y = 0;
				else if(m_pages[m_pageno].m_y < ylimit) m_pages[m_pageno].m_y = ylimit;
				if(m_pageno + 1 < m_pages.length) {
					if(m_pages[m_pageno + 1].m_y > 0) m_pages[m_pageno + 1].m_y = 0;
					else if(m_pages[m_pageno + 1].m_y < ylimit) m_pages[m_pageno + 1].m_y = ylimit;
				}
			}
			else
			{
				m_pages[m_pageno].m_y = ylimit / 2;
				if(m_pageno + 1 < m_pages.length) m_pages[m_pageno + 1].m_y = ylimit / 2;
			}
		}
	}
	
	/**
	 * Commits the panned position to m_vx/m_vy; moveInZoom measures each move from these values,
	 * so without this the next drag would start from the old offset.
	 */
	private void markXYAfterMoveInZoom() {
			m_vx = -m_pages[m_pageno].m_x;
			m_vy = -m_pages[m_pageno].m_y;
	}
	
	/**
	 * Lets the first spread follow a rightward drag and the last spread a leftward drag by a small
	 * offset. Because vLayout sets m_docw to m_w, an offset beyond the slack on either side resets
	 * to 0, so the page snaps back instead of following.
	 */
	private void showIndicator(MotionEvent event) {
		int extra_x;
		m_holdx=event.getX();m_holdy=event.getY();
		// Offset is the scroller position at the down plus how far the finger moved left. Example:
		// slack 40, scroller 0, down at 500, finger at 520 gives -20 and the page shifts right by
		// 20; at 560 it gives -60, which resets to 0.
		extra_x = (int) (m_holdsx + firstMoveX - m_holdx);
		if(m_w + extra_x > m_docw + m_pdf_scroll_indicator) extra_x = m_docw - m_w;
		if(extra_x < -m_pdf_scroll_indicator) extra_x = 0;
		if(m_h > m_w) {
			// Portrait: only the first page dragged right or the last page dragged left moves.
			if(((m_pageno == 0 && m_holdx > firstX) || (m_pageno == m_pages.length - 1 && m_holdx < firstX))) {
				m_pages[m_pageno].m_x = -extra_x;
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
		} else if(isLandscapeNoFacingPages) {
			if((m_pageno == 0 && m_holdx > firstX) || (m_pageno == m_pages.length - 1 && m_holdx < firstX)) {
				m_pages[m_pageno].m_x = -extra_x + (m_w - m_pages[m_pageno].GetWidth())/2;
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
		} else {
			if(m_pageno == 0) {
				m_holdx=event.getX();m_holdy=event.getY();
				// A lone first page keeps its right-half resting place plus the offset; otherwise
				// the first pair moves as a centred block.
				if (isSingleFirstPageInLandscape) {
					if (m_holdx > firstX) {
						int width0=m_pages[m_pageno].GetWidth();
						m_pages[m_pageno].m_x=-extra_x + ((m_w - 2 * width0)/2) + width0;
					}
				} else {
					if (m_holdx > firstX) {
						int width0=m_pages[m_pageno].GetWidth();
						int width1=0;
						if(m_pageno + 1 < m_pages.length) width1=m_pages[m_pageno + 1].GetWidth();
						m_pages[m_pageno].m_x=-extra_x + ((m_w - width0-width1) / 2);
						if(m_pageno + 1 < m_pages.length) m_pages[m_pageno + 1].m_x=-extra_x + ((m_w - width0-width1) / 2) + width0;
					}
				}
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
			// The last spread depends on parity: with a lone first page, an even count ends on a
			// lone page and an odd count on a pair starting at length-2; without it, the reverse.
			if (isSingleFirstPageInLandscape) {
				if (m_pages.length % 2 == 0) {
					if ((m_pageno == m_pages.length - 1 && m_holdx < firstX)) {
						int width0 = m_pages[m_pageno].GetWidth();
						m_pages[m_pageno].m_x = -extra_x + ((m_w - 2 * width0) / 2);
						if (m_listener != null) {
							m_listener.OnPDFInvalidate(false);
						}
					}
				} else {
					if ((m_pageno == m_pages.length - 2 && m_holdx < firstX)) {
						int width0 = m_pages[m_pageno].GetWidth();
						int width1 = m_pages[m_pageno + 1].GetWidth();
						m_pages[m_pageno].m_x = -extra_x + ((m_w - width0 - width1) / 2);
						m_pages[m_pageno + 1].m_x = -extra_x + width0 + ((m_w - width0 - width1) / 2);
						if (m_listener != null) {
							m_listener.OnPDFInvalidate(false);
						}
					}
				}
			} else {
				if (m_pages.length % 2 == 0) {
					if ((m_pageno == m_pages.length - 2 && m_holdx < firstX)) {
						int width0 = m_pages[m_pageno].GetWidth();
						int width1 = m_pages[m_pageno + 1].GetWidth();
						m_pages[m_pageno].m_x = -extra_x + ((m_w - width0 - width1) / 2);
						m_pages[m_pageno + 1].m_x = -extra_x + width0 + ((m_w - width0 - width1) / 2);
						if (m_listener != null) {
							m_listener.OnPDFInvalidate(false);
						}
					}
				} else {
					if ((m_pageno == m_pages.length - 1 && m_holdx < firstX)) {
						int width0 = m_pages[m_pageno].GetWidth();
						m_pages[m_pageno].m_x = -extra_x + ((m_w - 2 * width0) / 2);
						if (m_listener != null) {
							m_listener.OnPDFInvalidate(false);
						}
					}
				}
			}
		}

	}

	/**
	 * Puts the first and last spreads back in the resting places vLayout gives them when not
	 * zoomed, undoing any showIndicator offset; it uses the same formulas and parity rules as
	 * showIndicator.
	 */
	private void earaseIndicator() {
		if(m_h > m_w) {
			if((m_pageno == 0 || m_pageno == m_pages.length - 1)) {
				int xx;
				float ratio = 0;
				ratio = getNoZoomRatio(m_pageno);
				xx=(int) ((m_w-m_doc.GetPageWidth(m_pageno)*ratio)/2);
				m_pages[m_pageno].m_x = xx;
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
		} else if (isLandscapeNoFacingPages) {
			if((m_pageno == 0 || m_pageno == m_pages.length - 1)) {
				int xx;
				float ratio = 0;
				ratio = getNoZoomRatio(m_pageno);
				xx=(int) ((m_w-m_doc.GetPageWidth(m_pageno)*ratio)/2);
				m_pages[m_pageno].m_x = xx;
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(false);
				}
			}
		} else {
			// DUAL PORTRAIT
			if (m_pageno == 0) {
				int xx;
				float ratio = 0;
				float ww1;
				if (isSingleFirstPageInLandscape) {
					ratio = getNoZoomRatio(m_pageno);
					ww1 = m_doc.GetPageWidth(m_pageno);
					// A lone first page goes back to the right-half place computed as in vLayout.
					xx = (int)(ww1 * ratio + (m_w - 2 * ww1 * ratio) / 2);
					m_pages[m_pageno].m_x = xx;
				} else {
					ww1 = m_doc.GetPageWidth(m_pageno);
					ratio = getNoZoomRatio(m_pageno);
					// The first pair goes back with its left page ending at the view centre.
					xx = (int) ((m_w >> 1) - ww1 * ratio);
					m_pages[m_pageno].m_x = xx;
					if(m_pageno + 1 < m_pages.length) m_pages[m_pageno + 1].m_x = m_pages[m_pageno].GetWidth() + xx;
				}
				if (m_listener != null) {
					m_listener.OnPDFInvalidate(false);
				}
			}

			// Parity cases in which the last page stands alone: lone first page with an even
			// count, or no lone first page with an odd count.
			if ((isSingleFirstPageInLandscape && m_pages.length % 2 == 0) || (!isSingleFirstPageInLandscape && m_pages.length % 2 != 0)) {
				if (m_pageno == m_pages.length - 1) {
					int xx;
					float ratio = 0;
					float ww1;
					ratio = getNoZoomRatio(m_pageno);
					ww1 = m_doc.GetPageWidth(m_pageno);
					xx = (int)((m_w - 2 * ww1 * ratio) / 2);
					m_pages[m_pageno].m_x = xx;
					if(m_listener!=null) {
						m_listener.OnPDFInvalidate(false);
					}
				}
			}

			// Parity cases in which the last spread is a pair starting at length-2.
			if ((isSingleFirstPageInLandscape && m_pages.length % 2 != 0) || (!isSingleFirstPageInLandscape && m_pages.length % 2 == 0)) {
				if (m_pageno == m_pages.length - 2) {
					int xx;
					float ratio = 0;
					float ww1;

					ww1 = m_doc.GetPageWidth(m_pageno);

					ratio = getNoZoomRatio(m_pageno);
					xx=(int) ((m_w >> 1) - ww1 * ratio);
					m_pages[m_pageno].m_x = xx;
					m_pages[m_pageno + 1].m_x = m_pages[m_pageno].GetWidth() + xx;
					if (m_listener != null) {
						m_listener.OnPDFInvalidate(false);
					}
				}
			}
		}
	}
	
	/**
	 * Handles a pinch in progress (m_status 2). The new scale is the start scale times the change
	 * in finger distance; example: scale 1.0 with fingers going from 200px to 300px apart gives
	 * 1.5.
	 */
	@Override
	@SuppressLint("FloatMath")
	protected boolean motionZoom(MotionEvent event) {
	switch(event.getActionMasked()) {
	case MotionEvent.ACTION_UP:
	case MotionEvent.ACTION_CANCEL:
	case MotionEvent.ACTION_POINTER_UP:
		if(m_status == 2)
		{
			// Lifting a finger ends the pinch: status returns to 0 and, if the scale changed, the
			// final layout is applied and the zoom listener is told the zoom ended.
			m_status = 0;
			float fx=event.getX(0)-event.getX(1),fy=event.getY(0)-event.getY(1);
			m_zoom_dis2=FloatMath.sqrt(fx*fx+fy*fy);
			float new_ratio = m_zoom_scale * m_zoom_dis2 / m_zoom_dis1;
			// Changes within about 0.1% of the current scale are ignored to avoid relayout for
			// tiny finger jitter.
			if (m_scale/new_ratio > 1.0001 || (m_scale/new_ratio < 0.999)) {
				m_scale=new_ratio;
				int pageno = this.m_pageno;
				// In landscape, if the current page and the next differ in orientation and the
				// current one is landscape, the limits are taken from the next (portrait) page.
				if (this.m_w > this.m_h && pageno + 1 < this.m_doc.GetPageCount()) {
					if((m_doc.GetPageHeight(pageno) > m_doc.GetPageWidth(pageno) && m_doc.GetPageHeight(pageno + 1) < m_doc.GetPageWidth(pageno + 1))
							|| (m_doc.GetPageHeight(pageno) < m_doc.GetPageWidth(pageno) && m_doc.GetPageHeight(pageno + 1) > m_doc.GetPageWidth(pageno + 1))){
						if(m_doc.GetPageHeight(pageno) < m_doc.GetPageWidth(pageno)){
							pageno++;
						}
					}
				}
				sinSetRatio(true, pageno);
				vLayout();
				// Re-anchors the view so the document point under the pinch start stays under the
				// midpoint.
				vSetPos(this.m_zoom_pos,(int)this.m_holdx,(int)this.m_holdy);
			}
			if(m_listener!=null) {
				m_listener.OnPDFInvalidate(false);
			}
			vOnZoomEnd();
		}
		break;
	case MotionEvent.ACTION_MOVE:
		if(m_status == 2)
		{
			float fx=event.getX(0)-event.getX(1),fy=event.getY(0)-event.getY(1);
			m_zoom_dis2= FloatMath.sqrt(fx*fx+fy*fy);
			float new_ratio = m_zoom_scale * m_zoom_dis2 / m_zoom_dis1;
			if (m_scale/new_ratio > 1.0001 || (m_scale/new_ratio < 0.999)) {
				// Must run before m_scale is updated, because it scales m_vx/m_vy by new_ratio
				// divided by the old m_scale.
				calculateZoomCoordinate(new_ratio, m_holdx, m_holdy);
				m_scale=new_ratio;
				int pageno = this.m_pageno;
				if (this.m_w > this.m_h && pageno + 1 < this.m_doc.GetPageCount()) {
					if((m_doc.GetPageHeight(pageno) > m_doc.GetPageWidth(pageno) && m_doc.GetPageHeight(pageno + 1) < m_doc.GetPageWidth(pageno + 1))
							|| (m_doc.GetPageHeight(pageno) < m_doc.GetPageWidth(pageno) && m_doc.GetPageHeight(pageno + 1) > m_doc.GetPageWidth(pageno + 1))){
						if(m_doc.GetPageHeight(pageno) < m_doc.GetPageWidth(pageno)){
							pageno++;
						}
					}
				}
				sinSetRatio(true, pageno);
				vLayout();
				vSetPos(m_zoom_pos,(int)m_holdx,(int)m_holdy);
			}
		}
		break;
	}
	return true;
	}
	
	/**
	 * Adjusts m_vx/m_vy so content under view point (fx,fy) stays there after rescaling: (m_vx +
	 * fx) * new / old - fx. Example: m_vx 100, fx 200, scale 1.0 to 2.0 gives 300 * 2 - 200 = 400.
	 * Returns at once when the scale is unchanged.
	 */
	private void calculateZoomCoordinate(float new_ratio, float fx, float fy) {
		float new_len_x;
		float new_len_y;
		if(m_scale == new_ratio) return;
		new_len_x = (m_vx + fx) * new_ratio / m_scale;
		new_len_y = (m_vy + fy) * new_ratio / m_scale;
		m_vx = (int)(new_len_x - fx);
		m_vy = (int)(new_len_y - fy);
	}
	
	/**
	 * Content width is doubled for a pair, which treats both pages as equal in width.
	 */
	private void sin_correct_x() {
		if(m_pages==null || m_pages[m_pageno]==null) return;
		float multy=1.0f;

		if(m_duals[m_pageno]) {
			// Dual Portrait
			multy = 2.0f;
		}

		// Content that fits with the gap is centred: 800px of pages in a 1000px view with no gap
		// gives m_vx -100, so pages start at x = 100.
		if(m_pages[m_pageno].m_w*multy+m_page_gap<=m_w) {
			m_vx=(int) ((m_pages[m_pageno].m_w*multy-m_w)/2.0f);
		} else if(m_vx<-m_page_gap/2) {
			m_vx=-m_page_gap/2;
		}
		else if(m_pages[m_pageno].m_w*multy+m_page_gap<m_vx+m_w) {
			m_vx=(int) (m_pages[m_pageno].m_w*multy+m_page_gap/2-m_w);
		}
	}
	/**
	 * Same rule as sin_correct_x for the vertical offset of the current page alone.
	 */
	private void sin_correct_y() {
		if(m_pages==null || m_pages[m_pageno]==null) return;

		if(m_pages[m_pageno].m_h+m_page_gap<=m_h) {
			m_vy=(m_pages[m_pageno].m_h-m_h)/2;
		}
		else if(m_vy<-m_page_gap/2) {
			m_vy=-m_page_gap/2;
		}
		else if(m_pages[m_pageno].m_h+m_page_gap<m_vy+m_h) {
			m_vy=m_pages[m_pageno].m_h+m_page_gap/2-m_h;
		}
	}
	
	/**
	 * Three modes: a scaled preview during a pinch, a zoomed spread, and the unzoomed path that
	 * either builds a curl or draws the resting spread. Each mode stops rendering of pages outside
	 * the spread it draws.
	 */
	@Override
	public void vDraw(Canvas canvas)
	{

		if(m_pages==null) return;
		if(m_status == 2 && m_drawbmp)
		{
			// The preview scale is clamped to the zoom limits and drawn about the pinch midpoint.
			// Example: start scale 1.0, limits 0.8 and 3.0, fingers at four times the start
			// distance give 3.0.
			float ratio = m_zoom_dis2 / m_zoom_dis1;
			float new_ratio = m_scale_temp * ratio;
			if (new_ratio < m_scale_min) {
				new_ratio = m_scale_min;
			}
			if (new_ratio > m_scale_max) {
				new_ratio = m_scale_max;
			}
			ratio = new_ratio / m_scale_temp;
			Matrix mat = new Matrix();
			mat.setScale(ratio, ratio, m_holdx, m_holdy);
			canvas.drawBitmap(this.m_bmp, mat, null);
		}
		else if (isZoom()) {
			// Zoomed: pages before m_pageno stop rendering, the current page and its partner are
			// rendered into the view bitmap, and search and list highlights are drawn onto them.
			int i=0;
			for(i=0;i<m_pageno;i++) {
				m_thread.end_render(m_pages[i]);
			}
			m_bmp.eraseColor(m_back);
			int dib=Global.lockBitmap(m_bmp);
			m_thread.start_render(m_pages[i]);
			m_pages[i].Draw(dib,0,0);
			if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw(dib, m_pages[i],0,0);
			if(((APGPDFVFinder)m_finder).find_get_page_left()==i) ((APGPDFVFinder)m_finder).highlight_draw(dib, m_pages[i],0,0);
			i++;
			if(m_duals[i-1]) {
				m_thread.start_render(m_pages[i]);
				m_pages[i].Draw(dib,0,0);
				if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw(dib, m_pages[i],0,0);
				if(((APGPDFVFinder)m_finder).find_get_page_right()==i) ((APGPDFVFinder)m_finder).highlight_draw(dib, m_pages[i],0,0);
				i++;
			}
			// Dark mode inverts the finished bitmap before it is unlocked.
			if(Global.dark_mode) Global.invertBmp(dib);
			Global.unlockBitmap(m_bmp,dib);
			int cnt= m_pages.length;
			for(;i<cnt;i++) m_thread.end_render(m_pages[i]);
			canvas.drawBitmap(m_bmp, 0, 0, null);		
			}
		else {
			int i=0;
			int disp_start;
			int disp_end;
			// Status 1 (finger down) and 4 (animation) build the curl from two buffers: the
			// current spread into m_dib1 and the next spread into m_dib2.
			if(m_status == 1||m_status == 4) {

		    	for(i=0;i<m_pageno;i++) {
					m_thread.end_render(m_pages[i]);
				}
		    	disp_start = i;

				// Both buffers are filled with the background colour first so areas outside the
				// pages show the background.
				Global.drawRectToDIB(m_dib1, m_back, 0, 0, m_w, m_h,1);
				Global.drawRectToDIB(m_dib2, m_back, 0, 0, m_w, m_h,1);
				m_thread.start_render(m_pages[i]);
				m_pages[i].DrawDIB(m_dib1,0,0);
				if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw_to_dib(m_dib1, m_pages[i],0,0);
				if(((APGPDFVFinder)m_finder).find_get_page_left()==i) ((APGPDFVFinder)m_finder).highlight_draw_to_dib(m_dib1, m_pages[i],0,0);
				
				i++;		
				if(m_duals[i-1] && i<m_pages.length)
				{
					m_thread.start_render(m_pages[i]);
					m_pages[i].DrawDIB(m_dib1,0,0);
					if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw_to_dib(m_dib1, m_pages[i],0,0);
					if(((APGPDFVFinder)m_finder).find_get_page_right()==i) ((APGPDFVFinder)m_finder).highlight_draw_to_dib(m_dib1, m_pages[i],0,0);
					i++;
				}
				if(i<m_pages.length)
				{
					m_thread.start_render(m_pages[i]);
					m_pages[i].DrawDIB(m_dib2,0,0);
					if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw_to_dib(m_dib2, m_pages[i],0,0);
					if(((APGPDFVFinder)m_finder).find_get_page_left()==i) ((APGPDFVFinder)m_finder).highlight_draw_to_dib(m_dib2, m_pages[i],0,0);
					i++;
					if(m_duals[i-1] && i<m_pages.length)
					{
						m_thread.start_render(m_pages[i]);
						m_pages[i].DrawDIB(m_dib2,0,0);
						if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw_to_dib(m_dib2, m_pages[i],0,0);
						if(((APGPDFVFinder)m_finder).find_get_page_right()==i) ((APGPDFVFinder)m_finder).highlight_draw_to_dib(m_dib2, m_pages[i],0,0);
						i++;
					}
					
					// The curl corner is fixed to the bottom or top edge from the half first
					// touched; the curl is composed into the view bitmap only after the finger
					// moves more than 30px from the touch-down point.
					float hold_y = (firstY>m_h/2) ? m_h : 0;
					
					if(Global.dark_mode){
						if (Math.abs(m_holdx - firstX) > 30)
							Global.drawScroll(this.m_bmp, m_dib1, m_dib2, (int) m_holdx, (int)hold_y, m_hold_style);
					}else{
						if (Math.abs(m_holdx - firstX) > 30)
							Global.drawScroll(this.m_bmp, m_dib1, m_dib2, (int) m_holdx, (int)hold_y, m_hold_style);
					}
				}
				else
				{
					// With no next spread there is nothing to curl to, so the current spread is
					// copied straight into the view bitmap.
					int dib=Global.lockBitmap(m_bmp);
					Global.drawToBmp(dib,m_dib1,0,0);
					if(Global.dark_mode) Global.invertBmp(dib);
					Global.unlockBitmap(m_bmp,dib);
				}
				disp_end = i;
				int cnt= m_pages.length;
				for(;i<cnt;i++) m_thread.end_render(m_pages[i]);
			}
			else {
				for(i=0;i<m_pageno;i++) { m_thread.end_render(m_pages[i]); }
				
				m_bmp.eraseColor(m_back);
				disp_start = i;

				// At rest the view offset is read back from the first displayed page, so later
				// zoom and correction steps start from where the page actually sits.
				m_vx=m_pages[i].GetX();
				m_vy=m_pages[i].GetY();
				
				int dib=Global.lockBitmap(m_bmp);
				m_thread.start_render(m_pages[i]);
				m_pages[i].Draw(dib,0,0);
				if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw(dib, m_pages[i],0,0);
				if(((APGPDFVFinder)m_finder).find_get_page_left()==i) ((APGPDFVFinder)m_finder).highlight_draw(dib, m_pages[i],0,0);
				i++;		
				if(m_duals[i-1]) {
					m_thread.start_render(m_pages[i]);
					m_pages[i].Draw(dib,0,0);
					if(((APGPDFVFinder)m_finder).find_get_page()==i) ((APGPDFVFinder)m_finder).find_draw(dib, m_pages[i],0,0);
					if(((APGPDFVFinder)m_finder).find_get_page_right()==i) ((APGPDFVFinder)m_finder).highlight_draw(dib, m_pages[i],0,0);
					i++;
				}
				Global.unlockBitmap(m_bmp,dib);
				disp_end = i;
				
				int cnt= m_pages.length;
				for(;i<cnt;i++) m_thread.end_render(m_pages[i]);
				// Sends scroll state 0 once after the view settles, unless this is before the
				// first touch or the callback was already sent.
				if (!isSentCallback && !isDisplayingFirstTime) {
					m_page_change_listener.onPageScrollStateChanged(0);
					isSentCallback = true;
				}
			}
			canvas.drawBitmap(this.m_bmp, 0, 0, null);
			
			// Reports every page drawn this frame, from the first to one past the last displayed
			// page.
			if(m_listener!=null && disp_start>=0){
				if(disp_end<0){
					disp_end = m_pages.length;
				}
				for(;disp_start<disp_end;disp_start++){
					m_listener.OnPDFPageDisplayed(canvas, m_pages[disp_start]);
				}
			}
			
		}
	}
	
	@Override
	public void vOpen(Document doc, int page_gap, int back_color, PDFView.PDFViewListener listener) {
		// Any previous document is closed before the new one is installed.
		this.vClose();
		this.m_doc=doc;

		m_hand_ui=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Message 0 invalidates, message 1 reports a search result (arg1 of 1 moves to the
				// match first), and message 100 is a timer tick, ignored while no pages exist or a
				// pinch is under way.
				switch(msg.what) {
					case 0:
						if(m_listener!=null)
							m_listener.OnPDFInvalidate(false);
						break;
					case 1:
						if(msg.arg1==1) {
							vFindGoto();
							if(m_listener!=null) m_listener.OnPDFFound(true);
						}
						else
						if(m_listener!=null) m_listener.OnPDFFound(false);
						break;
					case 100:
						if(m_pages==null || m_status==2) break;
						vOnTimer(msg.obj);
						break;
					}
				super.handleMessage(msg);
			}
		};
		m_thread=new PDFVThread(m_hand_ui);
		m_thread.start();
		this.m_page_gap=page_gap;
		this.m_back=back_color;
		this.m_finder=new APGPDFVFinder();
		this.m_listener = listener;
		vLayout();
		if(m_listener!=null) {
			m_listener.OnPDFInvalidate(false);
		}
		// Starts at page 0 and clears m_duals; vGetPos returns null until m_duals is set again.
		m_pageno=0;
		m_duals=null;
		// The gesture detector created here is used by vTouchEvent, so touches need vOpen to have
		// run first.
		m_gesture=new GestureDetector(this.context, new CurlGestureListener());
		
	}
	private OnPageChangeListener m_page_change_listener;

	@Override
	public boolean vTouchEvent(MotionEvent event) {
		// An event consumed by the gesture detector never reaches the motion handlers.
		if(m_gesture.onTouchEvent(event) == true){
			return true;
		}
		// Dispatch by status: 0 and 1 go to motionNormal, 2 to motionZoom unless the lock is 5, 3
		// to motionSelect; events during the animation (status 4) are swallowed.
		if(m_status == 0 || m_status == 1) {
			return motionNormal(event);
		} else if(m_status == 2 && m_lock != 5) {
			return motionZoom(event);
		} else if(m_status == 3) {
			return motionSelect(event);
		} return true;
	}
	
	private OnZoomChangeListener m_zoom_change_listener;

	/**
	 * Nothing happens before pages exist. Arguments must be passed in the order search result,
	 * match_case, whole_word, dialog, as the task unpacks them by position.
	 */
	public void showTextHighLight(EnSearchResult search_result, boolean match_case, boolean whole_word, ProgressDialog dialog) {
		if(this.m_pages==null) return;
		
		new ShowTextHightlightAsyncTask().execute(search_result, match_case, whole_word, dialog);
	}
	
	private class ShowTextHightlightAsyncTask extends AsyncTask<Object, Void, Void>{
		private EnSearchResult search_result; 
		private boolean match_case;
		private boolean whole_word;
		private ProgressDialog dialog;
		
		@Override
		protected Void doInBackground(Object... params) {
			this.search_result = (EnSearchResult) params[0];
			this.match_case = (Boolean) params[1];
			this.whole_word = (Boolean) params[2];
			this.dialog = (ProgressDialog) params[3];
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			((APGPDFVFinder)m_finder).find_start(m_doc, search_result.getPageNo(), search_result.getIndexFound(), search_result.getQuery(), match_case, whole_word);
			((APGPDFVFinder)m_finder).prepare_find();
			// The dialog is dismissed only after find_start and prepare_find have run.
			if (dialog != null){
				dialog.dismiss();
			}
		}
	}
	
	public void showListHighLight(ArrayList<String> listEmails, ArrayList<String> listUrls, ArrayList<String> listUnderline,
			ArrayList<EnScanHighlight> listScanHightlight, boolean match_case, boolean whole_word){
		if(this.m_pages==null) return;
		
		// Highlights the left page of the displayed spread, and its right neighbour when the left
		// page is paired; -1 means there is no right page.
		int page_left = viewGetCurPageNo();
		if(m_duals[page_left]){
			((APGPDFVFinder)m_finder).set_list_hightlight(m_doc, page_left, page_left+1, listEmails, listUrls, listUnderline, listScanHightlight, match_case, whole_word);
		}else{
			((APGPDFVFinder)m_finder).set_list_hightlight(m_doc, page_left, -1, listEmails, listUrls, listUnderline, listScanHightlight, match_case, whole_word);
		}
		((APGPDFVFinder)m_finder).prepare_highlight();
		
		if(m_listener!=null) {
			m_listener.OnPDFInvalidate(false);
		}
	}
	
	/**
	 * Maps a view point to a page and page coordinates. Returns null with no document, no m_duals
	 * or a zero-size view.
	 */
	@Override
	public PDFView.PDFPos vGetPos(int vx, int vy) {
		PDFView.PDFPos ret=null;
		if(m_doc==null || m_duals==null || m_w<=0 || m_h<=0) return ret;
		ret=new PDFView.PDFPos();
		if(m_pageno<m_doc.GetPageCount() && m_duals[m_pageno]) {
			// Dual Portrait
			if(m_h>m_w)
			{
				if (vy >= m_pages[m_pageno + 1].GetY()) {
					ret.pageno = m_pageno + 1;
				} else {
					ret.pageno = m_pageno;
				}
			} else {
				// In a landscape pair the right page is chosen once vx reaches its left edge.
				if (vx >= m_pages[m_pageno + 1].GetX()) {
					ret.pageno = m_pageno + 1;
				} else {
					ret.pageno = m_pageno;
				}
			}
		} else
			ret.pageno = m_pageno;
		
		if(ret.pageno < m_doc.GetPageCount()) {
			ret.x = (vx - m_pages[ret.pageno].GetX()) / m_pages[ret.pageno].GetScale();
			// The y axis is flipped because PDF page space grows upward. Example: page at
			// (100,50), scale 2, height 1000 and point (300,250) give x 100 and y (1000 - 200) / 2
			// = 400.
			ret.y=(m_pages[ret.pageno].GetHeight()-(vy - m_pages[ret.pageno].GetY())) / m_pages[ret.pageno].GetScale();
		}
		
		return ret;	
	}
	
	public void viewSetPageChangeListener(OnPageChangeListener pageChangeListener){
		this.m_page_change_listener = pageChangeListener;
	}
	
	public void viewSetZoomChangeListener(OnZoomChangeListener zoomChangeListener) {
		this.m_zoom_change_listener=zoomChangeListener;
	}
	
	/**
	 * Returns the left page of the displayed spread from the parity of m_pageno. With a lone first
	 * page pairs are 1-2, 3-4, so 4 maps to 3; without it pairs are 0-1, 2-3, so 3 maps to 2.
	 */
	public int viewGetCurPageNo() {
		int pageno;
		if(m_h > m_w) {
			pageno = m_pageno;
		} else {
			pageno = m_pageno;
			if (!isLandscapeNoFacingPages) {
				if (isSingleFirstPageInLandscape) {
					if(m_pageno == 0)
						pageno = m_pageno;
					else if (m_pageno % 2 == 0) 
						pageno = m_pageno - 1;
					else
						pageno = m_pageno;
				} else {
					if (m_pageno % 2 == 0) 
						pageno = m_pageno;
					else
						pageno = m_pageno - 1;
				}
			}
		}
		return pageno;
	}
	
	/**
	 * Called on each timer tick. Status 1 just keeps the held curl redrawing; status 4 advances
	 * the animation; otherwise it keeps redrawing while the current page or its partner has not
	 * finished rendering.
	 */
	@Override
	protected void vOnTimer(Object obj)	{	
		if(m_status == 1) {
			if(m_listener!=null)
				m_listener.OnPDFInvalidate(false);
		}
		else
		if(m_status == 4 && m_hold_dir!=0) {
			if(m_hold_dir<0) {
				// Completing a turn moves the corner left by m_stepx per tick until it passes
				// -m_w/2, then advances m_pageno by one or, for a pair, by two. Example: view
				// 1000, step 125, from 600 it takes 9 steps to reach -525 and the page turns on
				// the tick after.
				if(m_holdx <= -m_w / 2) {
					m_status = 0;
					if(m_duals[m_pageno]) {
						// No advance past the last spread; the animation still stops.
						if(m_pageno < m_pages.length - 2)
							m_pageno += 2;
					}
					else {
						if(m_pageno < m_pages.length - 1)
							m_pageno++;
					}
					if(m_listener!=null)
						m_listener.OnPDFPageChanged(vGetPos(0, 0).pageno);
				}
				else {
					m_holdx-=m_stepx;
					m_holdy+=m_stepy*m_stepx;
					if(m_holdy < 0.0001)
						m_holdy = 0;
					if(m_holdy > m_h - .0001)
						m_holdy = m_h;
				}
			}
			else {
				// Curling back moves right until the corner reaches the view width and then stops
				// without changing m_pageno, so a step back made on the left touch-down stays.
				m_holdx+=m_stepx;
				m_holdy+=m_stepy*m_stepx;
				if(m_holdx >= m_w)
					m_status = 0;
			}
			// Any search result shown is ended on each animation tick.
			if(m_finder!=null) m_finder.find_end();
			if(m_listener!=null)
				m_listener.OnPDFInvalidate(false);
		}
		else
		if(m_pages!=null && m_pageno<m_pages.length && !m_pages[m_pageno].IsFinished())
		{
			if(m_listener!=null)
				m_listener.OnPDFInvalidate(false);
		}
		else
			if (m_duals != null && (m_pageno < m_duals.length && (m_duals[m_pageno] && m_pageno < m_pages.length - 1 && !m_pages[m_pageno + 1].IsFinished()))) {
				if(m_listener!=null)
					m_listener.OnPDFInvalidate(false);
			}
	}
	
	/**
	 * Value 1 tells the zoom listener that a zoom has ended; 0 is sent when one starts.
	 */
	@Override
	protected void vOnZoomEnd(){
		if(m_zoom_change_listener!=null) {
			m_zoom_change_listener.onZoomStateChanged(1);
		}
	}
	
	/**
	 * Returns the right-hand page of the displayed spread, or the page itself when it stands
	 * alone. Example: without a lone first page and an even count, 2 gives 3; with a lone first
	 * page, 1 gives 2. Returns 0 with no document.
	 */
	public int getPageNoBookmark() {
		if(m_doc == null)
			return 0;
		int pageno = m_pageno;
		if(m_h > m_w) {
			pageno = m_pageno;
		} else {
			if (isLandscapeNoFacingPages) {
				pageno = m_pageno;
			} else {
				if (isSingleFirstPageInLandscape) {
					if (m_doc.GetPageCount() % 2 == 0) {
						if(m_pageno == 0)
							pageno = m_pageno;
						else if (m_pageno == (m_doc.GetPageCount() - 1)) 
							pageno = m_pageno;
						else if (m_pageno % 2 == 0) 
							pageno = m_pageno;
						else
							pageno = m_pageno + 1;
					} else {
						if(m_pageno == 0)
							pageno = m_pageno;
						else if (m_pageno % 2 == 0) 
							pageno = m_pageno;
						else
							pageno = m_pageno + 1;
					}
				} else {
					if (m_doc.GetPageCount() % 2 == 0) {
						if (m_pageno % 2 == 0) 
							pageno = m_pageno + 1;
						else
							pageno = m_pageno;
					} else {
						if (m_pageno == (m_doc.GetPageCount() - 1)) 
							pageno = m_pageno;
						else if (m_pageno % 2 == 0) 
							pageno = m_pageno + 1;
						else
							pageno = m_pageno;
					}
				}
			}
		}
		return pageno;
	}

	@Override
	public void vGotoPage(int pageno) {
		super.vGotoPage(pageno);
	}

	/**
	 * Sets both callback flags together: true suppresses the idle report in vDraw, false lets the
	 * next settle report it.
	 */
	public void setIsGotoPage(boolean isGotoPage) {
		isSentCallback = isGotoPage;
		isDisplayingFirstTime = isGotoPage;
	}
	
	private class CurlGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * A fling re-arms the idle scroll report for the next settle.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			isSentCallback= false;
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		/**
		 * Toggles zoom: a zoomed view goes back to the fit scale, otherwise the scale grows by
		 * Global.zoomStep, anchored at the tapped point. The step back from the touch-down is
		 * undone and status is set to 0 to cancel the curl it started.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent event) {
			isDoubleTap = true;
			if(m_zoom_change_listener!=null) {
				m_zoom_change_listener.onZoomStateChanged(0);
			}
			if (isActionDownInLeft) m_pageno = m_page_no_display;
			m_zoom_pos=vGetPos((int) event.getX(),(int) event.getY());
			float new_ratio = m_scale + Global.zoomStep;
			if (isZoom()) {
				new_ratio = m_scale_min;
			} else {
				new_ratio = m_scale + Global.zoomStep;
			}
			calculateZoomCoordinate(new_ratio, event.getX(), event.getY());
			m_scale=new_ratio;
			int pageno = m_pageno;
			// Same mixed-pair rule as the pinch path: the limits come from the portrait page of a
			// landscape-then-portrait pair.
			if (m_w > m_h && pageno + 1 < m_doc.GetPageCount()) {
				if((m_doc.GetPageHeight(pageno) > m_doc.GetPageWidth(pageno) && m_doc.GetPageHeight(pageno + 1) < m_doc.GetPageWidth(pageno + 1))
						|| (m_doc.GetPageHeight(pageno) < m_doc.GetPageWidth(pageno) && m_doc.GetPageHeight(pageno + 1) > m_doc.GetPageWidth(pageno + 1))){
					if(m_doc.GetPageHeight(pageno) < m_doc.GetPageWidth(pageno)){
						pageno++;
					}
				}
			}
			sinSetRatio(true, pageno);
			m_status = 0;
			vLayout();
			vSetPos(m_zoom_pos,(int)event.getX(),(int)event.getY());
			if(m_zoom_change_listener!=null) {
				m_zoom_change_listener.onZoomStateChanged(1);
			}
			return super.onDoubleTap(event);
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			boolean hasAction = false;
			// Only this listener type can claim the tap for its own tappable area; then the curl
			// is stopped and the view invalidated instead of turning a page.
			if (m_listener instanceof APGPDFReaderNew){
				hasAction = ((APGPDFReaderNew) m_listener).isBlipArea((int)x, (int)y);
			}
			
			if (hasAction) {
				m_hold_dir = 0;
				m_status = 0;
				if(m_listener!=null) {
					m_listener.OnPDFInvalidate(true);
				}
			} else {
				// A tap in the right edge band turns forward (direction -1) when not zoomed and
				// not on the last page.
				if (x > m_w - tapAreaLimitation && x < m_w) {
					if (!isZoom() && m_pageno < m_doc.GetPageCount() - 1) {
						m_hold_dir = -1;
						m_status = 4;
						if (m_listener != null) {
							m_listener.OnPDFPageChanged(vGetPos(0, 0).pageno);
							m_listener.OnPDFInvalidate(true);
						}
						isSentCallback = false;
					}
				}
				// A tap in the left edge band curls back (direction 1); the touch-down there
				// already stepped m_pageno back when possible, and the curl-back keeps it.
				if (x > 0 && x < tapAreaLimitation) {
					if (!isZoom()) {
						m_hold_dir = 1;
						m_status = 4;
						if (m_listener != null) {
							m_listener.OnPDFPageChanged(vGetPos(0, 0).pageno);
							m_listener.OnPDFInvalidate(true);
						}
						isSentCallback = false;
					}
				}
			}
			// The listener is told about every confirmed single tap, including ones that turned a
			// page.
			m_listener.OnPDFSingleTapped(x, y);
			return super.onSingleTapConfirmed(event);
		}
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// A tap in the middle zone cancels the curl. On the left half, centre included, it
			// also undoes the step back made on ACTION_DOWN.
			if (event.getX() > tapAreaLimitation && event.getX() < m_w - tapAreaLimitation) {
				m_status = 0;
				if (event.getX() <= m_w / 2) {
					m_pageno = m_page_no_display;
				}
			}
			return super.onSingleTapUp(event);
		}
	}
}
