// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import android.os.Handler;

/**
 * Ticks for a view's animations: sends message 100 to the view's UI handler about every
 * {@link #TICK_MS} ms, only one waiting at a time.
 */
public class PDFTimer extends Thread {
    private static final int TICK_MS = 30;
    private final Handler m_hand_ui;
    private volatile boolean m_run = true;

    public PDFTimer(Handler hand_ui) {
        super("PDFTimer");
        m_hand_ui = hand_ui;
    }

    @Override
    public void run() {
        while (m_run) {
            if (!m_hand_ui.hasMessages(100)) m_hand_ui.sendEmptyMessage(100);
            try {
                sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Stops the ticks. */
    public void destroy() {
        m_run = false;
        interrupt();
    }
}
