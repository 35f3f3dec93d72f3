/*
 * Renders one page, or two facing pages side by side, into a single DIB (device-independent
 * bitmap) that the PDFPage base class can show. The full constructor stores the window and fit-box
 * sizes and then calls createNewMatrix. That method opens the page or pages, builds one matrix and
 * one DIB per page, and sets m_dib either to the pages' size (zoom mode) or to the window size
 * filled with the background colour (non-zoom mode). Rendering follows the base-class hooks:
 * page_render_start prepares each page DIB and page_render draws each page into m_dib at its
 * offset. page_wait and page_restart_render poll render completion, and page_free releases every
 * handle.
 */
package com.raltaren.core.readpdf;

import com.raltaren.core.business.BuFuncPdfReader;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.pdfex.PDFPage;

/**
 * Class dùng để in nội dung PDF (một hoặc hai trang)
 */
public class APGPDFCurlPage extends PDFPage {
	/**
	 * Colour painted over the whole window-sized m_dib in non-zoom mode before the pages are
	 * drawn.
	 */
	private int m_back_clr;
	private int m_win_cx;
	private int m_win_cy;
	/**
	 * Page shown in the left slot, or on its own; in two-page mode it comes from
	 * BuFuncPdfReader.getCurrentPageNoDualCurl instead of the caller's page number.
	 */
	private int m_page_no;
	private Document doc;
	private int m_total_pages;
	/**
	 * Horizontal offset of the left page inside m_dib; it stays 0 in zoom mode, so the pages start
	 * at the left edge there.
	 */
	private float m_x;
	/**
	 * Vertical offsets that centre each page in the window in non-zoom mode; they stay 0 in zoom
	 * mode.
	 */
	private float m_y_left;
	private float m_y_right;
	/**
	 * Width in pixels of the left slot; the right page is drawn at m_x plus this width, so in
	 * non-zoom two-page mode its left edge sits on the window's centre line.
	 */
	private float m_left_page_width;
	private int m_page_cnt;
	private boolean isSingleFirstPageInLandscape;

	/**
	 * Native DIB handles, one per page; each page renders into its own DIB, which page_render then
	 * copies into m_dib.
	 */
	private int m_dib_left;
	private int m_dib_right;
	private Page m_page_right;
	private Matrix m_mat_right;

	// paramter for zooming to fit screen
	private float maxWidthPortrait, maxHeightPortrait;
	private float maxWidthLandscape, maxHeightLandscape;
	private boolean isZooming;

	/**
	 * Only this constructor builds the two-page state, and createNewMatrix must run last because
	 * it reads every field assigned above it.
	 */
	public APGPDFCurlPage(Document doc, int page_no, float scale, int win_cx,
			int win_cy, int page_cnt, boolean isSingleFirstPageInLandscape,
			int back_clr, float maxWidthPortrait, float maxHeightPortrait,
			float maxWidthLandscape, float maxHeightLandscape,
			boolean isZooming) {
		super(doc, page_no, scale, win_cx, win_cy, 0);
		this.m_page_cnt = page_cnt;
		this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
		this.doc = doc;
		m_scale = scale;
		m_page_no = page_cnt == 2 ? BuFuncPdfReader.getCurrentPageNoDualCurl(
				page_no, isSingleFirstPageInLandscape) : page_no;
		m_back_clr = back_clr;
		this.maxWidthPortrait = maxWidthPortrait;
		this.maxHeightPortrait = maxHeightPortrait;
		this.maxWidthLandscape = maxWidthLandscape;
		this.maxHeightLandscape = maxHeightLandscape;
		this.isZooming = isZooming;
		m_win_cx = win_cx;
		m_win_cy = win_cy;
		m_total_pages = doc.GetPageCount();
		createNewMatrix();
	}

	/**
	 * Does not call createNewMatrix, so the right page, the per-page DIBs and the offsets keep
	 * their zero defaults.
	 */
	public APGPDFCurlPage(Document doc, int page_no, float scale,
			int dibw_mini, int dibh_mini) {
		super(doc, page_no, scale, dibw_mini, dibh_mini);
	}

