/*
 * Shows a PDF one page at a time with curl-style page turns, pinch and double-tap zoom, and
 * panning while zoomed. Three page slots (previous, current, next) are rendered on a PDFThread.
 * The shared fields m_status, hold_x/hold_y and m_hold_x/m_hold_y tie touch handling, animation
 * and drawing together. viewOpen must run before viewResize, which allocates the backing bitmap
 * and calls sin_set_ratio to size and render pages. viewTouchEvent passes events to the gesture
 * detector first, then to motionZoom or motionNormal. Message 100 on m_hand_ui advances the scroll
 * or curl animation and ends it through viewGotoPage.
 */
package com.raltaren.core.readpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltaren.core.util.LayoutUtils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdfex.PDFFinder;
import com.radaee.pdfex.PDFPage;
import com.radaee.pdfex.PDFThread;
import com.radaee.pdfex.PDFTimer;
import com.radaee.pdfex.PDFView;
import com.radaee.pdfex.PDFViewScroll;

import java.io.InputStream;
import java.util.List;

/**
 * Keeps a third page slot, m_page_previous, beside the inherited m_page_cur and m_page_next, so a
 * backward curl can draw the previous page at once.
 */
public class APGPDFViewScroll extends PDFViewScroll implements OnZoomListener {

	/**
	 * Pixel margin around a page: it is subtracted from the window in getNoZoomRatio, and half of
	 * it is the edge allowance in sin_correct_x/y and sin_move.
	 */
	private int m_page_gap;
	private OnPageChangeListener m_page_change_listener;
	private OnZoomChangeListener m_zoom_change_listener;

	/**
	 * Null on the first page and whenever the view is zoomed, because sin_set_ratio builds
	 * neighbours only at the fit ratio.
	 */
	private PDFPage m_page_previous;
	private int m_total_pages;
	/**
	 * Scroll offset of the window inside the current page bitmap, in pixels; viewDraw places the
	 * page at (-m_vx, -m_vy), so a negative value shifts the page right or down.
	 */
	private int m_vx;
	private int m_vy;
	/**
	 * Remaining horizontal distance of the zoomed snap animation set by sin_move_end; each tick of
	 * message 100 consumes part of it, and m_dy is only ever zeroed.
	 */
	private int m_dx;
	private int m_dy;

	/**
	 * Distance already travelled by the snap animation, added to m_hold_x so sin_move sees a
	 * growing drag.
	 */
	private float sum_x;

	/**
	 * Finger distance at pinch start (zoom_dis1) and now (zoom_dis2); their quotient is the pinch
	 * scale used in viewDraw and motionZoom.
	 */
	private float zoom_dis1;
	private float zoom_dis2;

	/**
	 * X position at which scroll state 1 was last reported; it is reported again after 10 px more
	 * of horizontal travel.
	 */
	private float m_last_drag;

	/**
	 * Current scale from page units to pixels; viewResize sets it to 0 so that sin_set_ratio
	 * raises it to the new fit ratio.
	 */
	private float m_ratio;

	/**
	 * Fit-to-window ratio of the current page from getNoZoomRatio; the lower zoom bound.
	 */
	private float m_ratio_min;

	private int m_back_clr;

	/**
	 * Upper zoom bound, m_ratio_min times Global.zoomLevel.
	 */
	private float m_ratio_max;
	/**
	 * Touch-down point, or the pinch centre during zoom; curl direction in viewDraw depends on
	 * which half of the window m_hold_x lies in.
	 */
	private float m_hold_x;
	private float m_hold_y;
	private List<String> lstExternalIssue;
	private List<InputStream> lstInternalIssue;
	/**
	 * Used by the gesture listener to turn 48 dp into pixels for the edge tap strips.
	 */
	private Context context;

	/**
	 * Largest width and height over all portrait pages, and below over landscape pages; every page
	 * of one orientation gets a bitmap this size times its ratio, so page turns keep a constant
	 * frame.
	 */
	private float maxWidthPortrait;
	private float maxHeightPortrait;

	private float maxWidthLandscape;
	private float maxHeightLandscape;
	/**
	 * True when m_ratio differs from the fit ratio; it is set only in sin_set_ratio and decides
	 * between pan mode and curl mode.
	 */
	private boolean isZooming;
	private LruCache<Integer, Bitmap> mMemoryCache;
	/**
	 * Set by onLongPress and cleared on the next ACTION_UP in hold state.
	 */
	private boolean isLongPress;

	public APGPDFViewScroll() {
	}

	/**
	 * Stores the given lists and the context; the context is read later to size the edge tap
	 * strips.
	 */
	public APGPDFViewScroll(List<String> lstExternalIssue, List<InputStream> lstInternalIssue, Context context) {
		this.lstExternalIssue = lstExternalIssue;
		this.lstInternalIssue = lstInternalIssue;
		this.context = context;
	}

