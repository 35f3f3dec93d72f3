// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

/** A view's search state: the page of the current hit. */
public class PDFVFinder {
    /** Page of the hit, -1 when there is none. */
    protected int m_pageno = -1;

    public int find_get_page() {
        return m_pageno;
    }

    /** Ends the search. */
    public void find_end() {
        m_pageno = -1;
    }
}
