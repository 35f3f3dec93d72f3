// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import android.graphics.Bitmap;
import android.os.Handler;

import com.radaee.pdf.Document;

/**
 * What the views share: the document, the view's size and drawing bitmap, the worker, timer,
 * finder and UI handler that viewOpen makes, the listeners, and the zoom ratio with its range.
 * m_dx, m_dy are the distance a scroll still has to go; m_lock_side keeps the vertical offset.
 */
abstract class PDFViewBase implements PDFView {
    protected Document m_doc;
    protected int m_win_cx;
    protected int m_win_cy;
    protected Bitmap m_bmp;
    protected STATUS m_status = STATUS.sta_none;
    protected PDFThread m_thread;
    protected PDFTimer m_timer;
    protected Handler m_hand_ui;
    protected PDFFinder m_finder;
    protected PDFViewListener m_view_listener;
    protected PDFAnnotListener m_annot_listener;
    protected int m_page_gap;
    protected int m_back_clr;
    protected float m_ratio;
    protected float m_ratio_min;
    protected float m_ratio_max;
    protected int m_dx;
    protected int m_dy;
    protected boolean m_lock_side;

    @Override
    public Document viewGetDoc() {
        return m_doc;
    }

    @Override
    public void viewSetViewListener(PDFViewListener listener) {
        m_view_listener = listener;
    }

    @Override
    public PDFViewListener viewGetViewListener() {
        return m_view_listener;
    }

    /** Leaves any annotation mode: the view is at rest again. */
    public void annotEnd() {
        m_status = STATUS.sta_none;
    }
}
