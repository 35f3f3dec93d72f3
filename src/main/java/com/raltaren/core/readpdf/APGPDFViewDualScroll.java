/*
 * Shows a PDF document one page at a time in a portrait window, or one two-page spread at a time
 * in a landscape window, with curl-style page turns and pinch or double-tap zoom on the current
 * page. viewOpen creates a render thread and a timer that post to a UI handler, and viewResize
 * sets the window size and layout before sin_set_ratio builds the current, next and previous
 * APGPDFCurlPage objects and starts rendering them. Touch events go first to a gesture detector
 * for taps, then to motionZoom or motionNormal, which set a shared status (hold, scroll, zoom,
 * rect) that the handler's message 100 branch and viewDraw read to animate and paint. Navigation
 * goes through viewGotoPageCoding, which shifts or rebuilds the three cached pages and tells the
 * listeners. m_dual_cur counts spreads in landscape and pages in portrait, and viewGetCurPageNo
 * and viewGotoPage convert between that index and document page numbers.
 */
package com.raltaren.core.readpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.util.LayoutUtils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Ink;
import com.radaee.pdfex.PDFFinder;
import com.radaee.pdfex.PDFThread;
import com.radaee.pdfex.PDFTimer;
import com.radaee.pdfex.PDFView;

import java.io.InputStream;
import java.util.List;

public class APGPDFViewDualScroll implements PDFView, OnZoomListener
{
	private List<String> lstExternalIssue;
	private List<InputStream> lstInternalIssue;
	private Context context;
	/**
	 * When true, landscape shows page 0 alone as the first spread, so later spreads pair pages
	 * 1-2, 3-4 and so on.
	 */
	private boolean isSingleFirstPageInLandscape; 
		
	/**
	 * The page or spread on screen and its two neighbours; the neighbours are only built while not
	 * zoomed.
	 */
	private APGPDFCurlPage m_page_cur = null;
	private APGPDFCurlPage m_page_next = null;
	private APGPDFCurlPage m_page_previous;
	
	private PDFFinder m_finder = null;
	private Handler m_hand_ui = null;
	private PDFThread m_thread = null;
	private PDFTimer m_timer = null;
	private Bitmap m_bmp = null;
	private Document m_doc = null;
	private int m_win_cx = 0;
	private int m_win_cy = 0;
	/**
	 * Gap in pixels around a page; half of it is the margin allowed when clamping scroll offsets.
	 */
	private int m_page_gap;
	private PDFView.STATUS m_status = PDFView.STATUS.sta_none;
	/**
	 * Number of spreads in landscape or pages in portrait; valid m_dual_cur values run from 0 to
	 * m_dual_cnt - 1.
	 */
	private int m_dual_cnt;
	private int m_dual_cur = 0;
	/**
	 * Scale from PDF units to pixels; m_ratio_min fits the page to the window and m_ratio_max is
	 * that times Global.zoomLevel.
	 */
	private float m_ratio;
	private float m_ratio_min;
	private float m_ratio_max;
	private int m_back_clr;
	private GestureDetector mGestureDetector = null;
	private int m_total_pages;
	/**
	 * 2 when the window is wider than tall, 1 otherwise, set by viewResize.
	 */
	private int m_page_cnt;
	/**
	 * Largest width and height among portrait pages and among the other pages, used by
	 * getNoZoomRatio to fit every page to the same size.
	 */
	private float maxWidthPortrait;
	private float maxHeightPortrait;
	private float maxWidthLandscape;
	private float maxHeightLandscape;
	/**
	 * Horizontal animation step per tick; m_stepy is the vertical move per pixel of horizontal
	 * move, so each tick shifts the curl corner by m_stepy * m_stepx vertically.
	 */
	private float m_stepx = 0;
	private float m_stepy = 0;
	/**
	 * Finger position at touch-down; sin_move measures the drag from here.
	 */
	private float m_hold_x;
	private float m_hold_y;
	private int hold_dir;// -1=next, 0=none, 1=previous
	/**
	 * Current curl corner, moved by the finger and then by the animation ticks.
	 */
	private float hold_x;
	private float hold_y;

	/**
	 * Scroll offset saved at drag start; during a pinch it holds the pinch centre, and in
	 * rectangle mode the moving corner.
	 */
	private float zoom_x;
	private float zoom_y;
	/**
	 * Finger distance at pinch start and now; their quotient is the pinch scale.
	 */
	private float zoom_dis1;
	private float zoom_dis2;
	
	/**
	 * Offset of the window inside the current page bitmap in pixels; negative values leave a
	 * margin at the left or top.
	 */
	private int m_vx;
	private int m_vy;
	/**
	 * Remaining distance of the zoomed snap animation, consumed by the handler ticks.
	 */
	private int m_dx;
	private int m_dy;
	private int hold_style;// 0=none, 1=bottom, 2=top
	/**
	 * Distance already covered by the snap animation, added to m_hold_x when replaying the drag.
	 */
	private float sum_x;
	/**
	 * X at which a drag state was last reported to the page-change listener.
	 */
	private float m_last_drag;
	/**
	 * True while the ratio differs from the fit ratio; selects the zoomed drawing and input paths.
	 */
	private boolean isZooming;
	private boolean isLongPress;
	// ==================ANNOTATION================
	private int m_annot_sel = 0;// 0: hold, 1: move
	private Ink m_annot_ink;
	private float m_annot_rect[];
	private Paint m_annot_paint = new Paint();

	// ==================event listeners============
	private PDFView.PDFAnnotListener m_annot_listener = null;
	private PDFView.PDFViewListener m_view_listener = null;

	private LruCache<Integer, Bitmap> mMemoryCache;
	
	/**
	 * Only stores settings; nothing renders until viewOpen and then viewResize are called.
	 */
	public APGPDFViewDualScroll(List<String> lstExternalIssue,
			List<InputStream> lstInternalIssue, Context context, boolean isSingleFirstPageInLandscape) {
		this.lstExternalIssue = lstExternalIssue;
		this.lstInternalIssue = lstInternalIssue;
		this.context = context;
		this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
	}
	
