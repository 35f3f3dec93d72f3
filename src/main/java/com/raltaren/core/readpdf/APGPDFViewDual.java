/*
 * Shows a PDF as a horizontal strip of cells: one page per cell when the window is portrait, and
 * up to two side-by-side pages when it is landscape. It adds paging, pinch zoom and double-tap
 * zoom on top of the PDFViewDual base. viewOpen sets the document and starts the render thread,
 * timer and UI handler; viewResize then measures the largest page sizes and calls fol_set_ratio to
 * rebuild m_pages and the document extent. fol_goto maps a document x to the current cell and
 * starts or ends page renders. Touch input goes through the gesture detector and motionNormal or
 * motionZoom, which share m_status, m_dx and the hold fields; fol_goto_end picks a snap distance
 * that the handler's message 100 then steps off.
 */
package com.raltaren.core.readpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdfex.PDFFinder;
import com.radaee.pdfex.PDFPageDual;
import com.radaee.pdfex.PDFThread;
import com.radaee.pdfex.PDFTimer;
import com.radaee.pdfex.PDFView;
import com.radaee.pdfex.PDFViewDual;

import java.io.InputStream;
import java.util.List;

public class APGPDFViewDual extends PDFViewDual {
	
	/**
	 * Compared for exact equality with the ratio passed to viewSetRatioCoding; only a match sets
	 * isZoomBefore.
	 */
	private float m_no_scale = 0.2f;
	/**
	 * Set by viewSetRatioCoding and read by the next unzoomed jump in fol_goto, which then returns
	 * to m_last_dual_cur at x 0 and clears the flag.
	 */
	private boolean isZoomBefore;

	/**
	 * Page count read in viewOpen; every cell layout and ratio bound is derived from it.
	 */
	private int m_total_pages;
	/**
	 * Index of the cell treated as on screen for no-zoom ratios and page-turn limits. viewDraw
	 * moves it to the next cell once more than half the window has scrolled past the current one.
	 */
	private int m_dual_display;
	/**
	 * Cell rendered when zooming began from a freshly rebuilt layout; zoomed panning and the
	 * return from zoom stay on it.
	 */
	private int m_last_dual_cur;
	/**
	 * Last finger position from move or up events, read by zoomed panning in fol_goto.
	 */
	private int lastX, lastY;
	private OnZoomChangeListener m_zoom_change_listener;
	private OnPageChangeListener m_page_change_listener;
	/**
	 * X position at which scroll state 1 was last reported, so a drag reports again only after 10
	 * px more travel.
	 */
	private float m_last_drag;

	/**
	 * Bitmap cache handed to every cell object; viewResize empties and replaces it on each call.
	 */
	private LruCache<Integer, Bitmap> mMemoryCache;
	/**
	 * True when m_ratio is still above the displayed cell's no-zoom ratio after fol_set_ratio has
	 * clamped it.
	 */
	private boolean isZooming;
	/**
	 * Largest portrait and landscape page sizes in PDF units, zero until viewResize measures them;
	 * every no-zoom ratio is derived from them.
	 */
	private float maxWidthPortrait, maxHeightPortrait;
	private float maxWidthLandscape, maxHeightLandscape;
	private Context context;
	/**
	 * Passed unchanged to each cell object built in fol_set_ratio.
	 */
	private float m_ratio_export;
	private boolean  isSingleFirstPageInLandscape;

	/**
	 * Both issue lists are passed unchanged to every cell created in fol_set_ratio.
	 */
	private List<InputStream> lstInternalIssue;
	private List<String> lstExternalIssue;

	/**
	 * Keeps the inputs that every cell built later in fol_set_ratio needs; the single-first-page
	 * flag also goes to the base as its show_cover argument.
	 */
	public APGPDFViewDual(List<String> lstExternalIssue, List<InputStream> lstInternalIssue, Context context, boolean isSingleFirstPageInLandscape, final float m_ratio_export) {
		super(isSingleFirstPageInLandscape);
		this.lstExternalIssue = lstExternalIssue;
		this.lstInternalIssue = lstInternalIssue;
		this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
		this.context = context;
		this.m_ratio_export = m_ratio_export;
	}

	/**
	 * Only forwards show_cover; the context, the issue lists and the export ratio keep their
	 * default values.
	 */
	public APGPDFViewDual(boolean show_cover) {
		super(show_cover);
	}

