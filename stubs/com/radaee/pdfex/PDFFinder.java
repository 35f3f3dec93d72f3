// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;

/**
 * A text search through a document. {@link #find_start} sets it up, {@link #find_prepare} steps to
 * the next match on the page searched last, and {@link #find}, run on the worker by
 * {@link PDFThread#start_find}, searches the pages after it. {@link #find_draw} tints the match.
 */
public class PDFFinder {
    private static final int COLOR = 0x400000FF;
    private Document m_doc;
    private String m_key;
    private boolean m_case;
    private boolean m_whole;
    private int m_dir = 1;
    /** The page searched last (or next), and the first characters of its matches; null before it is searched. */
    private int m_pageno;
    private int[] m_hits;
    private int m_hit;
    /** Page of the current match, -1 for none. */
    private volatile int m_found = -1;

    /** Sets up a search for key from page pageno. */
    public void find_start(Document doc, int pageno, String key, boolean match_case, boolean whole_word) {
        m_doc = doc;
        m_key = key;
        m_case = match_case;
        m_whole = whole_word;
        m_pageno = pageno;
        m_hits = null;
        m_found = -1;
    }

    /**
     * Steps to the next match in direction dir (negative: backwards).
     *
     * @return 1 when it lies on the page searched last, 0 when no page is left to search, -1 when
     *         {@link #find} has to search on
     */
    public int find_prepare(int dir) {
        m_dir = dir < 0 ? -1 : 1;
        if (m_hits != null) {
            int next = m_hit + m_dir;
            if (next >= 0 && next < m_hits.length) {
                m_hit = next;
                m_found = m_pageno;
                return 1;
            }
            m_pageno += m_dir;
            m_hits = null;
        }
        if (m_doc == null || m_key == null || m_key.isEmpty() || m_pageno < 0
                || m_pageno >= m_doc.GetPageCount()) {
            m_found = -1;
            return 0;
        }
        return -1;
    }

    /** Searches the pages from the next one on, in the search's direction; true on a match. */
    boolean find() {
        for (int count = m_doc.GetPageCount(); m_pageno >= 0 && m_pageno < count; m_pageno += m_dir) {
            Page page = m_doc.GetPage(m_pageno);
            page.ObjsStart();
            Page.Finder finder = page.FindOpen(m_key, m_case, m_whole);
            int[] hits = new int[finder.GetCount()];
            for (int i = 0; i < hits.length; i++) hits[i] = finder.GetFirstChar(i);
            finder.Close();
            page.Close();
            if (hits.length > 0) {
                m_hits = hits;
                m_hit = m_dir > 0 ? 0 : hits.length - 1;
                m_found = m_pageno;
                return true;
            }
        }
        m_found = -1;
        return false;
    }

    /** Page of the current match, -1 when there is none. */
    public int find_get_page() {
        return m_found;
    }

    /**
     * Tints the current match over the locked bitmap bmp, where page's DIB has its top-left at
     * (orgx, orgy). The caller makes sure that page shows the match's page.
     */
    public void find_draw(int bmp, PDFPage page, int orgx, int orgy) {
        Page p = page == null ? null : page.m_page;
        if (m_found < 0 || p == null) return;
        if (!page.m_objs) {
            p.ObjsStart();
            page.m_objs = true;
        }
        float s = page.m_scale;
        int first = m_hits[m_hit];
        for (int i = first; i < first + m_key.length(); i++) {
            float[] box = p.ObjsGetCharBox(i);
            if (box != null) {
                Global.drawRect(bmp, COLOR, orgx + (int) (box[0] * s), orgy + page.m_dib_h - (int) (box[3] * s),
                        (int) ((box[2] - box[0]) * s) + 1, (int) ((box[3] - box[1]) * s) + 1, 0);
            }
        }
    }

    /** Ends the search. */
    public void find_end() {
        m_found = -1;
        m_hits = null;
        m_key = null;
    }
}
