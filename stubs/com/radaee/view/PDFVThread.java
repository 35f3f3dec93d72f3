// Stand-in for the PDF SDK's view API, written for this project: it draws through the document
// stand-in (com.radaee.pdf).
package com.radaee.view;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The worker of a view: renders page caches one after another off the UI thread and tells the
 * view's handler: message 0 when a page has rendered, and message 100 as a timer tick about every
 * {@link #TICK_MS} ms (only one tick waits at a time), which drives animations and scrolling.
 */
public class PDFVThread extends HandlerThread {
    private static final int TICK_MS = 30;
    private final Handler m_hand_ui;
    private Handler m_hand;
    private final Runnable m_tick = new Runnable() {
        @Override
        public void run() {
            if (!m_hand_ui.hasMessages(100)) m_hand_ui.sendEmptyMessage(100);
            handler().postDelayed(this, TICK_MS);
        }
    };

    public PDFVThread(Handler hand_ui) {
        super("PDFVThread");
        m_hand_ui = hand_ui;
    }

    @Override
    protected void onLooperPrepared() {
        handler().post(m_tick);
    }

    private synchronized Handler handler() {
        if (m_hand == null) m_hand = new Handler(getLooper());
        return m_hand;
    }

    /** Queues a render of the page's cache unless it already has one for its size. */
    public void start_render(PDFVPage page) {
        int ret = page.RenderPrepare();
        if (ret == 1) return;
        if (ret == 2) {
            end_render(page);
            page.RenderPrepare();
        }
        final PDFVCache cache = page.m_cache;
        if (cache.m_status != 0) return;
        handler().post(new Runnable() {
            @Override
            public void run() {
                cache.Render();
                if (cache.m_status == 1) m_hand_ui.sendEmptyMessage(0);
            }
        });
    }

    /** Cancels the page's render and frees its cache once the worker is past it. */
    public void end_render(PDFVPage page) {
        final PDFVCache cache = page.m_cache;
        if (cache == null) return;
        page.m_cache = null;
        cache.RenderCancel();
        boolean queued = handler().post(new Runnable() {
            @Override
            public void run() {
                cache.Clear();
            }
        });
        if (!queued) cache.Clear();
    }

    /** Drops the page's stand-in bitmap. */
    public void end_thumb(PDFVPage page) {
        page.DeleteBmp();
    }

    /** Ends the worker once the work queued has run (cancelled renders end at once). */
    public void destroy() {
        quitSafely();
    }
}
