// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;

/**
 * A page rendered at one scale into a DIB of m_dib_w x m_dib_h pixels through m_mat (by default the
 * page's bottom-left at the DIB's bottom-left). {@link PDFThread} calls {@link #page_render_start}
 * on the UI thread, then {@link #page_render} on its worker; the DIB is made on the first start,
 * unless a subclass has made its own. Subclasses say how the page renders, how to wait for it and
 * whether it still needs drawing again.
 */
public abstract class PDFPage {
    private static final int SEL_COLOR = 0x400000C0;
    protected Page m_page;
    protected Matrix m_mat;
    public int m_dib;
    public int m_dib_w;
    public int m_dib_h;
    public float m_scale;
    /** How long the last render took, in ms. */
    public long timespan;
    /** Set while a cancelled render is being waited out; the render clears it. */
    protected volatile boolean m_cancelling;
    /** The page's text is loaded (for drawing search matches). */
    protected boolean m_objs;
    /** Selected area in DIB pixels: left, top, right, bottom; null for none. */
    private float[] m_sel;

    /** Page page_no (none when out of range) at scale in a dibw x dibh DIB. */
    public PDFPage(Document doc, int page_no, float scale, int dibw, int dibh) {
        m_page = doc.GetPage(page_no);
        m_scale = scale;
        m_dib_w = dibw;
        m_dib_h = dibh;
        if (m_page != null) m_mat = new Matrix(scale, -scale, 0, dibh);
    }

    /**
     * As the five-argument form; no_scale, the scale the page fits the view at, is for subclasses
     * that lay out their own DIBs.
     */
    public PDFPage(Document doc, int page_no, float scale, int dibw, int dibh, float no_scale) {
        this(doc, page_no, scale, dibw, dibh);
    }

    /** Page page_no at scale, centred across a DIB win_cx wide and as high as the page. */
    public PDFPage(Document doc, int page_no, float scale, int win_cx) {
        this(doc, page_no, scale, win_cx, (int) (doc.GetPageHeight(page_no) * scale));
        if (m_page != null) {
            m_mat = new Matrix(scale, -scale, (win_cx - doc.GetPageWidth(page_no) * scale) / 2, m_dib_h);
        }
    }

    /** Renders the page into its DIB; on the worker. */
    protected abstract void page_render();

    /** Returns once the render has ended. */
    protected abstract void page_wait();

    /** True while the page is not fully rendered, so the view has to draw it again. */
    public abstract boolean page_need_refresh();

    /** Makes the DIB if there is none yet, and clears it for a new render. */
    protected void page_render_start() {
        if (m_page == null) return;
        if (m_dib == 0) m_dib = Global.dibGet(0, m_dib_w, m_dib_h);
        m_page.RenderPrePare(m_dib);
    }

    /** Stops a render under way and prepares the page to be rendered again. */
    protected synchronized void page_restart_render() {
        if (m_page != null && !m_page.RenderIsFinished()) {
            m_cancelling = true;
            page_cancel();
        }
        page_render_start();
    }

    /** Asks the render under way to stop. */
    protected void page_cancel() {
        if (m_page != null) m_page.RenderCancel();
    }

    /** Releases the page, its matrix and its DIB; a second call does nothing. */
    protected void page_free() {
        if (m_page != null) m_page.Close();
        if (m_mat != null) m_mat.Destroy();
        if (m_dib != 0) Global.dibFree(m_dib);
        m_page = null;
        m_mat = null;
        m_dib = 0;
        m_objs = false;
    }

    /**
     * The views drop some pages without ending them, so a page that is collected frees its
     * buffers, which the DIB table would otherwise keep.
     */
    @Override
    protected void finalize() {
        page_free();
    }

    /** Copies the DIB into the locked bitmap bmp with its top-left at (x, y). */
    public void page_draw(int bmp, int x, int y) {
        Global.drawToBmp(bmp, m_dib, x, y);
    }

    /** Selects the area between two points of the DIB. */
    public void sel_set(float x1, float y1, float x2, float y2) {
        m_sel = new float[] {Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)};
    }

    /**
     * Tints the selection over the locked bitmap bmp, where the DIB's top-left lies at (x, y).
     *
     * @return where it was drawn, or null when the page has no selection
     */
    public PDFView.PDFSelDispPara sel_draw(int bmp, int x, int y) {
        float[] sel = m_sel;
        if (sel == null) return null;
        PDFView.PDFSelDispPara para = new PDFView.PDFSelDispPara();
        para.left = x + sel[0];
        para.top = y + sel[1];
        para.right = x + sel[2];
        para.bottom = y + sel[3];
        Global.drawRect(bmp, SEL_COLOR, (int) para.left, (int) para.top, (int) (sel[2] - sel[0]),
                (int) (sel[3] - sel[1]), 0);
        return para;
    }
}