	/**
	 * Calls viewClose first, which ends renders of any earlier document and destroys its thread
	 * and timer only when a document was open.
	 */
	public void viewOpen(Context ctx, Document doc, int back_color, int gap) {
		viewClose();
		m_total_pages = doc.GetPageCount();
		m_doc = doc;
		m_back_clr = back_color;
		m_page_gap = gap;
		// Zeroed so that the next sin_set_ratio rescans the new document's page sizes.
		maxWidthPortrait = maxHeightPortrait = maxWidthLandscape = maxHeightLandscape = 0;
		m_finder = new PDFFinder();
		// The UI handler: message 0 repaints, message 1 reports a search result, and message 100
		// steps whichever animation m_status says is running.
		m_hand_ui = new Handler() {

			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					if (m_view_listener != null)
						m_view_listener.onInvalidate();
				} else if (msg.what == 1) {
					// On a hit it jumps to the found page; viewGotoPage does nothing unless
					// m_status is sta_none.
					if (msg.arg1 == 1) {
						if (m_view_listener != null)
							m_view_listener.onFound(true);
						viewGotoPage(m_finder.find_get_page());
					} else {
						if (m_view_listener != null) {
							m_view_listener.onFound(false);
							m_view_listener.onInvalidate();
						}
					}
				} else if (msg.what == 100) {
					// While zoomed, each tick moves by Global.fling_speed of what is left, with a
					// step of at least 1 px so it always reaches zero; with m_dx 30 and a factor
					// of 0.2 the steps run 6, 4, 4, 3, and so on.
					if (m_status == PDFView.STATUS.sta_scroll) {
						if (isZoom()) {
							m_dy = 0;
							int dx = (int) (m_dx * Global.fling_speed);
							if (m_dx > 0 && dx == 0)
								dx = 1;
							if (m_dx < 0 && dx == 0)
								dx = -1;
							sum_x += dx;
							m_dx -= dx;
							sin_move(m_hold_x + sum_x, m_hold_y);
							if (m_dx == 0)
								m_status = PDFView.STATUS.sta_none;
						} else if (hold_dir != 0) {
							if (hold_dir < 0) {
								if (hold_x <= -m_win_cx) {
									m_status = PDFView.STATUS.sta_none;
									viewGotoNextPage();
									m_page_change_listener.onPageScrollStateChanged(0);
								} else {
									hold_x -= m_stepx;
									// The curl corner moves vertically by the slope m_stepy per
									// pixel of horizontal step; it is clamped to the window
									// height.
									hold_y = hold_y + m_stepy * m_stepx;
									if (hold_y < 0.0001)
										hold_y = 0;
									if (hold_y > m_win_cy - 0.0001)
										hold_y = m_win_cy;
								}
							} else {
								hold_x += m_stepx;
								hold_y = hold_y + m_stepy * m_stepx;
								if (hold_x >= m_win_cx) {
									m_status = PDFView.STATUS.sta_none;
									viewGotoPrevPage();
									m_page_change_listener.onPageScrollStateChanged(0);
								}
							}
						} else {
							m_status = PDFView.STATUS.sta_none;
						}
						if (m_view_listener != null)
							m_view_listener.onInvalidate();
					} else {
						// When idle it keeps repainting while the current page still needs
						// refresh, and puts hold_x back on m_hold_x so viewDraw takes the plain
						// path.
						if (m_page_cur != null && m_page_cur.page_need_refresh()) {
							if (m_view_listener != null) {
								hold_x = m_hold_x;
								m_view_listener.onInvalidate();
							}
						}
					}
				}
				super.handleMessage(msg);
			}
		};
		// Render thread and timer both post to m_hand_ui, so their callbacks run on the handler's
		// thread.
		m_thread = new PDFThread(m_hand_ui);
		m_thread.start();
		m_timer = new PDFTimer(m_hand_ui);
		m_timer.start();
		try {
			// Tries the constructor with a context; if it throws, uses the constructor without
			// one.
			mGestureDetector = new GestureDetector(ctx, new ApgScrollGestureListener());
		} catch (Exception e) {
			// fall back to the constructor without a context
			mGestureDetector = new GestureDetector(new ApgScrollGestureListener());
		}
	}

	/**
	 * Stops all three renders before the bitmap they draw into is recycled.
	 */
	public void viewResize(int w, int h) {
		if (m_page_cur != null) m_thread.end_render(m_page_cur);
		if (m_page_next != null) m_thread.end_render(m_page_next);
		if (m_page_previous != null) m_thread.end_render(m_page_previous);
		if (m_bmp != null) m_bmp.recycle();
		// Zeroing the ratio makes sin_set_ratio clamp it up to the fit ratio for the new size, so
		// a resize always leaves zoom.
		m_ratio = 0;
		if (w > 0 && h > 0) {
			m_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			m_win_cx = w;
			m_win_cy = h;
			sin_set_ratio();
		}
		// Curl step of one eighth of the width; 1080 px gives 135 px per tick.
		m_stepx = m_win_cx / 8;
		m_stepy = 0;
	}

	/**
	 * Early return until both a document and a window size exist. It computes bounds, creates and
	 * renders the page slots, and corrects the offsets.
	 */
	private void sin_set_ratio() {
		if (m_doc == null || m_win_cx <= 0 || m_win_cy <= 0) return;
		// Page sizes are scanned only while a maximum is still zero; a document with no landscape
		// pages leaves those at zero and rescans on each call.
		if (maxWidthPortrait == 0 || maxHeightPortrait == 0 || maxWidthLandscape == 0 || maxHeightLandscape == 0) {
			for (int pno = 0; pno < m_total_pages; pno++) {
				float pw = m_doc.GetPageWidth(pno);
				float ph = m_doc.GetPageHeight(pno);
				if (ph > pw) {
					if (pw > maxWidthPortrait)
						maxWidthPortrait = pw;
					if (ph > maxHeightPortrait)
						maxHeightPortrait = ph;
				} else {
					if (pw > maxWidthLandscape)
						maxWidthLandscape = pw;
					if (ph > maxHeightLandscape)
						maxHeightLandscape = ph;
				}
			}
		}

		// Example: largest portrait page 600x800, window 1080x1920, gap 0: width gives 1.8 and
		// height 2.4, so the minimum is 1.8 and the page bitmap is 1080x1440.
		m_ratio_min = getNoZoomRatio(m_page_no);
		m_ratio_max = m_ratio_min * Global.zoomLevel;
		// Offsets are scaled by the same factor as the ratio so the view keeps its relative
		// position when clamped.
		if (m_ratio < m_ratio_min) {
			m_vy = (int) (m_vy * m_ratio_min / m_ratio);
			m_vx = (int) (m_vx * m_ratio_min / m_ratio);
			m_ratio = m_ratio_min;
		}
		if (m_ratio > m_ratio_max) {
			m_vy = (int) (m_vy * m_ratio_max / m_ratio);
			m_vx = (int) (m_vx * m_ratio_max / m_ratio);
			m_ratio = m_ratio_max;
		}
		isZooming = m_ratio_min != m_ratio;
		m_page_cur = null;
		if (m_page_no < m_total_pages) {
			// Zoomed pages use the short constructor with only the scaled size; fit pages also get
			// the window size and background colour.
			if (isZoom()) {
				if (m_doc.GetPageHeight(m_page_no) > m_doc.GetPageWidth(m_page_no)) {
					m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, (int) (maxWidthPortrait * m_ratio), (int) (maxHeightPortrait * m_ratio));
				} else {
					m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, (int) (maxWidthLandscape * m_ratio), (int) (maxHeightLandscape * m_ratio));
				}
			} else {
				if (m_doc.GetPageHeight(m_page_no) > m_doc.GetPageWidth(m_page_no))
					m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, m_win_cx, m_win_cy, m_ratio, (int) (maxWidthPortrait * m_ratio), (int) (maxHeightPortrait * m_ratio), m_back_clr);
				else
					m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, m_win_cx, m_win_cy, m_ratio, (int) (maxWidthLandscape * m_ratio), (int) (maxHeightLandscape * m_ratio), m_back_clr);
			}
			m_thread.start_render(m_page_cur);
		}
		m_page_next = null;
		// Neighbours are prepared only at fit size, each with its own fit ratio.
		if (m_page_no + 1 < m_total_pages && !isZoom()) {
			float m_ratio_next = getNoZoomRatio(m_page_no + 1);
			if (m_doc.GetPageHeight(m_page_no + 1) > m_doc.GetPageWidth(m_page_no + 1))
				m_page_next = new APGPDFPage(m_doc, m_page_no + 1, m_ratio_next, m_win_cx, m_win_cy, m_ratio_next, (int) (maxWidthPortrait * m_ratio_next), (int) (maxHeightPortrait * m_ratio_next), m_back_clr);
			else
				m_page_next = new APGPDFPage(m_doc, m_page_no + 1, m_ratio_next, m_win_cx, m_win_cy, m_ratio_next, (int) (maxWidthLandscape * m_ratio_next), (int) (maxHeightLandscape * m_ratio_next), m_back_clr);
			m_thread.start_render(m_page_next);
		}

		m_page_previous = null;
		if (m_page_no - 1 >= 0 && !isZoom()) {
			float m_ratio_previous = getNoZoomRatio(m_page_no - 1);
			if (m_doc.GetPageHeight(m_page_no - 1) > m_doc.GetPageWidth(m_page_no - 1))
				m_page_previous = new APGPDFPage(m_doc, m_page_no - 1, m_ratio_previous, m_win_cx, m_win_cy, m_ratio_previous, (int) (maxWidthPortrait * m_ratio_previous), (int) (maxHeightPortrait * m_ratio_previous), m_back_clr);
			else
				m_page_previous = new APGPDFPage(m_doc, m_page_no - 1, m_ratio_previous, m_win_cx, m_win_cy, m_ratio_previous, (int) (maxWidthLandscape * m_ratio_previous), (int) (maxHeightLandscape * m_ratio_previous), m_back_clr);
			m_thread.start_render(m_page_previous);
		}

		// page_wait is called on the current page before the offsets are corrected from its
		// m_dib_w and m_dib_h.
		if (m_page_cur != null) {
			((APGPDFPage) (m_page_cur)).page_wait();
		}
		sin_correct_x();
		sin_correct_y();
	}

	/**
	 * Does nothing without a bitmap or document; otherwise draws the pinch preview, the zoomed pan
	 * view or the fit/curl view.
	 */
	public void viewDraw(Canvas canvas) {
		if (m_bmp == null || m_doc == null) return;
		if (m_status == PDFView.STATUS.sta_zoom) {
			// The pinch preview scales the last frame around the pinch centre, clamped to the
			// bounds motionZoom uses so it matches the result; at ratio 1.8 with max 3.6, a
			// threefold spread is clamped to scale 2.
			float scale = zoom_dis2 / zoom_dis1;
			float new_ratio = m_ratio * scale;
			if (new_ratio < m_ratio_min) new_ratio = m_ratio_min;
			if (new_ratio > m_ratio_max) new_ratio = m_ratio_max;
			scale = new_ratio / m_ratio;
			Matrix mat = new Matrix();
			mat.setScale(scale, scale, zoom_x, zoom_y);
			canvas.drawBitmap(m_bmp, mat, null);
		} else if (isZoom()) {
			// Fills background strips above, below and left of the page, draws the page and
			// selection at the negative offset, then the right strip; the locked handle must be
			// unlocked before the bitmap is drawn.
			PDFPageDispPara para = new PDFPageDispPara();
			if (this.m_page_cur != null) {
				int bmp = Global.lockBitmap(m_bmp);
				Global.drawRect(bmp, m_back_clr, 0, 0, m_win_cx, -m_vy, 1);
				Global.drawRect(bmp, m_back_clr, 0, -m_vy + m_page_cur.m_dib_h, m_win_cx, m_win_cy + m_vy - m_page_cur.m_dib_h, 1);
				Global.drawRect(bmp, m_back_clr, 0, 0, -m_vx, m_win_cy, 1);
				para.left = -m_vx;
				para.top = -m_vy;
				para.right = -m_vx + m_page_cur.m_dib_w;
				para.bottom = -m_vy + m_page_cur.m_dib_h;
				para.real_ratio = m_page_cur.m_scale;
				para.canvas = canvas;
				para.pageno = m_page_no;
				para.finished = !(m_page_cur.page_need_refresh());
				para.render_time_span = m_page_cur.timespan;
				m_page_cur.page_draw(bmp, -m_vx, -m_vy);
				m_page_cur.sel_draw(bmp, -m_vx, -m_vy);

				Global.drawRect(bmp, m_back_clr, -m_vx + m_page_cur.m_dib_w, 0, m_win_cx + m_vx - m_page_cur.m_dib_w, m_win_cy, 1);
				if (Global.dark_mode) {
					Global.invertBmp(bmp);
				}
				Global.unlockBitmap(m_bmp, bmp);
			}
			canvas.drawBitmap(m_bmp, 0, 0, null);
		} else {
			PDFPageDispPara para = null;
			// new_hold_y puts the curl corner on the bottom or top edge, depending on which half
			// the touch started in.
			if (m_status == PDFView.STATUS.sta_scroll || m_status == PDFView.STATUS.sta_hold) {
				int new_hold_y = 0;
				if (m_hold_y > m_win_cy / 2)
					new_hold_y = m_win_cy;

				// Both halves of each test reduce to hold_x differing from m_hold_x; a start in
				// the right half curls current over next, in the left half previous over current.
				// A touch at 900 on a 1080 px window dragged to 700 curls toward next.
				if (m_page_next != null && ((hold_x < m_hold_x && m_hold_x > m_win_cx / 2) || (hold_x > m_hold_x && m_hold_x > m_win_cx / 2))) {
					Global.drawScroll(m_bmp, ((APGPDFPage) m_page_cur).getCurlDib(), ((APGPDFPage) m_page_next).getCurlDib(), (int) hold_x, new_hold_y, hold_style);
				} else if (m_page_previous != null && ((hold_x > m_hold_x && m_hold_x <= m_win_cx / 2) || (hold_x < m_hold_x && m_hold_x <= m_win_cx / 2))) {
					Global.drawScroll(m_bmp, ((APGPDFPage) m_page_previous).getCurlDib(), ((APGPDFPage) m_page_cur).getCurlDib(), (int) hold_x, new_hold_y, hold_style);
				} else {
					// No neighbour, or no movement yet: the current page is copied as is.
					int bmp = Global.lockBitmap(m_bmp);
					Global.drawToBmp(bmp, ((APGPDFPage) m_page_cur).getCurlDib(), 0, 0);
					if (Global.dark_mode) {
						Global.invertBmp(bmp);
					}
					Global.unlockBitmap(m_bmp, bmp);
				}
			} else {
				// Idle fit view: draws the current page, overlays search marks when the finder's
				// page is this one, and fills para for onPageDisplayed.
				int bmp = Global.lockBitmap(m_bmp);
				para = new PDFPageDispPara();
				para.left = 0;
				para.top = 0;
				para.right = 0 + m_page_cur.m_dib_w;
				para.bottom = 0 + m_page_cur.m_dib_h;
				para.real_ratio = m_page_cur.m_scale;
				para.canvas = canvas;
				para.pageno = m_page_no;
				para.finished = !(m_page_cur.page_need_refresh());
				para.render_time_span = m_page_cur.timespan;
				Global.drawToBmp(bmp, ((APGPDFPage) m_page_cur).getCurlDib(), 0, 0);
				if (m_page_no == m_finder.find_get_page()) {
					m_finder.find_draw(bmp, m_page_cur, 0, 0);
				}
				if (Global.dark_mode) {
					Global.invertBmp(bmp);
				}
				Global.unlockBitmap(m_bmp, bmp);
			}
			canvas.drawBitmap(m_bmp, 0, 0, null);
			if (m_status == STATUS.sta_rect) {
				// Normalises the rectangle so its corners at zoom_x/zoom_y and hold_x/hold_y come
				// out left-to-right and top-to-bottom.
				float rect[] = new float[4];
				if (hold_x > zoom_x) {
					rect[0] = zoom_x;
					rect[2] = hold_x;
				} else {
					rect[2] = zoom_x;
					rect[0] = hold_x;
				}
				if (hold_y > zoom_y) {
					rect[1] = zoom_y;
					rect[3] = hold_y;
				} else {
					rect[3] = zoom_y;
					rect[1] = hold_y;
				}
				canvas.drawRect(rect[0], rect[1], rect[2], rect[3], m_annot_paint);
			}
			// para is non-null only after the idle branch, so onPageDisplayed fires only for
			// settled frames.
			if (m_view_listener != null && para != null) m_view_listener.onPageDisplayed(para);
		}
	}

	/**
	 * Ignored during any gesture or animation; pageno is clamped to the valid range, and the
	 * current page is a no-op.
	 */
	public void viewGotoPage(int pageno) {
		if (m_status != PDFView.STATUS.sta_none) return;
		if (pageno < 0) pageno = 0;
		if (pageno >= m_total_pages) pageno = m_total_pages - 1;
		if (pageno == m_page_no) return;
		m_ratio = getNoZoomRatio(pageno);
		float m_ratio_next;
		float m_ratio_previous;
		// One step forward shifts the slots left, ends the old previous render and renders only
		// the new next; from page 4 to 5 only page 6 is built.
		if (pageno == m_page_no + 1)// next page.
		{
			if (m_page_previous != null) m_thread.end_render(m_page_previous);
			m_page_previous = m_page_cur;
			m_page_cur = m_page_next;
			m_page_next = null;
			if (pageno + 1 < m_total_pages) {
				m_ratio_next = getNoZoomRatio(pageno + 1);
				if (m_doc.GetPageHeight(pageno + 1) > m_doc.GetPageWidth(pageno + 1))
					m_page_next = new APGPDFPage(m_doc, pageno + 1, m_ratio_next, m_win_cx, m_win_cy, m_ratio_next, (int) (maxWidthPortrait * m_ratio_next), (int) (maxHeightPortrait * m_ratio_next), m_back_clr);
				else
					m_page_next = new APGPDFPage(m_doc, pageno + 1, m_ratio_next, m_win_cx, m_win_cy, m_ratio_next, (int) (maxWidthLandscape * m_ratio_next), (int) (maxHeightLandscape * m_ratio_next), m_back_clr);
				m_thread.start_render(m_page_next);
			} else
				m_page_next = null;

		} else if (pageno == m_page_no - 1)// previous page.
		{
			if (m_page_next != null) m_thread.end_render(m_page_next);
			m_page_next = m_page_cur;
			m_page_cur = m_page_previous;
			if (pageno - 1 >= 0) {
				m_ratio_previous = getNoZoomRatio(pageno - 1);
				if (m_doc.GetPageHeight(pageno - 1) > m_doc.GetPageWidth(pageno - 1))
					m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_ratio_previous, m_win_cx, m_win_cy, m_ratio_previous, (int) (maxWidthPortrait * m_ratio_previous), (int) (maxHeightPortrait * m_ratio_previous), m_back_clr);
				else
					m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_ratio_previous, m_win_cx, m_win_cy, m_ratio_previous, (int) (maxWidthLandscape * m_ratio_previous), (int) (maxHeightLandscape * m_ratio_previous), m_back_clr);
				m_thread.start_render(m_page_previous);
			} else
				m_page_previous = null;
		} else {
			// Any longer jump ends all three renders and rebuilds every slot around the target.
			if (m_page_cur != null) m_thread.end_render(m_page_cur);
			if (m_page_next != null) m_thread.end_render(m_page_next);
			if (m_page_previous != null) m_thread.end_render(m_page_previous);
			m_page_cur = m_page_next = null;

			if (m_doc.GetPageHeight(pageno) > m_doc.GetPageWidth(pageno))
				m_page_cur = new APGPDFPage(m_doc, pageno, m_ratio, m_win_cx, m_win_cy, m_ratio, (int) (maxWidthPortrait * m_ratio), (int) (maxHeightPortrait * m_ratio), m_back_clr);
			else
				m_page_cur = new APGPDFPage(m_doc, pageno, m_ratio, m_win_cx, m_win_cy, m_ratio, (int) (maxWidthLandscape * m_ratio), (int) (maxHeightLandscape * m_ratio), m_back_clr);
			m_thread.start_render(m_page_cur);
			if (pageno + 1 < m_total_pages) {
				m_ratio_next = getNoZoomRatio(pageno + 1);
				if (m_doc.GetPageHeight(pageno + 1) > m_doc.GetPageWidth(pageno + 1))
					m_page_next = new APGPDFPage(m_doc, pageno + 1, m_ratio_next, m_win_cx, m_win_cy, m_ratio_next, (int) (maxWidthPortrait * m_ratio_next), (int) (maxHeightPortrait * m_ratio_next), m_back_clr);
				else
					m_page_next = new APGPDFPage(m_doc, pageno + 1, m_ratio_next, m_win_cx, m_win_cy, m_ratio_next, (int) (maxWidthLandscape * m_ratio_next), (int) (maxHeightLandscape * m_ratio_next), m_back_clr);
				m_thread.start_render(m_page_next);
			} else
				m_page_next = null;

			if (pageno - 1 >= 0) {
				m_ratio_previous = getNoZoomRatio(pageno - 1);
				if (m_doc.GetPageHeight(pageno - 1) > m_doc.GetPageWidth(pageno - 1))
					m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_ratio_previous, m_win_cx, m_win_cy, m_ratio_previous, (int) (maxWidthPortrait * m_ratio_previous), (int) (maxHeightPortrait * m_ratio_previous), m_back_clr);
				else
					m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_ratio_previous, m_win_cx, m_win_cy, m_ratio_previous, (int) (maxWidthLandscape * m_ratio_previous), (int) (maxHeightLandscape * m_ratio_previous), m_back_clr);
				m_thread.start_render(m_page_previous);
			} else
				m_page_previous = null;
		}

		if (m_view_listener != null) m_view_listener.onInvalidate();
		// m_page_no is updated after the invalidate but before onPageChanged, so the listener sees
		// the new number.
		m_page_no = pageno;
		if (m_view_listener != null) m_view_listener.onPageChanged(pageno);
	}

	boolean isZoom() {
		return isZooming;
	}

	public OnPageChangeListener viewGetPageChangeListener() {
		return m_page_change_listener;
	}

	public void viewSetPageChangeListener(OnPageChangeListener listener) {
		m_page_change_listener = listener;
	}

	public void viewSetZoomChangeListener(OnZoomChangeListener listener) {
		m_zoom_change_listener = listener;
	}

	/**
	 * Returns false when it handles the event in hold or zoom-start state, and true otherwise;
	 * viewTouchEvent passes that result back.
	 */
	protected boolean motionNormal(MotionEvent event) {
		boolean isResult = true;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A press starts only from idle; it clears any pending snap, records the start,
				// chooses the curl corner by half-height, and enters hold.
				if (m_status == PDFView.STATUS.sta_none) {
					m_dx = 0;
					m_dy = 0;
					m_page_change_listener.onPageScrollStateChanged(2);
					sin_move_start(event.getX(), event.getY());
					hold_x = event.getX();
					if (!isZoom()) {
						hold_x = event.getX();
						hold_y = event.getY();
						if (hold_y > m_win_cy / 2) {
							hold_style = 1;
						} else {
							hold_style = 2;
						}
					}
					m_last_drag = hold_x;
					m_status = PDFView.STATUS.sta_hold;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (m_status == PDFView.STATUS.sta_hold) {
					// Reports state 1 once per 10 px of horizontal drag rather than on every move.
					if (Math.abs(event.getX() - m_last_drag) >= 10) {
						m_page_change_listener.onPageScrollStateChanged(1);
						m_last_drag = event.getX();
					}
					// Pans the offsets; the finger position is also kept in hold_x/hold_y for the
					// curl drawing.
					sin_move(event.getX(), event.getY());
					hold_x = event.getX();
					hold_y = event.getY();
					if (m_view_listener != null)
						m_view_listener.onInvalidate();
					isResult = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (m_status == PDFView.STATUS.sta_hold) {
					// After a long press, a drag of 5 px or less is pushed to 6 px so a turn still
					// starts below; 900 to 903 becomes 906, and no movement becomes 894.
					if (isLongPress) {
						if (Math.abs(hold_x - m_hold_x) <= 5)
							if (hold_x > m_hold_x)
								hold_x = m_hold_x + 6;
							else
								hold_x = m_hold_x - 6;
					} else {
						hold_x = event.getX();
					}
					isLongPress = false;
					sin_move_end(hold_x, event.getY());
					// Zoomed release either stops or starts the snap animation, depending on
					// whether sin_move_end set a distance.
					if (isZoom()) {
						if (m_dx == 0 && m_dy == 0) {
							m_status = PDFView.STATUS.sta_none;
						} else {
							m_status = PDFView.STATUS.sta_scroll;
						}
					} else {
						hold_y = event.getY();
						// A start in the left half curls backward; m_stepy is the slope that
						// brings the corner to the bottom or top edge as hold_x reaches the right
						// edge.
						if (Math.abs(hold_x - m_hold_x) > 5 && m_hold_x <= m_win_cx / 2) {
							if (hold_style == 1)
								m_stepy = (m_win_cy - hold_y) / (m_win_cx - hold_x);
							else
								m_stepy = (0 - hold_y) / (m_win_cx - hold_x);
							hold_dir = 1;
							if (m_page_previous != null) ((APGPDFPage) m_page_previous).page_wait();
						} else if (Math.abs(hold_x - m_hold_x) > 5 && m_hold_x > m_win_cx / 2) {
							// A start in the right half curls forward with a slope spread over
							// three steps, kept moving toward the chosen edge; 1920 px tall, 135
							// px steps, release at y 1500 gives 420/405, about 1.04.
							if (hold_style == 1) {
								m_stepy = (m_win_cy - hold_y) / (m_stepx * 3);
								if (m_stepy < 0) m_stepy = 0;
							} else {
								m_stepy = (0 - hold_y) / (m_stepx * 3);
								if (m_stepy > 0) m_stepy = 0;
							}
							hold_dir = -1;
							if (m_page_next != null) ((APGPDFPage) m_page_next).page_wait();
						} else {
							// A move of 5 px or less does not turn the page.
							hold_dir = 0;
						}
						if (m_view_listener != null) m_view_listener.onInvalidate();
						m_status = PDFView.STATUS.sta_scroll;
					}
					isResult = false;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A second finger starts a pinch only if the first has not dragged, or when
				// already zoomed.
				if (m_status == PDFView.STATUS.sta_hold && event.getPointerCount() == 2) {
					if (m_hold_x == hold_x || isZoom()) {
						m_zoom_change_listener.onZoomStateChanged(0);
						float ex = event.getX();
						float ey = event.getY();
						sin_move_end(ex, ey);
						// If less than half a window of the page is left on the right, the snap
						// offset is applied at once instead of animated.
						if (m_page_cur.m_dib_w - m_vx < m_win_cx / 2) {
							sin_move_start(ex, ey);
							sin_move_end(m_dx + ex, m_dy + ey);
						}
						float dx = event.getX(0) - event.getX(1);
						float dy = event.getY(0) - event.getY(1);
						// Pinch centre becomes the zoom focus and the start distance the scale
						// base.
						zoom_x = m_hold_x = (int) ((event.getX(0) + event.getX(1)) / 2);
						zoom_y = m_hold_y = (int) ((event.getY(0) + event.getY(1)) / 2);
						zoom_dis1 = zoom_dis2 = (float) FloatMath.sqrt(dx * dx + dy * dy);
						m_status = PDFView.STATUS.sta_zoom;
						isResult = false;
					}
				}
				break;
		}
		return isResult;
	}

	/**
	 * Lifting any finger commits the zoom: it recomputes the bounds, clamps the new ratio and
	 * applies it around the pinch centre. It always returns true, so viewTouchEvent never falls
	 * back to motionNormal.
	 */
	private boolean motionZoom(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				m_ratio_min = getNoZoomRatio(m_page_no);
				m_ratio_max = m_ratio_min * Global.zoomLevel;
				float scale = zoom_dis2 / zoom_dis1;
				float newRatio = m_ratio * scale;
				if (newRatio < m_ratio_min) newRatio = m_ratio_min;
				if (newRatio > m_ratio_max) newRatio = m_ratio_max;
				viewSetRatio(newRatio, zoom_x, zoom_y);
				m_status = PDFView.STATUS.sta_none;
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1) {
					float dx = event.getX(0) - event.getX(1);
					float dy = event.getY(0) - event.getY(1);
					zoom_dis2 = (float) FloatMath.sqrt(dx * dx + dy * dy);
					if (m_view_listener != null)
						m_view_listener.onInvalidate();
				}
				break;
		}
		return true;
	}

	public boolean viewTouchEvent(MotionEvent event) {
		// Touches are ignored until a document is open and the view has a size.
		if (m_doc == null || m_win_cx <= 0 || m_win_cy <= 0) return false;
		boolean isResult = true;
		// The gesture detector gets the event first; if it consumes it, the view's own handling is
		// skipped.
		if (!mGestureDetector.onTouchEvent(event)) {
			if (m_status == PDFView.STATUS.sta_zoom) {
				if (!motionZoom(event)) {
					isResult = motionNormal(event);
				}
			} else {
				isResult = motionNormal(event);
			}
		}
		return isResult;
	}

	/**
	 * If page plus gap fits the width, it is centred with a negative offset (900 px page in 1080
	 * px gives -90); otherwise the offset is clamped so at most half a gap shows at either edge.
	 */
	private void sin_correct_x() {
		if (m_page_cur == null) return;
		if (m_page_cur.m_dib_w + m_page_gap <= m_win_cx)
			m_vx = (m_page_cur.m_dib_w - m_win_cx) / 2;
		else if (m_vx < -m_page_gap / 2)
			m_vx = -m_page_gap / 2;
		else if (m_page_cur.m_dib_w + m_page_gap < m_vx + m_win_cx)
			m_vx = m_page_cur.m_dib_w + m_page_gap / 2 - m_win_cx;
	}

	private void sin_correct_y() {
		if (m_page_cur == null) return;
		if (m_page_cur.m_dib_h + m_page_gap <= m_win_cy)
			m_vy = (m_page_cur.m_dib_h - m_win_cy) / 2;
		else if (m_vy < -m_page_gap / 2)
			m_vy = -m_page_gap / 2;
		else if (m_page_cur.m_dib_h + m_page_gap < m_vy + m_win_cy)
			m_vy = m_page_cur.m_dib_h + m_page_gap / 2 - m_win_cy;
	}

	/**
	 * zoom_x/zoom_y are reused here as the offset at drag start.
	 */
	private void sin_move_start(float x, float y) {
		m_hold_x = x;
		m_hold_y = y;
		zoom_x = m_vx;
		zoom_y = m_vy;
	}

	/**
	 * New offset is the start offset plus finger travel; horizontally it is held at or above zero
	 * and at most page width minus window, and on the last page also to the right gap. Vertically
	 * sin_correct_y clamps it.
	 */
	private void sin_move(float x, float y) {
		float new_x = zoom_x + m_hold_x - x;
		float new_y = zoom_y + m_hold_y - y;
		int gap = m_page_gap / 2;
		if (m_win_cx > m_page_cur.m_dib_w + m_page_gap) gap = (m_win_cx - m_page_cur.m_dib_w) / 2;
		int plast = m_total_pages - 1;
		if (m_win_cx + new_x > m_page_cur.m_dib_w + gap && m_page_no >= plast)
			new_x = m_page_cur.m_dib_w + gap - m_win_cx;
		if (new_x < 0) new_x = 0;
		if (m_page_cur.m_dib_w - m_win_cx < new_x) {
			m_vx = m_page_cur.m_dib_w - m_win_cx;
		} else {
			m_vx = (int) new_x;
		}
		m_vy = (int) new_y;
		sin_correct_y();
	}

	/**
	 * If the window's right edge passes the page plus gap, m_dx is the snap distance. With a 2000
	 * px page, gap 10, offset 1300 and a 1080 px window, 710 px is visible, more than half, so
	 * m_dx becomes 370.
	 */
	private void sin_move_end(float x, float y) {
		sin_move(x, y);
		int gap = m_page_gap / 2;
		if (m_win_cx > m_page_cur.m_dib_w + m_page_gap) gap = (m_win_cx - m_page_cur.m_dib_w) / 2;
		if (m_vx + m_win_cx > m_page_cur.m_dib_w + gap) {
			int mid_x = m_page_cur.m_dib_w + gap - m_vx;
			if (mid_x > m_win_cx / 2)
				m_dx = m_win_cx - mid_x;
			else
				m_dx = -mid_x;
			// Restarts the drag origin and sum_x so the animation replays sin_move from the
			// current offset.
			m_hold_x = x;
			m_hold_y = y;
			zoom_x = m_vx;
			zoom_y = m_vy;
			sum_x = 0;
		} else {
			m_dx = 0;
			m_dy = 0;
		}
	}

	/**
	 * Treats ratio as a multiple of the fit ratio, clamped to the bounds; with a zoomStep of 0.5,
	 * a double tap zooms to 1.5 times fit.
	 */
	public boolean viewSetRatio(float ratio, float fx, float fy, boolean isGreater) {
		float newRatio = m_ratio_min * ratio;
		if (newRatio < m_ratio_min) newRatio = m_ratio_min;
		if (newRatio > m_ratio_max) newRatio = m_ratio_max;
		viewSetRatio(newRatio, fx, fy);
		return true;
	}

	/**
	 * Clears the view listener and bitmap; the thread and timer are destroyed only if a document
	 * was open.
	 */
	public void viewClose() {
		annotEnd();
		if (m_page_cur != null) m_thread.end_render(m_page_cur);
		if (m_page_next != null) m_thread.end_render(m_page_next);
		if (m_page_previous != null) m_thread.end_render(m_page_previous);
		if (m_bmp != null) m_bmp.recycle();
		m_bmp = null;
		if (m_doc != null) {
			m_thread.destroy();
			m_timer.destroy();
		}
		m_doc = null;
		m_view_listener = null;

	}

	/**
	 * Keeps the page point under (fx, fy) fixed: offset 0 and fx 540 going from 1.8 to 3.6 gives
	 * nx 1080, so m_vx becomes 540.
	 */
	public boolean viewSetRatio(float new_ratio, float fx, float fy) {
		if (m_ratio == new_ratio) return true;

		float nx;
		float ny;
		nx = (m_vx + fx) * new_ratio / m_ratio;
		ny = (m_vy + fy) * new_ratio / m_ratio;

		m_vx = (int) (nx - fx);
		m_vy = (int) (ny - fy);
		m_ratio = new_ratio;
		// Renders are stopped before sin_set_ratio replaces the page slots at the new scale.
		if (m_page_cur != null) m_thread.end_render(m_page_cur);
		if (m_page_next != null) m_thread.end_render(m_page_next);
		if (m_page_previous != null) m_thread.end_render(m_page_previous);
		sin_set_ratio();
		if (m_view_listener != null) m_view_listener.onInvalidate();
		// The zoom listener must be set before any zoom.
		m_zoom_change_listener.onZoomStateChanged(1);
		return true;
	}

	/**
	 * Fit ratio: the smaller of the width and height ratios against the largest page of the same
	 * orientation, minus the gap; pages with equal sides count as landscape, as in sin_set_ratio.
	 * A page number of -1 or no document gives 0.
	 */
	private float getNoZoomRatio(int pageNo) {
		float ratio = 0;
		if (pageNo != -1 && m_doc != null) {
			if (m_doc.GetPageWidth(pageNo) < m_doc.GetPageHeight(pageNo)) {
				float ratio1 = (m_win_cx - m_page_gap) / maxWidthPortrait;
				float ratio2 = (m_win_cy - m_page_gap) / maxHeightPortrait;
				ratio = ratio1;
				if (ratio1 > ratio2) ratio = ratio2;
			} else {
				float ratio1 = (m_win_cx - m_page_gap) / maxWidthLandscape;
				float ratio2 = (m_win_cy - m_page_gap) / maxHeightLandscape;
				ratio = ratio1;
				if (ratio1 > ratio2) ratio = ratio2;
			}
		}
		return ratio;
	}

	/**
	 * Adds edge-tap page turns and double-tap zoom to the inherited scroll gesture handling.
	 */
	private class ApgScrollGestureListener extends PDFViewScroll.ScrollGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			boolean isResult;
			float tapAreaLimitation = LayoutUtils.convertDpToPixel(48, context);
			// Inside the 48 dp side strips, excluding 48 dp at top and bottom, a double tap on an
			// unzoomed page acts as a single tap so repeated taps keep turning pages.
			if (((x > 0 && x < tapAreaLimitation && y > tapAreaLimitation && y < m_win_cy - tapAreaLimitation)
					|| (x > m_win_cx - tapAreaLimitation && x < m_win_cx && y > tapAreaLimitation && y < m_win_cy - tapAreaLimitation))
					&& !isZoom()) {
				isResult = this.onSingleTapUp(e);
			} else {
				m_zoom_change_listener.onZoomStateChanged(0);
				// Elsewhere a double tap toggles: zoomed goes back to fit, unzoomed zooms by 1 +
				// zoomStep around the tap.
				if (APGPDFViewScroll.this.isZoom()) {
					isResult = viewSetRatio(getNoZoomRatio(m_page_no), x, y);
				} else {
					m_ratio_min = getNoZoomRatio(m_page_no);
					m_ratio_max = m_ratio_min * Global.zoomLevel;
					isResult = viewSetRatio(1.0f + Global.zoomStep, x, y, false);
				}
			}
			return isResult;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			boolean hasAction = false;
			float tapAreaLimitation = LayoutUtils.convertDpToPixel(48, context);
			// The reader can claim a tap area, which stops edge taps from turning the page.
			if (m_view_listener instanceof APGPDFReader) {
				hasAction = ((APGPDFReader) m_view_listener).isBlipArea((int) x, (int) y);
			}
			if (x > 0 && x < (tapAreaLimitation) && y > tapAreaLimitation && y < m_win_cy - tapAreaLimitation && !APGPDFViewScroll.this.isZoom() && m_page_previous != null && !hasAction) {
				hold_dir = 1;
				hold_y = y;
				// Moving hold_x 1 px from m_hold_x makes viewDraw take the curl path at once, and
				// the message 100 ticks finish the turn.
				hold_x = m_hold_x + 1;
				((APGPDFPage) m_page_previous).page_wait();
				m_status = PDFView.STATUS.sta_scroll;
			} else if (x > m_win_cx - tapAreaLimitation && x < m_win_cx && y > tapAreaLimitation && y < m_win_cy - tapAreaLimitation && !APGPDFViewScroll.this.isZoom() && m_page_next != null && !hasAction) {
				hold_dir = -1;
				hold_y = y;
				hold_x = m_hold_x - 1;
				((APGPDFPage) m_page_next).page_wait();
				m_status = PDFView.STATUS.sta_scroll;
			} else {
				// Other taps cancel any turn and go back to idle; onSingleTap is reported in every
				// case.
				hold_dir = 0;
				hold_x = m_hold_x;
				m_status = PDFView.STATUS.sta_none;
				if (m_view_listener != null) m_view_listener.onInvalidate();
			}
			m_view_listener.onSingleTap(x, y);
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Only flags the press; ACTION_UP in motionNormal uses and clears it.
			isLongPress = true;
		}
	}
}