	public APGPDFCurlPage(Document doc, int page_no, float scale, int win_cx) {
		super(doc, page_no, scale, win_cx);
	}

	/**
	 * Chooses a fit box from the orientation of m_page_no, then either scales the box by m_scale
	 * (zoom mode) or by a window-fit ratio (non-zoom mode), and opens the page objects that
	 * page_render will draw.
	 */
	private void createNewMatrix() {
		float pw = doc.GetPageWidth(m_page_no);
		float ph = doc.GetPageHeight(m_page_no);
		// A page counts as portrait only when it is strictly taller than wide, so a square page
		// gets the landscape box.
		if (ph > pw) {
			pw = maxWidthPortrait;
			ph = maxHeightPortrait;
		} else {
			pw = maxWidthLandscape;
			ph = maxHeightLandscape;
		}
		if (isZooming) {
			int m_dual_width, m_dual_height;
			if (m_page_cnt == 2) {
				// When the first page is shown alone, it takes the right slot and the left slot
				// stays empty.
				if (m_page_no == 0 && isSingleFirstPageInLandscape) {
					m_page_right = doc.GetPage(m_page_no);
					// The negative Y scale and the translation by the DIB height map the page's
					// upward Y axis onto the DIB's downward rows.
					m_mat_right = new Matrix(m_scale, -m_scale, 0, ph * m_scale);
					m_dib_right = Global.dibGet(0, (int) (pw * m_scale),
							(int) (ph * m_scale));
				} else if (m_page_no == m_total_pages - 1) {
					m_page = doc.GetPage(m_page_no);
					m_mat = new Matrix(m_scale, -m_scale, 0, ph * m_scale);
					m_dib_left = Global.dibGet(0, (int) (pw * m_scale),
							(int) (ph * m_scale));
				} else {
					// This compares the fit box chosen above, not the page itself; the landscape
					// box is used only when that box is wider than tall and the next page is also
					// wider than tall.
					if ((pw > ph) && doc.GetPageWidth(m_page_no + 1) > doc.GetPageHeight(m_page_no + 1)) {
						pw = maxWidthLandscape;
						ph =  maxHeightLandscape;
					} else {
						pw = maxWidthPortrait;
						ph = maxHeightPortrait;
					}
					m_page = doc.GetPage(m_page_no);
					m_mat = new Matrix(m_scale, -m_scale, 0, ph * m_scale);
					m_dib_left = Global.dibGet(0, (int) (pw * m_scale),
							(int) (ph * m_scale));
					m_page_right = doc.GetPage(m_page_no + 1);
					m_mat_right = new Matrix(m_scale, -m_scale, 0, ph
							* m_scale);
					m_dib_right = Global.dibGet(0, (int) (pw * m_scale),
							(int) (ph * m_scale));
				}
				// For example, a 600-wide box at scale 1.5 gives a left slot of 900 pixels and a
				// combined DIB 1800 pixels wide.
				m_left_page_width = pw * m_scale;
				m_dual_width = (int) (pw * m_scale * 2);
				m_dual_height = (int) (ph * m_scale);
			} else {
				m_dual_width = (int) (pw * m_scale);
				m_dual_height = (int) (ph * m_scale);
				m_mat = new Matrix(m_scale, -m_scale, 0, ph * m_scale);
				m_dib_left = Global.dibGet(0, m_dual_width, m_dual_height);
				m_page = doc.GetPage(m_page_no);
			}
			m_dib = Global.dibGet(0, m_dual_width, m_dual_height);
			m_dib_w = m_dual_width;
			m_dib_h = m_dual_height;
		} else {
			// For example, in two-page mode a portrait page with a window 1536 tall and
			// maxHeightPortrait 800 gives a ratio of 1.92, so the box is scaled to fill the window
			// height.
			float m_no_zooming_ratio = getNoZoomRatio(m_page_no);
			ph *= m_no_zooming_ratio;
			pw *= m_no_zooming_ratio;
			if (m_page_cnt == 2) {
				if (m_page_no == 0 && isSingleFirstPageInLandscape) {
					m_page_right = doc.GetPage(m_page_no);
					m_mat_right = new Matrix(m_scale, -m_scale, 0, ph);
					m_dib_right = Global.dibGet(0, (int) pw, (int) ph);
					// Centres the page vertically: a window 1536 tall and a page 1400 tall give an
					// offset of 68.
					m_y_right = (float) (m_win_cy - ph) / 2;
				} else if (m_page_no == m_total_pages - 1) {
					m_page = doc.GetPage(m_page_no);
					m_mat = new Matrix(m_scale, -m_scale, 0, ph);
					m_dib_left = Global.dibGet(0, (int) pw, (int) ph);
					m_y_left = (float) (m_win_cy - ph) / 2;
				} else {
					// The right page gets its own ratio and box, so facing pages of different
					// orientation each fit the window independently.
					float m_no_zooming_ratio_right = getNoZoomRatio(m_page_no + 1);
					float pwRight = doc.GetPageWidth(m_page_no + 1);
					float phRight = doc.GetPageHeight(m_page_no + 1);
					if (phRight > pwRight) {
						pwRight = maxWidthPortrait;
						phRight = maxHeightPortrait;
					} else {
						pwRight = maxWidthLandscape;
						phRight = maxHeightLandscape;
					}
					phRight *= m_no_zooming_ratio_right;
					pwRight *= m_no_zooming_ratio_right;
					m_page = doc.GetPage(m_page_no);
					m_mat = new Matrix(m_no_zooming_ratio,
							-m_no_zooming_ratio, 0, ph);
					m_dib_left = Global.dibGet(0, (int) pw, (int) ph);
					m_y_left = (float) (m_win_cy - ph) / 2;
					m_page_right = doc.GetPage(m_page_no + 1);
					m_mat_right = new Matrix(m_no_zooming_ratio_right,
							-m_no_zooming_ratio_right, 0, phRight);
					m_dib_right = Global
							.dibGet(0, (int) pwRight, (int) phRight);
					m_y_right = (float) (m_win_cy - phRight) / 2;
				}
				m_left_page_width = pw;
				// Right-aligns the left page on the centre line: win_cx 2048 and a page width of
				// 700 give m_x = 1024 - 700 = 324.
				m_x = m_win_cx / 2 - (int) m_left_page_width;
			} else {
				m_mat = new Matrix(m_scale, -m_scale, 0, ph);
				m_dib_left = Global.dibGet(0, (int) pw, (int) ph);
				// A single page is centred on both axes.
				m_x = (float) (m_win_cx - pw) / 2;
				m_y_left = (float) (m_win_cy - ph) / 2;
				m_page = doc.GetPage(m_page_no);
			}
			m_dib = Global.dibGet(0, m_win_cx, m_win_cy);
			m_dib_w = m_win_cx;
			m_dib_h = m_win_cy;
			// Filling first means that any window area no page covers shows the background colour.
			Global.drawRectToDIB(m_dib, m_back_clr, 0, 0, m_win_cx, m_win_cy, 1);
		}
	}

