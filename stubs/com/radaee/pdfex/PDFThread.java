// Stand-in for the PDF SDK's older view API, written for this project: it draws through the
// document stand-in (com.radaee.pdf).
package com.radaee.pdfex;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

/**
 * The worker of a view: renders pages and runs searches off the UI thread, one after another, and
 * tells the view's UI handler: message 0 when a page has rendered, message 1 when a search has
 * ended (arg1 1 when it found a match).
 */
public class PDFThread extends HandlerThread {
    private final Handler m_hand_ui;
    private Handler m_hand;

    public PDFThread(Handler hand_ui) {
        super("PDFThread");
        m_hand_ui = hand_ui;
    }

    private synchronized Handler handler() {
        if (m_hand == null) m_hand = new Handler(getLooper());
        return m_hand;
    }

    /** Prepares the page's DIB and queues its render (in place of one still queued). */
    public void start_render(final PDFPage page) {
        handler().removeCallbacksAndMessages(page);
        page.page_render_start();
        handler().postAtTime(() -> {
            long start = SystemClock.uptimeMillis();
            page.page_render();
            page.timespan = SystemClock.uptimeMillis() - start;
            m_hand_ui.sendEmptyMessage(0);
        }, page, SystemClock.uptimeMillis());
    }

    /** Drops the page's queued render, cancels a running one and frees the page after it. */
    public void end_render(final PDFPage page) {
        handler().removeCallbacksAndMessages(page);
        page.page_cancel();
        handler().post(page::page_free);
    }

    /** Runs the finder's search on the worker. */
    public void start_find(final PDFFinder finder) {
        handler().post(() -> m_hand_ui.obtainMessage(1, finder.find() ? 1 : 0, 0).sendToTarget());
    }

    /** Ends the worker once the work queued has run. */
    public void destroy() {
        quitSafely();
    }
}
