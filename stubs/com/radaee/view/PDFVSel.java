// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.radaee.pdf.Global;

/** A selected area of a page, in page points (origin bottom-left), drawn as a tinted box. */
public class PDFVSel {
    private static final int COLOR = 0x400000C0;
    private float m_left;
    private float m_bottom;
    private float m_right;
    private float m_top;

    /** The area between two page points. */
    public PDFVSel(float x1, float y1, float x2, float y2) {
        m_left = Math.min(x1, x2);
        m_right = Math.max(x1, x2);
        m_bottom = Math.min(y1, y2);
        m_top = Math.max(y1, y2);
    }

    /** Empties the selection. */
    public void Clear() {
        m_right = m_left;
        m_top = m_bottom;
    }

    /** Draws onto a locked bitmap or DIB the page of height page_h lies at (x, y) of, at scale. */
    public void DrawSel(int dib, float scale, float page_h, int x, int y) {
        Global.drawRect(dib, COLOR, x + (int) (m_left * scale), y + (int) ((page_h - m_top) * scale),
                (int) ((m_right - m_left) * scale), (int) ((m_top - m_bottom) * scale), 0);
    }

    /** {@link #DrawSel(int, float, float, int, int)} onto a canvas. */
    public void DrawSel(Canvas canvas, float scale, float page_h, int x, int y) {
        Paint paint = new Paint();
        paint.setColor(COLOR);
        canvas.drawRect(x + m_left * scale, y + (page_h - m_top) * scale, x + m_right * scale,
                y + (page_h - m_bottom) * scale, paint);
    }
}
