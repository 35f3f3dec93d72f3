// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import android.view.GestureDetector;

/**
 * A view that lays cells of one or two pages ({@link PDFPageDual}) side by side, m_doc_cx x
 * m_doc_cy pixels in all, and scrolls across them: (m_doc_x, m_doc_y) is the document point at the
 * view's top-left, cell m_dual_cur (-1 before any) the cell there and (m_dual_x, m_dual_y) the
 * point in it. m_show_cover puts the first page in a cell of its own; m_arr_horz, when set, says
 * per cell whether it holds two pages in landscape. A drag remembers the touch (m_hold_x, m_hold_y)
 * and the offsets then (m_hold_doc_x, m_hold_doc_y; m_zoom_x, m_zoom_y, which hold the pinch centre
 * while pinching). Subclasses lay the cells out, scroll (fol_goto), draw and handle touches.
 */
public abstract class PDFViewDual extends PDFViewBase {
    /** A view point in the document: its cell, the page under it and the point in the cell. */
    public static class FOLPos {
        public int m_dual;
        public int m_page_no;
        public int m_x;
        public int m_y;
    }

    /** The view's gesture listener; the base reacts to no gesture. */
    public class SingleGestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    protected final boolean m_show_cover;
    protected boolean[] m_arr_horz;
    protected PDFPageDual[] m_pages;
    protected int m_dual_cur = -1;
    protected int m_dual_x;
    protected int m_dual_y;
    protected int m_doc_x;
    protected int m_doc_y;
    protected int m_doc_cx;
    protected int m_doc_cy;
    protected int m_hold_x;
    protected int m_hold_y;
    protected int m_hold_doc_x;
    protected int m_hold_doc_y;
    protected int m_zoom_x;
    protected int m_zoom_y;
    /** Finger distance when a pinch began, and now. */
    protected float m_zoom_dis0;
    protected float m_zoom_dis1;
    /** A place asked for before the cells were laid out, for the next resize. */
    protected PDFPosition m_save_pos;
    protected GestureDetector m_gesture;

    public PDFViewDual(boolean show_cover) {
        m_show_cover = show_cover;
    }

    /** Scrolls to document point (docx, docy), giving the cells that come into view their pages. */
    protected abstract void fol_goto(int docx, int docy);

    /** What lies under view point (vx, vy), or null before the cells are laid out. */
    protected FOLPos fol_get_pos(int vx, int vy) {
        if (m_pages == null || m_pages.length == 0) return null;
        FOLPos pos = new FOLPos();
        pos.m_x = m_doc_x + vx;
        pos.m_y = m_doc_y + vy;
        while (pos.m_dual < m_pages.length - 1 && pos.m_x >= m_pages[pos.m_dual].m_cell_cx) {
            pos.m_x -= m_pages[pos.m_dual].m_cell_cx;
            pos.m_dual++;
        }
        PDFPageDual cell = m_pages[pos.m_dual];
        pos.m_page_no = cell.m_page_no;
        if (cell.m_page_cnt > 1 && cell.m_page_no + 1 < m_doc.GetPageCount()
                && pos.m_x >= cell.page_get_right_x(m_doc)) {
            pos.m_page_no++;
        }
        return pos;
    }

    /** Goes to the page of the search's match. */
    protected void fol_find_goto() {
        viewGotoPage(m_finder.find_get_page());
    }

    /** The page under the view's top-left and that point on it; null before the cells are laid out. */
    @Override
    public PDFPosition viewGetPos() {
        FOLPos fp = fol_get_pos(0, 0);
        if (fp == null) return null;
        PDFPageDual cell = m_pages[fp.m_dual];
        PDFPosition pos = new PDFPosition();
        pos.page = fp.m_page_no;
        pos.page_x = fp.m_x;
        pos.page_y = fp.m_y;
        if (pos.page != cell.m_page_no) {
            pos.page_y -= cell.page_get_right_y(m_doc);
            cell.page_correct_pos(m_doc, pos);
        } else {
            pos.page_x -= cell.page_get_left_x(m_doc);
            pos.page_y -= cell.page_get_left_y(m_doc);
        }
        return pos;
    }

