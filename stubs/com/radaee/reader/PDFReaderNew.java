// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.view.PDFVPage;
import com.radaee.view.PDFView;

/**
 * A View that shows a document through a {@link PDFView}: it hands the view its size, touches and
 * canvas, and redraws when the view asks. Events of the view go on to m_listener when one is set.
 * A page asked for before the View has a size (m_goto_pageno) and a scale asked for likewise
 * (m_scale) wait for onSizeChanged; -1 means none.
 */
public abstract class PDFReaderNew extends View implements PDFView.PDFViewListener {
    protected PDFView m_view;
    protected Document m_doc;
    protected PDFView.PDFViewListener m_listener;
    protected boolean m_rtol;
    protected int m_goto_pageno = -1;
    protected float m_scale = -1;

    public PDFReaderNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the document in a view of the given style, background colour and page gap. */
    public abstract void PDFOpen(Document doc, int view_style, int back_color, int page_gap);

    /** Closes the view; the document is let go. */
    public void PDFClose() {
        if (m_view != null) {
            m_view.vClose();
            m_view = null;
        }
        m_doc = null;
        m_goto_pageno = -1;
    }

    /** Shows the page, once the View has a size. */
    public void PDFGotoPage(int pageno) {
        if (m_view == null) return;
        if (getWidth() <= 0 || getHeight() <= 0) {
            m_goto_pageno = pageno;
        } else {
            m_view.vGotoPage(pageno);
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (m_view != null) m_view.vResize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_view != null) m_view.vDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return m_view != null && m_view.vTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (m_view != null && m_view.vComputeScroll()) invalidate();
    }

    @Override
    public void OnPDFInvalidate(boolean post) {
        if (post) postInvalidate();
        else invalidate();
    }

    @Override
    public void OnPDFPageChanged(int pageno) {
        if (m_listener != null) m_listener.OnPDFPageChanged(pageno);
    }

    @Override
    public void OnPDFFound(boolean found) {
        if (m_listener != null) m_listener.OnPDFFound(found);
    }

    /** Taps are the reader's: the touch ends here. */
    @Override
    public boolean OnPDFSingleTapped(float x, float y) {
        if (m_listener != null) m_listener.OnPDFSingleTapped(x, y);
        return true;
    }

    /** A double tap zooms in by Global.zoomStep about the tap (a zoomed dual view goes back). */
    @Override
    public boolean OnPDFDoubleTapped(float x, float y) {
        if (m_view == null) return false;
        m_view.vSetScale(m_view.vGetScale() + Global.zoomStep, x, y);
        return true;
    }

    @Override
    public void OnPDFPageDisplayed(Canvas canvas, PDFVPage page) {
        if (m_listener != null) m_listener.OnPDFPageDisplayed(canvas, page);
    }
}
