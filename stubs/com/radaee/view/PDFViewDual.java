// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

import android.content.Context;

/**
 * A view that lays pages out side by side in cells of one or two pages and scrolls across them
 * with {@link #m_scroller}.
 */
public abstract class PDFViewDual extends PDFView {
    /** One cell of the layout: its pages (page_right -1 for a single page) and its x range. */
    public static class PDFCell {
        public int page_left;
        public int page_right;
        public int left;
        public int right;
    }

    protected PDFCell[] m_cells;
    /** Per cell, whether it holds two pages: in portrait and in landscape. Null means the default. */
    protected boolean[] m_vert_dual;
    protected boolean[] m_horz_dual;

    protected PDFViewDual(Context context) {
        super(context);
    }

    /** Sets which cells hold two pages and the reading direction, and lays out again. */
    public void vSetLayoutPara(boolean[] verts, boolean[] horzs, boolean rtol) {
        m_vert_dual = verts;
        m_horz_dual = horzs;
        m_rtol = rtol;
        vLayout();
    }

    /** Scrolls the cell holding the page into view. */
    public abstract void vCenterPage(int pageno);

    /** A fling with the finger's travel and speed; true when it started a scroll. */
    protected abstract boolean vOnFling(float dx, float dy, float velocityX, float velocityY);

    /** A drag ended with the view at scroll position (x, y). */
    protected abstract void vOnMoveEnd(int x, int y);
}
