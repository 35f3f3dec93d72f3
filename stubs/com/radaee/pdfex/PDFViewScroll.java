// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import android.graphics.Paint;
import android.view.GestureDetector;

/**
 * A view that shows one page (m_page_cur, the next one ready in m_page_next) and turns pages with
 * a curl: the corner at (hold_x, hold_y) moves m_stepx across and m_stepy down per timer tick,
 * hold_dir -1 forwards and 1 back, hold_style 1 from the bottom edge and 2 from the top one.
 * zoom_x, zoom_y hold the drag's start offset, the pinch centre, or in sta_rect the rectangle's
 * moving corner, drawn with m_annot_paint. Subclasses lay out, draw, turn and handle touches.
 */
public abstract class PDFViewScroll extends PDFViewBase {
    protected int m_page_no;
    protected PDFPage m_page_cur;
    protected PDFPage m_page_next;
    protected float hold_x;
    protected float hold_y;
    protected int hold_dir;
    protected int hold_style;
    protected float m_stepx;
    protected float m_stepy;
    protected float zoom_x;
    protected float zoom_y;
    protected final Paint m_annot_paint = new Paint();
    protected GestureDetector mGestureDetector;

    /** The view's gesture listener; the base reacts to no gesture. */
    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    public void viewGotoNextPage() {
        viewGotoPage(m_page_no + 1);
    }

    public void viewGotoPrevPage() {
        viewGotoPage(m_page_no - 1);
    }

    @Override
    public PDFPosition viewGetPos() {
        PDFPosition pos = new PDFPosition();
        pos.page = m_page_no;
        return pos;
    }

    /** Selects on the current page, the points taken from its top-left. */
    @Override
    public void viewSetSel(float st_x, float st_y, float ed_x, float ed_y) {
        if (m_page_cur == null) return;
        m_page_cur.sel_set(st_x, st_y, ed_x, ed_y);
        if (m_view_listener != null) m_view_listener.onInvalidate();
    }
}
