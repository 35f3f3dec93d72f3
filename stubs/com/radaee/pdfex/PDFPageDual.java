// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import com.radaee.pdf.Document;

/**
 * One cell of a {@link PDFViewDual}: m_cell_cx x m_cell_cy pixels holding page m_page_no (m_left)
 * and, when m_page_cnt is 2, the page after it (m_right). Subclasses size the cell, make and draw
 * its pages and say where in the cell each page lies.
 */
public abstract class PDFPageDual {
    public PDFPage m_left;
    public PDFPage m_right;
    public int m_page_no;
    public int m_page_cnt;
    public int m_cell_cx;
    public int m_cell_cy;
    protected float m_scale;

    /** Sizes the cell for page pageno at scale in a win_cx x win_cy view; single keeps it to one page. */
    public abstract void set_size(Document doc, int pageno, float scale, int win_cx, int win_cy,
                                  boolean single, int page_gap);

    /** Makes the cell's pages. */
    public abstract void create_page(Document doc);

    /** Draws the pages into the locked bitmap bmp with the cell's top-left at (x, y), filling paras from index. */
    public abstract void draw_page(int x, int y, int bmp, PDFView.PDFPageDispPara[] paras, int index);

    /** Offset of the first page from the cell's left edge. */
    protected abstract int page_get_side_cx(Document doc);

    /** Offset of the pages from the cell's top edge. */
    protected abstract int page_get_side_cy(Document doc);

    /** Turns a cell position on the right page into one on that page. */
    protected abstract void page_correct_pos(Document doc, PDFView.PDFPosition pos);

    public int page_get_left_x(Document doc) {
        return page_get_side_cx(doc);
    }

    public abstract int page_get_left_y(Document doc);

    public abstract int page_get_right_x(Document doc);

    public abstract int page_get_right_y(Document doc);

    /** Lets the pages go; the view ends their renders first. */
    public void clear_page() {
        m_left = null;
        m_right = null;
    }

    /** Tints the selection of either page, the cell's top-left lying at (x, y) of the locked bitmap bmp. */
    public PDFView.PDFSelDispPara sel_draw(Document doc, int bmp, int x, int y) {
        PDFView.PDFSelDispPara para = null;
        if (m_left != null) para = m_left.sel_draw(bmp, x + page_get_left_x(doc), y + page_get_left_y(doc));
        if (para == null && m_right != null) {
            para = m_right.sel_draw(bmp, x + page_get_right_x(doc), y + page_get_right_y(doc));
        }
        return para;
    }

    /** Waits for the renders of the pages that show a page of the document. */
    protected void page_wait_finish() {
        if (m_left != null && m_left.m_page != null) m_left.page_wait();
        if (m_right != null && m_right.m_page != null) m_right.page_wait();
    }

    /** True while either page that shows a page of the document still needs drawing again. */
    public boolean page_need_refresh() {
        return (m_left != null && m_left.m_page != null && m_left.page_need_refresh())
                || (m_right != null && m_right.m_page != null && m_right.page_need_refresh());
    }
}
