// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

import android.content.Context;

import com.radaee.pdf.Global;

/**
 * A view that shows one page, or a facing pair, at a time and turns pages with a curl: the
 * current spread is drawn into DIB m_dib1, the next into m_dib2, and {@link Global#drawScroll}
 * folds one over the other at m_holdx. m_duals marks the pages shown in pairs; a pair is always
 * (i, i + 1) with both marked.
 */
public abstract class PDFViewCurl extends PDFView {
    /** First page of the spread shown. */
    protected int m_pageno;
    protected boolean[] m_duals;
    protected int m_dib1;
    protected int m_dib2;
    /** The turn under way: -1 forwards, 1 back; style 1 curls the bottom corner, 2 the top one. */
    protected int m_hold_dir;
    protected int m_hold_style;
    /** How far the curl corner moves on each timer tick, across and down. */
    protected float m_stepx;
    protected float m_stepy;

    protected PDFViewCurl(Context context) {
        super(context);
    }

    @Override
    public void vClose() {
        super.vClose();
        Global.dibFree(m_dib1);
        Global.dibFree(m_dib2);
        m_dib1 = 0;
        m_dib2 = 0;
    }

    /** Shows the spread holding pageno at once, ending any turn. */
    @Override
    public void vGotoPage(int pageno) {
        if (m_doc == null || pageno < 0 || pageno >= m_doc.GetPageCount()) return;
        int start = pageno;
        if (m_duals != null) {
            start = 0;
            while (true) {
                int next = start + (m_duals[start] && start + 1 < m_duals.length ? 2 : 1);
                if (pageno < next) break;
                start = next;
            }
        }
        m_pageno = start;
        m_status = 0;
        if (m_listener != null) {
            m_listener.OnPDFPageChanged(m_pageno);
            m_listener.OnPDFInvalidate(false);
        }
    }

    /** The zoomed offset within a spread is the subclass's own, so a position sets the page. */
    @Override
    public void vSetPos(PDFPos pos, int vx, int vy) {
        if (pos != null) vGotoPage(pos.pageno);
    }
}