	/**
	 * The cache is replaced before any early return, so even a call that changes nothing else
	 * drops every cached bitmap.
	 */
	public void viewResize(int w, int h) {
		if (mMemoryCache != null)
			mMemoryCache.evictAll();
		// The size is 1024*1024 times the memory class, divided by three; a memory class of 96
		// gives 32 MiB.
		mMemoryCache = Utils.findOrCreateCache((1024*1024* Utils.getMemoryClass(context))/3);
		if (m_doc == null) return;
		if (w <= 0 || h <= 0) return;
		// An unchanged size needs no relayout.
		if (m_win_cx == w && m_win_cy == h) return;
		// A zero ratio is clamped up to m_ratio_min in fol_set_ratio, so a resize to a new size
		// ends unzoomed.
		m_ratio = 0;
		// Read before the bitmap and the cells change, so the position still refers to the old
		// layout.
		PDFPosition pos = viewGetPos();
		if (m_bmp != null)
			m_bmp.recycle();
		// Screen-sized ARGB bitmap that viewDraw composes each frame into.
		m_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		m_win_cx = w;
		m_win_cy = h;
		int dual_cur;
		int page_no;
		int dual_cnt;
		float pw, ph;
		// The page maxima are computed once per opened document, while all four are zero, and
		// then reused on every later resize. Every page contributes exactly once. Pairing only
		// changes the step size. A square page counts as landscape.
		if (maxWidthPortrait == 0 && maxHeightPortrait == 0 && maxWidthLandscape == 0 && maxHeightLandscape == 0) {
			page_no = 0;
			dual_cur = 0;
			dual_cnt = m_total_pages;
			// Landscape only when width is strictly greater than height, so a square window is
			// measured page by page. m_arr_horz[dual_cur] false marks a one-page cell; past the
			// array's end only the last page stands alone.
			if (m_win_cx > m_win_cy && m_arr_horz != null) {
				while (page_no < dual_cnt) {
					boolean sig;
					if(dual_cur<m_arr_horz.length)
					{
						sig = !m_arr_horz[dual_cur];
					}
					else
					{
						// With 5 pages and no array entries left, page_no 4 > 3, so page 4 is
						// measured as a single.
						if( page_no > dual_cnt-2 ) sig = true;
						else sig = false;
					}
					if( sig )
					{		
						pw = (float) m_doc.GetPageWidth(page_no);
						ph = (float) m_doc.GetPageHeight(page_no);
						if (ph > pw) {
							maxWidthPortrait 		= pw>maxWidthPortrait?pw:maxWidthPortrait;
							maxHeightPortrait 		= ph>maxHeightPortrait?ph:maxHeightPortrait;
						} else {
							maxWidthLandscape 		= pw>maxWidthLandscape?pw:maxWidthLandscape;
							maxHeightLandscape 		= ph>maxHeightLandscape?ph:maxHeightLandscape;
						}
						page_no++;
					}
					else
					{
						pw = (float) m_doc.GetPageWidth(page_no);
						ph = (float) m_doc.GetPageHeight(page_no);
						if (ph > pw) {
							maxWidthPortrait 		= pw>maxWidthPortrait?pw:maxWidthPortrait;
							maxHeightPortrait 		= ph>maxHeightPortrait?ph:maxHeightPortrait;
						} else {
							maxWidthLandscape 		= pw>maxWidthLandscape?pw:maxWidthLandscape;
							maxHeightLandscape 		= ph>maxHeightLandscape?ph:maxHeightLandscape;
						}
						pw = (float) m_doc.GetPageWidth(page_no+1);
						ph = (float) m_doc.GetPageHeight(page_no+1);
						if (ph > pw) {
							maxWidthPortrait 		= pw>maxWidthPortrait?pw:maxWidthPortrait;
							maxHeightPortrait 		= ph>maxHeightPortrait?ph:maxHeightPortrait;
						} else {
							maxWidthLandscape 		= pw>maxWidthLandscape?pw:maxWidthLandscape;
							maxHeightLandscape 		= ph>maxHeightLandscape?ph:maxHeightLandscape;
						}
						page_no += 2;
					}
					dual_cur++;
				}
			}
			else {
				// Portrait: every page is its own cell.
				while (page_no < dual_cnt) {
					pw = (float) m_doc.GetPageWidth(page_no);
					ph = (float) m_doc.GetPageHeight(page_no);
					if (ph > pw) {
						maxWidthPortrait 		= pw>maxWidthPortrait?pw:maxWidthPortrait;
						maxHeightPortrait 		= ph>maxHeightPortrait?ph:maxHeightPortrait;
					} else {
						maxWidthLandscape 		= pw>maxWidthLandscape?pw:maxWidthLandscape;
						maxHeightLandscape 		= ph>maxHeightLandscape?ph:maxHeightLandscape;
					}
					page_no++;
				}
			}
		}

		// -1 means no cell is rendered, so the next fol_goto takes its full render path instead of
		// treating the target as already shown.
		m_dual_cur = -1;
		// Renders of the old cells are stopped and their pages cleared before fol_set_ratio
		// replaces the array.
		if (m_pages != null) {
			dual_cnt = m_pages.length;
			for (dual_cur = 0; dual_cur < dual_cnt; dual_cur++) {
				if (m_pages[dual_cur].m_left != null) {
					m_thread.end_render(m_pages[dual_cur].m_left);
					if (m_pages[dual_cur].m_page_cnt > 1)
						m_thread.end_render(m_pages[dual_cur].m_right);
					m_pages[dual_cur].clear_page();
				}
			}
		}
		fol_set_ratio();
		// A position saved elsewhere wins; otherwise the pre-resize position is used, or else the
		// clamped current document offset.
		if (m_save_pos != null) {
			viewGoto(m_save_pos);
			m_save_pos = null;
		} else {
			if (pos != null)
				viewGotoTurn(pos);
			else
				fol_goto(m_doc_x, m_doc_y);
			if (m_view_listener != null)
				m_view_listener.onInvalidate();
		}
	}
	
	/**
	 * Sets the ratio bounds from the displayed cell, with max = min times Global.zoomLevel, and
	 * clamps m_ratio into them before deciding isZooming. It then builds one cell per spread
	 * (landscape) or per page (portrait), summing the widths into m_doc_cx and keeping the tallest
	 * cell in m_doc_cy.
	 */
	protected void fol_set_ratio() {
		int page_no = 0;
		int dual_cnt;
		int dual_cur = 0;
		m_doc_cx = 0;
		m_doc_cy = 0;
		m_ratio_min = getNoZoomRatio(m_dual_display);
		m_ratio_max = m_ratio_min * Global.zoomLevel;
		if (m_ratio < m_ratio_min)
			m_ratio = m_ratio_min;
		if (m_ratio > m_ratio_max)
			m_ratio = m_ratio_max;
		isZooming = m_ratio_min != m_ratio;
		// Zoomed cells all use m_ratio; unzoomed ones each use their own fit ratio, so cells of
		// different shapes can differ in size.
		if (m_win_cx > m_win_cy) {
			if (m_show_cover) {
				page_no = 0;
				dual_cur = 1;
				// With a cover, the first cell holds page 0 alone: 5 pages give (5+2)>>1 = 3
				// cells, [0], [1,2], [3,4]; 4 pages give [0], [1,2], [3].
				dual_cnt = (m_total_pages + 2) >> 1;
				m_pages = new APGPDFPageDual[dual_cnt];
				m_pages[0] = new APGPDFPageDual(lstExternalIssue,lstInternalIssue,mMemoryCache, isSingleFirstPageInLandscape,
						m_back_clr, m_ratio_export, maxWidthPortrait, maxHeightPortrait,
						maxWidthLandscape, maxHeightLandscape, isZooming, m_win_cx, m_win_cy, m_page_gap);
				// dual_cur is 1 here, so the unzoomed branch uses the ratio of cell 0.
				if (isZooming)
					 ((APGPDFPageDual) m_pages[0]).set_size(m_doc, page_no, m_ratio, m_win_cx, m_win_cy, false, m_page_gap);
				else
					((APGPDFPageDual) m_pages[0]).set_size(m_doc, page_no, getNoZoomRatio(dual_cur-1), m_win_cx, m_win_cy, false, m_page_gap);
				m_doc_cx += m_pages[0].m_cell_cx;
				if (m_doc_cy < m_pages[0].m_cell_cy)
					m_doc_cy = m_pages[0].m_cell_cy;
				page_no++;
				while (page_no < m_total_pages) {
					m_pages[dual_cur] = new APGPDFPageDual(lstExternalIssue,lstInternalIssue,mMemoryCache, isSingleFirstPageInLandscape, m_back_clr,
							m_ratio_export, maxWidthPortrait, maxHeightPortrait,
							maxWidthLandscape, maxHeightLandscape, isZooming, m_win_cx, m_win_cy, m_page_gap);
					if (isZooming)
						 ((APGPDFPageDual) m_pages[dual_cur]).set_size(m_doc, page_no, m_ratio, m_win_cx, m_win_cy, false, m_page_gap);
					else
						((APGPDFPageDual) m_pages[dual_cur]).set_size(
								m_doc, page_no, getNoZoomRatio(dual_cur), m_win_cx, m_win_cy, false, m_page_gap);
					m_doc_cx += m_pages[dual_cur].m_cell_cx;
					if (m_doc_cy < m_pages[dual_cur].m_cell_cy)
						m_doc_cy = m_pages[dual_cur].m_cell_cy;
					page_no += 2;
					dual_cur++;
				}
			} else {
				// Without a cover, pages pair from 0: 5 pages give (5+1)>>1 = 3 cells, [0,1],
				// [2,3], [4].
				dual_cnt = (m_total_pages + 1) >> 1;
				m_pages = new PDFPageDual[dual_cnt];
				while (page_no < m_total_pages) {
					m_pages[dual_cur] = new APGPDFPageDual(lstExternalIssue,lstInternalIssue,mMemoryCache, isSingleFirstPageInLandscape, m_back_clr,
							m_ratio_export, maxWidthPortrait, maxHeightPortrait,
							maxWidthLandscape, maxHeightLandscape, isZooming, m_win_cx, m_win_cy, m_page_gap);
					if (isZooming)
						 ((APGPDFPageDual) m_pages[dual_cur]).set_size(m_doc, page_no, m_ratio, m_win_cx, m_win_cy, false, m_page_gap);
					else
						((APGPDFPageDual) m_pages[dual_cur]).set_size(
								m_doc, page_no, getNoZoomRatio(dual_cur), m_win_cx, m_win_cy, false, m_page_gap);
					m_doc_cx += m_pages[dual_cur].m_cell_cx;
					if (m_doc_cy < m_pages[dual_cur].m_cell_cy)
						m_doc_cy = m_pages[dual_cur].m_cell_cy;
					page_no += 2;
					dual_cur++;
				}
			}
		} else {
			// Portrait: the cell index equals the page number, and set_size gets true instead of
			// false.
			page_no = 0;
			dual_cur = 0;
			dual_cnt = m_total_pages;
			m_pages = new PDFPageDual[dual_cnt];
			while (page_no < m_total_pages) {
				m_pages[page_no] = new APGPDFPageDual(lstExternalIssue,lstInternalIssue,mMemoryCache, isSingleFirstPageInLandscape, m_back_clr,
						m_ratio_export, maxWidthPortrait, maxHeightPortrait,
						maxWidthLandscape, maxHeightLandscape, isZooming, m_win_cx, m_win_cy, m_page_gap);
				if (isZooming)
					 ((APGPDFPageDual) m_pages[page_no]).set_size(m_doc, page_no, m_ratio, m_win_cx, m_win_cy, true, m_page_gap);
				else
					((APGPDFPageDual) m_pages[page_no]).set_size(
							m_doc, page_no, getNoZoomRatio(page_no), m_win_cx, m_win_cy, true, m_page_gap);
				m_doc_cx += m_pages[page_no].m_cell_cx;
				if (m_doc_cy < m_pages[page_no].m_cell_cy)
					m_doc_cy = m_pages[page_no].m_cell_cy;
				page_no++;
			}
		}
	}
	
