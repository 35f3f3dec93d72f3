// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;

/**
 * A page rendered into a DIB of m_dibw x m_dibh pixels at one scale. {@link PDFVThread} calls
 * {@link #Render} on its worker; m_dib stays 0 until the render is done. m_status is 0 until
 * then, 1 once rendered and -1 when the render was cancelled or failed.
 */
public class PDFVCache {
    protected final Document m_doc;
    protected final int m_pageno;
    protected final float m_scale;
    public final int m_dibw;
    public final int m_dibh;
    public volatile int m_dib;
    public volatile int m_status;
    protected volatile boolean m_cancel;
    private volatile Page m_page;

    public PDFVCache(Document doc, int pageno, float scale, int w, int h) {
        m_doc = doc;
        m_pageno = pageno;
        m_scale = scale;
        m_dibw = w;
        m_dibh = h;
    }

    /** True when the cache is for this scale and size. */
    public boolean UIIsSame(float scale, int w, int h) {
        return m_scale == scale && m_dibw == w && m_dibh == h;
    }

    /** Renders the page stretched over the whole DIB. */
    protected void Render() {
        Page page = m_cancel ? null : m_doc.GetPage(m_pageno);
        if (page == null) {
            m_status = -1;
            return;
        }
        m_page = page;
        int dib = Global.dibGet(0, m_dibw, m_dibh);
        page.RenderPrePare(dib);
        float sx = m_dibw / m_doc.GetPageWidth(m_pageno);
        float sy = m_dibh / m_doc.GetPageHeight(m_pageno);
        if (!m_cancel) page.Render_Normal(dib, new Matrix(sx, -sy, 0, m_dibh));
        boolean done = page.RenderIsFinished() && !m_cancel;
        m_page = null;
        page.Close();
        if (done) {
            m_dib = dib;
            m_status = 1;
        } else {
            Global.dibFree(dib);
            m_status = -1;
        }
    }

    /** Stops a render that has not finished. */
    public void RenderCancel() {
        m_cancel = true;
        Page page = m_page;
        if (page != null) page.RenderCancel();
    }

    /** Frees the DIB. */
    public void Clear() {
        if (m_dib != 0) Global.dibFree(m_dib);
        m_dib = 0;
    }
}
