// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.radaee.pdf.Document;

/**
 * A view engine that a reader View drives: it lays out the pages of a document, draws them into
 * the View's canvas and answers touches. Pages render on a {@link PDFThread}; a {@link PDFTimer}
 * ticks for animations. Both post to the view's UI handler: message 0 when a page has rendered, 1
 * when a search has ended (arg1 1 when it found a match) and 100 for each tick.
 */
public interface PDFView {
    /** What the view is doing. */
    enum STATUS {
        sta_none, sta_hold, sta_scroll, sta_zoom, sta_sel_prepare, sta_sel, sta_rect, sta_ink
    }

    /** A place in the document: a page and a point on it, in pixels from its top-left. */
    class PDFPosition {
        public int page;
        public int page_x;
        public int page_y;
    }

    /** Where a page was drawn on the view, at what ratio, and whether its render had finished. */
    class PDFPageDispPara {
        public float left;
        public float top;
        public float right;
        public float bottom;
        public float real_ratio;
        public int pageno;
        public boolean finished;
        /** How long the page took to render, in ms. */
        public long render_time_span;
        public Canvas canvas;
    }

    /** Where a selection was drawn on the view. */
    class PDFSelDispPara {
        public float left;
        public float top;
        public float right;
        public float bottom;
        public Canvas canvas;
    }

    /** Receives what the view has to tell its View. */
    interface PDFViewListener {
        /** The view needs drawing. */
        void onInvalidate();

        /** A search ended, with or without a match. */
        void onFound(boolean found);

        /** The page shown has changed. */
        void onPageChanged(int pageno);

        /** A tap at (x, y) of the view. */
        void onSingleTap(float x, float y);

        /** A page was drawn. */
        void onPageDisplayed(PDFPageDispPara para);

        /** The selection was drawn; para is null when there is none. */
        void onSelDisplayed(PDFSelDispPara para);
    }

    /** Receives annotation edits. The views of this stand-in edit no annotations, so it has no calls. */
    interface PDFAnnotListener {
    }

    /** Opens a document: makes the thread, timer, finder and UI handler. */
    void viewOpen(Context ctx, Document doc, int back_color, int page_gap);

    /** Stops rendering and lets the document, the listeners and the drawing bitmap go. */
    void viewClose();

    /** The view has a new size: the pages are laid out again. */
    void viewResize(int w, int h);

    void viewDraw(Canvas canvas);

    boolean viewTouchEvent(MotionEvent event);

    void viewGotoPage(int pageno);

    /** The place shown at the view's top-left. */
    PDFPosition viewGetPos();

    Document viewGetDoc();

    void viewSetViewListener(PDFViewListener listener);

    PDFViewListener viewGetViewListener();

    /** Selects the area between two points of the view. */
    void viewSetSel(float st_x, float st_y, float ed_x, float ed_y);
}
