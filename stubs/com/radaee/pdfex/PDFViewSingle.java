// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A view that shows page m_page_no (m_page_cur) with the next page (m_page_next) to its right,
 * scrolled by (m_vx, m_vy): the current page's pixel at the view's top-left, negative while the
 * page is centred in a larger view. A drag remembers the touch (hold_x, hold_y) and the offset at
 * that moment (zoom_x, zoom_y); sum_x is what a fling has moved since. Subclasses lay the pages out
 * (sin_set_ratio), move, turn pages, draw and handle touches.
 */
public abstract class PDFViewSingle extends PDFViewBase {
    protected int m_page_no;
    protected int m_vx;
    protected int m_vy;
    protected PDFPage m_page_cur;
    protected PDFPage m_page_next;
    protected float hold_x;
    protected float hold_y;
    protected float zoom_x;
    protected float zoom_y;
    protected float sum_x;
    /** Finger distance when a pinch began, and now. */
    protected float zoom_dis1;
    protected float zoom_dis2;
    protected GestureDetector mGestureDetector;

    /** The view's gesture listener; the base reacts to no gesture. */
    public class SingleGestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    /** Makes the pages for m_page_no at m_ratio, clamped to its range, and starts their renders. */
    protected abstract void sin_set_ratio();

    /** Moves the view for a drag to (x, y), turning pages on the way. */
    protected abstract void sin_move(float x, float y);

    public abstract void sin_goto_page(int pageno);

    protected abstract boolean motionNormal(MotionEvent event);

    protected abstract boolean motionZoom(MotionEvent event);

    protected abstract boolean motionSelect(MotionEvent event);

    /** Zooms to new_ratio, keeping the view point (fx, fy) on the same page point. */
    public abstract boolean viewSetRatio(float new_ratio, float fx, float fy);

    /** Ends the renders, remakes the drawing bitmap for the new size and lays the pages out again. */
    @Override
    public void viewResize(int w, int h) {
        if (m_page_cur != null) m_thread.end_render(m_page_cur);
        if (m_page_next != null) m_thread.end_render(m_page_next);
        m_page_cur = null;
        m_page_next = null;
        if (w <= 0 || h <= 0) return;
        if (m_bmp != null) m_bmp.recycle();
        m_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        m_win_cx = w;
        m_win_cy = h;
        sin_set_ratio();
    }

    /** Centres a page that fits across the view with its gap; otherwise keeps half a gap past its edges. */
    protected void sin_correct_x() {
        if (m_page_cur == null) return;
        if (m_page_cur.m_dib_w + m_page_gap <= m_win_cx) m_vx = (m_page_cur.m_dib_w - m_win_cx) / 2;
        else if (m_vx < -m_page_gap / 2) m_vx = -m_page_gap / 2;
        else if (m_page_cur.m_dib_w + m_page_gap < m_vx + m_win_cx) m_vx = m_page_cur.m_dib_w + m_page_gap / 2 - m_win_cx;
    }

    /** {@link #sin_correct_x} downwards. */
    protected void sin_correct_y() {
        if (m_page_cur == null) return;
        if (m_page_cur.m_dib_h + m_page_gap <= m_win_cy) m_vy = (m_page_cur.m_dib_h - m_win_cy) / 2;
        else if (m_vy < -m_page_gap / 2) m_vy = -m_page_gap / 2;
        else if (m_page_cur.m_dib_h + m_page_gap < m_vy + m_win_cy) m_vy = m_page_cur.m_dib_h + m_page_gap / 2 - m_win_cy;
    }

    /** A drag begins at (x, y). */
    protected void sin_move_start(float x, float y) {
        hold_x = x;
        hold_y = y;
        zoom_x = m_vx;
        zoom_y = m_vy;
    }

    /**
     * A drag ends at (x, y). When the view shows past the current page's right edge (and its gap),
     * m_dx becomes the scroll left to settle: back onto the page when it still fills more than half
     * the view, else on to the next one; the drag is anchored here for that scroll.
     */
    protected void sin_move_end(float x, float y) {
        sin_move(x, y);
        int gap = m_page_gap / 2;
        if (m_win_cx > m_page_cur.m_dib_w + m_page_gap) gap = (m_win_cx - m_page_cur.m_dib_w) / 2;
        if (m_vx + m_win_cx > m_page_cur.m_dib_w + gap) {
            int mid_x = m_page_cur.m_dib_w + gap - m_vx;
            m_dx = mid_x > m_win_cx / 2 ? m_win_cx - mid_x : -mid_x;
            sin_move_start(x, y);
            sum_x = 0;
        } else {
            m_dx = 0;
            m_dy = 0;
        }
    }

    public int viewGetCurPageNo() {
        return m_page_no;
    }

    /**
     * Zooms to ratio times the fit-to-view ratio, kept within the zoom range, about (fx, fy);
     * wait_finish waits for the current page's render.
     */
    public boolean viewSetRatio(float ratio, float fx, float fy, boolean wait_finish) {
        if (m_doc == null) return false;
        boolean done = viewSetRatio(Math.max(m_ratio_min, Math.min(m_ratio_max, m_ratio_min * ratio)), fx, fy);
        if (wait_finish && m_page_cur != null) m_page_cur.page_wait();
        return done;
    }

    @Override
    public void viewGotoPage(int pageno) {
        sin_goto_page(pageno);
    }

    @Override
    public PDFPosition viewGetPos() {
        PDFPosition pos = new PDFPosition();
        pos.page = m_page_no;
        pos.page_x = m_vx;
        pos.page_y = m_vy;
        return pos;
    }

    /** Selects on the current page. */
    @Override
    public void viewSetSel(float st_x, float st_y, float ed_x, float ed_y) {
        if (m_page_cur == null) return;
        m_page_cur.sel_set(st_x + m_vx, st_y + m_vy, ed_x + m_vx, ed_y + m_vy);
        if (m_view_listener != null) m_view_listener.onInvalidate();
    }
}