	/**
	 * During a pinch it only rescales the last composed bitmap; otherwise it renders the cells
	 * into m_bmp and then copies that to the canvas.
	 */
	public void viewDraw(Canvas canvas) {
		if (m_bmp == null || m_doc == null || m_win_cx <= 0 || m_win_cy <= 0 || m_dual_cur < 0)
			return;
		if (m_status == PDFView.STATUS.sta_zoom) {
			// Example: m_ratio 1 and m_ratio_max 3, with fingers spreading from 100 to 400 px: 4
			// is clamped to 3, so the preview scale is 3 around the pinch centre.
			float scale = m_zoom_dis1 / m_zoom_dis0;
			float new_ratio;
			new_ratio = m_ratio * scale;
			if (new_ratio < m_ratio_min)
				new_ratio = m_ratio_min;
			if (new_ratio > m_ratio_max)
				new_ratio = m_ratio_max;
			scale = new_ratio / m_ratio;
			Matrix mat = new Matrix();
			mat.setScale(scale, scale, m_zoom_x, m_zoom_y);
			canvas.drawBitmap(m_bmp, mat, null);
		} else {
			// Four display slots: the current cell fills from index 0 and the next cell from index
			// 2.
			APGPDFPageDispPara[] paras = new APGPDFPageDispPara[4];
			int bmp = Global.lockBitmap(m_bmp);
			Global.drawRect(bmp, m_back_clr, 0, 0, m_win_cx, m_win_cy, 1);
			// A search hit is drawn on the left page when it equals the cell's first page, or on
			// the right page when it equals the cell's last page.
			int find_pg = m_finder.find_get_page();
			m_pages[m_dual_cur].draw_page(-m_dual_x, -m_dual_y, bmp, paras, 0);
			PDFView.PDFSelDispPara para = m_pages[m_dual_cur].sel_draw(m_doc, bmp, -m_dual_x, -m_dual_y);
			if (find_pg == m_pages[m_dual_cur].m_page_no) {
				int orgx = m_pages[m_dual_cur].page_get_left_x(m_doc) - m_dual_x;
				int orgy = m_pages[m_dual_cur].page_get_left_y(m_doc) - m_dual_y;
				m_finder.find_draw(bmp, m_pages[m_dual_cur].m_left, orgx, orgy);
			} else if (find_pg == m_pages[m_dual_cur].m_page_no + m_pages[m_dual_cur].m_page_cnt - 1) {
				int orgx = m_pages[m_dual_cur].page_get_right_x(m_doc) - m_dual_x;
				int orgy = m_pages[m_dual_cur].page_get_right_y(m_doc) - m_dual_y;
				m_finder.find_draw(bmp, m_pages[m_dual_cur].m_right, orgx, orgy);
			}
			// While unzoomed, the next cell is drawn just right of the current one, so a drag
			// shows both cells during a page turn.
			if (m_dual_cur < m_pages.length - 1 && !isZoom()) {
				int draw_x = -m_dual_x + (m_pages[m_dual_cur].m_cell_cx);
				m_pages[m_dual_cur + 1].draw_page(draw_x, -m_dual_y, bmp, paras, 2);
				// A selection in the current cell takes priority over one in the next.
				if (para == null)
					para = m_pages[m_dual_cur + 1].sel_draw(m_doc, bmp, draw_x, -m_dual_y);
				if (find_pg == m_pages[m_dual_cur + 1].m_page_no) {
					int orgx = m_pages[m_dual_cur + 1].page_get_left_x(m_doc) + draw_x;
					int orgy = m_pages[m_dual_cur + 1].page_get_left_y(m_doc) - m_dual_y;
					m_finder.find_draw(bmp, m_pages[m_dual_cur + 1].m_left, orgx, orgy);
				} else if (find_pg == m_pages[m_dual_cur + 1].m_page_no + m_pages[m_dual_cur + 1].m_page_cnt - 1) {
					int orgx = m_pages[m_dual_cur + 1].page_get_right_x(m_doc) + draw_x;
					int orgy = m_pages[m_dual_cur + 1].page_get_right_y(m_doc) - m_dual_y;
					m_finder.find_draw(bmp, m_pages[m_dual_cur + 1].m_right, orgx, orgy);
				}
			}

			// Example: window 1000 px and m_dual_x 600, which is more than 500, so cell
			// m_dual_cur+1 counts as displayed.
			if (!isZoom() && (m_status == PDFView.STATUS.sta_scroll || m_status == PDFView.STATUS.sta_hold)) {
				m_dual_display = (Math.abs(m_dual_x) > (m_win_cx / 2)) ? (m_dual_cur + 1) : m_dual_cur;
			}
			// Inversion happens before unlock, so the overlay bitmaps drawn below stay uninverted.
			if (Global.dark_mode) {
				Global.invertBmp(bmp);
			}
			Global.unlockBitmap(m_bmp, bmp);

			// Slot overlays are drawn with an Android canvas after the native lock is released,
			// and only when unzoomed.
			Canvas canvasTemp = new Canvas(m_bmp);
			if(!isZoom()){
				for (int i = 0; i < 4; i++) {
					if (paras[i] != null && paras[i].bmpPdf != null) {
						Rect dst = new Rect((int)paras[i].left, (int)paras[i].top, (int)paras[i].right, (int)paras[i].bottom);
						canvasTemp.drawBitmap(paras[i].bmpPdf, null, dst, null);
					}
				}
			}
			canvas.drawBitmap(m_bmp, 0, 0, null);

			// Each filled slot and any selection are reported with the target canvas attached.
			if (m_view_listener != null) {
				for (int ip = 0; ip < 4; ip++) {
					if (paras[ip] != null) {
						paras[ip].canvas = canvas;
						m_view_listener.onPageDisplayed(paras[ip]);
					}
				}
				if (para != null) {
					para.canvas = canvas;
					m_view_listener.onSelDisplayed(para);
				}
			}
		}
	}