    /** Puts pos at the view's top-left; before the cells are laid out it waits in m_save_pos. */
    public void viewGoto(PDFPosition pos) {
        if (m_pages == null || m_pages.length == 0 || m_win_cx <= 0) {
            m_save_pos = pos;
            return;
        }
        int dual = cell_of(pos.page);
        PDFPageDual cell = m_pages[dual];
        boolean right = pos.page > cell.m_page_no;
        relayout(cell_x(dual) + pos.page_x + (right ? cell.page_get_right_x(m_doc) : cell.page_get_left_x(m_doc)),
                pos.page_y + (right ? cell.page_get_right_y(m_doc) : cell.page_get_left_y(m_doc)));
    }

    /** Shows the cell holding the page from its left edge. */
    @Override
    public void viewGotoPage(int pageno) {
        if (m_pages == null || m_pages.length == 0) return;
        relayout(cell_x(cell_of(pageno)), m_doc_y);
    }

    /** Selects on the page of the current cell under the start point. */
    @Override
    public void viewSetSel(float st_x, float st_y, float ed_x, float ed_y) {
        if (m_pages == null || m_dual_cur < 0) return;
        PDFPageDual cell = m_pages[m_dual_cur];
        boolean right = cell.m_right != null && st_x + m_dual_x >= cell.page_get_right_x(m_doc);
        PDFPage page = right ? cell.m_right : cell.m_left;
        if (page == null) return;
        int x = (right ? cell.page_get_right_x(m_doc) : cell.page_get_left_x(m_doc)) - m_dual_x;
        int y = (right ? cell.page_get_right_y(m_doc) : cell.page_get_left_y(m_doc)) - m_dual_y;
        page.sel_set(st_x - x, st_y - y, ed_x - x, ed_y - y);
        if (m_view_listener != null) m_view_listener.onInvalidate();
    }

    /** Ends the renders and the worker and timer, and lets the document, cells and listeners go. */
    @Override
    public void viewClose() {
        if (m_pages != null && m_thread != null) {
            for (int i = 0; i < m_pages.length; i++) end_cell(i);
        }
        if (m_thread != null) m_thread.destroy();
        if (m_timer != null) m_timer.destroy();
        if (m_bmp != null) m_bmp.recycle();
        m_thread = null;
        m_timer = null;
        m_bmp = null;
        m_pages = null;
        m_doc = null;
        m_dual_cur = -1;
        m_win_cx = 0;
        m_win_cy = 0;
        m_view_listener = null;
        m_annot_listener = null;
        m_status = STATUS.sta_none;
    }

    /** Index of the cell holding the page. */
    private int cell_of(int pageno) {
        int dual = 0;
        while (dual + 1 < m_pages.length && m_pages[dual + 1].m_page_no <= pageno) dual++;
        return dual;
    }

    /** Left edge of the cell in the document. */
    private int cell_x(int dual) {
        int x = 0;
        for (int i = 0; i < dual; i++) x += m_pages[i].m_cell_cx;
        return x;
    }

    private void end_cell(int dual) {
        PDFPageDual cell = m_pages[dual];
        if (cell == null) return;
        if (cell.m_left != null) m_thread.end_render(cell.m_left);
        if (cell.m_right != null) m_thread.end_render(cell.m_right);
        cell.clear_page();
    }

    /**
     * Ends the pages of the cells in view and scrolls to (docx, docy) as onto a new layout, so the
     * cells there get their pages afresh (after a zoom the cells are new and have none yet).
     */
    private void relayout(int docx, int docy) {
        if (m_dual_cur >= 0 && m_dual_cur < m_pages.length) {
            end_cell(m_dual_cur);
            if (m_dual_cur + 1 < m_pages.length) end_cell(m_dual_cur + 1);
        }
        m_dual_cur = -1;
        fol_goto(docx, docy);
    }
}
