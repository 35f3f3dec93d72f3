// Stand-in for the PDF SDK's API, written for this project: PDFBox does the work.
package com.radaee.pdf;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a {@link Document}: renders it into a DIB (see {@link Global}) or a Bitmap, and
 * reads and searches its text. A render is finished once {@link #Render} has drawn the whole
 * page; {@link #RenderPrePare} starts a new one and {@link #RenderCancel} stops it.
 */
public class Page {
    private final Document doc;
    private final int pageno;
    private volatile boolean finished;
    private volatile boolean cancelled;
    private volatile boolean closed;
    private String text;
    private List<float[]> boxes;

    Page(Document doc, int pageno) {
        this.doc = doc;
        this.pageno = pageno;
    }

    /** Clears the DIB to a white page and makes the page ready for a new render. */
    public void RenderPrePare(int dib) {
        Global.drawRectToDIB(dib, 0xFFFFFFFF, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, 1);
        finished = false;
        cancelled = false;
    }

    /** Renders the page into the DIB through the matrix, at full image resolution. */
    public void Render(int dib, Matrix mat) {
        render(dib, mat, false);
    }

    /** Renders like {@link #Render}, letting big images be read at a lower resolution (faster). */
    public void Render_Normal(int dib, Matrix mat) {
        render(dib, mat, true);
    }

    private void render(int dib, Matrix mat, boolean subsample) {
        BufferedImage img = Global.image(dib);
        if (closed || cancelled || img == null) {
            return;
        }
        try {
            doc.render(pageno, img, mat, subsample);
            finished = !cancelled;
        } catch (IOException e) {
            finished = false;
        }
    }

    /** Asks the current render to stop; the page then stays unfinished. */
    public void RenderCancel() {
        cancelled = true;
    }

    /** True once a render has drawn the whole page. */
    public boolean RenderIsFinished() {
        return finished;
    }

    /** Renders the page over the bitmap's pixels through the matrix. */
    public void RenderToBmp(Bitmap bmp, Matrix mat) {
        int handle = Global.lockBitmap(bmp);
        render(handle, mat, false);
        Global.unlockBitmap(bmp, handle);
    }

    /** Releases the page: its text is dropped and it renders no more. */
    public void Close() {
        closed = true;
        text = null;
        boxes = null;
    }

    /** Loads the page's text for the Objs and Find calls. */
    public void ObjsStart() {
        try {
            text = doc.text(pageno);
        } catch (IOException e) {
            text = "";
        }
    }

    /** Number of characters of the page's text. */
    public int ObjsGetCharCount() {
        return text == null ? 0 : text.length();
    }

    /** The characters from index from up to, not including, index to; null if none. */
    public String ObjsGetString(int from, int to) {
        int start = Math.max(0, from);
        int end = Math.min(ObjsGetCharCount(), to);
        return start < end ? text.substring(start, end) : null;
    }

    /**
     * The box of character index of the page's text as {left, bottom, right, top} in page points,
     * or null for a line or word break the text extraction added, or an index out of range.
     */
    public float[] ObjsGetCharBox(int index) {
        if (boxes == null) {
            try {
                boxes = doc.charBoxes(pageno);
            } catch (IOException e) {
                boxes = new ArrayList<float[]>();
            }
        }
        return index >= 0 && index < boxes.size() ? boxes.get(index) : null;
    }

    /**
     * Finds every occurrence of key in the page's text.
     *
     * @return the matches, or null when the key is empty
     */
    public Finder FindOpen(String key, boolean matchCase, boolean wholeWord) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        String s = text == null ? "" : text;
        List<Integer> found = new ArrayList<Integer>();
        for (int i = 0; i + key.length() <= s.length(); i++) {
            int end = i + key.length();
            if (s.regionMatches(!matchCase, i, key, 0, key.length()) && (!wholeWord
                    || ((i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1)))
                    && (end == s.length() || !Character.isLetterOrDigit(s.charAt(end)))))) {
                found.add(i);
            }
        }
        return new Finder(found);
    }

    /** The matches of a search on a page, in text order. */
    public static class Finder {
        private List<Integer> found;

        Finder(List<Integer> found) {
            this.found = found;
        }

        /** Number of matches. */
        public int GetCount() {
            return found.size();
        }

        /** Index in the page's text of the first character of match i. */
        public int GetFirstChar(int i) {
            return found.get(i);
        }

        /** Releases the matches. */
        public void Close() {
            found = new ArrayList<Integer>();
        }
    }
}
