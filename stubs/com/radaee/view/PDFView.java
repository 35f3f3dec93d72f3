// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.radaee.pdf.Document;

/**
 * A view engine that a reader View drives: it lays out the pages of a document, draws them onto
 * the View's canvas and answers touches. The pages render on a {@link PDFVThread}, which posts
 * back to {@link #m_hand_ui}: message 0 when a page has rendered, 100 for each timer tick (see
 * {@link #vOnTimer}). Scrolled views keep their offset in {@link #m_scroller}.
 * <p>
 * m_status is 0 at rest, 1 while a finger is down, 2 while pinching, 3 while selecting and, in the
 * curl view, 4 while a page turn runs. m_lock freezes movement: 1 horizontal, 2 vertical, 3 both,
 * 4 keeps the size, 5 no zoom.
 */
public abstract class PDFView {
    /** A point on a page: page number and page coordinates in points (origin bottom-left). */
    public static class PDFPos {
        public int pageno;
        public float x;
        public float y;
    }

    /** Receives what the view has to tell its View. */
    public interface PDFViewListener {
        /** The view needs drawing; post is true when called off the UI thread. */
        void OnPDFInvalidate(boolean post);

        /** The page shown has changed. */
        void OnPDFPageChanged(int pageno);

        /** A search finished, with or without a hit. */
        void OnPDFFound(boolean found);

        /** A tap at (x, y); true when the tap was handled and the touch ends. */
        boolean OnPDFSingleTapped(float x, float y);

        /** A double tap at (x, y); true when it was handled. */
        boolean OnPDFDoubleTapped(float x, float y);

        /** A page was drawn onto the canvas. */
        void OnPDFPageDisplayed(Canvas canvas, PDFVPage page);
    }

    protected Document m_doc;
    protected PDFViewListener m_listener;
    protected PDFVPage[] m_pages;
    protected PDFVThread m_thread;
    protected Handler m_hand_ui;
    protected PDFVFinder m_finder;
    protected GestureDetector m_gesture;
    protected Scroller m_scroller;
    /** What the view draws into before it goes to the canvas. */
    protected Bitmap m_bmp;
    /** Size of the view and of the laid-out document, in pixels. */
    protected int m_w;
    protected int m_h;
    protected int m_docw;
    protected int m_doch;
    protected int m_page_gap;
    protected int m_back;
    protected float m_scale;
    protected float m_scale_min;
    protected float m_scale_max;
    protected int m_status;
    protected int m_lock;
    protected boolean m_rtol;
    /** Pages are drawn from their stand-in bitmaps (see {@link PDFVPage#CreateBmp}). */
    protected boolean m_drawbmp;
    /** Where the finger went down, and the scroll offset at that moment. */
    protected float m_holdx;
    protected float m_holdy;
    protected float m_holdsx;
    protected float m_holdsy;
    protected float m_movex;
    protected float m_movey;
    /** The page point under the fingers when a pinch began, their distance then and now. */
    protected PDFPos m_zoom_pos;
    protected float m_zoom_dis1;
    protected float m_zoom_dis2;
    protected float m_zoom_scale;

    protected PDFView(Context context) {
        m_scroller = new Scroller(context);
    }

    /** Opens a document: makes the thread, handler and finder, then lays out. */
    public abstract void vOpen(Document doc, int page_gap, int back_color, PDFViewListener listener);

    /** The view has a new size. */
    public abstract void vResize(int w, int h);

    /** Places the pages for the current size and scale. */
    protected abstract void vLayout();

    public abstract void vDraw(Canvas canvas);

    /** The page point under view point (vx, vy), or null before layout. */
    public abstract PDFPos vGetPos(int vx, int vy);

    /** Scrolls so that page point pos lies under view point (vx, vy). */
    public abstract void vSetPos(PDFPos pos, int vx, int vy);

    public abstract void vGotoPage(int pageno);

    /** A timer tick from the thread; obj is unused. */
    protected abstract void vOnTimer(Object obj);

    protected abstract void vOnZoomEnd();

    protected abstract boolean motionNormal(MotionEvent event);

    protected abstract boolean motionZoom(MotionEvent event);

    /** Stops rendering, ends the thread and releases the pages, the finder and the bitmap. */
    public void vClose() {
        if (m_thread != null) {
            if (m_pages != null) {
                for (PDFVPage page : m_pages) {
                    if (page != null) m_thread.end_render(page);
                }
            }
            m_thread.destroy();
            m_thread = null;
        }
        m_pages = null;
        if (m_finder != null) {
            m_finder.find_end();
            m_finder = null;
        }
        if (m_bmp != null) {
            m_bmp.recycle();
            m_bmp = null;
        }
        m_doc = null;
        m_status = 0;
    }

    /** Hands a touch to the handler of the current state. */
    public boolean vTouchEvent(MotionEvent event) {
        if (m_pages == null) return false;
        if (m_status == 2) return motionZoom(event);
        if (m_status == 3) return motionSelect(event);
        return motionNormal(event);
    }

    /**
     * Selecting: the rectangle dragged from the press point becomes the selection of the page
     * under the press.
     */
    protected boolean motionSelect(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            for (PDFVPage page : m_pages) {
                if (page != null && page.m_sel != null) {
                    page.m_sel.Clear();
                    page.m_sel = null;
                }
            }
            m_holdx = event.getX();
            m_holdy = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            PDFPos p1 = vGetPos((int) m_holdx, (int) m_holdy);
            PDFPos p2 = vGetPos((int) event.getX(), (int) event.getY());
            if (p1 != null && p2 != null && m_pages[p1.pageno] != null) {
                m_pages[p1.pageno].m_sel = new PDFVSel(p1.x, p1.y, p2.x, p2.y);
            }
            if (m_listener != null) m_listener.OnPDFInvalidate(false);
        }
        return true;
    }

    public int vGetLock() {
        return m_lock;
    }

    public float vGetScale() {
        return m_scale;
    }

    /** Lays out at a new scale, keeping the page point under (fx, fy) in place. */
    public void vSetScale(float scale, float fx, float fy) {
        PDFPos pos = vGetPos((int) fx, (int) fy);
        m_scale = scale;
        vLayout();
        if (pos != null) vSetPos(pos, (int) fx, (int) fy);
        if (m_listener != null) m_listener.OnPDFInvalidate(false);
    }

    /** Goes to the page of the finder's hit. */
    protected void vFindGoto() {
        if (m_finder != null && m_finder.find_get_page() >= 0) vGotoPage(m_finder.find_get_page());
    }

    /** Moves the scroller on; true while it has not reached its end. */
    public boolean vComputeScroll() {
        return m_scroller.computeScrollOffset();
    }
}
