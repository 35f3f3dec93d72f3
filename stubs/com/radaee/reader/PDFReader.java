// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.radaee.pdfex.PDFView;

/**
 * A View that shows a document through the view engine m_viewer (com.radaee.pdfex): it hands the
 * engine its size, touches and canvas, and becomes its listener when it does, redrawing when the
 * engine asks. The other events are for subclasses; the bare reader has no use for them.
 */
public class PDFReader extends View implements PDFView.PDFViewListener {
    protected PDFView m_viewer;

    public PDFReader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFReader(Context context) {
        super(context);
    }

    public PDFView get_viewer() {
        return m_viewer;
    }

    /** The engine, with this reader as its listener (viewOpen lets the listener go). */
    private PDFView viewer() {
        if (m_viewer != null && m_viewer.viewGetViewListener() != this) m_viewer.viewSetViewListener(this);
        return m_viewer;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (viewer() != null) m_viewer.viewResize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_viewer != null) m_viewer.viewDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewer() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) onPressDown();
        return m_viewer.viewTouchEvent(event);
    }

    /** A finger went down on the reader. */
    public void onPressDown() {
    }

    @Override
    public void onInvalidate() {
        invalidate();
    }

    @Override
    public void onFound(boolean found) {
    }

    @Override
    public void onPageChanged(int pageno) {
    }

    @Override
    public void onSingleTap(float x, float y) {
    }

    @Override
    public void onPageDisplayed(PDFView.PDFPageDispPara para) {
    }

    @Override
    public void onSelDisplayed(PDFView.PDFSelDispPara para) {
    }
}
