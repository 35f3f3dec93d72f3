package com.radaee.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltaren.core.entity.EnScanHighlight;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Marks on the pages of the PDF views: the search hit chosen from the search results (find_*),
 * and the e-mail addresses, web addresses and underlined strings (order numbers) scanned from the
 * spread shown (highlight_*). The marks are the boxes of the matching text, one per line, found
 * through the text of the document's pages; they are kept in page points and drawn over a page at
 * its place and size in the view.
 */
public class APGPDFVFinder extends PDFVFinder {
    private static final int FIND_COLOR = 0x6000A0FF;
    private static final int HIGHLIGHT_COLOR = 0x60FFD000;
    private static final int UNDERLINE_COLOR = 0xFF0050C0;

    private Document m_doc;
    private int m_find_page = -1;
    private int m_find_index;
    private String m_find_key;
    private boolean m_find_case;
    private boolean m_find_whole;
    /** Boxes of the hit: {left, bottom, right, top, 0}. */
    private final List<float[]> m_find_marks = new ArrayList<float[]>();

    private Document m_hl_doc;
    private int m_page_left = -1;
    private int m_page_right = -1;
    private List<String> m_emails;
    private List<String> m_urls;
    private List<String> m_underlines;
    private boolean m_hl_case;
    private boolean m_hl_whole;
    /** Per page: {left, bottom, right, top, 1 for an underline}. */
    private final Map<Integer, List<float[]>> m_hl_marks = new HashMap<Integer, List<float[]>>();

    /**
     * Chooses the search hit: match index (counted as Page.FindOpen counts them) of key on pageno.
     * It is marked by {@link #prepare_find}.
     */
    public void find_start(Document doc, int pageno, int index, String key, boolean match_case,
            boolean whole_word) {
        find_end();
        m_doc = doc;
        m_find_page = pageno;
        m_find_index = index;
        m_find_key = key;
        m_find_case = match_case;
        m_find_whole = whole_word;
    }

    /** Finds the boxes of the chosen hit; its page becomes {@link #find_get_page}. */
    public void prepare_find() {
        m_find_marks.clear();
        Page page = m_doc != null ? m_doc.GetPage(m_find_page) : null;
        if (page == null) return;
        page.ObjsStart();
        Page.Finder finder = page.FindOpen(m_find_key, m_find_case, m_find_whole);
        if (finder != null) {
            if (m_find_index >= 0 && m_find_index < finder.GetCount()) {
                mark(page, finder.GetFirstChar(m_find_index), m_find_key.length(), 0, m_find_marks);
                m_pageno = m_find_page;
            }
            finder.Close();
        }
        page.Close();
    }

    @Override
    public void find_end() {
        super.find_end();
        m_find_marks.clear();
    }

    /**
     * Sets the strings to mark on the pages of the spread shown (page_right -1 for a single page).
     * Scanned highlights carry no text or place in this app, so they add no marks.
     */
    public void set_list_hightlight(Document doc, int page_left, int page_right, List<String> emails,
            List<String> urls, List<String> underlines, List<EnScanHighlight> scan_highlights,
            boolean match_case, boolean whole_word) {
        m_hl_doc = doc;
        m_page_left = page_left;
        m_page_right = page_right;
        m_emails = emails;
        m_urls = urls;
        m_underlines = underlines;
        m_hl_case = match_case;
        m_hl_whole = whole_word;
    }

    /** Finds the boxes of every occurrence of the strings on the two pages. */
    public void prepare_highlight() {
        m_hl_marks.clear();
        for (int pageno : new int[] {m_page_left, m_page_right}) {
            Page page = pageno >= 0 && m_hl_doc != null ? m_hl_doc.GetPage(pageno) : null;
            if (page == null) continue;
            page.ObjsStart();
            List<float[]> marks = new ArrayList<float[]>();
            markAll(page, m_emails, 0, marks);
            markAll(page, m_urls, 0, marks);
            markAll(page, m_underlines, 1, marks);
            m_hl_marks.put(pageno, marks);
            page.Close();
        }
    }