	@Override
	protected void page_render() {
		// Each page is rendered into its own DIB before the copy. If rendering stopped early, the
		// page is closed unless page_restart_render set m_cancelling, in which case the flag is
		// cleared so that method's wait loop ends.
		if (m_page != null) {
			m_page.Render(m_dib_left, m_mat);
			Global.drawToDIB(m_dib, m_dib_left, (int) m_x, (int) m_y_left);
			if (!m_page.RenderIsFinished()) {
				if (!m_cancelling)
					m_page.Close();
				else
					m_cancelling = false;
			}
		}
		if (m_page_right != null) {
			m_page_right.Render(m_dib_right, m_mat_right);
			// The right page starts where the left slot ends, even when the left slot is empty.
			Global.drawToDIB(m_dib, m_dib_right, (int) (m_x + m_left_page_width),
					(int) m_y_right);
			if (!m_page_right.RenderIsFinished()) {
				if (!m_cancelling)
					m_page_right.Close();
				else
					m_cancelling = false;
			}
		}

	}

	@Override
	protected synchronized void page_wait() {
		// The wait(10) polling needs the monitor, hence the synchronized method; an exception ends
		// the wait for that page.
		if (m_page != null) {
			try {
				while (!m_page.RenderIsFinished())
					wait(10);
			} catch (Exception e) {
			}
		}
		if (m_page_right != null) {
			try {
				while (!m_page_right.RenderIsFinished())
					wait(10);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean page_need_refresh() {
		// A refresh is needed while either page is still rendering.
		boolean isPageLeft = false;
		boolean isPageRight = false;
		if (m_page != null || m_page_right != null) {
			if (m_page != null) {
				if (!m_page.RenderIsFinished())
					isPageLeft = true;
				else
					isPageLeft = false;
			}
			if (m_page_right != null) {
				if (!m_page_right.RenderIsFinished()) {
					isPageRight = true;
				} else {
					isPageRight = false;
				}
			}
			return isPageLeft || isPageRight ? true : false;
		}
		return false;
	}

	@Override
	protected void page_render_start() {
		// Both page DIBs are prepared before page_render draws into them.
		if (m_page != null)
			m_page.RenderPrePare(m_dib_left);
		if (m_page_right != null)
			m_page_right.RenderPrePare(m_dib_right);
	}

	@Override
	protected synchronized void page_restart_render() {
		// Cancels any unfinished render, then waits in 10 ms steps until the render finishes or
		// page_render clears m_cancelling.
		if (m_page != null || m_page_right != null) {
			if (m_page != null && !m_page.RenderIsFinished()) {
				try {
					m_page.RenderCancel();
					m_cancelling = true;
					while (!m_page.RenderIsFinished() && m_cancelling)
						wait(10);
					m_cancelling = false;
				} catch (Exception e) {
				}
			}
			if (m_page_right != null && !m_page_right.RenderIsFinished()) {
				try {
					m_page_right.RenderCancel();
					m_cancelling = true;
					while (!m_page_right.RenderIsFinished() && m_cancelling)
						wait(10);
					m_cancelling = false;
				} catch (Exception e) {
				}
			}
			// Prepares both DIBs again so the next page_render starts fresh.
			if (m_page != null)
				m_page.RenderPrePare(m_dib_left);
			if (m_page_right != null)
				m_page_right.RenderPrePare(m_dib_right);
		}
	}

	@Override
	protected void page_cancel() {
		// Only requests cancellation and does not wait for it.
		if (m_page != null)
			m_page.RenderCancel();
		if (m_page_right != null)
			m_page_right.RenderCancel();
	}

	@Override
	protected void page_free() {
		// Closes pages, destroys matrices and frees all three DIBs, then zeroes every handle, so a
		// second call does nothing; it also clears the inherited m_objs flag.
		if (m_page != null || m_page_right != null) {
			if (m_page != null)
				m_page.Close();
			if (m_mat != null)
				m_mat.Destroy();
			if (m_page_right != null)
				m_page_right.Close();
			if (m_mat_right != null)
				m_mat_right.Destroy();
			if (m_dib != 0)
				Global.dibFree(m_dib);
			if (m_dib_left != 0)
				Global.dibFree(m_dib_left);
			if (m_dib_right != 0)
				Global.dibFree(m_dib_right);
			m_page = null;
			m_mat = null;
			m_page_right = null;
			m_mat_right = null;
			m_dib = 0;
			m_dib_left = 0;
			m_dib_right = 0;
			m_objs = false;
		}
	}

	/**
	 * In two-page mode, portrait pages are fitted to the window height and landscape pages to half
	 * the window width; in single mode both are fitted to the window width. A landscape pair with
	 * win_cx 2048 and maxWidthLandscape 512 gives 2048 / 1024 = 2.
	 */
	float getNoZoomRatio(int pageNo) {
		// A page number of -1 or a missing document yields a zero ratio, so every scaled size
		// becomes 0.
		if (pageNo == -1 || doc == null)
			return 0;
		if (m_page_cnt > 1) {
			return (doc.GetPageWidth(pageNo) < doc.GetPageHeight(pageNo)) ? (m_win_cy / maxHeightPortrait)
					: m_win_cx / (2 * maxWidthLandscape);
		}
		return (doc.GetPageWidth(pageNo) < doc.GetPageHeight(pageNo)) ? m_win_cx
				/ maxWidthPortrait : m_win_cx / maxWidthLandscape;
	}
}
