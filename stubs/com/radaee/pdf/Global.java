// Stand-in for the PDF SDK's API, written for this project: PDFBox does the work.
package com.radaee.pdf;

import android.content.Context;
import android.graphics.Bitmap;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.HashMap;
import java.util.Map;

/**
 * Library-wide settings and pixel buffers. A DIB is an ARGB pixel buffer named by an int handle
 * (0 is none); a locked bitmap is a DIB holding a copy of a Bitmap's pixels until it is unlocked,
 * when the pixels go back into the Bitmap. Colours are ARGB ints, as in android.graphics.Color.
 */
public class Global {
    /** Pages are shown with their colours inverted. */
    public static boolean dark_mode = false;
    /** Largest zoom, as a multiple of the fit-to-screen scale. */
    public static float zoomLevel = 3;
    /** What a double tap adds to the scale. */
    public static float zoomStep = 1;
    /** Part of the remaining distance a fling moves on each tick. */
    public static float fling_speed = 0.1f;
    /** Stroke colour of rectangle annotations being drawn. */
    public static int rectColor = 0xC0FF0000;

    private static final Map<Integer, BufferedImage> buffers = new HashMap<Integer, BufferedImage>();
    private static int lastHandle;

    /**
     * Prepares the library. PDFBox needs no start-up, and the SDK's licence activation has no
     * counterpart here, so the call only lets the app go on.
     */
    public static void Init(Context context) {
    }

    /**
     * Returns a DIB of w x h pixels: dib itself when it already has that size, else a new clear
     * one under the same handle (or under a new handle when dib is 0 or unknown).
     */
    public static synchronized int dibGet(int dib, int w, int h) {
        BufferedImage img = buffers.get(dib);
        if (img != null && img.getWidth() == w && img.getHeight() == h) {
            return dib;
        }
        return put(img != null ? dib : 0, new BufferedImage(Math.max(1, w), Math.max(1, h),
                BufferedImage.TYPE_INT_ARGB));
    }

    /** Frees a DIB. */
    public static synchronized void dibFree(int dib) {
        buffers.remove(dib);
    }

    /** Copies the Bitmap's pixels into a new DIB, to be written back by {@link #unlockBitmap}. */
    public static int lockBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        bitmap.getPixels(pixels(img), 0, w, 0, 0, w, h);
        synchronized (Global.class) {
            return put(0, img);
        }
    }

    /** Writes the locked DIB's pixels back into the Bitmap and frees the DIB. */
    public static void unlockBitmap(Bitmap bitmap, int bmp) {
        BufferedImage img = image(bmp);
        dibFree(bmp);
        if (img != null) {
            bitmap.setPixels(pixels(img), 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        }
    }

    /** Copies DIB dib into the locked bitmap bmp with its top-left corner at (x, y). */
    public static void drawToBmp(int bmp, int dib, int x, int y) {
        BufferedImage src = image(dib);
        if (src != null) {
            drawToBmp2(bmp, dib, x, y, src.getWidth(), src.getHeight());
        }
    }

    /** Copies DIB dib into the locked bitmap bmp, stretched to w x h at (x, y). */
    public static void drawToBmp2(int bmp, int dib, int x, int y, int w, int h) {
        BufferedImage src = image(dib);
        Graphics2D g = graphics(bmp, AlphaComposite.Src);
        if (src != null && g != null) {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, x, y, w, h, null);
            g.dispose();
        }
    }

    /** Copies DIB src into DIB dst with its top-left corner at (x, y). */
    public static void drawToDIB(int dst, int src, int x, int y) {
        drawToBmp(dst, src, x, y);
    }

    /**
     * Fills a w x h rectangle at (x, y) of the locked bitmap bmp with color. Mode 1 replaces the
     * pixels; any other mode blends the colour over them by its alpha.
     */
    public static void drawRect(int bmp, int color, int x, int y, int w, int h, int mode) {
        Graphics2D g = graphics(bmp, mode == 1 ? AlphaComposite.Src : AlphaComposite.SrcOver);
        if (g != null) {
            g.setColor(new Color(color, true));
            g.fillRect(x, y, w, h);
            g.dispose();
        }
    }

    /** {@link #drawRect} on a DIB. */
    public static void drawRectToDIB(int dib, int color, int x, int y, int w, int h, int mode) {
        drawRect(dib, color, x, y, w, h, mode);
    }

    /** Inverts the colours of the locked bitmap bmp, keeping alpha. */
    public static void invertBmp(int bmp) {
        BufferedImage img = image(bmp);
        if (img != null) {
            int[] px = pixels(img);
            for (int i = 0; i < px.length; i++) {
                px[i] ^= 0x00FFFFFF;
            }
        }
    }

    /**
     * Draws a page turn into the bitmap: DIB dib1 is the page being turned, DIB dib2 the page
     * under it. The page corner on the right edge (bottom one for style 1, top one otherwise) is
     * pulled to (x, y); the page folds along the perpendicular bisector of corner and (x, y), the
     * folded flap shows the page's back (its mirror image, faded), and dib2 shows where the page
     * has been lifted.
     */
    public static void drawScroll(Bitmap bitmap, int dib1, int dib2, int x, int y, int style) {
        BufferedImage front = image(dib1);
        BufferedImage under = image(dib2);
        if (front == null || under == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float cx = w;
        float cy = style == 1 ? h : 0;
        float len = (float) Math.hypot(cx - x, cy - y);
        float ux = len < 1 ? 0 : (cx - x) / len;
        float uy = len < 1 ? 0 : (cy - y) / len;
        float mx = (cx + x) / 2;
        float my = (cy + y) / 2;
        int[] out = new int[w * h];
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                float d = (px - mx) * ux + (py - my) * uy;
                int c;
                if (len >= 1 && d >= 0) {
                    c = pixel(under, px, py, 0xFFFFFFFF);
                } else {
                    int rx = Math.round(px - 2 * d * ux);
                    int ry = Math.round(py - 2 * d * uy);
                    if (len >= 1 && rx >= 0 && rx < w && ry >= 0 && ry < h) {
                        // Back of the flap: the mirrored page faded halfway to white.
                        c = (pixel(front, rx, ry, 0xFFFFFFFF) >>> 1 & 0x7F7F7F) + 0xFF808080;
                    } else {
                        c = pixel(front, px, py, 0xFFFFFFFF);
                    }
                }
                out[py * w + px] = c;
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
    }

    /** The image behind a DIB or locked bitmap handle, or null for an unknown one. */
    static synchronized BufferedImage image(int handle) {
        return buffers.get(handle);
    }

    private static int put(int handle, BufferedImage img) {
        int key = handle != 0 ? handle : ++lastHandle;
        buffers.put(key, img);
        return key;
    }

    private static int[] pixels(BufferedImage img) {
        return ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
    }

    private static int pixel(BufferedImage img, int x, int y, int outside) {
        return x < img.getWidth() && y < img.getHeight() ? img.getRGB(x, y) : outside;
    }

    private static Graphics2D graphics(int handle, AlphaComposite composite) {
        BufferedImage img = image(handle);
        if (img == null) {
            return null;
        }
        Graphics2D g = img.createGraphics();
        g.setComposite(composite);
        return g;
    }
}