    public int find_get_page_left() {
        return m_page_left;
    }

    public int find_get_page_right() {
        return m_page_right;
    }

    private void markAll(Page page, List<String> keys, int kind, List<float[]> marks) {
        if (keys == null) return;
        for (String key : keys) {
            Page.Finder finder = page.FindOpen(key, m_hl_case, m_hl_whole);
            if (finder == null) continue;
            for (int i = 0; i < finder.GetCount(); i++) {
                mark(page, finder.GetFirstChar(i), key.length(), kind, marks);
            }
            finder.Close();
        }
    }

    /** Adds the boxes of characters [first, first + len), joined along each line. */
    private static void mark(Page page, int first, int len, int kind, List<float[]> marks) {
        float[] cur = null;
        for (int i = first; i < first + len; i++) {
            float[] box = page.ObjsGetCharBox(i);
            if (box == null) continue;
            if (cur != null && box[1] < cur[3] && box[3] > cur[1] && box[0] >= cur[0]) {
                cur[1] = Math.min(cur[1], box[1]);
                cur[2] = Math.max(cur[2], box[2]);
                cur[3] = Math.max(cur[3], box[3]);
            } else {
                cur = new float[] {box[0], box[1], box[2], box[3], kind};
                marks.add(cur);
            }
        }
    }

    public void find_draw(int bmp, PDFVPage page, int scrollx, int scrolly) {
        draw(bmp, null, page, scrollx, scrolly, m_find_marks, FIND_COLOR);
    }

    public void find_draw(Canvas canvas, PDFVPage page, int scrollx, int scrolly) {
        draw(0, canvas, page, scrollx, scrolly, m_find_marks, FIND_COLOR);
    }

    public void find_draw_to_dib(int dib, PDFVPage page, int scrollx, int scrolly) {
        draw(dib, null, page, scrollx, scrolly, m_find_marks, FIND_COLOR);
    }

    public void highlight_draw(int bmp, PDFVPage page, int scrollx, int scrolly) {
        draw(bmp, null, page, scrollx, scrolly, m_hl_marks.get(page.GetPageNo()), HIGHLIGHT_COLOR);
    }

    public void highlight_draw(Canvas canvas, PDFVPage page, int scrollx, int scrolly) {
        draw(0, canvas, page, scrollx, scrolly, m_hl_marks.get(page.GetPageNo()), HIGHLIGHT_COLOR);
    }

    public void highlight_draw_to_dib(int dib, PDFVPage page, int scrollx, int scrolly) {
        draw(dib, null, page, scrollx, scrolly, m_hl_marks.get(page.GetPageNo()), HIGHLIGHT_COLOR);
    }

    /**
     * Draws marks over the page, onto the canvas when there is one, else onto the locked bitmap or
     * DIB; underlines are a bar under the text.
     */
    private void draw(int dib, Canvas canvas, PDFVPage page, int scrollx, int scrolly, List<float[]> marks,
            int color) {
        if (marks == null || marks.isEmpty()) return;
        float pw = page.m_doc.GetPageWidth(page.GetPageNo());
        float ph = page.m_doc.GetPageHeight(page.GetPageNo());
        float sx = page.GetWidth() / pw;
        float sy = page.GetHeight() / ph;
        int x0 = page.GetX() - scrollx;
        int y0 = page.GetY() - scrolly;
        Paint paint = canvas != null ? new Paint() : null;
        for (float[] m : marks) {
            int left = x0 + (int) (m[0] * sx);
            int right = x0 + (int) (m[2] * sx);
            int top = y0 + (int) ((ph - m[3]) * sy);
            int bottom = y0 + (int) ((ph - m[1]) * sy);
            int c = color;
            if (m[4] == 1) {
                c = UNDERLINE_COLOR;
                top = bottom;
                bottom += Math.max(2, (int) sy);
            }
            if (canvas != null) {
                paint.setColor(c);
                canvas.drawRect(left, top, right, bottom, paint);
            } else {
                Global.drawRect(dib, c, left, top, right - left, bottom - top, 0);
            }
        }
    }
}