	public void viewOpen(Context context, Document doc, int back_color,
			int page_gap)
	{
		// Closing first ends renders of any previous document; the page-size maxima are zeroed so
		// sin_set_ratio rescans them for the new document.
		viewClose();
		m_doc = doc;
		m_back_clr = back_color;
		m_page_gap = page_gap;
		maxWidthPortrait = maxHeightPortrait = maxWidthLandscape = maxHeightLandscape = 0;
		this.m_dual_cur = 0;
		this.m_total_pages = doc.GetPageCount();
		m_finder = new PDFFinder();
		// Update UI callback
		m_hand_ui = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) // thread update UI
				{
					if (m_view_listener != null)
						m_view_listener.onInvalidate();
				} else if (msg.what == 1) {
					if (msg.arg1 == 1) {
						if (m_view_listener != null)
							m_view_listener.onFound(true);
						// On a hit the view jumps to the matched page; viewGotoPage turns the page
						// number into the layout's index.
						viewGotoPage(m_finder.find_get_page());
					} else {
						if (m_view_listener != null)
							m_view_listener.onFound(false);
						if (m_view_listener != null)
							m_view_listener.onInvalidate();
					}
				} else if (msg.what == 100) // scrolling
				{
					if (m_status == PDFView.STATUS.sta_scroll) {
						// Zoomed: each tick moves m_dx times Global.fling_speed, truncated, and
						// forced to 1 or -1 when that truncates to zero so small remainders still
						// move, until m_dx reaches zero.
						if (isZoom()) {
							m_dy = 0;
							int speed = (int) (m_dx * Global.fling_speed);
							if (m_dx > 0) {
								if (speed == 0)
									speed = 1;
							} else if (m_dx < 0) {
								if (speed == 0)
									speed = -1;
							}
							sum_x += speed;
							m_dx -= speed;
							sin_move(m_hold_x + sum_x, m_hold_y);
							if(m_dx == 0)
								m_status = PDFView.STATUS.sta_none;
						}
						else {
							// Unzoomed: the curl corner advances m_stepx per tick toward the left
							// edge for the next page or the right edge for the previous one, and
							// the page changes once it passes the window edge.
							if (hold_dir != 0) {
								if (hold_dir < 0) {

									if (hold_x <= -m_win_cx) {
										// Status must be none before the page change, because
										// viewGotoPageCoding ignores requests while any gesture or
										// animation is active.
										m_status = PDFView.STATUS.sta_none;
										viewGotoNextPage();
										m_page_change_listener.onPageScrollStateChanged(0);
									} else {
										hold_x = hold_x - m_stepx;
										hold_y = hold_y + m_stepy * m_stepx;
										
										// Keeps the corner inside the window height so the curl
										// stays on screen vertically.
										if(hold_y < 0.0001)
											hold_y = 0;
										if(hold_y > m_win_cy-0.0001)
											hold_y = m_win_cy;
									}
								} else {
									
									// The previous-page curl moves right and switches page when
									// hold_x reaches the window width.
									hold_x = hold_x + m_stepx; 
									hold_y = hold_y + (m_stepy * m_stepx);
									if (hold_x >= m_win_cx) {
										m_status = PDFView.STATUS.sta_none;
										viewGotoPrevPage();
										m_page_change_listener.onPageScrollStateChanged(0);
									}
								}
							}
							else {
								// hold_dir 0 means the release did not turn the page, so the
								// animation stops at once.
								m_status = PDFView.STATUS.sta_none;
							}
							
							if (m_view_listener != null)
								m_view_listener.onInvalidate();
						}
					}
					else if(m_page_cur != null)
					{
						if(m_page_cur.page_need_refresh())
						{
							if(m_view_listener != null)
							{
								hold_x = m_hold_x;
								m_view_listener.onInvalidate();
							}
						}
					}
				}
				super.handleMessage(msg);
			}
		};
				
		// m_page_cnt is still from the last viewResize; sin_set_ratio computes this count again.
		// Example with 7 pages: a lone first page gives (7 + 2) >> 1 = 4 spreads [0], [1,2],
		// [3,4], [5,6]; otherwise (7 + 1) >> 1 = 4 spreads [0,1], [2,3], [4,5], [6].
		if(m_page_cnt == 2) {
			if(isSingleFirstPageInLandscape)
				m_dual_cnt = (m_total_pages + 2)>>1;
			else
				m_dual_cnt = (m_total_pages + 1)>>1;
		}
		else {
			m_dual_cnt = m_total_pages;
		}
				
		// Both the render thread and the timer post to m_hand_ui; viewClose destroys them.
		m_thread = new PDFThread(m_hand_ui);
		m_thread.start();

		m_timer = new PDFTimer(m_hand_ui);
		m_timer.start();
		// Falls back to the constructor without a context if the context one throws.
		try {
			mGestureDetector = new GestureDetector(context,
					new ScrollDualGestureListener());
		} catch (Exception e) {
			mGestureDetector = new GestureDetector(
					new ScrollDualGestureListener());
		}
	}
	
	/**
	 * Ends rendering of all three cached pages before freeing the bitmap; the thread and timer are
	 * destroyed only while a document is open, since viewOpen creates them. Listeners are cleared,
	 * so callers must set them again after the next viewOpen.
	 */
	public void viewClose() 
    {
		annotEnd();
		if(m_page_cur != null)
			m_thread.end_render(m_page_cur);
		if(m_page_next != null)
			m_thread.end_render(m_page_next);
		if(m_page_previous != null)
			m_thread.end_render(m_page_previous);
		if(m_bmp != null) m_bmp.recycle();
		m_bmp = null;
		if(m_doc != null) {
			m_thread.destroy();
			m_timer.destroy();
		}
		m_doc = null;
		m_annot_listener = null;
		m_view_listener = null;
    }
	
	public void viewResize(int w, int h) {
		// Pending renders end because sin_set_ratio rebuilds every page for the new size.
		if(m_page_cur != null) m_thread.end_render(m_page_cur);
		if(m_page_next != null) m_thread.end_render(m_page_next);
		if(m_page_previous != null) m_thread.end_render(m_page_previous);
		if(m_bmp != null) m_bmp.recycle();
		
		// Clearing the ratio makes sin_set_ratio raise it to the fit ratio, so a resize always
		// leaves the view unzoomed.
		m_ratio = 0;
		if (w > 0 && h > 0) {
			m_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			m_win_cx = w;
			m_win_cy = h;
			int old_cnt = m_page_cnt;
			// Windows wider than tall show spreads, others single pages.
			if(w > h) {
				m_page_cnt = 2;
			}
			else {
				m_page_cnt = 1;
			}
			// When the orientation changes, m_dual_cur is converted from the old layout's unit to
			// the new one. A page index becomes a spread index in landscape, and a spread index
			// becomes a page index in portrait.
			int pageNo;
			
			if(m_dual_cur == 0 || (old_cnt == 2) == (m_page_cnt == 2)) pageNo = m_dual_cur;
			else {
				// Page to spread. Example: page 5 with a lone first page gives Math.round(2.5f) =
				// 3, the spread [5,6]; without it 5 / 2 = 2, the spread [4,5].
				if(m_page_cnt == 2){
					if(isSingleFirstPageInLandscape)
						pageNo = Math.round((float)m_dual_cur / 2);
					else
						pageNo = m_dual_cur / 2;
				}else {
					if(isSingleFirstPageInLandscape) {
						// The spread maps back to its right-hand page, one less on the last spread
						// of an even-length document.
						if(m_dual_cur >= m_total_pages / 2 && m_total_pages % 2 == 0)
							pageNo = m_dual_cur * 2 - 1;
						else
							pageNo = m_dual_cur * 2;
					}
					else {
						// Without a lone first page, spread n maps back to its left page 2n, so
						// spread 2 becomes page 4.
						pageNo = m_dual_cur * 2;
					}
				}
			}
			
			m_dual_cur = pageNo;
			sin_set_ratio();
		}

		// A 1080-pixel-wide window gives turn steps of 135 pixels.
		m_stepx = m_win_cx/8;
		m_stepy = 0;
	}
	
	/**
	 * set ratio that fits width/height to screen.
	 */
	private void sin_set_ratio() 
    {	
		// Needs a document and a sized window. It computes the ratio limits, clamps m_ratio,
		// rebuilds the three cached pages and corrects the offsets.
		if(m_doc == null || m_win_cx <= 0 || m_win_cy <= 0) return;
		// calc max width and height
		if(maxWidthPortrait == 0 || maxHeightPortrait == 0 || maxWidthLandscape == 0 || maxHeightLandscape == 0) {
			int pno;
			for (pno = 0; pno < m_total_pages; pno++) {
				float pw = m_doc.GetPageWidth(pno);
				float ph = m_doc.GetPageHeight(pno);
				
				if(ph > pw) {
					if(pw > maxWidthPortrait) maxWidthPortrait = pw;
					if(ph > maxHeightPortrait) maxHeightPortrait = ph;
				}
				else {
					if(pw > maxWidthLandscape) maxWidthLandscape = pw;
					if(ph > maxHeightLandscape) maxHeightLandscape = ph;
				}
			}	
		}
		// calc min and max ratio;
		m_ratio_min = getNoZoomRatio(m_dual_cur);
		m_ratio_max = m_ratio_min * Global.zoomLevel;
		// A clamped ratio scales the offsets by the same factor, so the view stays near the same
		// spot in the page.
		if(m_ratio < m_ratio_min) {
			m_vy = (int) (m_vy*m_ratio_min/m_ratio);
			m_vx = (int) (m_vx*m_ratio_min/m_ratio);
			m_ratio = m_ratio_min;
		}
		if(m_ratio > m_ratio_max){
			m_vy = (int) (m_vy*m_ratio_max/m_ratio);
			m_vx = (int) (m_vx*m_ratio_max/m_ratio);
			m_ratio = m_ratio_max;
		}
		// Zoom mode ends whenever the ratio equals the fit ratio exactly.
		isZooming = m_ratio_min != m_ratio ? true : false;
		
		// reset view count
		if(m_page_cnt == 2) {
			if(isSingleFirstPageInLandscape)
				m_dual_cnt = (m_total_pages + 2)>>1;
			else
				m_dual_cnt = (m_total_pages + 1)>>1;
		}
		else {
			m_dual_cnt = m_total_pages;
		}
		// reset thumbnail
		m_page_cur = null;
		if(m_dual_cur < m_dual_cnt) {
			m_page_cur = new APGPDFCurlPage(m_doc, m_dual_cur, m_ratio, 
					m_win_cx, m_win_cy, m_page_cnt, isSingleFirstPageInLandscape, 
					m_back_clr, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape,
					isZooming);
			m_thread.start_render(m_page_cur);
		}
		
		m_page_next = null;
		if(m_dual_cur + 1 < m_dual_cnt && isZoom() == false) {
			m_page_next = new APGPDFCurlPage(m_doc, m_dual_cur + 1, getNoZoomRatio(m_dual_cur + 1), 
					m_win_cx, m_win_cy, m_page_cnt, isSingleFirstPageInLandscape, m_back_clr, maxWidthPortrait, maxHeightPortrait, 
					maxWidthLandscape, maxHeightLandscape, isZooming);
			m_thread.start_render(m_page_next);
		}
		m_page_previous = null;
		if(m_dual_cur - 1 >= 0 && isZoom() == false) {
			m_page_previous = new APGPDFCurlPage(m_doc, m_dual_cur - 1, getNoZoomRatio(m_dual_cur - 1),
					m_win_cx, m_win_cy, m_page_cnt, isSingleFirstPageInLandscape, m_back_clr, maxWidthPortrait, maxHeightPortrait, 
					maxWidthLandscape, maxHeightLandscape, isZooming);
			m_thread.start_render(m_page_previous);
		}
		// Waits on the current page before the offsets are corrected against its m_dib_w and
		// m_dib_h.
		if(m_page_cur != null)
			m_page_cur.page_wait();
		
		sin_correct_x();
		sin_correct_y();
    }
		
	private void sin_correct_x() 
    {
		// If the page plus gap fits the width it is centred: a 600-pixel page in a 1000-pixel
		// window gives m_vx = (600 - 1000) / 2 = -200, a 200-pixel left margin. Otherwise m_vx is
		// held between -gap/2 and the point where the page's right edge plus half the gap meets
		// the window edge.
		if(m_page_cur == null) return;
		
		if(m_page_cur.m_dib_w + m_page_gap <= m_win_cx) {
			m_vx = (m_page_cur.m_dib_w - m_win_cx)/2;
		}
		else if(m_vx < -m_page_gap/2) m_vx = -m_page_gap/2;
		else if(m_page_cur.m_dib_w + m_page_gap < m_vx + m_win_cx) m_vx = m_page_cur.m_dib_w + m_page_gap/2 - m_win_cx;
    }
	
	private void sin_correct_y() 
    {
		// Applies the same rule as sin_correct_x to the vertical offset and page height.
		if(m_page_cur == null) return;
		
		if(m_page_cur.m_dib_h + m_page_gap <= m_win_cy) {
			m_vy = (m_page_cur.m_dib_h - m_win_cy)/2;
		}
		else if(m_vy < -m_page_gap/2) m_vy = -m_page_gap/2;
		else if(m_page_cur.m_dib_h  + m_page_gap < m_vy + m_win_cy) m_vy = m_page_cur.m_dib_h + m_page_gap/2 - m_win_cy;
    }
	
	private void sin_move_start(final float x, final float y) 
    {
		// sin_move computes new offsets from this finger position and these saved offsets.
		m_hold_x = x;
		m_hold_y = y;
		zoom_x = m_vx;
		zoom_y = m_vy;
    }
	
	private void sin_move(final float x, final float y) 
    {
		// Offsets move opposite to the finger: start offset 100, finger from 500 to 420 gives
		// new_x = 100 + 80 = 180.
		float new_x = zoom_x + m_hold_x - x;
		float new_y = zoom_y + m_hold_y - y;
		// Right margin allowed: half the page gap, or half the free space when the page is
		// narrower than the window.
		int gap = m_page_gap/2;
		if(m_win_cx > m_page_cur.m_dib_w + m_page_gap) {
			gap = (m_win_cx - m_page_cur.m_dib_w)/2;
		}
		int plast = m_dual_cnt - 1;
		// Only the last page or spread limits new_x to that right margin; afterwards m_vx is at
		// least 0 and at most m_dib_w - m_win_cx, and the vertical offset is left to
		// sin_correct_y.
		if(m_win_cx + new_x > m_page_cur.m_dib_w + gap && m_dual_cur >= plast)
			new_x = m_page_cur.m_dib_w + gap - m_win_cx;
		if(new_x < 0) new_x = 0;
		
		if(m_page_cur.m_dib_w - m_win_cx < new_x)
			m_vx = m_page_cur.m_dib_w - m_win_cx;
		else
			m_vx = (int)new_x;
		m_vy = (int)new_y;
		
		sin_correct_y();
    }
	
	private void sin_move_end(final float x, final float y) 
    {
		// After the final move, when the window shows space past the page's right edge plus
		// margin, m_dx becomes the snap distance and the drag is re-anchored so the handler ticks
		// replay it from here with sum_x at 0.
		sin_move(x, y);
		int mid_x;
		
		int gap = m_page_gap/2;
		if(m_win_cx > m_page_cur.m_dib_w + m_page_gap) {
			gap = (m_win_cx - m_page_cur.m_dib_w)/2;
		}
		
		if(m_vx + m_win_cx > m_page_cur.m_dib_w  + gap) {
			mid_x = m_page_cur.m_dib_w - m_vx + gap;
			// mid_x is the visible width up to that edge. Example in a 1000-pixel window: mid_x =
			// 700 gives m_dx = 300, mid_x = 300 gives m_dx = -300.
			if(mid_x > m_win_cx/2) m_dx = m_win_cx - mid_x;
			else m_dx = -mid_x;
			
			m_hold_x = x;
			m_hold_y = y;
			zoom_x = m_vx;
			zoom_y = m_vy;
			sum_x = 0;
		}
		else {
			m_dx = m_dy = 0;
		}
    }
		
	 public void viewDraw(Canvas canvas) 
    {
		// Needs the bitmap made by viewResize and an open document.
		if(m_bmp == null || m_doc == null) return;
		
		// During a pinch the last bitmap is scaled around the pinch centre instead of re-rendered,
		// clamped as on release. Example: ratio 2, limits 1 to 3, fingers going from 100 to 200
		// apart give 4, clamped to 3, so the scale is 1.5.
		if(m_status == PDFView.STATUS.sta_zoom) {
			float scale = zoom_dis2/zoom_dis1;
			float new_ratio = m_ratio * scale;
			if(new_ratio < m_ratio_min) new_ratio = m_ratio_min;
			if(new_ratio > m_ratio_max) new_ratio = m_ratio_max;
			scale = new_ratio / m_ratio;
			Matrix  mat = new Matrix();
			mat.setScale(scale, scale, zoom_x, zoom_y);
			canvas.drawBitmap(m_bmp, mat, null);
		}
		else {
			// Zoomed: background bands are painted above, below, left and right of the page, and
			// the current page is drawn at (-m_vx, -m_vy).
			if(isZoom()){
				PDFPageDispPara para = new PDFPageDispPara();
				if(m_status == PDFView.STATUS.sta_scroll || m_status == PDFView.STATUS.sta_hold) {
					int bmp = Global.lockBitmap(m_bmp);
					
					int gap = m_page_gap/2;
					if (m_page_cur != null) {
						{//top
							Global.drawRect(bmp, m_back_clr, 0, 0, m_win_cx, -m_vy, 1);
						}
						{//bottom
							Global.drawRect(bmp, m_back_clr, 0, -m_vy + m_page_cur.m_dib_h, m_win_cx, m_win_cy + m_vy - m_page_cur.m_dib_h, 1);
						}
						
						if(m_win_cx > m_page_cur.m_dib_w + m_page_gap) {
							gap = (m_win_cx - m_page_cur.m_dib_w)/2;
						}
						
						{//left
							Global.drawRect(bmp, m_back_clr, 0, 0, -m_vx, m_win_cy, 1);
						}
						
						{//current
							para.left = -m_vx;
							para.top = -m_vy;
							para.right = -m_vx + m_page_cur.m_dib_w;
							para.bottom = -m_vy + m_page_cur.m_dib_h;
							para.real_ratio = m_page_cur.m_scale;
							para.canvas = canvas;
							para.pageno = m_dual_cur;
							para.finished = !m_page_cur.page_need_refresh();
							para.render_time_span = m_page_cur.timespan;
							m_page_cur.page_draw(bmp, -m_vx, -m_vy);
						}
						
						{//right
							Global.drawRect(bmp, m_back_clr, -m_vx + m_page_cur.m_dib_w, 0, gap, m_win_cy, 1);
						}
					}
					if(Global.dark_mode) Global.invertBmp(bmp);
					Global.unlockBitmap(m_bmp, bmp);
				}else{
					if(m_page_cur != null)
					{
						int bmp = Global.lockBitmap(m_bmp);
						
						Global.drawRect(bmp, m_back_clr, 0, 0, m_win_cx, -m_vy, 1);
						Global.drawRect(bmp, m_back_clr, 0, -m_vy + m_page_cur.m_dib_h, m_win_cx, m_win_cy + m_vy - m_page_cur.m_dib_h, 1);
						
						int gap = m_page_gap/2;
						if(m_win_cx > m_page_cur.m_dib_w + m_page_gap) {
							gap = (m_win_cx - m_page_cur.m_dib_w)/2;
						}
						Global.drawRect(bmp, m_back_clr, 0, 0, -m_vx, m_win_cy, 1);
						
						para.left = -m_vx;
						para.top = -m_vy;
						para.right = -m_vx + m_page_cur.m_dib_w;
						para.bottom = -m_vy + m_page_cur.m_dib_h;
						para.real_ratio = m_page_cur.m_scale;
						para.canvas = canvas;
						para.pageno = m_dual_cur;
						para.finished = !m_page_cur.page_need_refresh();
						para.render_time_span = m_page_cur.timespan;
						m_page_cur.page_draw(bmp, -m_vx, -m_vy);
						m_page_cur.sel_draw(bmp, -m_vx, -m_vy);
						Global.drawRect(bmp, m_back_clr, -m_vx + m_page_cur.m_dib_w, 0, gap, m_win_cy, 1);
						if(Global.dark_mode) Global.invertBmp(bmp);
						Global.unlockBitmap(m_bmp, bmp);
					}
				}
				
				canvas.drawBitmap(m_bmp, 0, 0, null);
			}else{
				// Unzoomed: while a finger holds or a turn animates, a curl is drawn between two
				// page bitmaps; otherwise the current page is drawn with find highlights.
				PDFPageDispPara para = null;
				if(m_status == PDFView.STATUS.sta_scroll || m_status == PDFView.STATUS.sta_hold) {
	
					// The curl corner pins to the bottom edge when the drag began in the lower
					// half, else to the top.
					int new_hold_y = 0;
					if(m_hold_y > m_win_cy/2) new_hold_y = m_win_cy;
					// Each test reduces to hold_x differing from m_hold_x, with a drag started in
					// the right half curling toward next and one in the left half curling from
					// previous; with no move or no neighbour the plain page is drawn.
					if(m_page_next != null && ((hold_x < m_hold_x && m_hold_x > m_win_cx/2) || (hold_x > m_hold_x && m_hold_x > m_win_cx/2))) {
						Global.drawScroll(m_bmp, m_page_cur.m_dib, m_page_next.m_dib, (int)hold_x, new_hold_y, hold_style);
					}else if(m_page_previous != null && ((hold_x > m_hold_x && m_hold_x <= m_win_cx/2) || (hold_x < m_hold_x && m_hold_x <= m_win_cx/2))) {
						Global.drawScroll(m_bmp, m_page_previous.m_dib, m_page_cur.m_dib, (int)hold_x, new_hold_y, hold_style);
					}else {
						int bmp = Global.lockBitmap(m_bmp);
						Global.drawToBmp(bmp, m_page_cur.m_dib, 0, 0);
						if(Global.dark_mode) Global.invertBmp(bmp);
						Global.unlockBitmap(m_bmp, bmp);
					}
				}
				else {
					// Only this path fills para, so onPageDisplayed is sent only when idle.
					para = new PDFPageDispPara();
					int bmp = Global.lockBitmap(m_bmp);
					{
						
						{
							para.left = 0;
							para.top = 0;
							para.right = 0 + m_page_cur.m_dib_w;
							para.bottom = 0 + m_page_cur.m_dib_h;
							para.real_ratio = m_page_cur.m_scale;
							para.canvas = canvas;
							para.pageno = m_dual_cur;
							para.finished = !m_page_cur.page_need_refresh();
							para.render_time_span = m_page_cur.timespan;
							m_page_cur.page_draw(bmp, 0, 0);
							// In landscape m_dual_cur counts spreads; the match is compared with the left page number.
							if(viewGetCurPageNo() == m_finder.find_get_page())
								m_finder.find_draw(bmp, m_page_cur, 0, 0);
						}
						
					}
					if(Global.dark_mode) Global.invertBmp(bmp);
					Global.unlockBitmap(m_bmp, bmp);
				}
				canvas.drawBitmap(m_bmp, 0, 0, null);
				
				// The rubber band runs between (zoom_x, zoom_y) and (hold_x, hold_y), sorted so
				// left is at most right and top at most bottom.
				if(m_status == PDFView.STATUS.sta_rect) {
					float new_rect[] = new float[4];
					if(hold_x > zoom_x) {
						new_rect[0] = zoom_x;
						new_rect[2] = hold_x;
					}
					else {
						new_rect[2] = zoom_x;
						new_rect[0] = hold_x;
					}
					if(hold_y > zoom_y) {
						new_rect[1] = zoom_y;
						new_rect[3] = hold_y;
					}
					else {
						new_rect[3] = zoom_y;
						new_rect[1] = hold_y;
					}
					canvas.drawRect(new_rect[0], new_rect[1], new_rect[2], new_rect[3], m_annot_paint);
				}
				
				if (m_view_listener != null && para != null) // final invoke.
					m_view_listener.onPageDisplayed(para);
			}
		}
    }		
	
	public void viewGotoPage(int pageno)
    {
		// Page 0 stays index 0. Landscape with a lone first page: pages 3 and 4 both give spread
		// 2; without it page 5 gives 5 / 2 = 2.
		int index = pageno;
		
		if(pageno > 0 && m_page_cnt == 2) {
			if(isSingleFirstPageInLandscape)
				index = Math.round((float) pageno / 2);
			else
				index = pageno / 2;
		}
		this.viewGotoPageCoding(index);
    }
	
	private void viewGotoPageCoding(int dual_cur)
    {
		// Ignored unless status is none; the index is clamped to 0 .. m_dual_cnt - 1 and an
		// unchanged index does nothing.
		if(m_status != PDFView.STATUS.sta_none) return;

		if(dual_cur < 0) dual_cur = 0;
		if(dual_cur >= m_dual_cnt) dual_cur = m_dual_cnt - 1;
		if(dual_cur == m_dual_cur) return;
		
		// Any page change leaves zoom: the new page starts at its fit ratio.
		m_ratio = getNoZoomRatio(dual_cur);
		isZooming = false;

		// A single step reuses the rendered neighbour, when there is one, and only starts
		// rendering the new far neighbour. Any other jump rebuilds all three pages.
		if(dual_cur == m_dual_cur + 1 && m_page_next != null) {
			// Forward step: the old previous is ended, current becomes previous, next becomes
			// current, and only the new next starts rendering.
			if(m_page_previous != null) m_thread.end_render(m_page_previous);
			m_page_previous = m_page_cur;
			m_page_cur = m_page_next;
			m_page_next = null;
			if(dual_cur + 1 < m_dual_cnt) {
				m_page_next = new APGPDFCurlPage(m_doc, dual_cur + 1, getNoZoomRatio(dual_cur + 1), 
						m_win_cx, m_win_cy, m_page_cnt, isSingleFirstPageInLandscape, m_back_clr, maxWidthPortrait, maxHeightPortrait, 
						maxWidthLandscape, maxHeightLandscape, isZooming);
				m_thread.start_render(m_page_next);
			}
			else {
				m_page_next = null;
			}
		}
		else if(dual_cur == m_dual_cur - 1 && m_page_previous != null) {
			// Backward step mirrors the forward one: the old next is ended and only a new previous
			// is rendered.
			if(m_page_next != null) m_thread.end_render(m_page_next);
			m_page_next = m_page_cur;
			m_page_cur = m_page_previous;
			m_page_previous = null;
			if(dual_cur - 1 >= 0) {
				m_page_previous = new APGPDFCurlPage(m_doc, dual_cur - 1, getNoZoomRatio(dual_cur - 1), 
						m_win_cx, m_win_cy, m_page_cnt, isSingleFirstPageInLandscape, m_back_clr, maxWidthPortrait, maxHeightPortrait, 
						maxWidthLandscape, maxHeightLandscape, isZooming);
				m_thread.start_render(m_page_previous);
			}
			else {
				m_page_previous = null;
			}
		}
		else {
			// Any other jump ends all three renders and builds current, next and previous from
			// scratch.
			if(m_page_cur != null) m_thread.end_render(m_page_cur);
			if(m_page_next != null) m_thread.end_render(m_page_next);
			if(m_page_previous != null) m_thread.end_render(m_page_previous);
			m_page_cur = null;
			m_page_next = null;
			m_page_previous = null;
			
			m_page_cur = new APGPDFCurlPage(m_doc, dual_cur, m_ratio, m_win_cx, m_win_cy, m_page_cnt, 
					isSingleFirstPageInLandscape, m_back_clr, maxWidthPortrait, maxHeightPortrait, 
					maxWidthLandscape, maxHeightLandscape, isZooming);
			m_thread.start_render(m_page_cur); 
			if(dual_cur + 1 < m_dual_cnt) {
				m_page_next = new APGPDFCurlPage(m_doc, dual_cur + 1, getNoZoomRatio(dual_cur + 1), 
						m_win_cx, m_win_cy, m_page_cnt, isSingleFirstPageInLandscape, m_back_clr, maxWidthPortrait, maxHeightPortrait, 
						maxWidthLandscape, maxHeightLandscape, isZooming);
				m_thread.start_render(m_page_next);
			}
			else {
				m_page_next = null;
			}
			if(dual_cur - 1 >= 0) {
				m_page_previous = new APGPDFCurlPage(m_doc, dual_cur - 1, getNoZoomRatio(dual_cur - 1), 
						m_win_cx, m_win_cy, m_page_cnt, isSingleFirstPageInLandscape, m_back_clr, maxWidthPortrait, maxHeightPortrait, 
						maxWidthLandscape, maxHeightLandscape, isZooming);
				m_thread.start_render(m_page_previous);
			}
			else {
				m_page_previous = null;
			}
			
		}
		// onPageChanged receives the layout index, not a document page number.
		if(m_view_listener !=  null)
			m_view_listener.onInvalidate();
		this.m_dual_cur = dual_cur;
		if(m_view_listener !=  null) m_view_listener.onPageChanged(dual_cur);
    }
	
	public void viewGotoPrevPage() 
	{
		viewGotoPageCoding(m_dual_cur - 1);
	}
	
	public void viewGotoNextPage() 
	{
		viewGotoPageCoding(m_dual_cur + 1);
	}
	
	public int viewGetCurPageNo()
    {
        // In portrait and at index 0 the index is the page number; spreads are converted by
        // BuFuncPdfReader.
        if(m_dual_cur <= 0) m_dual_cur = 0;
        if(m_dual_cur == 0 || m_page_cnt == 1) {
            return m_dual_cur;
        } else {
        	return BuFuncPdfReader.getCurrentPageNoDualCurl(m_dual_cur, isSingleFirstPageInLandscape);
        }
    }

	/**
	 * onFling and onScroll return false so drags reach motionNormal; this listener handles taps,
	 * double taps and the long-press flag.
	 */
	private class ScrollDualGestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) 
		{
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent e)
		{
			// Read and cleared on the next ACTION_UP in motionNormal.
			isLongPress = true;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1,  MotionEvent e2, float dx, float dy) 
		{
			return false;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) 
		{
			float x = e.getX();
			float y = e.getY();
			boolean hasAction = false;
			// Taps within 48 dp of the left or right edge turn the page, unless zoomed, without a
			// neighbour, or when the reader reports an active area at that point.
			float tapAreaLimitation = LayoutUtils.convertDpToPixel(48, context);
			
			if(m_view_listener instanceof APGPDFReader)
				hasAction = ((APGPDFReader)m_view_listener).isBlipArea((int)x, (int)y);
			
			if(x > 0 && x < tapAreaLimitation && !isZoom() && m_page_previous != null && !hasAction) {
				// One pixel past m_hold_x, still the tap's touch-down x, so viewDraw picks the
				// curl from that half and the handler ticks animate it.
				hold_dir = 1;
				hold_y = y;
				hold_x = m_hold_x + 1;
				m_status = PDFView.STATUS.sta_scroll;
			}
			else if (x > m_win_cx - tapAreaLimitation && x < m_win_cx && !isZoom() && m_page_next != null && !hasAction) {
				hold_dir = -1;
				hold_y = y;
				hold_x = m_hold_x - 1;
				m_status = PDFView.STATUS.sta_scroll;
			}
			else {
				// Any other tap cancels a turn and just redraws.
				hold_dir = 0;
				m_status = PDFView.STATUS.sta_none;
				if (m_view_listener != null)
					m_view_listener.onInvalidate();
			}
			
			m_view_listener.onSingleTap(x, y);
			
			return true;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) 
		{
			float x = e.getX();
			float y = e.getY();
			boolean isResult = false;
			
			float tapAreaLimitation = LayoutUtils.convertDpToPixel(48, context);
			
			// A double tap in a side strip, excluding 48 dp at top and bottom, acts as a single
			// tap; elsewhere it toggles zoom around the tap point.
			if(((x > 0 && x < tapAreaLimitation && y > tapAreaLimitation && y < m_win_cy - tapAreaLimitation)//left
					|| (x > m_win_cx - tapAreaLimitation && x < m_win_cx && y > tapAreaLimitation && y < m_win_cy - tapAreaLimitation))//right
					&& !isZoom()
			) {
				isResult = onSingleTapUp(e);
			}else {
				
				m_zoom_change_listener.onZoomStateChanged(0);
				
				if(isZoom()){
					isResult = viewSetRatio(getNoZoomRatio(m_dual_cur), x, y);
				}else{
					// The limits are refreshed first because the four-argument viewSetRatio
					// multiplies and clamps with them; 1 + Global.zoomStep is relative to the fit
					// ratio.
					m_ratio_min = getNoZoomRatio(m_dual_cur);
					m_ratio_max = m_ratio_min * Global.zoomLevel;
					isResult = viewSetRatio(1 + Global.zoomStep, x, y, false);
				}
				
			}
			
			return isResult;
		}
	}
	
	protected boolean motionInk(MotionEvent event)
    {
		return true;
    }
	
	protected boolean motionRect(MotionEvent event)
    {
		// m_annot_sel 1 marks a rectangle drag; hold_x and hold_y keep the start corner while
		// zoom_x and zoom_y follow the finger. On release annotEnd sets status to none, which
		// stops viewDraw drawing the band.
		final float x = event.getX();
		final float y = event.getY();
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if(m_annot_sel == 0) {
				m_annot_sel = 1;
				
				hold_x = x;
				hold_y = y;
				zoom_x = x;
				zoom_y = y;
				
				if(m_view_listener != null)
					m_view_listener.onInvalidate();
			}
		}
		else if(event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if(m_annot_sel == 1) {
				zoom_x = x;
				zoom_y = y;
				if(m_view_listener != null)
					m_view_listener.onInvalidate();
			}
		}
		else if(event.getActionMasked() == MotionEvent.ACTION_UP) {
			if(m_annot_sel == 1) {
				zoom_x = x;
				zoom_y = y;
				annotEnd();
			}
		}
		return true;
    }
	
	protected boolean motionNormal(MotionEvent event) 
    {
		boolean isResult = true;
		
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Touch-down only starts a hold when idle, so a finger landing during a turn animation
			// is ignored; unzoomed, the curl corner starts at the finger and its half of the
			// screen sets hold_style.
			if (m_status == PDFView.STATUS.sta_none) {
				m_dx = m_dy = 0;
				m_page_change_listener.onPageScrollStateChanged(2);
				sin_move_start(event.getX(), event.getY());
				if(!isZoom()){
					hold_x = event.getX();
					hold_y = event.getY();
					if(hold_y > m_win_cy/2) hold_style = 1;
					else hold_style = 2;
				}
				m_last_drag = hold_x;
				m_status = PDFView.STATUS.sta_hold;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (m_status == PDFView.STATUS.sta_hold) {
				// A move of 10 pixels or more since the last report sends a drag state to the
				// page-change listener.
				if(Math.abs(event.getX()-m_last_drag) >= 10) {
					m_page_change_listener.onPageScrollStateChanged(1);
					m_last_drag = event.getX();
				}
				
				// sin_move pans a zoomed view; unzoomed, the curl corner follows the finger.
				sin_move(event.getX(), event.getY());
				hold_x = event.getX();
				hold_y = event.getY();
				if (m_view_listener != null)
					m_view_listener.onInvalidate();
				isResult = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		{
			if (m_status != PDFView.STATUS.sta_hold) { break; }
			
            // After a long press a move of 5 pixels or less is widened to 6 in the same direction,
            // passing the 5-pixel test below so the page still turns; otherwise hold_x takes the
            // release x.
            if (isLongPress == true) {
                if (Math.abs(hold_x - m_hold_x) <= 5.0f) {
                    if (hold_x > m_hold_x) {
                        hold_x = m_hold_x + 6.0f;
                    } else {
                        hold_x = m_hold_x - 6.0f;
                    }
                }
            } else {
				hold_x = event.getX();
            }
			
			isLongPress = false;
			
			sin_move_end(hold_x, event.getY());
			
			//SCROLL NEW PAGE
			if(isZoom()){
				if(m_dx == 0 && m_dy == 0)
					m_status = PDFView.STATUS.sta_none;
				else
					m_status = PDFView.STATUS.sta_scroll;
			}else{
				hold_y = event.getY();
				// A release more than 5 pixels from the start turns the page; the start half, not
				// the drag direction, picks previous or next.
				if(Math.abs(hold_x-m_hold_x) > 5 && m_hold_x <= m_win_cx/2) { // previous page
					// m_stepy is the slope from the corner to the target corner on the right edge.
					// Example in a 1080 by 1920 window, bottom style, release at (540, 1500): 420
					// / 540 is about 0.78, so each 135-pixel tick moves about 105 down.
					if(hold_style == 1) m_stepy = (m_win_cy - hold_y)/(m_win_cx-hold_x);
					else m_stepy = (0 - hold_y)/(m_win_cx-hold_x);
					hold_dir = 1;
					// Waits on the neighbour that the curl is about to show.
					if(m_page_previous != null) m_page_previous.page_wait();
				}
				else if (Math.abs(hold_x-m_hold_x) > 5 && m_hold_x > m_win_cx/2) {	// next page
					if(hold_style == 1) {
						// The vertical travel is spread over three steps and clamped so the corner
						// only moves toward its edge. Example, top style at y 300 with step 135:
						// -300 / 405 is about -0.74, about 100 pixels up per tick.
						m_stepy = (m_win_cy - hold_y)/(m_stepx * 3);
						if (m_stepy < 0) m_stepy = 0;
					}
					else {
						m_stepy = (0 - hold_y)/(m_stepx * 3);
						if(m_stepy > 0) m_stepy = 0;
					}
					
					hold_dir = -1;
					if(m_page_next != null)m_page_next.page_wait();
				}
				else hold_dir = 0;
				
				if (m_view_listener != null) m_view_listener.onInvalidate();
				
				// Unzoomed releases always enter scroll state; with hold_dir 0 the next tick
				// returns to none.
				m_status = PDFView.STATUS.sta_scroll;
			}
			isResult = false;
		}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		// A second finger starts a pinch when the first has not moved or the view is already
		// zoomed. The pan is finished first, and when less than half a window of page lies to the
		// right the snap is applied at once.
		if(m_status == PDFView.STATUS.sta_hold && event.getPointerCount() == 2) {
			if(m_hold_x == hold_x || isZoom()) {
				m_zoom_change_listener.onZoomStateChanged(0);
				float ex = event.getX();
				float ey = event.getY();
				sin_move_end(ex, ey);
				if(m_page_cur.m_dib_w - m_vx < m_win_cx/2) {
					sin_move_start(ex, ey);
					sin_move_end(m_dx + ex, m_dy + ey);
				}
				float dx = event.getX(0)-event.getX(1);
				float dy = event.getY(0)-event.getY(1);
				zoom_x = m_hold_x = (int)((event.getX(0)+event.getX(1))/2);
				zoom_y = m_hold_y = (int)((event.getY(0)+event.getY(1))/2);
				// Both distances start equal, so the first draw scales by 1.
				zoom_dis1 = zoom_dis2 = FloatMath.sqrt(dx*dx+dy*dy);
				m_status = PDFView.STATUS.sta_zoom;
				
				
				isResult = false;
			}
		}
			break;
		}
		
		return isResult;
    }
	
	private boolean motionZoom(MotionEvent event) 
    {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Each two-finger move updates the current distance, and viewDraw rescales the bitmap.
			if(event.getPointerCount() > 1) {
				float dx = event.getX(0)-event.getX(1);
				float dy = event.getY(0)-event.getY(1);
				zoom_dis2 = FloatMath.sqrt(dx*dx+dy*dy);
				if(m_view_listener != null) m_view_listener.onInvalidate();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		{
			// Lifting any finger ends the pinch: ratio times dis2 / dis1, clamped, applied around
			// the pinch centre.
			m_ratio_min = getNoZoomRatio(m_dual_cur);
			m_ratio_max = m_ratio_min * Global.zoomLevel;
			
			float scale = zoom_dis2/zoom_dis1;
			float new_ratio = m_ratio * scale;
			if(new_ratio < m_ratio_min) new_ratio = m_ratio_min;
			if(new_ratio > m_ratio_max) new_ratio = m_ratio_max;
			viewSetRatio(new_ratio, zoom_x, zoom_y);
			
			
			m_status = PDFView.STATUS.sta_none;
		}
			break;
		}
		
		return true;
    }
	
	public boolean viewTouchEvent(MotionEvent event) 
    {
		// The gesture detector gets every event first; unconsumed events go to motionZoom during a
		// pinch, and because motionZoom returns true, motionNormal only sees events outside a
		// pinch.
		if(m_doc == null || m_win_cx <= 0 || m_win_cy <= 0) return false;
		
		boolean processed = true;
		if(mGestureDetector.onTouchEvent(event) == false){
			processed = false;
			if (m_status == PDFView.STATUS.sta_zoom)
				processed = motionZoom(event);
			if (!processed) {
				processed = motionNormal(event);
			}
		}
		
		return processed;
    }
	
	public void viewFindStart(String key, boolean match_case, boolean whole_word) 
    {
		// The search starts from the document page number, not the layout index.
		m_finder.find_start(m_doc, viewGetCurPageNo(), key, match_case, whole_word);
    }
	
	public int viewFind(int dir) 
    {
		// find_prepare 1 means a hit is ready and 0 means none, returning 0 and -1; any other
		// result starts a background search, returns 1, and its outcome arrives as handler message
		// 1.
		int ret = m_finder.find_prepare(dir);
		if(ret == 1) {
			if(m_view_listener != null) {
				m_view_listener.onFound(true);
				m_view_listener.onInvalidate();
			}
			return 0;
		}
		if(ret == 0) {
			if(m_view_listener != null) m_view_listener.onFound(false);
			if(m_view_listener != null)m_view_listener.onInvalidate();
			return -1;
		}
		m_thread.start_find(m_finder);
		return 1;
    }
	
	public void viewFindEnd() 
    {
		m_finder.find_end();
    }
	
	public void viewSetAnnotListener(PDFView.PDFAnnotListener listener) 
    {
		m_annot_listener = listener;
    }
	
	public void viewSetViewListener(PDFView.PDFViewListener listener) 
    {
		m_view_listener = listener;
    }
	
	public PDFView.PDFPosition viewGetPos() 
    {
		// Only the page is set; in-page offsets are always 0, so viewGoto restores the page but
		// not the scroll position.
		PDFView.PDFPosition pos = new PDFView.PDFPosition();
		pos.page = viewGetCurPageNo();
        pos.page_x = 0;
        pos.page_y = 0;
        return pos;
    }
	
	public void viewGoto(PDFView.PDFPosition pos) 
    {
        viewGotoPage(pos.page);
    }
	
	public void annotInk() 
    {
		annotEnd();
		m_status = PDFView.STATUS.sta_ink;
		m_annot_ink = null;
		m_annot_sel = 0;
    }
	
	public void annotPerform() 
    {
    }
	
	public void annotRect() 
    {
		// The stroke width follows the current page's scale, so a current page must exist; corners
		// start at -10, off screen, until the first touch.
		annotEnd();
		m_status = PDFView.STATUS.sta_rect;
		m_annot_sel = 0;
		m_annot_rect = null;
		m_annot_paint.setStyle(Paint.Style.STROKE);
		m_annot_paint.setColor(Global.rectColor);
		m_annot_paint.setStrokeWidth(2 * m_page_cur.m_scale);
		m_annot_paint.setStrokeCap(Paint.Cap.ROUND);
		m_annot_paint.setStrokeJoin(Paint.Join.ROUND);
		hold_x = -10;
		zoom_x = -10;
		hold_y = -10;
		zoom_y = -10;
    }
	
	public void annotRemove() 
    {
    }
	
	public void annotEnd() 
    {
		m_status = PDFView.STATUS.sta_none;
    }
	
	public PDFView.PDFAnnotListener viewGetAnnotListener() 
    {
		return m_annot_listener;
    }
	
	public PDFView.PDFViewListener viewGetViewListener() 
    {
		return m_view_listener;
    }
	
	public Document viewGetDoc() 
    {
		return m_doc;
    }
	
	public void viewLockSide(boolean flag, Context context)
    {
		
    }
	
	public boolean viewSetRatio(float ratio, float fx, float fy, boolean isCheckRatioRange) 
    {		
		// ratio is relative to the fit ratio: fit 0.5 and ratio 2 give 1.0, then clamped to the
		// zoom limits.
		float new_ratio = m_ratio_min * ratio;
		
		if(new_ratio < m_ratio_min) new_ratio = m_ratio_min;
		if(new_ratio > m_ratio_max) new_ratio = m_ratio_max;

		viewSetRatio(new_ratio, fx, fy);
		
		return true;
    }
	
	public float viewGetRatio() 
    {
		return 1;
    }
	
	public void viewEnableTextSelection(boolean flag) 
    {		
    }
	
	public PDFThread viewGetThread() 
    {
		return m_thread;
    }
	
	public String viewGetCurPageText() 
    {
		return null;
    }
	@Override
	public void viewSetSel(float st_x, float st_y, float ed_x, float ed_y) 
    {
    }
	
	public String annotGetText() 
    {
        return null;
    }
	
	public String annotGetSubject() 
    {
        return null;
    }
	
	public boolean annotSetText(String text) 
    {
        return false;
    }
	
	public boolean annotSetSubject(String subj)
    {
        return false;
    }
	
	public boolean annotSetMarkup(int type) 
    {
		return false;
    }

	public boolean annotSetEditText(String val)   
	{
        return false;
	}
	
	public boolean annotSetChoice(int sel)  
	{
        return false;
	}
	
	boolean isZoom(){
		return isZooming;
	}

	public  OnPageChangeListener viewGetPageChangeListener() 
	{
		return m_page_change_listener;
	}

	public void viewSetPageChangeListener(OnPageChangeListener listener) 
	{
		this.m_page_change_listener = listener;
	}
	
	private OnPageChangeListener m_page_change_listener;
	
	public void viewSetZoomChangeListener(OnZoomChangeListener listener) 
	{
		this.m_zoom_change_listener = listener;
	}
	
	private OnZoomChangeListener m_zoom_change_listener;
	
	public boolean viewSetRatio(float new_ratio, float fx, float fy) 
    {		
		// Keeps the point under (fx, fy) fixed. Example: m_vx 100, fx 200, ratio 1 to 2: nx = 600
		// and m_vx = 400, so content x 300 now at 600 still shows at screen x 200. sin_set_ratio
		// then clamps and rebuilds.
		if(m_ratio == new_ratio) return true;
		
		float nx = (m_vx + fx) * new_ratio / m_ratio;
		float ny = (m_vy + fy) * new_ratio / m_ratio;
		m_vx = (int) (nx - fx);
		m_vy = (int) (ny - fy);
		
		m_ratio = new_ratio;
		
		if(m_page_cur != null) m_thread.end_render(m_page_cur);
		if(m_page_next != null) m_thread.end_render(m_page_next);
		if(m_page_previous != null) m_thread.end_render(m_page_previous);
		sin_set_ratio();
		
		if (m_view_listener != null) m_view_listener.onInvalidate();
		m_zoom_change_listener.onZoomStateChanged(1);
		
		return true;
	}
	
	private float getNoZoomRatio(int dual_cur){
		float ratio;
		// Landscape: a lone first page or the last page fits alone, by height when portrait or
		// half the width when not; a spread of two landscape pages fits half the width, any other
		// spread the height. Example: 1920 by 1080 window, gap 20, tallest portrait 842 gives
		// (1080 - 20) / 842, about 1.26.
		if(m_win_cx > m_win_cy){
			int pageNo;
			
			// This is the left-hand page of the spread: 2n-1 with a lone first page (page 0 for
			// spread 0), otherwise 2n.
			if(isSingleFirstPageInLandscape)
				pageNo = Math.max(dual_cur * 2 - 1, 0);
			else
				pageNo = dual_cur * 2;
		
			float pw = m_doc.GetPageWidth(pageNo);
			float ph = m_doc.GetPageHeight(pageNo);

			if((dual_cur == 0 && isSingleFirstPageInLandscape) 
					|| (pageNo == m_total_pages - 1)
					){
				if(ph > pw){
					ratio = (m_win_cy - m_page_gap) / maxHeightPortrait;
				}else{
					ratio = (m_win_cx - m_page_gap) / (2 * maxWidthLandscape);
				}
			}else {
				// For a valid index this page is not the last, so pageNo + 1 exists.
				if (pw > ph && (m_doc.GetPageWidth(pageNo + 1) > m_doc.GetPageHeight(pageNo + 1))) {
					ratio = (m_win_cx - m_page_gap) / (2 * maxWidthLandscape);
				}else{
					ratio = (m_win_cy - m_page_gap) / maxHeightPortrait;
				}
			}
			
		}else{
			float pw = m_doc.GetPageWidth(dual_cur);
			float ph = m_doc.GetPageHeight(dual_cur);
			
			// Portrait windows fit width: 1080 wide, gap 20 and widest portrait 595 give (1080 -
			// 20) / 595, about 1.78.
			if (ph > pw) {
				ratio = (m_win_cx - m_page_gap) / maxWidthPortrait;
			}else{
				ratio = (m_win_cx - m_page_gap) / maxWidthLandscape;//fit width
			}
		}
		
		return ratio;
	}
}