	/**
	 * Package-level read of the flag set in fol_set_ratio.
	 */
	boolean isZoom() {
		return isZooming;
	}
	
	/**
	 * ratio is a multiple of the no-zoom ratio: with m_ratio_min 0.5 and ratio 2 the target is
	 * 1.0, clamped to m_ratio_max. It returns false without change unless the view is idle and has
	 * a document and a layout.
	 */
	public boolean viewSetRatio(float ratio, float fx, float fy,boolean wait_finish) {
		if (m_doc == null) return false;
		if (m_status != PDFView.STATUS.sta_none) return false;
		if (m_pages == null) return false;
		float new_ratio;
		new_ratio = m_ratio_min * ratio;

		if (new_ratio < m_ratio_min) new_ratio = m_ratio_min;
		if (new_ratio > m_ratio_max) new_ratio = m_ratio_max;
		viewSetRatioCoding(new_ratio, fx, fy);
		return true;
	}

	/**
	 * Ends text selection on finger up; every event is reported as handled.
	 */
	protected boolean motionSelect(MotionEvent event)
	{
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
				if (m_status == PDFView.STATUS.sta_sel)
					m_status = PDFView.STATUS.sta_none;
				break;
		}
		return true;
	}
	/**
	 * Clamps the offset to the document and finds the cell containing it. It keeps renders running
	 * for the current cell and, when unzoomed, the next one, then notifies the listener.
	 */
	protected void fol_goto(int docx, int docy) {
		if (m_doc == null) return;
		int dual_cnt;
		int dual_cur = 0;
		if (m_win_cx <= 0 || m_win_cy <= 0)
			return;
		// Keeps the window inside the document: with m_doc_cx 3000 and a 1000 px window, docx 2500
		// becomes 2000.
		if (m_win_cx + docx > m_doc_cx) docx = m_doc_cx - m_win_cx;
		if (docx < 0) docx = 0;
		if (m_win_cy + docy > m_doc_cy) docy = m_doc_cy - m_win_cy;
		if (docy < 0) docy = 0;
		// Page under a quarter of the window width before moving; it is compared afterwards to
		// raise onPageChanged.
		PDFViewDual.FOLPos pos1 = fol_get_pos(m_win_cx/4, 0);
		m_doc_x = docx;
		if (!m_lock_side) {
			m_doc_y = docy;
		}

		if (m_pages.length == 0) {
			APGLog.e("com.raltaren.core.readpdf.APGPDFViewDual.fol_goto(docx, docy) m_pages.length == 0");
			return;
		}
		dual_cnt = m_pages.length - 1;
		// Subtracts cell widths until the rest fits: widths of 1000 and docx 2300 give cell 2 with
		// m_dual_x 300. The strict > keeps docx 1000 in cell 0 at x 1000, and the last cell
		// absorbs any remainder.
		while (docx > m_pages[dual_cur].m_cell_cx) {
			if (dual_cur < dual_cnt) {
				docx -= m_pages[dual_cur].m_cell_cx;
				dual_cur++;
			} else
				break;
		}
		m_dual_x = docx;
		if (!m_lock_side) {
			m_dual_y = docy;
		}
		// The same cell while unzoomed needs no render change.
		if ((m_dual_cur >= 0 && dual_cur == m_dual_cur) || isZoom()) {
			if (isZoom())
			{
				// Right after a rebuild, the target cell is rendered and remembered; later calls
				// pan inside that cell instead of switching cells.
				if(m_dual_cur == -1){
					((APGPDFPageDual) m_pages[dual_cur]).create_page(m_doc);
					m_thread.start_render(m_pages[dual_cur].m_left);
					if (m_pages[dual_cur].m_page_cnt > 1)m_thread.start_render(m_pages[dual_cur].m_right);
					m_last_dual_cur = dual_cur;
				}else{
					dual_cur = m_last_dual_cur;
					// m_zoom_x holds m_dual_x from the press, so new_x is that offset plus the
					// finger's horizontal travel.
					float new_x	= m_zoom_x  + m_hold_x - lastX ;
					if (lastX == m_hold_x) {
						m_dual_cur = dual_cur;
					} else if((m_pages[dual_cur].m_cell_cx - m_win_cx) < Math.abs(new_x) && lastX < m_hold_x) {
						m_dual_x = m_pages[dual_cur].m_cell_cx - m_win_cx;
					}
					else if(new_x < 0) m_dual_x	= 0;
					else m_dual_x = (int)new_x;
					// Vertical pan follows the finger too, and sin_correct_y then keeps it in
					// bounds.
					m_dual_y = m_zoom_y + m_hold_y - lastY;
					sin_correct_y();
				}

			}
		}
		else {
			// One cell forward: the old current cell is dropped, and the old next cell becomes
			// current and is already rendering, so only the new next cell is started.
			if (m_dual_cur >= 0 && dual_cur == m_dual_cur + 1) // turn to
																// right
			{
				m_thread.end_render(m_pages[m_dual_cur].m_left);
				if (m_pages[m_dual_cur].m_page_cnt > 1)
					m_thread.end_render(m_pages[m_dual_cur].m_right);
				m_pages[m_dual_cur].clear_page();
				((APGPDFPageDual) m_pages[dual_cur]).page_wait_finish();
				if (dual_cur < dual_cnt) {
					((APGPDFPageDual) m_pages[dual_cur + 1]).create_page(m_doc);
					m_thread.start_render(m_pages[dual_cur + 1].m_left);
					if (m_pages[dual_cur + 1].m_page_cnt > 1)
						m_thread.start_render(m_pages[dual_cur + 1].m_right);
					 ((APGPDFPageDual) m_pages[dual_cur + 1]).page_wait_finish();
				}
			} else if (m_dual_cur >= 0 && dual_cur == m_dual_cur - 1)// turn to
																		// left
			{
				// One cell back: the old next cell is dropped, the old current stays rendered as
				// the new next, and the new current is started; both are awaited.
				if (m_dual_cur < dual_cnt) {
					m_thread.end_render(m_pages[m_dual_cur + 1].m_left);
					if (m_pages[m_dual_cur + 1].m_page_cnt > 1)
						m_thread.end_render(m_pages[m_dual_cur + 1].m_right);
					m_pages[m_dual_cur + 1].clear_page();
				}
				((APGPDFPageDual) m_pages[dual_cur]).create_page(m_doc);
				if (m_pages[dual_cur].m_page_cnt > 1)
					m_thread.start_render(m_pages[dual_cur].m_right);
				m_thread.start_render(m_pages[dual_cur].m_left);
				((APGPDFPageDual) m_pages[dual_cur]).page_wait_finish();
				 ((APGPDFPageDual) m_pages[dual_cur + 1]).page_wait_finish();
			} else {
				// Any other jump stops both old cells before starting the new pair.
				if (m_dual_cur >= 0) {
					m_thread.end_render(m_pages[m_dual_cur].m_left);
					if (m_pages[m_dual_cur].m_page_cnt > 1)
						m_thread.end_render(m_pages[m_dual_cur].m_right);
					m_pages[m_dual_cur].clear_page();
					if (m_dual_cur < dual_cnt) {
						m_thread.end_render(m_pages[m_dual_cur + 1].m_left);
						if (m_pages[m_dual_cur + 1].m_page_cnt > 1)
							m_thread.end_render(m_pages[m_dual_cur + 1].m_right);
						m_pages[m_dual_cur + 1].clear_page();
					}
				}
				// Leaving zoom returns to the cell that was zoomed, at its left edge.
				if(isZoomBefore){
					m_dual_x = 0;
					dual_cur = m_last_dual_cur;
					isZoomBefore = false;
				}
				((APGPDFPageDual) m_pages[dual_cur]).create_page(m_doc);
				m_thread.start_render(m_pages[dual_cur].m_left);
				if (m_pages[dual_cur].m_page_cnt > 1)
					m_thread.start_render(m_pages[dual_cur].m_right);
				((APGPDFPageDual) m_pages[dual_cur]).page_wait_finish();
				if (dual_cur < dual_cnt) {
					((APGPDFPageDual) m_pages[dual_cur + 1]).create_page(m_doc);
					m_thread.start_render(m_pages[dual_cur + 1].m_left);
					if (m_pages[dual_cur + 1].m_page_cnt > 1)
						m_thread.start_render(m_pages[dual_cur + 1].m_right);
					((APGPDFPageDual) m_pages[dual_cur + 1]).page_wait_finish();
				}
			}
			// Unzoomed, the ratio follows the no-zoom fit of the cell now shown.
			m_ratio = getNoZoomRatio(dual_cur);
		}
		m_dual_cur = dual_cur;

		{
			PDFViewDual.FOLPos pos2 = fol_get_pos(m_win_cx/4, 0);

			if (m_view_listener != null)
			{
				m_view_listener.onInvalidate();
				if(pos1 != null && pos1.m_page_no != pos2.m_page_no) m_view_listener.onPageChanged(pos2.m_page_no);
			}
		}
	}

	/**
	 * Picks the remaining scroll m_dx after a release at x. Message 100 steps it off, and m_status
	 * becomes sta_scroll unless m_dx is zero.
	 */
	private void fol_goto_end(float x) {
		int edge_x;
		// edge_x is the part of the cell right of the window's left edge. If it is under half a
		// window, the view scrolls forward by it into the next cell. If it is under a full window,
		// the view scrolls back so the cell's right edge meets the window's. Otherwise m_dx is
		// left alone.
		if (isZoom()) {
			edge_x = m_pages[m_dual_cur].m_cell_cx - m_dual_x;
			if (edge_x < m_win_cx / 2) {
				m_dx = edge_x;
			} else if (edge_x < m_win_cx) {
				m_dx = edge_x - m_win_cx;
			}
		} else {
			float movingDistance; // Khoảng cách di chuyển.
			movingDistance = Math.abs(x - m_hold_x);
			if (movingDistance >= 0) {
				// A drag of 20 px or more turns the page when a cell exists in that direction.
				if (movingDistance >= 20 && ((m_dual_display > 0 && x > m_hold_x)
						|| (m_dual_display < (m_pages.length-1) && x < m_hold_x))) {
					// Di chuyển phải sang trang trước đó.
					// Di chuyển trái sang trang tiếp theo.
					m_page_change_listener.onPageScrollStateChanged(1);
					// Worked case with cell and window both 1000 wide and displayed cell d:
					// m_dual_x 501 gives edge_x 499. Going back gives m_dx -501 and m_doc_x
					// 1000d-499, ending at 1000(d-1). Going forward gives m_dx 499 and m_doc_x
					// 1000d+501, ending at 1000(d+1). The current cell's width is used for every
					// cell.
					m_dual_x = (m_win_cx / 2) + 1;
					edge_x = m_pages[m_dual_cur].m_cell_cx - m_dual_x;
					int distance = (m_pages[m_dual_cur].m_cell_cx * m_dual_display);
					if (x > m_hold_x) {
						m_dx = edge_x - m_win_cx;
						m_doc_x = distance - (m_pages[m_dual_cur].m_cell_cx + m_dx);
					} else {
						m_dx = edge_x;
						m_doc_x = (m_pages[m_dual_cur].m_cell_cx - m_dx) + distance;
					}

				} else {
					// Trở lại trang trước đó.
					edge_x = m_pages[m_dual_cur].m_cell_cx - m_dual_x;
					// Short drags snap the same way as in the zoomed case.
					if (edge_x < m_win_cx / 2) {
						m_dx = edge_x;
					} else if (edge_x < m_win_cx) {
						m_dx = edge_x - m_win_cx;
					}
				}
			}
		}
		m_status = (m_dx == 0) ? PDFView.STATUS.sta_none : PDFView.STATUS.sta_scroll;
	}
	
	/**
	 * During a pinch, the gesture detector is skipped so all pointers reach motionZoom; otherwise
	 * a consumed gesture keeps motionNormal from seeing the event.
	 */
	public boolean viewTouchEvent(MotionEvent event) {
		if (m_doc == null || m_win_cx <= 0 || m_win_cy <= 0)
			return false;

		if( m_status == PDFView.STATUS.sta_zoom ) return motionZoom(event);
		if ((m_gesture != null) && m_gesture.onTouchEvent(event))
			return true;
		return motionNormal(event);
	}
	
	/**
	 * Fit ratio for one cell. In landscape, pageNo is the cell's first page: with a single first
	 * page, cell 0 maps to page 0 and cell k to page 2k-1; otherwise cell k maps to page 2k.
	 * Portrait windows take dual_cur as the page number and fit that page's width.
	 */
	private float getNoZoomRatio(int dual_cur) {
		float b = 0;
		if (m_win_cx > m_win_cy) {
			int pageNo;
			pageNo = isSingleFirstPageInLandscape ? Math.max(dual_cur * 2 - 1, 0):(dual_cur*2);
			// The cover cell and a cell starting on the last page hold one page; a portrait single
			// fits the tallest portrait height, a landscape one fits two landscape widths.
			if( (dual_cur!=0 || !isSingleFirstPageInLandscape) && pageNo != m_total_pages-1)
			{
				b = m_doc.GetPageWidth(pageNo);
				float h = m_doc.GetPageHeight(pageNo);
				// Two landscape pages fit twice the widest landscape width across the window; any
				// other pair fits the tallest portrait page into the height. Example: window
				// 2000x1200, gap 20, maxWidthLandscape 900 gives 1980/1800 = 1.1, and
				// maxHeightPortrait 800 gives 1180/800 = 1.475.
				if (b>h && m_doc.GetPageWidth(pageNo +1)>m_doc.GetPageHeight(pageNo +1))
					b = ((m_win_cx - m_page_gap) / (maxWidthLandscape*2));
				else
					b = ((m_win_cy - m_page_gap) / maxHeightPortrait);
			}
			else
			{
				b = m_doc.GetPageWidth(pageNo);
				float h = m_doc.GetPageHeight(pageNo);
				if (h>b)
					b = ((m_win_cy - m_page_gap) / maxHeightPortrait);
				else
					b = ((m_win_cx - m_page_gap) / (maxWidthLandscape*2));
			}

		} else {
			float w = m_doc.GetPageWidth(dual_cur);
			if (m_doc.GetPageHeight(dual_cur) > w)
				b = ((m_win_cx - m_page_gap) / maxWidthPortrait);
			else
				b = ((m_win_cx - m_page_gap) / maxWidthLandscape);
		}
		return b;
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
	 * Must run before viewResize: it zeroes the page maxima so the next resize measures this
	 * document, and it creates the handler, render thread and timer that the rest of the class
	 * relies on.
	 */
	public void viewOpen(Context context, Document doc, int back_color, int page_gap) {
		viewClose();
		m_back_clr = back_color;
		m_page_gap = page_gap;
		m_doc = doc;
		maxWidthPortrait = maxHeightPortrait = maxWidthLandscape = maxHeightLandscape = 0;
		m_total_pages = doc.GetPageCount();
		m_finder = new PDFFinder();
		// Built without a Looper argument, so it handles messages on the thread that calls
		// viewOpen.
		m_hand_ui = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					if (m_view_listener != null)
						m_view_listener.onInvalidate();
				} else if (msg.what == 1) {
					// arg1 1 means a search hit, which is then scrolled to.
					if (msg.arg1 == 1) {
						if (m_view_listener != null)
							m_view_listener.onFound(true);
						fol_find_goto();
					} else {
						if (m_view_listener != null) {
							m_view_listener.onFound(false);
							m_view_listener.onInvalidate();
						}
					}
				} else if (msg.what == 2) {
					// Promotes a pending selection only if no other gesture has changed the state
					// in the meantime.
					if (m_status == PDFView.STATUS.sta_sel_prepare) {
						m_status = PDFView.STATUS.sta_sel;
						if (m_view_listener != null)
							m_view_listener.onInvalidate();
					}
				} else if (msg.what == 100) {
					// Each tick moves by m_dx * Global.fling_speed, at least 1 px in the right
					// direction so it reaches zero. For example, m_dx 500 with a speed of 0.2
					// moves 100 px and leaves 400.
					if (m_status == PDFView.STATUS.sta_scroll) {
						m_dy = 0;
						int speed = (int) (m_dx * Global.fling_speed);
						if (m_dx > 0) {
							if (speed == 0) speed = 1;
						} else if (m_dx < 0) {
							if (speed == 0) speed = -1;
						}
						m_dx -= speed;
						fol_goto(m_doc_x + speed, m_doc_y);
						if(m_dx == 0){
							m_page_change_listener.onPageScrollStateChanged(0);
							m_status = PDFView.STATUS.sta_none;
						}
						if (m_view_listener != null)
							m_view_listener.onInvalidate();
					} else if (m_doc != null && m_dual_cur >= 0) {
						if (((APGPDFPageDual) m_pages[m_dual_cur]).page_need_refresh()) {
							if (m_view_listener != null) m_view_listener.onInvalidate();
						} else if (!isZoom() && (m_dual_cur < m_pages.length - 1) && ((APGPDFPageDual) m_pages[m_dual_cur + 1]).page_need_refresh()) {
							if (m_view_listener != null) m_view_listener.onInvalidate();
						}
					}
				}
				super.handleMessage(msg);
			}
		};
		m_thread = new PDFThread(m_hand_ui);
		m_thread.start();
		m_timer = new PDFTimer(m_hand_ui);
		m_timer.start();
		try
		{
			// If the constructor taking a context throws, the older one without a context is used.
			m_gesture = new GestureDetector(context, new DualGestureListener());
		}
		catch (Exception e) {
			m_gesture = new GestureDetector(new DualGestureListener());
		}
	}

	/**
	 * Các sự kiện vuốt liên quan đến tay
	 * @param event - Các đối tượng của MotionEvent.
	 * **/
	protected boolean motionNormal(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A press also stops a running snap by clearing m_dx, and m_zoom_x/y keep the cell
			// offset at the press for zoomed panning. The page-change listener must be set before
			// touches arrive.
			if (m_status == PDFView.STATUS.sta_none || m_status == PDFView.STATUS.sta_scroll) {
				m_dx = 0;
				m_dy = 0;
				m_hold_doc_x = m_doc_x;
				m_hold_doc_y = m_doc_y;
				m_zoom_x = m_dual_x;
				m_zoom_y = m_dual_y;
				m_hold_x = (int) event.getX();
				m_hold_y = (int) event.getY();
				m_status = PDFView.STATUS.sta_hold;
				m_last_drag = event.getX();
				m_page_change_listener.onPageScrollStateChanged(2);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (m_status == PDFView.STATUS.sta_hold) {
				lastX = (int) event.getX();
				// Applies the final drag position, then picks the snap distance.
				fol_goto(m_hold_doc_x + m_hold_x - lastX, m_hold_doc_y + m_hold_y - (int) event.getY());
				fol_goto_end(lastX);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (m_status == PDFView.STATUS.sta_hold) {
				// Scroll state 1 is reported again only after 10 px of horizontal travel.
				if (Math.abs(event.getX() - m_last_drag) >= 10) {
					m_page_change_listener.onPageScrollStateChanged(1);
					m_last_drag = event.getX();
				}
				lastX = (int) event.getX();
				lastY = (int) event.getY();
				fol_goto(m_hold_doc_x + m_hold_x - lastX, m_hold_doc_y + m_hold_y - (int) event.getY());
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch starts only when zoomed or when the cell is aligned (m_dual_x 0 or a full
			// window width), not in the middle of a page turn.
			if (m_status == PDFView.STATUS.sta_hold && (isZoom() || (m_dual_x == 0 || m_dual_x == m_win_cx))) {
				lastX = m_hold_x;
				m_zoom_change_listener.onZoomStateChanged(0);
				m_status = PDFView.STATUS.sta_zoom;
				// Pinch centre: the summed x is cast to int, then halved with integer division.
				m_zoom_x = (int)( (event.getX(0) + event.getX(1)) ) / 2;
				m_zoom_y = (int)( (event.getY(0) + event.getY(1)) ) / 2;
				float dx = event.getX(0) - event.getX(1);
				float dy = event.getY(0) - event.getY(1);
				m_zoom_dis0 = FloatMath.sqrt(dx * dx + dy * dy);
				m_zoom_dis1 = m_zoom_dis0;
			}
			break;
		}
		return true;
	}

	/**
	 * Các sự kiện khi văng ngón ra vuot ra khi MULTI xong
	 * @param event - Các đối tượng của MotionEvent.
	 * **/
	protected boolean motionZoom(MotionEvent event)
	{
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Set status.
				m_status = PDFView.STATUS.sta_none;

				// m_status is already sta_none here, which viewSetRatio requires before it accepts
				// the call.
				float dx = event.getX(0) - event.getX(1);
				float dy = event.getY(0) - event.getY(1);
				m_zoom_dis1 = FloatMath.sqrt(dx * dx + dy * dy);
				m_ratio_min = getNoZoomRatio(m_dual_display);
				m_ratio_max = m_ratio_min * Global.zoomLevel;
				// The multiplier is relative to the refreshed minimum: with m_ratio = m_ratio_min
				// = 0.5 and fingers going from 200 to 400 px, it is 2, giving a target ratio of
				// 1.0.
				viewSetRatio(m_ratio * m_zoom_dis1 / (m_ratio_min * m_zoom_dis0), m_zoom_x, m_zoom_y, true);
				m_zoom_change_listener.onZoomStateChanged(1);
				break;

			case MotionEvent.ACTION_MOVE:
				// Only the distance changes here; viewDraw previews the scale from it.
				if (event.getPointerCount() > 1) {
					dx = event.getX(0) - event.getX(1);
					dy = event.getY(0) - event.getY(1);
					m_zoom_dis1 = FloatMath.sqrt(dx * dx + dy * dy);
					if (m_view_listener != null)
						m_view_listener.onInvalidate();
				}
				break;
		}
		return true;
	}

	/**
	 * Maps a page to its cell and scrolls there. In landscape with a single first page, the cell
	 * is round(page/2): page 3 maps to cell 2 of [0],[1,2],[3,4] and page 2 to cell 1. Without a
	 * single first page it is page/2.
	 */
	private void viewGotoTurn(PDFPosition pos) {
		if (pos == null) return;
		int side_cnt = 0;
		if (pos.page == 0) {
			side_cnt = 0;
		} else {
			if (m_win_cx > m_win_cy) {
				if (isSingleFirstPageInLandscape)
					side_cnt = Math.round(pos.page / 2f);
				else
					side_cnt = pos.page / 2;
			} else {
				if (isSingleFirstPageInLandscape){
					if (pos.page == (m_total_pages - 1) && (m_total_pages % 2 == 0))
						side_cnt = pos.page;
					else
						side_cnt =  pos.page + 1;
				} else {
					side_cnt = pos.page;
				}
			}
		}

		int docx = 0;
		// The x offset is the sum of the preceding cell widths; y adds the first cell's side
		// offset to the page's y.
		for (int i = 0; i < side_cnt; i++)
			docx += m_pages[i].m_cell_cx;
		int docy = pos.page_y;
		docy += ((APGPDFPageDual) m_pages[0]).page_get_side_cy(m_doc);
		fol_goto(docx, docy);
	}

	/**
	 * Vertical limits while zoomed. A cell that fits with its gap is centred: height 800, window
	 * 1200 and gap 20 give m_dual_y -200. A taller cell is kept between half a gap above its top
	 * and half a gap below its bottom.
	 */
	private void sin_correct_y() {
		if (m_pages[m_dual_cur] == null) return;
		if ((m_pages[m_dual_cur].m_cell_cy + m_page_gap) <= m_win_cy) {
			m_dual_y = (m_pages[m_dual_cur].m_cell_cy - m_win_cy) / 2;
		} else if ((m_dual_y ) < -(m_page_gap/2)) {
			m_dual_y = -(m_page_gap/2);
		} else if ((m_pages[m_dual_cur].m_cell_cy + m_page_gap) < (m_dual_y + m_win_cy)){
			m_dual_y =  (m_pages[m_dual_cur].m_cell_cy + (m_page_gap/2)) - m_win_cy;
		}
	}
	
	/**
	 * Zooms around window point (fx, fy). It finds that point on its page, scales it by new/old
	 * ratio and subtracts the focus, so the point stays under the finger. Example: page_x 400 with
	 * the ratio going from 0.5 to 1.0 and fx 300 gives 800-300 = 500.
	 */
	private boolean viewSetRatioCoding(float new_ratio, float fx, float fy) {
		if (m_ratio == new_ratio) return true;
		PDFPosition pos = new PDFPosition();
		pos.page = m_pages[m_dual_cur].m_page_no;
		pos.page_x = m_dual_x + (int) fx;
		pos.page_y = m_dual_y + (int) fy;
		// A focus beyond the current cell's width lies in the next cell, so that cell's page and
		// offsets are used.
		if (pos.page_x > m_pages[m_dual_cur].m_cell_cx && m_dual_cur + 1 < m_pages.length) {
			 pos.page_x -= m_pages[m_dual_cur].m_cell_cx;
			 pos.page = m_pages[m_dual_cur + 1].m_page_no;
			 pos.page_x -= ((APGPDFPageDual) m_pages[m_dual_cur + 1]).page_get_side_cx(m_doc);
			 pos.page_y -= ((APGPDFPageDual) m_pages[m_dual_cur + 1]).page_get_side_cy(m_doc);
		}
		else
		{
			 pos.page_x -= ((APGPDFPageDual) m_pages[m_dual_cur]).page_get_side_cx(m_doc);
			 pos.page_y -= ((APGPDFPageDual) m_pages[m_dual_cur]).page_get_side_cy(m_doc);
		}

		float nx = pos.page_x * new_ratio / m_ratio;
		float ny = pos.page_y * new_ratio / m_ratio;
		pos.page_x = (int)(nx - fx);
		pos.page_y = (int)(ny - fy);
		// m_ratio is set before the rebuild, which clamps it and recomputes isZooming.
		m_ratio = new_ratio;
		isZoomBefore = new_ratio == m_no_scale;
		// All renders are stopped and m_dual_cur is reset so the goto below renders from scratch.
		m_dual_cur = -1;
		if (m_pages != null) {
			for (int dual_cur = 0; dual_cur < m_pages.length; dual_cur++) {
				if (m_pages[dual_cur].m_left != null) {
					m_thread.end_render(m_pages[dual_cur].m_left);
					if (m_pages[dual_cur].m_page_cnt > 1)
						m_thread.end_render(m_pages[dual_cur].m_right);
					m_pages[dual_cur].clear_page();
				}
			}
		}
		fol_set_ratio();

		// Back at the fit ratio, the view starts at the left of the displayed cell instead of at
		// the focus.
		if (!isZooming) {
			pos.page_x = - ((APGPDFPageDual) m_pages[m_dual_display]).page_get_side_cx(m_doc);
		}

		viewGoto(pos);
		// Waits for the render of whichever page is at the window's top-left before redrawing.
		PDFViewDual.FOLPos fpos1 = fol_get_pos(0, 0);
		if (fpos1.m_page_no == m_pages[m_dual_cur].m_page_no)
			 ((APGPDFPageDual) m_pages[m_dual_cur]).page_wait_finish();
		else if (m_pages[m_dual_cur].m_right != null)
			((APGPDFPage) m_pages[m_dual_cur].m_right).page_wait();
		if (m_view_listener != null)
			m_view_listener.onInvalidate();

		return true;
	}

	/**
	 * Gesture callbacks; fling and edge taps feed the same m_dx snap that motionNormal uses.
	 */
	private class DualGestureListener extends PDFViewDual.SingleGestureListener {
		public boolean onDoubleTap(MotionEvent e) {

			boolean result = false;
			DisplayMetrics displayMetrics = LayoutUtils.getScreenDimension(context);
			float x = e.getX();
			float y =  e.getY();
			float limitationAreaToHandleDoubleTap = LayoutUtils.convertDpToPixel(48, context);

			// Double taps in the left or right edge zones are ignored unless zoomed in.
			if ( ((x > 0 && x < limitationAreaToHandleDoubleTap && y > limitationAreaToHandleDoubleTap && y < displayMetrics.heightPixels - limitationAreaToHandleDoubleTap)
				|| (x > displayMetrics.widthPixels - limitationAreaToHandleDoubleTap && x < displayMetrics.widthPixels  && y > limitationAreaToHandleDoubleTap
				&& y < displayMetrics.heightPixels - limitationAreaToHandleDoubleTap)) && !isZoom()) {
				return result;
			}

			// Zoomed: return to the displayed cell's fit ratio around the tap. Unzoomed: the
			// bounds are first reset to that fit ratio, so both the requested multiple
			// Global.zoomStep + 1 and the focus scaling start from it.
			m_zoom_change_listener.onZoomStateChanged(0);
			if (isZoom()) {
				viewSetRatioCoding(getNoZoomRatio(m_dual_display), x, y);
				m_status = PDFView.STATUS.sta_none;
			} else {
				m_ratio = getNoZoomRatio(m_dual_display);
				m_ratio_min = m_ratio;
				m_ratio_max = m_ratio_min * Global.zoomLevel;
				viewSetRatio(Global.zoomStep + 1, x, y,false);
				m_status = PDFView.STATUS.sta_none;
			}

			result = true;
			return result;
		}

		/**
		 * Left empty, so a long press starts no action here.
		 */
		public void onLongPress(MotionEvent e) {
		}

		// Single Tap Event
		public boolean onSingleTapUp(MotionEvent e) {
			// Edge taps simulate a drag so fol_goto_end turns the page. A left-edge tap puts x 20
			// px right of m_hold_x (previous page); a right-edge tap puts it 21 px left (next
			// page). Areas where isBlipArea reports an action are excluded.
			if (m_view_listener != null) {
				float x = e.getX();
				float y = (int) e.getY();
				float zone = LayoutUtils.convertDpToPixel(48, context); // Tap area.

				// Block Tap area
				boolean hasAction = false;
				if (m_view_listener instanceof APGPDFReader) {
					hasAction = ((APGPDFReader)m_view_listener).isBlipArea((int)x, (int)y);
				}

				//Click tren Left
				if (x > 0 && x < zone && !isZoom() && !hasAction) {
					m_hold_x = (int) x ;
					x = x + 20;
					fol_goto_end(x);
				}

				//Click tren Right
				else if (x > m_win_cx - zone && x < m_win_cx && !isZoom() && !hasAction) {
					m_hold_x = (int) x + 1;
					x = x - 20;
					fol_goto_end(x);

				} else {
					// Other taps leave any running snap going.
					m_status = (m_dx == 0) ? PDFView.STATUS.sta_none : PDFView.STATUS.sta_scroll;
				}
				// For edge taps, the listener receives the shifted x.
				m_view_listener.onSingleTap(x, y);
				return true;
			}
			return false;
		}

		/**
		 * Acts only during a drag. A fling counts as horizontal when |vx| is over 1.5 times |vy|
		 * and travel is at least 20 px: vx 900 with vy 500 qualifies, since 1800 > 1500.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (m_status == PDFView.STATUS.sta_hold) {
				 float abs_vx = velocityX;
				 if (abs_vx < 0) abs_vx = -abs_vx;
				 float abs_vy = velocityY;
				 if (abs_vy < 0)	abs_vy = -abs_vy;
				 float dx = e1.getX() - e2.getX();

				if (dx < 0) dx = -dx;
				 if ((2*abs_vx > 3*abs_vy) && dx >=20){
						 // A rightward fling scrolls back to the cell's start; a leftward one
						 // scrolls to its end, which is where the next cell begins. Returning true
						 // consumes the event, so motionNormal's release handling does not run for
						 // it.
						 if (velocityX > 0)
							 m_dx = -m_dual_x;
						 else
							 m_dx = m_pages[m_dual_cur].m_cell_cx - m_dual_x;

						 m_status = PDFView.STATUS.sta_scroll;
					 return true;
				 }
			}
			return false;
		}
	}
}
