// Stand-in for the PDF SDK's API, written for this project: PDFBox does the work.
package com.radaee.pdf;

/**
 * Maps page coordinates (points, origin at the page's bottom-left, y up) to pixels of the target:
 * {@code x' = sx * x + x0}, {@code y' = sy * y + y0}. Callers pass {@code (s, -s, 0, h * s)} to get
 * an upright page at scale s in a top-left-origin bitmap.
 */
public class Matrix {
    final float sx;
    final float sy;
    final float x0;
    final float y0;

    public Matrix(float sx, float sy, float x0, float y0) {
        this.sx = sx;
        this.sy = sy;
        this.x0 = x0;
        this.y0 = y0;
    }

    /** Releases the matrix. It holds no native resource, so nothing is left to free. */
    public void Destroy() {
    }
}
