// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

import android.graphics.Bitmap;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

/**
 * One page in a view: its place (m_x, m_y) and size (m_w, m_h) in the laid-out document in
 * pixels, the scale it is shown at, and its render cache. While the cache is missing or unfinished
 * the page is drawn from its stand-in bitmap m_bmp (kept from an earlier render, see
 * {@link #CreateBmp}) or as a white sheet.
 */
public class PDFVPage {
    protected Document m_doc;
    protected int m_pageno;
    public int m_x;
    public int m_y;
    public int m_w;
    public int m_h;
    protected float m_scale;
    protected PDFVCache m_cache;
    protected Bitmap m_bmp;
    protected PDFVSel m_sel;

    public PDFVPage(Document doc, int pageno) {
        m_doc = doc;
        m_pageno = pageno;
    }

    /**
     * Makes sure the page has a cache for its current scale and size, for {@link PDFVThread}.
     *
     * @return 0 when a new cache was made, 1 when the cache fits, 2 when it is for another size
     */
    protected int RenderPrepare() {
        if (m_cache == null) {
            m_cache = new PDFVCache(m_doc, m_pageno, m_scale, m_w, m_h);
            return 0;
        }
        return m_cache.UIIsSame(m_scale, m_w, m_h) ? 1 : 2;
    }

    /** Places the page at (x, y) at the given scale; true when anything changed. */
    public boolean SetRect(int x, int y, float scale) {
        if (m_x == x && m_y == y && m_scale == scale) return false;
        m_x = x;
        m_y = y;
        m_scale = scale;
        m_w = (int) (scale * m_doc.GetPageWidth(m_pageno));
        m_h = (int) (scale * m_doc.GetPageHeight(m_pageno));
        return true;
    }

    /** Keeps the finished render as the page's stand-in bitmap and lets the cache go. */
    public void CreateBmp() {
        if (m_cache != null && m_cache.m_status == 1 && m_bmp == null) {
            m_bmp = Bitmap.createBitmap(m_cache.m_dibw, m_cache.m_dibh, Bitmap.Config.ARGB_8888);
            int bmp = Global.lockBitmap(m_bmp);
            Global.drawToBmp(bmp, m_cache.m_dib, 0, 0);
            Global.unlockBitmap(m_bmp, bmp);
            m_cache.Clear();
            m_cache = null;
        }
    }

    public void DeleteBmp() {
        if (m_bmp != null) {
            m_bmp.recycle();
            m_bmp = null;
        }
    }

    /** True while the stand-in bitmap is still needed: the cache is missing, unfinished or off. */
    protected boolean NeedBmp() {
        return m_bmp != null
                && (m_cache == null || m_cache.m_status != 1 || !m_cache.UIIsSame(m_scale, m_w, m_h));
    }

    /** True unless a render of the page is under way. */
    public boolean IsFinished() {
        return m_cache == null || m_cache.m_status != 0;
    }

    /**
     * Draws the page into a locked bitmap or DIB whose top-left lies at (scrollx, scrolly) of the
     * document. Once the cache has rendered, the stand-in bitmap is dropped.
     */
    public void Draw(int dib, int scrollx, int scrolly) {
        int x = m_x - scrollx;
        int y = m_y - scrolly;
        if (m_cache != null && m_cache.m_dib != 0) {
            if (m_cache.UIIsSame(m_scale, m_w, m_h)) Global.drawToBmp(dib, m_cache.m_dib, x, y);
            else Global.drawToBmp2(dib, m_cache.m_dib, x, y, m_w, m_h);
            if (m_cache.m_status == 1) DeleteBmp();
        } else if (m_bmp != null) {
            int bmp = Global.lockBitmap(m_bmp);
            Global.drawToBmp2(dib, bmp, x, y, m_w, m_h);
            Global.dibFree(bmp);
        } else {
            Global.drawRect(dib, 0xFFFFFFFF, x, y, m_w, m_h, 1);
        }
        if (m_sel != null) m_sel.DrawSel(dib, m_scale, m_doc.GetPageHeight(m_pageno), x, y);
    }

    /** {@link #Draw} into a DIB. */
    public void DrawDIB(int dib, int scrollx, int scrolly) {
        Draw(dib, scrollx, scrolly);
    }

    public int GetPageNo() {
        return m_pageno;
    }

    public int GetX() {
        return m_x;
    }

    public int GetY() {
        return m_y;
    }

    public int GetWidth() {
        return m_w;
    }

    public int GetHeight() {
        return m_h;
    }

    public float GetScale() {
        return m_scale;
    }
}
