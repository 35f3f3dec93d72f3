/*
 * Shows a PDF as a horizontal strip of cells, each holding one page or a two-page spread, with
 * scrolling that snaps to cell edges and pinch zoom. vOpen starts the render thread and a UI
 * handler whose timer messages drive vOnTimer. vResize rebuilds the offscreen bitmap and the
 * bitmap cache, then calls sinSetRatio and vLayout, which fill m_cells and place every page
 * rectangle. motionNormal, motionZoom and the gesture listener move the scroller or change m_scale
 * and lay out again. vDraw then paints the visible pages from pre-made images, from the cache or
 * from the engine, adds search and list highlights, and reports scroll and zoom states to two
 * listeners.
 */
package com.raltaren.core.pdf.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnScanHighlight;
import com.raltaren.core.entity.EnSearchResult;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnPageChangeListener;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.view.APGPDFVFinder;
import com.radaee.view.PDFVThread;
import com.radaee.view.PDFView;
import com.radaee.view.PDFViewDual;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**Pdf view function that use to load or processing the control*/
public class APGPDFViewDual extends PDFViewDual {
    /**
     * Set when a drag or fling ends without a single tap first; once the scroller stops, vOnTimer
     * handles the settle, reports scroll state 0 and clears it.
     */
    private boolean isTouchUp = false;
    /**
     * Set from outside through setIsGotoPage; vOnTimer clears it and reports scroll state 0 once
     * the scroller has stopped.
     */
    private boolean isGotoPage = false;
    private OnPageChangeListener m_page_change_listener;
    private OnZoomChangeListener m_zoom_change_listener;
    /**
     * Set by onSingleTapUp for taps outside both edge strips, so the ACTION_UP that follows
     * consumes this flag instead of setting isTouchUp.
     */
    private boolean isSingleTapUp = false;
    /**
     * Overscroll allowance in pixels, read from a dimension resource by the full constructor and 0
     * otherwise. Drags and vDraw let the scroll x go this far past either end before it snaps
     * back.
     */
    private int m_pdf_scroll_indicator = 0;
    private Context context;
    /**
     * Largest width and height in PDF units among portrait pages (taller than wide) and among
     * landscape pages. calculateMaxWidthHeight fills them only while all four are zero. Zoomed
     * layouts and single landscape cells size pages from these rather than from each page's own
     * size.
     */
    private float maxWidthPortrait, maxWidthLandscape,
            maxHeightPortrait, maxHeightLandscape;

    /**
     * This field, appKey, filePassword and issueFolder are passed unchanged to every page object
     * and to Utils.resizeBitmapFromFile when a page image is decoded.
     */
    private String serverFileToken;
    private byte[] appKey;
    private String filePassword;
    /**
     * The active search hit. vOnTimer ends the finder and drops it once the view settles on a cell
     * that no longer holds its page.
     */
    private EnSearchResult mSearchResult;
    /**
     * Per-page image file paths, indexed by page number; vDraw uses an entry only while the page
     * number is below the list size.
     */
    private List<String> lstExternalIssue;
    /**
     * Per-page image streams, indexed by page number, used by vDraw when the path list has no
     * entry for a page.
     */
    private List<InputStream> lstInternalIssue;
    /**
     * Decoded page images keyed by page number. vResize replaces it each time and vDraw reads it
     * before decoding again.
     */
    private LruCache<Integer, Bitmap> mMemoryCache;
    private boolean isSingleFirstPageInLandscape, isLandscapeNoFacingPages;
    /**
     * Page count taken from the document in vOpen; read by vGetPos() and calculateMaxWidthHeight.
     */
    private int m_total_pages;
    /**
     * X of the last drag point that was reported to the page listener; ACTION_MOVE reports again
     * only after the finger has moved 10 px from it.
     */
    private float m_last_drag;
    /**
     * Only its last path segment is passed on to the image decoder.
     */
    private String issueFolder;
    private boolean isEncrypted;

    /**
     * The short constructor leaves both page lists null, so vDraw renders every visible page
     * through the engine, and the overscroll allowance stays 0.
     */
    public APGPDFViewDual(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the page sources, layout flags and decode credentials, and reads the overscroll
     * allowance from resources; the document itself arrives later through vOpen.
     */
    public APGPDFViewDual(List<String> lstExternalIssue, List<InputStream> lstInternalIssue, final Context context, boolean isSingleFirstPageInLandscape
            , boolean isLandscapeNoFacingPages, byte[] appKey, String filePassword, String serverFileToken, String issueFolder, boolean isEncrypted) {
        super(context);
        this.lstExternalIssue = lstExternalIssue;
        this.lstInternalIssue = lstInternalIssue;
        this.context = context;
        this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
        this.isLandscapeNoFacingPages = isLandscapeNoFacingPages;
        Resources resources = context.getResources();
        m_pdf_scroll_indicator = resources.getDimensionPixelSize(R.dimen.pdf_scroll_indicator);
        this.appKey = appKey;
        this.filePassword = filePassword;
        this.serverFileToken = serverFileToken;
        this.issueFolder = issueFolder;
        this.isEncrypted = isEncrypted;
    }

    /**
     * True while m_scale differs from m_scale_min. It switches vLayout to the m_scale layouts and
     * turns off flings, edge taps and swipe page turns.
     */
    private boolean isZooming;

    public boolean isZoom() {
        return this.isZooming;
    }

    //  -----------------------------VIEW-------------------------------------------------//
    public OnPageChangeListener viewGetPageChangeListener() {
        return m_page_change_listener;
    }

    /**
     * Set listener to listen the page change event
     */
    public void viewSetPageChangeListener(OnPageChangeListener listener) {
        m_page_change_listener = listener;
    }

    public void viewSetZoomChangeListener(OnZoomChangeListener listener) {
        m_zoom_change_listener = listener;
    }

    /**
     * Tears down in dependency order: the finder ends, each page's render and thumbnail jobs are
     * cancelled while m_thread still exists, and only then is the thread destroyed. The offscreen
     * bitmap is recycled and the scroller target goes back to the origin, so a later vOpen starts
     * clean.
     */
    @Override
    public void vClose() {
        if (m_finder != null) {
            m_finder.find_end();
            m_finder = null;
        }
        if (m_pages != null) {
            int cnt = m_pages.length;
            for (int cur = 0; cur < cnt; cur++) {
                if (m_pages[cur] != null) {
                    m_thread.end_render(m_pages[cur]);
                    m_thread.end_thumb(m_pages[cur]);
                }
            }
            m_pages = null;
        }
        if (m_thread != null) {
            m_thread.destroy();
            m_thread = null;
        }
        if (m_bmp != null) {
            m_bmp.recycle();
            m_bmp = null;
        }
        m_scroller.setFinalX(0);
        m_scroller.setFinalY(0);
        m_scroller.computeScrollOffset();
        m_drawbmp = false;
    }

    /**
     * Resets any open document with vClose, then sets up the finder, the UI handler, the render
     * thread and the gesture detector. vDraw and the highlight methods cast m_finder to
     * APGPDFVFinder, which is what is created here.
     */
    @Override
    public void vOpen(Document doc, int page_gap, int back_color, PDFView.PDFViewListener listener) {
        vClose();
        m_doc = doc;
        m_page_gap = page_gap;
        m_back = back_color;
        m_total_pages = doc.GetPageCount();
        m_finder = new APGPDFVFinder();
        // Message codes: 0 asks the listener for a redraw, 100 is the render timer and is ignored
        // with no pages or during a pinch (status 2), and 1 is a find result where arg1 of 1 means
        // found and scrolls to it.
        m_hand_ui = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (m_listener != null)
                            m_listener.OnPDFInvalidate(false);
                        break;
                    case 100:
                        if (m_pages != null && m_status != 2)
                            vOnTimer(msg.obj);
                        break;
                    case 1:
                        if (msg.arg1 == 1) {
                            vFindGoto();
                            if (m_listener != null)
                                m_listener.OnPDFFound(true);
                        } else {
                            if (m_listener != null) m_listener.OnPDFFound(false);
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };
        m_thread = new PDFVThread(m_hand_ui);
        m_thread.start();
        // If the detector cannot be built with the context, the older constructor without one is
        // used instead.
        try {
            m_gesture = new GestureDetector(context, new APGPDFViewDual.DualGestureListener());
        } catch (Exception e) {
            m_gesture = new GestureDetector(new APGPDFViewDual.DualGestureListener());
        }
        m_listener = listener;
        // vLayout does nothing while m_w or m_h is not larger than the page gap, so the first real
        // layout usually comes from vResize.
        vLayout();
        if (m_listener != null) m_listener.OnPDFInvalidate(false);
    }

    /**
     * Rebuilds size-dependent state. The new cache gets a third of the memory class, for example
     * 1024*1024*48/3 bytes, which is 16 MB, for a 48 MB class. m_scale goes to 0 so sinSetRatio
     * clamps it up to the fit ratio, which drops any zoom. The cache and scale are reset even when
     * the size check below returns early.
     */
    @Override
    public void vResize(int w, int h) {
        if (mMemoryCache != null) mMemoryCache.evictAll();
        mMemoryCache = Utils.findOrCreateCache(1024 * 1024 * Utils.getMemoryClass(context) / 3);
        m_scale = 0;
        // keep right-to-left documents scrolled to their end on the first layout
        boolean set = m_rtol && (m_w <= 0 || m_h <= 0);
        // A zero size or m_lock 4 keeps the old bitmap, size and layout.
        if (w == 0 || h == 0 || m_lock == 4) return;
        if (m_bmp != null) m_bmp.recycle();
        // One ARGB_8888 bitmap the size of the view, into which vDraw composes frames before
        // drawing them to the canvas.
        m_bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        m_w = w;
        m_h = h;
        // sinSetRatio must run before vLayout, because the layout reads m_scale, isZooming and the
        // maximum page sizes that it sets.
        sinSetRatio();
        vLayout();
        if (m_listener != null) {
            m_listener.OnPDFInvalidate(false);
            m_listener.OnPDFPageChanged(vGetPos(0, 0).pageno);
        }
        if (set) m_scroller.setFinalX(m_docw);
    }

    /**
     * Lay out the pages into cells of one or two pages each
     */
    @Override
    protected void vLayout() {
        // There are four branches: fit-to-screen in portrait, fit-to-screen in landscape, zoomed
        // portrait and zoomed landscape. Each first counts cells and the tallest page, then builds
        // m_cells and positions pages left to right. Cells are at least the view width, so a cell
        // always fills a screen.
        if (m_doc == null || m_w <= m_page_gap || m_h <= m_page_gap) return;
        int pcur = 0;
        int pcnt = m_doc.GetPageCount();
        int ccnt = 0;
        float max_w = 0;
        float max_h = 0;
        // Allocated once per open; page objects are created lazily and reused across layouts, and
        // only their rectangles change here.
        if (m_pages == null) m_pages = new APGPDFVPageDual[pcnt];
        // Not zoomed: each page is scaled by its own fit ratio from getNoZoomRatio.
        if (!isZoom()) {
            if (m_h > m_w) {
                while (pcur < pcnt) {
                    // Counting pass: two pages share a cell only when m_vert_dual marks that cell
                    // and a following page exists.
                    if (m_vert_dual != null && ccnt < m_vert_dual.length && m_vert_dual[ccnt] && pcur < pcnt - 1) {
                        float w = m_doc.GetPageWidth(pcur) + m_doc.GetPageWidth(pcur + 1);
                        if (max_w < w) max_w = w;
                        float h = m_doc.GetPageHeight(pcur);
                        if (max_h < h) max_h = h;
                        h = m_doc.GetPageHeight(pcur + 1);
                        if (max_h < h) max_h = h;
                        pcur += 2;
                    } else {
                        float w = m_doc.GetPageWidth(pcur);
                        if (max_w < w) max_w = w;
                        float h = m_doc.GetPageHeight(pcur);
                        if (max_h < h) max_h = h;
                        pcur++;
                    }
                    ccnt++;
                }
                // Document height comes from page 0's fit ratio times the tallest page, plus the
                // gap, never less than the view height. Example: m_h 1000, gap 20, page 0 842 high
                // gives ratio 980/842, so 980+20 = 1000.
                m_doch = (int) (getNoZoomRatio(0) * max_h) + m_page_gap;
                if (m_doch < m_h) m_doch = m_h;
                m_cells = new PDFCell[ccnt];
                pcur = 0;
                int left = 0;
                // Placement pass for portrait: every cell holds exactly one page, and page_right
                // is -1.
                for (int ccur = 0; ccur < ccnt; ccur++) {
                    PDFCell cell = new PDFCell();
                    int w = (int) (m_doc.GetPageWidth(pcur) * getNoZoomRatio(pcur));
                    int h = (int) (m_doc.GetPageHeight(pcur) * getNoZoomRatio(pcur));
                    int cw;
                    // Example: m_w 600, gap 20, a page 560 wide gives 580 < 600, so cw is 600 and
                    // the page starts (600-560)/2 = 20 px into the cell.
                    if (m_page_gap + w < m_w) cw = m_w;
                    else cw = w + m_page_gap;
                    cell.page_left = pcur;
                    cell.page_right = -1;
                    cell.left = left;
                    cell.right = left + cw;
                    if (m_pages[pcur] == null)
                        m_pages[pcur] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue, mMemoryCache,
                                pcur, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape,
                                isLandscapeNoFacingPages, context, m_page_gap, appKey, filePassword,
                                serverFileToken, issueFolder, isEncrypted);
                    // The page is centred horizontally in its cell and vertically in the document
                    // height.
                    m_pages[pcur].SetRect((cw - w) / 2 + left, (m_doch - h) / 2, getNoZoomRatio(pcur));
                    pcur++;
                    left += cw;
                    m_cells[ccur] = cell;
                }
                m_docw = left;
            } else {
                while (pcur < pcnt) {
                    // Because && binds tighter than ||, a cell is single when m_horz_dual marks it
                    // false or when only one page remains; with m_horz_dual null every other cell
                    // pairs two pages.
                    if (m_horz_dual != null && ccnt < m_horz_dual.length && !m_horz_dual[ccnt] || pcur >= pcnt - 1) {
                        float w = m_doc.GetPageWidth(pcur);
                        if (max_w < w) max_w = w;
                        float h = m_doc.GetPageHeight(pcur);
                        if (max_h < h) max_h = h;
                        pcur++;
                    } else {
                        float w = m_doc.GetPageWidth(pcur) + m_doc.GetPageWidth(pcur + 1);
                        if (max_w < w) max_w = w;
                        float h = m_doc.GetPageHeight(pcur);
                        if (max_h < h) max_h = h;
                        h = m_doc.GetPageHeight(pcur + 1);
                        if (max_h < h) max_h = h;
                        pcur += 2;
                    }
                    ccnt++;
                }
                m_doch = (int) (getNoZoomRatio(0) * max_h) + m_page_gap;
                if (m_doch < m_h) m_doch = m_h;
                m_cells = new PDFCell[ccnt];
                pcur = 0;
                int left = 0;
                for (int ccur = 0; ccur < ccnt; ccur++) {
                    PDFCell cell = new PDFCell();
                    int w;
                    int h;
                    int cw;
                    if (m_horz_dual != null && ccur < m_horz_dual.length && !m_horz_dual[ccur] || pcur >= pcnt - 1) {
                        // Facing mode: a single page takes the maximum portrait or landscape size
                        // times its own fit ratio, which in this mode fits half the width.
                        if (!isLandscapeNoFacingPages) {
                            if (m_doc.GetPageHeight(pcur) > m_doc.GetPageWidth(pcur)) {
                                w = (int) (maxWidthPortrait * getNoZoomRatio(pcur));
                                h = (int) (maxHeightPortrait * getNoZoomRatio(pcur));
                            } else {
                                w = (int) (maxWidthLandscape * getNoZoomRatio(pcur));
                                h = (int) (maxHeightLandscape * getNoZoomRatio(pcur));
                            }
                        } else {
                            // Without facing pages the fit ratio is taken from the maximum size,
                            // so the page fills the view. Example: m_w 1000, gap 20, m_h 600, max
                            // portrait 595×842 gives min(980/595, 600/842) ≈ 0.7126, so the page
                            // is 424×600.
                            float noZoomRatio;
                            if (m_doc.GetPageHeight(pcur) > m_doc.GetPageWidth(pcur)) {
                                noZoomRatio = Math.min((m_w - m_page_gap) / maxWidthPortrait, m_h / maxHeightPortrait);
                                w = (int) (maxWidthPortrait * noZoomRatio);
                                h = (int) (maxHeightPortrait * noZoomRatio);
                            } else {
                                noZoomRatio = Math.min((m_w - m_page_gap) / maxWidthLandscape, m_h / maxHeightLandscape);
                                w = (int) (maxWidthLandscape * noZoomRatio);
                                h = (int) (maxHeightLandscape * noZoomRatio);
                            }
                        }
                        if (m_page_gap + w < m_w) cw = m_w;
                        else cw = w + m_page_gap;
                        cell.page_left = pcur;
                        cell.page_right = -1;
                        cell.left = left;
                        cell.right = left + cw;
                        if (m_pages[pcur] == null)
                            m_pages[pcur] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue,
                                    mMemoryCache, pcur, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape,
                                    maxHeightLandscape, isLandscapeNoFacingPages, context, m_page_gap, appKey,
                                    filePassword, serverFileToken, issueFolder, isEncrypted);
                        if (!isLandscapeNoFacingPages) {
                            // In facing mode the first page starts at the cell centre, sitting in
                            // the right half like a cover, and the last page ends at the centre,
                            // in the left half.
                            if (pcur == 0)
                                m_pages[pcur].SetRect(cw / 2 + left, (m_doch - h) / 2, getNoZoomRatio(pcur));
                            else if (pcur == pcnt - 1)
                                m_pages[pcur].SetRect(cw / 2 + left - w, (m_doch - h) / 2, getNoZoomRatio(pcur));
                        } else {
                            m_pages[pcur].SetRect((cw - w) / 2 + left, (m_doch - h) / 2, getNoZoomRatio(pcur));
                        }
                        pcur++;
                    } else {
                        // A spread: each page uses its own fit ratio. The left page ends at the
                        // cell centre and the right page starts at the left page's right edge.
                        // Example: cw 1000 and w 480 put the left page at x 20 and the right page
                        // at x 500.
                        w = (int) (m_doc.GetPageWidth(pcur) * getNoZoomRatio(pcur));
                        h = (int) (m_doc.GetPageHeight(pcur) * getNoZoomRatio(pcur));
                        int w1 = (int) (m_doc.GetPageWidth(pcur + 1) * getNoZoomRatio(pcur + 1));
                        int h1 = (int) (m_doc.GetPageHeight(pcur + 1) * getNoZoomRatio(pcur + 1));
                        if (w + w1 + m_page_gap < m_w) cw = m_w;
                        else cw = w + w1 + m_page_gap;
                        cell.page_left = pcur;
                        cell.page_right = pcur + 1;
                        cell.left = left;
                        cell.right = left + cw;
                        if (m_pages[pcur] == null)
                            m_pages[pcur] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue,
                                    mMemoryCache, pcur, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape,
                                    maxHeightLandscape, isLandscapeNoFacingPages, context, m_page_gap, appKey,
                                    filePassword, serverFileToken, issueFolder, isEncrypted);
                        if (m_pages[pcur + 1] == null)
                            m_pages[pcur + 1] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue,
                                    mMemoryCache, pcur + 1, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape,
                                    maxHeightLandscape, isLandscapeNoFacingPages, context, m_page_gap, appKey,
                                    filePassword, serverFileToken, issueFolder, isEncrypted);
                        m_pages[pcur].SetRect(cw / 2 - w + left, (m_doch - h) / 2, getNoZoomRatio(pcur));
                        // Each page of the pair is centred vertically by its own height, so pages
                        // of different heights still share a centre line.
                        m_pages[pcur + 1].SetRect(m_pages[pcur].GetX() + m_pages[pcur].GetWidth(), (m_doch - h1) / 2,
                                getNoZoomRatio(pcur + 1));
                        pcur += 2;
                    }
                    left += cw;
                    m_cells[ccur] = cell;
                }
                m_docw = left;
            }
        } else if (m_h > m_w) {
            while (pcur < pcnt) {
                if (m_vert_dual != null && ccnt < m_vert_dual.length && m_vert_dual[ccnt] && pcur < pcnt - 1) {
                    float w = m_doc.GetPageWidth(pcur) + m_doc.GetPageWidth(pcur + 1);
                    if (max_w < w) max_w = w;
                    float h = m_doc.GetPageHeight(pcur);
                    if (max_h < h) max_h = h;
                    h = m_doc.GetPageHeight(pcur + 1);
                    if (max_h < h) max_h = h;
                    pcur += 2;
                } else {
                    float w = m_doc.GetPageWidth(pcur);
                    if (max_w < w) max_w = w;
                    float h = m_doc.GetPageHeight(pcur);
                    if (max_h < h) max_h = h;
                    pcur++;
                }
                ccnt++;
            }
            // While zoomed, the document height follows m_scale rather than page 0's fit ratio.
            m_doch = (int) (m_scale * max_h) + m_page_gap;
            if (m_doch < m_h) m_doch = m_h;
            m_cells = new PDFCell[ccnt];
            pcur = 0;
            int left = 0;
            for (int ccur = 0; ccur < ccnt; ccur++) {
                PDFCell cell = new PDFCell();
                int w;
                int h;
                if (m_doc.GetPageHeight(pcur) > m_doc.GetPageWidth(pcur)) {
                    w = (int) (maxWidthPortrait * m_scale);
                    h = (int) (maxHeightPortrait * m_scale);
                } else {
                    w = (int) (maxWidthLandscape * m_scale);
                    h = (int) (maxHeightLandscape * m_scale);
                }
                int cw;
                if (m_page_gap + w < m_w) cw = m_w;
                else cw = w + m_page_gap;
                cell.page_left = pcur;
                cell.page_right = -1;
                cell.left = left;
                cell.right = left + cw;
                if (m_pages[pcur] == null)
                    m_pages[pcur] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue, mMemoryCache,
                            pcur, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape,
                            isLandscapeNoFacingPages, context, m_page_gap, appKey, filePassword, serverFileToken,
                            issueFolder, isEncrypted);
                ((APGPDFVPageDual) m_pages[pcur]).SetRect((cw - w) / 2 + left, (m_doch - h) / 2, m_scale);
                pcur++;
                left += cw;
                m_cells[ccur] = cell;
            }
            m_docw = left;
        } else {
            while (pcur < pcnt) {
                if (m_horz_dual != null && ccnt < m_horz_dual.length && !m_horz_dual[ccnt] || pcur >= pcnt - 1) {
                    float w = m_doc.GetPageWidth(pcur);
                    if (max_w < w) max_w = w;
                    float h = m_doc.GetPageHeight(pcur);
                    if (max_h < h) max_h = h;
                    pcur++;
                } else {
                    float w = m_doc.GetPageWidth(pcur) + m_doc.GetPageWidth(pcur + 1);
                    if (max_w < w) max_w = w;
                    float h = m_doc.GetPageHeight(pcur);
                    if (max_h < h) max_h = h;
                    h = m_doc.GetPageHeight(pcur + 1);
                    if (max_h < h) max_h = h;
                    pcur += 2;
                }
                ccnt++;
            }
            m_doch = (int) (m_scale * max_h) + m_page_gap;
            if (m_doch < m_h) m_doch = m_h;
            m_cells = new PDFCell[ccnt];
            pcur = 0;
            int left = 0;
            for (int ccur = 0; ccur < ccnt; ccur++) {
                PDFCell cell = new PDFCell();
                int w;
                int h;
                int cw;
                if (m_horz_dual != null && ccur < m_horz_dual.length && !m_horz_dual[ccur] || pcur >= pcnt - 1) {
                    if (m_doc.GetPageHeight(pcur) > m_doc.GetPageWidth(pcur)) {
                        w = (int) (maxWidthPortrait * m_scale);
                        h = (int) (maxHeightPortrait * m_scale);
                    } else {
                        w = (int) (maxWidthLandscape * m_scale);
                        h = (int) (maxHeightLandscape * m_scale);
                    }
                    if (m_page_gap + w < m_w) cw = m_w;
                    else cw = w + m_page_gap;
                    cell.page_left = pcur;
                    cell.page_right = -1;
                    cell.left = left;
                    cell.right = left + cw;
                    if (m_pages[pcur] == null)
                        m_pages[pcur] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue, mMemoryCache,
                                pcur, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape,
                                isLandscapeNoFacingPages, context, m_page_gap, appKey, filePassword,
                                serverFileToken, issueFolder, isEncrypted);
                    ((APGPDFVPageDual) m_pages[pcur]).SetRect((cw - w) / 2 + left, (m_doch - h) / 2, m_scale);
                    pcur++;
                } else {
                    // a portrait page next to a landscape one is laid out with the portrait size
                    boolean isMixedPages = m_doc.GetPageHeight(pcur) > m_doc.GetPageWidth(pcur)
                            && m_doc.GetPageHeight(pcur + 1) < m_doc.GetPageWidth(pcur + 1)
                            || m_doc.GetPageHeight(pcur) < m_doc.GetPageWidth(pcur)
                            && m_doc.GetPageHeight(pcur + 1) > m_doc.GetPageWidth(pcur + 1);
                    // A pair of landscape pages gets the landscape size; any pair with a portrait
                    // page, mixed or not, gets the portrait size. Example: portrait next to
                    // landscape counts as mixed, so both rectangles use the portrait maximum.
                    if (!(m_doc.GetPageHeight(pcur) > m_doc.GetPageWidth(pcur)) && !isMixedPages) {
                        w = (int) (maxWidthLandscape * m_scale);
                        h = (int) (maxHeightLandscape * m_scale);
                    } else {
                        w = (int) (maxWidthPortrait * m_scale);
                        h = (int) (maxHeightPortrait * m_scale);
                    }
                    int w1;
                    int h1;
                    if (!(m_doc.GetPageHeight(pcur + 1) > m_doc.GetPageWidth(pcur + 1)) && !isMixedPages) {
                        w1 = (int) (maxWidthLandscape * m_scale);
                        h1 = (int) (maxHeightLandscape * m_scale);
                    } else {
                        w1 = (int) (maxWidthPortrait * m_scale);
                        h1 = (int) (maxHeightPortrait * m_scale);
                    }
                    if (w + w1 + m_page_gap < m_w) cw = m_w;
                    else cw = w + w1 + m_page_gap;
                    cell.page_left = pcur;
                    cell.page_right = pcur + 1;
                    cell.left = left;
                    cell.right = left + cw;
                    if (m_pages[pcur] == null)
                        m_pages[pcur] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue, mMemoryCache,
                                pcur, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape, maxHeightLandscape,
                                isLandscapeNoFacingPages, context, m_page_gap, appKey, filePassword,
                                serverFileToken, issueFolder, isEncrypted);
                    if (m_pages[pcur + 1] == null)
                        m_pages[pcur + 1] = new APGPDFVPageDual(m_doc, lstExternalIssue, lstInternalIssue,
                                mMemoryCache, pcur + 1, maxWidthPortrait, maxHeightPortrait, maxWidthLandscape,
                                maxHeightLandscape, isLandscapeNoFacingPages, context, m_page_gap, appKey,
                                filePassword, serverFileToken, issueFolder, isEncrypted);
                    ((APGPDFVPageDual) m_pages[pcur])
                            .SetRect(cw / 2 - w + left, (m_doch - h) / 2, m_scale, isMixedPages);
                    ((APGPDFVPageDual) m_pages[pcur + 1])
                            .SetRect(m_pages[pcur].GetX() + m_pages[pcur].GetWidth(), (m_doch - h1) / 2, m_scale,
                                    isMixedPages);
                    pcur += 2;
                }
                left += cw;
                m_cells[ccur] = cell;
            }
            m_docw = left;
        }
        // Right-to-left mirrors every cell about m_docw and swaps the pages of a spread. Example:
        // m_docw 3000 turns cell [0,1000) into [2000,3000), and a page at x 20 and 480 wide moves
        // to 3000-500 = 2500.
        if (m_rtol) {
            for (int ccur = 0; ccur < ccnt; ccur++) {
                PDFCell cell = m_cells[ccur];
                int tmp = cell.left;
                cell.left = m_docw - cell.right;
                cell.right = m_docw - tmp;
                if (cell.page_right >= 0) {
                    tmp = cell.page_left;
                    cell.page_left = cell.page_right;
                    cell.page_right = tmp;
                }
            }
            for (pcur = 0; pcur < pcnt; pcur++) {
                APGPDFVPageDual vpage = (APGPDFVPageDual) m_pages[pcur];
                vpage.m_x = m_docw - (vpage.m_x + vpage.m_w);
            }
        }
    }

    /**
     * Samples the point a quarter of the way across the top edge, which in a spread falls on the
     * left page. Returns 0 before layout or when no cell covers that point.
     */
    public int viewGetCurPageNo() {
        if (m_doc == null || m_w <= 0 || m_h <= 0) return 0;
        PDFPos pos = vGetPos(m_w / 4, 0);
        return pos != null ? pos.pageno : 0;
    }

    /**
     * Get the position info based on X,Y
     */
    @Override
    public PDFPos vGetPos(int vx, int vy) {
        // Converts view coordinates to a page and a PDF point, using the scroller offset. Each
        // cell's hit range is widened by half a gap on both sides, and the first match wins, so
        // with gap 20 an x of 1005 still resolves to a cell ending at 1000. Only x is tested. In a
        // spread the page with the larger scale is chosen. Y is flipped because PDF y grows upward
        // from the page bottom. Returns null with no pages or when no cell matches.
        PDFPos pos = null;
        if (m_pages != null) {
            int ccnt = m_cells.length;
            int x = vx + m_scroller.getCurrX();
            int y = vy + m_scroller.getCurrY();
            int gap = m_page_gap / 2;
            for (int ccur = 0; ccur < ccnt; ccur++) {
                if (x < m_cells[ccur].left - gap || x >= m_cells[ccur].right + gap) continue;
                pos = new PDFPos();
                pos.pageno = m_cells[ccur].page_left;
                if (m_cells[ccur].page_right >= 0 && m_pages[m_cells[ccur].page_right].GetScale() > m_pages[pos.pageno].GetScale()) {
                    pos.pageno = m_cells[ccur].page_right;
                }
                pos.x = (x - m_pages[pos.pageno].m_x) / m_scale;
                pos.y = m_doc.GetPageHeight(pos.pageno) - (y - m_pages[pos.pageno].m_y) / m_scale;
                break;
            }
        }
        return pos;
    }

    /**
     * Get position of pdf
     */
    public PDFPos vGetPos() {
        // Uses the scroller's left edge with no gap widening, and divides by the page's own scale
        // rather than m_scale.
        PDFPos pos = null;
        if (m_pages != null) {
            int ccnt = m_cells.length;
            int x = m_scroller.getCurrX();
            int y = m_scroller.getCurrY();
            for (int ccur = 0; ccur < ccnt; ccur++) {
                if (x < m_cells[ccur].left || x >= m_cells[ccur].right) continue;
                pos = new PDFPos();
                if (m_cells[ccur].page_left == 0) {
                    pos.pageno = 0;
                } else if (m_w > m_h) {
                    // In landscape facing mode with a single first page, a spread reports its
                    // right page. Example: 10 pages give cells {0},{1,2}..{7,8},{9}; cell {1,2}
                    // reports 2, and the last cell {9} reports 9 because the total is even.
                    if (isSingleFirstPageInLandscape && !isLandscapeNoFacingPages) {
                        if (m_cells[ccur].page_left == m_total_pages - 1 && m_total_pages % 2 == 0) {
                            pos.pageno = m_cells[ccur].page_left;
                        } else {
                            pos.pageno = m_cells[ccur].page_left + 1;
                        }
                    } else pos.pageno = m_cells[ccur].page_left;
                } else {
                    pos.pageno = m_cells[ccur].page_left;
                }
                pos.x = (x - m_pages[pos.pageno].m_x) / m_pages[pos.pageno].GetScale();
                pos.y = m_doc.GetPageHeight(pos.pageno) - (y - m_pages[pos.pageno].m_y) / m_pages[pos.pageno].GetScale();
                break;
            }
        }
        return pos;
    }

    /**
     * Set position of pdf
     */
    @Override
    public void vSetPos(PDFPos pos, int vx, int vy) {
        // Scrolls so that PDF point pos lands at view point (vx, vy). The upper bound is applied
        // before 0, so a document narrower or shorter than the view ends at 0. Null or
        // out-of-range positions are ignored.
        if (pos == null || m_pages == null || pos.pageno < 0 || pos.pageno >= m_pages.length) return;
        float x = m_pages[pos.pageno].GetX() + pos.x * m_scale - vx;
        float y = m_pages[pos.pageno].GetY() + (m_doc.GetPageHeight(pos.pageno) - pos.y) * m_scale - vy;
        if (x > m_docw - m_w) x = m_docw - m_w;
        if (x < 0) x = 0;
        if (y > m_doch - m_h) y = m_doch - m_h;
        if (y < 0) y = 0;
        // Any running fling or snap animation is stopped first, so the new target is not
        // overwritten by its next step.
        m_scroller.forceFinished(true);
        m_scroller.setFinalX((int) x);
        m_scroller.setFinalY((int) y);
        if (m_listener != null) m_listener.OnPDFInvalidate(false);
    }

    /**
     * Set position of pdf
     */
    public void vSetPos(PDFPos pos) {
        // Jumps to the cell holding pos.pageno at ccur * m_w, which equals the cell's left edge
        // only while every cell is exactly one view wide. If no cell matches, x stays 0; y always
        // goes to the top.
        int x = 0;
        int ccnt = m_cells.length;
        for (int ccur = 0; ccur < ccnt; ccur++) {
            PDFCell cell = m_cells[ccur];
            if (cell.page_left == pos.pageno || cell.page_right == pos.pageno) {
                x = ccur * m_w;
                break;
            }
        }
        int y = 0;
        m_scroller.forceFinished(true);
        m_scroller.setFinalX(x);
        m_scroller.setFinalY(y);
        if (m_listener != null) m_listener.OnPDFInvalidate(false);
    }

    /**
     * Anchors on the PDF point under (fx, fy) before the layout changes. Each page first snapshots
     * its current image and stops rendering, and m_drawbmp makes vDraw paint those snapshots until
     * vOnTimer finds no page reporting NeedBmp.
     */
    @Override
    public void vSetScale(float scale, float fx, float fy) {
        if (m_pages != null) {
            PDFPos pos = vGetPos((int) fx, (int) fy);
            int cnt = m_pages.length;
            for (int cur = 0; cur < cnt; cur++) {
                ((APGPDFVPageDual) m_pages[cur]).CreateBmp();
                m_thread.end_render(m_pages[cur]);
            }
            m_drawbmp = true;

            // When not zoomed the given scale is applied, clamped by sinSetRatio, and the anchor
            // is kept under the focus. When already zoomed the argument is ignored: m_scale goes
            // back to the fit ratio and the view jumps to the start of the anchor's cell.
            if (!isZoom()) {
                m_scale = scale;
                sinSetRatio();
                vLayout();
                vSetPos(pos, (int) fx, (int) fy);
            } else {
                m_scale = 0;
                sinSetRatio();
                vLayout();
                vSetPos(pos);
            }
            if (m_listener != null) m_listener.OnPDFInvalidate(false);
        }
    }

    /**
     * Scroll the cell holding the page to the center of screen
     */
    @Override
    public void vCenterPage(int pageno) {
        // Starts an animated scroll that centres the cell holding pageno: x = left + (width -
        // m_w)/2. A cell [2000,3000) with m_w 1000 gives 2000; a 1200-wide cell at 2000 gives
        // 2100. Y is unchanged and the target is not clamped; an unknown page does nothing.
        if (m_pages == null || m_doc == null || m_w <= 0 || m_h <= 0)
            return;
        for (int ccur = 0; ccur < m_cells.length; ccur++) {
            PDFCell cell = m_cells[ccur];
            if (pageno == cell.page_left || pageno == cell.page_right) {
                int left = m_cells[ccur].left;
                int w = m_cells[ccur].right - left;
                int x = left + (w - m_w) / 2;
                int oldx = m_scroller.getCurrX();
                int oldy = m_scroller.getCurrY();
                m_scroller.startScroll(oldx, oldy, x - oldx, 0);
                break;
            }
        }
    }

    /**
     * Turns a non-zoomed horizontal swipe of at least 20 px into a page turn. It finds the index
     * of the cell holding the current page and returns without moving at the first cell when the
     * finger moved right, or at the last cell when it moved left. A distance of exactly 0 cannot
     * reach the turn, because the 20 px check comes first.
     */
    private void fol_goto_end(float x) {
        if (!isZoom()) {
            float movingDistance = Math.abs(x - m_holdx);
            if (movingDistance >= 0) {
                int ccnt = m_cells.length;
                int m_dual_display = viewGetCurPageNo();
                for (int ccur = 0; ccur < ccnt; ccur++) {
                    PDFCell cell = m_cells[ccur];
                    if (cell.page_left == m_dual_display || cell.page_right == m_dual_display) {
                        m_dual_display = ccur;
                        break;
                    }
                }
                if (movingDistance >= 20) {
                    if (m_dual_display <= 0 || x <= m_holdx) {
                        if (m_dual_display >= ccnt - 1 || x >= m_holdx) {
                            return;
                        }
                    }
                    if (m_dual_display < m_cells.length) {
                        m_page_change_listener.onPageScrollStateChanged(1);
                        if (x > m_holdx) {
                            // The finger moved right, toward the previous cell: m_holdsx goes half
                            // a cell plus 20 px before this cell. Example: for [1000,2000) that is
                            // 480, inside [0,1000), and vOnMoveEnd then snaps to 0.
                            m_holdsx = m_cells[m_dual_display].left - (m_cells[m_dual_display].right - m_cells[m_dual_display].left) / 2 - 20;
                            vOnMoveEnd((int) m_holdsx, 0);
                        } else {
                            // The finger moved left: m_holdsx goes half a cell plus 20 px into
                            // this cell. Example: for [1000,2000) that is 1520; 480 px remain,
                            // which is not more than half of m_w 1000, so vOnMoveEnd snaps to the
                            // next cell at 2000.
                            m_holdsx = m_cells[m_dual_display].left + (m_cells[m_dual_display].right - m_cells[m_dual_display].left) / 2 + 20;
                            vOnMoveEnd((int) m_holdsx, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles only a fast, mostly horizontal swipe that is not zoomed. It finds the cell that held
     * the scroll start m_holdsx and animates to a neighbour. Returns true once past the filters,
     * even if no cell matched.
     */
    @Override
    protected boolean vOnFling(float dx, float dy, float velocityX, float velocityY) {
        if (isZoom()) return false;
        if (velocityX < 0) velocityX = -velocityX;
        if (velocityY < 0) velocityY = -velocityY;
        if (velocityX < velocityY) return false;
        // Example: with m_w 1000 the finger must travel at least 250 px and move at least 500 px
        // per second; the velocities are made non-negative above.
        if (dx < (m_w >> 2) && dx > -(m_w >> 2)) return false;
        if (velocityX < (m_w >> 1) && velocityX > -(m_w >> 1)) return false;
        int x = m_scroller.getCurrX();
        int y = m_scroller.getCurrY();

        // The current offset is clamped into the document before it is used as the animation
        // start.
        if (m_w + x > m_docw)
            x = m_docw - m_w;
        if (x < 0)
            x = 0;
        if (m_h + y > m_doch)
            y = m_doch - m_h;
        if (y < 0)
            y = 0;
        int ccnt = m_cells.length;
        for (int ccur = 0; ccur < ccnt; ccur++) {
            PDFCell cell = m_cells[ccur];
            if (m_holdsx >= cell.left && m_holdsx < cell.right) {
                // Right to left reverses direction: cells are mirrored, so moving toward a higher
                // cell index means moving left.
                if (m_rtol) {
                    if (dx > 0) {
                        if (ccur < m_cells.length - 1) {
                            int endx = m_cells[ccur + 1].right - m_w;
                            m_scroller.startScroll(x, y, endx - x, 0);
                        } else {
                            m_scroller.startScroll(x, y, -x, 0);
                        }
                    } else {
                        if (ccur > 0) {
                            int endx = cell.right;
                            m_scroller.startScroll(x, y, endx - x, 0);
                        } else {
                            m_scroller.startScroll(x, y, m_cells[ccur].right - m_w, 0);
                        }
                    }
                } else {
                    // Finger moved right: end with the previous cell's right edge at the view's
                    // right edge (prev.right - m_w), or go to 0 at the first cell.
                    if (dx > 0) {
                        if (ccur > 0) {
                            int endx = m_cells[ccur - 1].right - m_w;
                            m_scroller.startScroll(x, y, endx - x, 0);
                        } else {
                            m_scroller.startScroll(x, y, -x, 0);
                        }
                    } else {
                        // Finger moved left: end at cell.right, the next cell's left edge.
                        if (ccur < m_cells.length - 1) {
                            int endx = cell.right;
                            m_scroller.startScroll(x, y, endx - x, 0);
                        } else {
                            m_scroller.startScroll(x, y, m_cells[ccur].right - m_w, 0);
                        }
                    }
                }

                break;
            }
        }
        return true;
    }

    /**
     * Snaps scroll x to a cell edge. In the cell containing x, if the view pokes past the cell's
     * right edge, it aligns the cell's right edge to the view's edge when more than half a view
     * still lies in the cell, otherwise it moves to the next cell's start. The last cell always
     * aligns. When the view fits inside a wide zoomed cell, or x is in no cell, nothing starts.
     */
    @Override
    protected void vOnMoveEnd(int x, int y) {
        int ccnt = m_cells.length;
        int ccur = 0;
        while (ccur < ccnt) {
            PDFCell cell = m_cells[ccur];
            if (x < cell.left || x >= cell.right) {
                ccur++;
                continue;
            }
            if (x > cell.right - m_w) {
                if (cell.right - x > m_w / 2) {
                    m_scroller.startScroll(x, y, cell.right - x - m_w, 0);
                } else if (ccur < m_cells.length - 1) {
                    m_scroller.startScroll(x, y, cell.right - x, 0);
                } else {
                    m_scroller.startScroll(x, y, cell.right - x - m_w, 0);
                }
            }
            break;
        }
    }

    /**
     * Snaps the current offset to a cell edge, then reports zoom state 1.
     */
    @Override
    protected void vOnZoomEnd() {
        vOnMoveEnd(m_scroller.getCurrX(), m_scroller.getCurrY());
        if (m_zoom_change_listener != null) {
            m_zoom_change_listener.onZoomStateChanged(1);
        }
    }

    /**
     * Timer event do some processing in background report the result when UI
     */
    protected void vOnTimer(Object obj) {
        int cnt = m_pages.length;
        int cur = 0;
        if (!m_drawbmp) {
            while (cur < cnt) {
                APGPDFVPageDual ppage = (APGPDFVPageDual) m_pages[cur];
                if (!ppage.IsFinished()) {
                    if (m_listener != null)
                        m_listener.OnPDFInvalidate(false);
                    break;
                }
                cur++;
            }
        } else {
            while (cur < cnt) {
                APGPDFVPageDual ppage = (APGPDFVPageDual) m_pages[cur];
                if (ppage.NeedBmp()) break;
                cur++;
            }
            if (cur >= cnt) {
                m_drawbmp = false;
                cur = 0;
                while (cur < cnt) {
                    APGPDFVPageDual ppage = (APGPDFVPageDual) m_pages[cur];
                    ppage.DeleteBmp();
                    cur++;
                }
                if (m_listener != null)
                    m_listener.OnPDFInvalidate(false);
            }
        }
        // After a touch ends and the scroller has stopped, a search hit outside the current cell
        // is dropped and its highlight ended.
        if (m_scroller.isFinished() && isTouchUp) {
            if (mSearchResult != null) {
                int pageno = viewGetCurPageNo();
                for (int ccur = 0; ccur < m_cells.length; ccur++) {
                    PDFCell cell = m_cells[ccur];
                    if (pageno == cell.page_left || pageno == cell.page_right) {
                        if (mSearchResult.getPageNo() != m_cells[ccur].page_left &&
                                mSearchResult.getPageNo() != m_cells[ccur].page_right) {
                            if (m_finder != null) {
                                m_finder.find_end();
                                mSearchResult = null;
                            }
                        }
                        break;
                    }
                }
            }
            if (isTouchUp) {
                // Cells can hold pages of different sizes, so the scale bounds are recomputed for
                // the page now shown. With m_scale reset to 0 it clamps to the new minimum, and
                // isZooming ends false.
                if (!isZoom()) {
                    m_scale = 0;
                    m_scale_min = getNoZoomRatio(viewGetCurPageNo());
                    m_scale_max = m_scale_min * Global.zoomLevel;
                    if (m_scale < m_scale_min) m_scale = m_scale_min;
                    if (m_scale > m_scale_max) m_scale = m_scale_max;
                    isZooming = m_scale_min != m_scale;
                }
                m_page_change_listener.onPageScrollStateChanged(0);
                isTouchUp = false;
            }
        }
        // Does the same settle handling for a programmatic page change flagged through
        // setIsGotoPage.
        if (m_scroller.isFinished() && isGotoPage) {
            if (mSearchResult != null) {
                int pageno = viewGetCurPageNo();
                for (int ccur = 0; ccur < m_cells.length; ccur++) {
                    PDFCell cell = m_cells[ccur];
                    if (pageno == cell.page_left || pageno == cell.page_right) {
                        if (mSearchResult.getPageNo() != m_cells[ccur].page_left &&
                                mSearchResult.getPageNo() != m_cells[ccur].page_right) {
                            if (m_finder != null) {
                                m_finder.find_end();
                                mSearchResult = null;
                            }
                        }
                        break;
                    }
                }
            }
            if (isGotoPage) {
                m_page_change_listener.onPageScrollStateChanged(0);
                isGotoPage = false;
            }
        }
    }

    /**
     * Paints one frame. It clamps the scroll, walks the pages in index order, culls those outside
     * the view, draws the rest with the finder's highlights, and reports the visible range to the
     * listener. The drawing source depends on m_drawbmp (snapshots), on isZoom (engine only), and
     * otherwise on cached or decoded page images, with the engine as fallback.
     */
    @Override
    public void vDraw(Canvas canvas) {
        if (m_pages == null) return;
        int x = m_scroller.getCurrX();
        int y = m_scroller.getCurrY();
        // Up to m_pdf_scroll_indicator px of overscroll is drawn as is, and beyond that x snaps to
        // the end. Example: indicator 30, m_docw 3000, m_w 1000 keeps x 2020 but moves 2040 to
        // 2000.
        if (x > m_docw + m_pdf_scroll_indicator - m_w) x = m_docw - m_w;
        if (x < -m_pdf_scroll_indicator) x = 0;
        if (y > m_doch - m_h) y = m_doch - m_h;
        if (y < 0) y = 0;
        // The scroller is updated only when clamping changed the offset, so an animation in
        // progress is not touched.
        if (y != m_scroller.getCurrY() || x != m_scroller.getCurrX()) {
            m_scroller.setFinalX(x);
            m_scroller.setFinalY(y);
        }
        // Right and bottom of the visible window in document coordinates; a page is visible when
        // its rectangle overlaps [x,dx)×[y,dy).
        int dx = x + m_w;
        int dy = y + m_h;
        int cur = 0;
        int cnt = m_pages.length;
        // disp_start is the first visible page index, and disp_end is the first hidden page after
        // it; until one is found, the range runs to the end of the array.
        int disp_start = -1;
        int disp_end = -1;
        if (m_drawbmp) {
            // In dark mode the frame is composed in m_bmp and the whole bitmap is inverted through
            // its locked pixels before it reaches the canvas.
            if (Global.dark_mode) {
                m_bmp.eraseColor(m_back);
                Canvas bcan = new Canvas(m_bmp);
                while (cur < cnt) {
                    APGPDFVPageDual ppage = (APGPDFVPageDual) m_pages[cur];
                    int pl = ppage.GetX();
                    int pt = ppage.GetY();
                    int pr = pl + ppage.GetWidth();
                    int pb = pt + ppage.GetHeight();
                    if (pr <= x || pb <= y || pl >= dx || pt >= dy) {
                        // During a pinch (status 2) render jobs and snapshots are left alone;
                        // otherwise pages out of view stop rendering and free their snapshots.
                        if (m_status != 2) {
                            m_thread.end_render(ppage);
                            ppage.DeleteBmp();
                        }
                        if (disp_start >= 0 && disp_end < 0) disp_end = cur;
                    } else {
                        if (m_status != 2) m_thread.start_render(ppage);
                        ppage.Draw(bcan, x, y);
                        // A page gets list highlights when it is the finder's left or right
                        // highlight page, and the search hit drawing when it is the found page.
                        if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                            ((APGPDFVFinder) m_finder).highlight_draw(bcan, ppage, x, y);
                        if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                            ((APGPDFVFinder) m_finder).find_draw(bcan, ppage, x, y);
                        if (disp_start < 0) disp_start = cur;
                    }
                    cur++;
                }
                int bmp = Global.lockBitmap(m_bmp);
                Global.invertBmp(bmp);
                Global.unlockBitmap(m_bmp, bmp);
                canvas.drawBitmap(m_bmp, 0, 0, null);
            } else {
                // Without dark mode the snapshots go straight onto the view canvas, with no
                // offscreen bitmap.
                canvas.drawColor(m_back);
                while (cur < cnt) {
                    APGPDFVPageDual ppage = (APGPDFVPageDual) m_pages[cur];
                    int pl = ppage.GetX();
                    int pt = ppage.GetY();
                    int pr = pl + ppage.GetWidth();
                    int pb = pt + ppage.GetHeight();
                    if (pr <= x || pb <= y || pl >= dx || pt >= dy) {
                        if (m_status != 2) {
                            m_thread.end_render(ppage);
                            ppage.DeleteBmp();
                        }
                        if (disp_start >= 0 && disp_end < 0) disp_end = cur;
                    } else {
                        if (m_status != 2) m_thread.start_render(ppage);
                        ppage.Draw(canvas, x, y);
                        if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                            ((APGPDFVFinder) m_finder).highlight_draw(canvas, ppage, x, y);
                        if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                            ((APGPDFVFinder) m_finder).find_draw(canvas, ppage, x, y);
                        if (disp_start < 0) disp_start = cur;
                    }
                    cur++;
                }
            }
        } else {
            // Zoomed: every visible page is rendered by the engine into the locked pixels of
            // m_bmp, and dark-mode inversion happens while the pixels are still locked.
            if (isZoom()) {
                m_bmp.eraseColor(m_back);
                int bmp = Global.lockBitmap(m_bmp);
                while (cur < cnt) {
                    APGPDFVPageDual ppage = (APGPDFVPageDual) m_pages[cur];
                    int pl = ppage.GetX();
                    int pt = ppage.GetY();
                    int pr = pl + ppage.GetWidth();
                    int pb = pt + ppage.GetHeight();
                    if (pr <= x || pb <= y || pl >= dx || pt >= dy) {
                        m_thread.end_render(ppage);
                        if (disp_start >= 0 && disp_end < 0) disp_end = cur;
                    } else {
                        m_thread.start_render(ppage);
                        ppage.Draw(bmp, x, y);
                        if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                            ((APGPDFVFinder) m_finder).highlight_draw(bmp, ppage, x, y);
                        if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                            ((APGPDFVFinder) m_finder).find_draw(bmp, ppage, x, y);
                        if (disp_start < 0) disp_start = cur;
                    }
                    cur++;
                }
                if (Global.dark_mode) Global.invertBmp(bmp);
                Global.unlockBitmap(m_bmp, bmp);
                canvas.drawBitmap(m_bmp, 0, 0, null);
            } else {
                // Fit mode: a page is drawn from the cache, from a decoded image file or stream,
                // or from the engine, in that order of preference.
                m_bmp.eraseColor(m_back);
                Canvas bcan = new Canvas(m_bmp);
                boolean invert = false;
                while (cur < cnt) {
                    APGPDFVPageDual ppage = (APGPDFVPageDual) m_pages[cur];
                    int pl = ppage.GetX();
                    int pt = ppage.GetY();
                    int pr = pl + ppage.GetWidth();
                    int pb = pt + ppage.GetHeight();
                    if (pr <= x || pb <= y || pl >= dx || pt >= dy) {
                        m_thread.end_render(ppage);
                        ppage.DeleteBmp();
                        if (disp_start >= 0 && disp_end < 0) disp_end = cur;
                    } else {
                        // Cache keys are page numbers; cur matches GetPageNo here because m_pages
                        // is indexed by page number.
                        if (mMemoryCache != null && mMemoryCache.get(cur) != null) {
                            Bitmap bmp = mMemoryCache.get(cur);
                            ppage.CreateCache();
                            ppage.Draw(bcan, bmp, x, y);
                            if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                                ((APGPDFVFinder) m_finder).highlight_draw(bcan, ppage, x, y);
                            if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                                ((APGPDFVFinder) m_finder).find_draw(bcan, ppage, x, y);
                            if (disp_start < 0) disp_start = cur;
                        } else if (ppage.getExportRatio() > 0.0f && lstExternalIssue != null && ppage.GetPageNo() < lstExternalIssue.size()) {
                            try {
                                String[] issueFolderSplit = issueFolder.split(File.separator);
                                Bitmap bmp = Utils.resizeBitmapFromFile(context,
                                        lstExternalIssue.get(ppage.GetPageNo()), ppage.GetWidth(),
                                        ppage.GetHeight(), true, appKey, filePassword, serverFileToken,
                                        issueFolderSplit[issueFolderSplit.length - 1]);
                                ppage.CreateCache();
                                ppage.Draw(bcan, bmp, x, y);
                                // Cached under the page number so the next frames take the cache
                                // branch instead of decoding again.
                                mMemoryCache.put(ppage.GetPageNo(), bmp);
                                if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                                    ((APGPDFVFinder) m_finder).highlight_draw(bcan, ppage, x, y);
                                if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                                    ((APGPDFVFinder) m_finder).find_draw(bcan, ppage, x, y);
                                if (disp_start < 0) disp_start = cur;
                            } catch (Throwable e) {
                                // The engine draws straight into the locked pixels of m_bmp. In
                                // dark mode the whole frame is inverted once, after every page.
                                int bmp = Global.lockBitmap(m_bmp);
                                m_thread.start_render(ppage);
                                ppage.Draw(bmp, x, y);
                                if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                                    ((APGPDFVFinder) m_finder).highlight_draw(bmp, ppage, x, y);
                                if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                                    ((APGPDFVFinder) m_finder).find_draw(bmp, ppage, x, y);
                                if (disp_start < 0) disp_start = cur;
                                if (Global.dark_mode) invert = true;
                                Global.unlockBitmap(m_bmp, bmp);
                            }
                        } else if (lstExternalIssue != null && ppage.GetPageNo() < lstExternalIssue.size()) {
                            String[] issueFolderSplit = issueFolder.split(File.separator);
                            Bitmap bmp = Utils.resizeBitmapFromFile(context,
                                    lstExternalIssue.get(ppage.GetPageNo()), ppage.GetWidth(),
                                    ppage.GetHeight(), true, appKey, filePassword, serverFileToken,
                                    issueFolderSplit[issueFolderSplit.length - 1]);
                            ppage.CreateCache();
                            ppage.Draw(bcan, bmp, x, y);
                            mMemoryCache.put(ppage.GetPageNo(), bmp);
                            if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                                ((APGPDFVFinder) m_finder).highlight_draw(bcan, ppage, x, y);
                            if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                                ((APGPDFVFinder) m_finder).find_draw(bcan, ppage, x, y);
                            if (disp_start < 0) disp_start = cur;
                        } else if (lstInternalIssue != null && ppage.GetPageNo() < lstInternalIssue.size()) {
                            Bitmap bmp = Utils.resizeBitmapFromInputStream(lstInternalIssue.get(ppage.GetPageNo()), ppage.GetWidth(), ppage.GetHeight(), true);
                            ppage.CreateCache();
                            ppage.Draw(bcan, bmp, x, y);
                            mMemoryCache.put(ppage.GetPageNo(), bmp);
                            if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                                ((APGPDFVFinder) m_finder).highlight_draw(bcan, ppage, x, y);
                            if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                                ((APGPDFVFinder) m_finder).find_draw(bcan, ppage, x, y);
                            if (disp_start < 0) disp_start = cur;
                        } else {
                            int bmp = Global.lockBitmap(m_bmp);
                            m_thread.start_render(ppage);
                            ppage.Draw(bmp, x, y);
                            if (((APGPDFVFinder) m_finder).find_get_page_left() == cur || ((APGPDFVFinder) m_finder).find_get_page_right() == cur)
                                ((APGPDFVFinder) m_finder).highlight_draw(bmp, ppage, x, y);
                            if (((APGPDFVFinder) m_finder).find_get_page() == cur)
                                ((APGPDFVFinder) m_finder).find_draw(bmp, ppage, x, y);
                            if (disp_start < 0) disp_start = cur;
                            if (Global.dark_mode) invert = true;
                            Global.unlockBitmap(m_bmp, bmp);
                        }
                    }
                    cur++;
                }
                // invert is set only on the engine-render paths, so a frame made only of cached or
                // decoded images is drawn without inversion.
                if (invert) {
                    int bmp = Global.lockBitmap(m_bmp);
                    Global.invertBmp(bmp);
                    Global.unlockBitmap(m_bmp, bmp);
                }
                canvas.drawBitmap(m_bmp, 0, 0, null);
            }
        }
        // Pages are reported in index order from disp_start up to, but not including, disp_end.
        if (m_listener != null && disp_start >= 0) {
            if (disp_end < 0) disp_end = m_pages.length;
            while (disp_start < disp_end) {
                m_listener.OnPDFPageDisplayed(canvas, m_pages[disp_start]);
                disp_start++;
            }
        }
    }

    /**
     * Only starts the animated centring; callers that need the settle report in vOnTimer set
     * isGotoPage as well.
     */
    @Override
    public void vGotoPage(int pageno) {
        vCenterPage(pageno);
    }

    /**
     * Handles one-finger input, with m_status 0 idle, 1 dragging and 2 pinching. The gesture
     * detector sees each event first, and if it consumes it (tap, double tap, fling) nothing below
     * runs.
     */
    @Override
    protected boolean motionNormal(MotionEvent event) {
        if (m_gesture.onTouchEvent(event)) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch down stops any animation and records the scroll and finger start points,
                // from which every later drag offset is computed; the page listener gets state 2.
                if (m_status == 0) {
                    m_scroller.forceFinished(true);
                    m_holdsx = m_scroller.getCurrX();
                    m_holdsy = m_scroller.getCurrY();
                    m_holdx = event.getX();
                    m_holdy = event.getY();
                    m_status = 1;
                    m_last_drag = event.getX();
                    if (m_page_change_listener != null)
                        m_page_change_listener.onPageScrollStateChanged(2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (m_status == 1) {
                    fol_goto_end((int) event.getX());
                    // A middle-area tap already set isSingleTapUp; consuming it here keeps that
                    // tap from triggering the settle handling in vOnTimer.
                    if (isSingleTapUp) {
                        isSingleTapUp = false;
                    } else {
                        isTouchUp = true;
                    }
                    // Not zoomed: the drag target is the start scroll plus finger travel. Example:
                    // start 1000, finger from 600 to 500 gives 1100. m_lock 1 or 3 pins x and 2 or
                    // 3 pins y. Because fol_goto_end may have moved m_holdsx into a neighbouring
                    // cell, vOnMoveEnd then snaps to that cell.
                    if (!isZoom()) {
                        m_movex = event.getX();
                        m_movey = event.getY();
                        int x = (int) (m_holdsx + m_holdx - m_movex);
                        int y = (int) (m_holdsy + m_holdy - m_movey);
                        if (m_lock == 1 || m_lock == 3) x = (int) m_holdsx;
                        if (m_lock == 2 || m_lock == 3) y = (int) m_holdsy;
                        if (m_w + x > m_docw)
                            x = m_docw - m_w;
                        if (x < 0)
                            x = 0;
                        if (m_h + y > m_doch)
                            y = m_doch - m_h;
                        if (y < 0)
                            y = 0;
                        m_scroller.setFinalX(x);
                        m_scroller.setFinalY(y);
                        // Status goes to 0 here, so the cancel handling below finds nothing to do
                        // unless the drag was zoomed.
                        m_status = 0;
                        vOnMoveEnd(x, y);
                        if (m_listener != null) m_listener.OnPDFInvalidate(false);
                    }
                }
                // a zoomed drag that is still active ends like a cancel
            case MotionEvent.ACTION_CANCEL:
                if (m_status == 1) {
                    m_movex = event.getX();
                    m_movey = event.getY();
                    int x = (int) (m_holdsx + m_holdx - m_movex);
                    int y = (int) (m_holdsy + m_holdy - m_movey);
                    if (m_lock == 1 || m_lock == 3) x = (int) m_holdsx;
                    if (m_lock == 2 || m_lock == 3) y = (int) m_holdsy;
                    if (m_h + y > m_doch)
                        y = m_doch - m_h;
                    if (y < 0)
                        y = 0;
                    // Zoomed panning is confined to the cell holding the pinch anchor page, so it
                    // cannot scroll onto another cell.
                    if (isZoom()) {
                        int ccnt = m_cells.length;
                        for (int ccur = 0; ccur < ccnt; ccur++) {
                            PDFCell cell = m_cells[ccur];
                            if (cell.page_left != m_zoom_pos.pageno && cell.page_right != m_zoom_pos.pageno)
                                continue;
                            if (x < cell.left) x = cell.left;
                            else if (x > cell.right - m_w) x = cell.right - m_w;
                            break;
                        }
                    } else {
                        // Not zoomed, the target may sit up to m_pdf_scroll_indicator px past
                        // either end before it is pulled back.
                        if (m_w + x > m_docw + m_pdf_scroll_indicator)
                            x = m_docw - m_w;
                        if (x < -m_pdf_scroll_indicator)
                            x = 0;
                    }
                    m_scroller.setFinalX(x);
                    m_scroller.setFinalY(y);
                    m_status = 0;
                    vOnMoveEnd(x, y);
                    if (m_listener != null) m_listener.OnPDFInvalidate(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (m_status == 1) {
                    // Scroll state 1 is reported at most once per 10 px of horizontal finger
                    // travel.
                    if (Math.abs(event.getX() - m_last_drag) >= 10) {
                        if (m_page_change_listener != null) {
                            m_page_change_listener.onPageScrollStateChanged(1);
                        }
                        m_last_drag = event.getX();
                    }
                    m_movex = event.getX();
                    m_movey = event.getY();
                    int x = (int) (m_holdsx + m_holdx - m_movex);
                    int y = (int) (m_holdsy + m_holdy - m_movey);
                    if (m_lock == 1 || m_lock == 3) x = (int) m_holdsx;
                    if (m_lock == 2 || m_lock == 3) y = (int) m_holdsy;
                    if (m_h + y > m_doch)
                        y = m_doch - m_h;
                    if (y < 0)
                        y = 0;
                    if (isZoom()) {
                        int ccnt = m_cells.length;
                        for (int ccur = 0; ccur < ccnt; ccur++) {
                            PDFCell cell = m_cells[ccur];
                            if (cell.page_left != m_zoom_pos.pageno && cell.page_right != m_zoom_pos.pageno)
                                continue;
                            if (x < cell.left) x = cell.left;
                            else if (x > cell.right - m_w) x = cell.right - m_w;
                            break;
                        }
                    } else {
                        if (m_w + x > m_docw + m_pdf_scroll_indicator)
                            x = m_docw - m_w;
                        if (x < -m_pdf_scroll_indicator)
                            x = 0;
                    }
                    m_scroller.setFinalX(x);
                    m_scroller.setFinalY(y);
                    if (m_listener != null) m_listener.OnPDFInvalidate(false);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only during a drag and when m_lock is not 5. The
                // midpoint becomes the anchor, the bounds come from the anchor page's fit ratio
                // times Global.zoomLevel, and the finger distance is the reference. Pages switch
                // to snapshots, and status 2 is what motionZoom waits for.
                if (event.getPointerCount() == 2) {
                    if (m_status == 1 && m_lock != 5) {
                        if (m_zoom_change_listener != null)
                            m_zoom_change_listener.onZoomStateChanged(0);
                        m_scroller.forceFinished(true);
                        m_holdx = (event.getX(0) + event.getX(1)) / 2;
                        m_holdy = (event.getY(0) + event.getY(1)) / 2;
                        float dx = event.getX(0) - event.getX(1);
                        float dy = event.getY(0) - event.getY(1);
                        m_zoom_pos = vGetPos((int) m_holdx, (int) m_holdy);
                        m_scale_min = getNoZoomRatio(m_zoom_pos.pageno);
                        m_scale_max = m_scale_min * Global.zoomLevel;
                        if (m_scale < m_scale_min) m_scale = m_scale_min;
                        if (m_scale > m_scale_max) m_scale = m_scale_max;
                        isZooming = m_scale_min != m_scale;
                        m_zoom_dis1 = (float) FloatMath.sqrt(dx * dx + dy * dy);
                        m_zoom_dis2 = m_zoom_dis1;
                        m_zoom_scale = m_scale;
                        int cnt = m_pages.length;
                        for (int cur = 0; cur < cnt; cur++) {
                            ((APGPDFVPageDual) m_pages[cur]).CreateBmp();
                            m_thread.end_render(m_pages[cur]);
                        }
                        m_drawbmp = true;
                        m_status = 2;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scales by finger distance: new scale = start scale × current distance / start distance.
     * Example: start 1.0 at 200 px, now 300 px, gives 1.5 before clamping. A change under about
     * 0.01% (ratio between 0.999 and 1.0001) is skipped, which avoids a relayout on tiny jitter.
     */
    @Override
    protected boolean motionZoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            // Lifting a finger reports zoom state 1, then falls into the shared end-of-pinch
            // handling.
            case MotionEvent.ACTION_POINTER_UP:
                if (m_zoom_change_listener != null)
                    m_zoom_change_listener.onZoomStateChanged(1);
            case MotionEvent.ACTION_CANCEL:
                if (m_status == 2) {
                    m_status = 0;
                    float dx = event.getX(0) - event.getX(1);
                    float dy = event.getY(0) - event.getY(1);
                    m_zoom_dis2 = FloatMath.sqrt(dx * dx + dy * dy);
                    float scale = m_zoom_scale * m_zoom_dis2 / m_zoom_dis1;
                    if (m_scale / scale > 1.0001 || m_scale / scale < 0.999) {
                        m_scale = scale;
                        if (m_scale < m_scale_min) m_scale = m_scale_min;
                        if (m_scale > m_scale_max) m_scale = m_scale_max;
                        isZooming = m_scale_min != m_scale;
                        vLayout();
                        // The PDF point under the starting midpoint is kept under that same view
                        // point, not under the current midpoint.
                        vSetPos(m_zoom_pos, (int) m_holdx, (int) m_holdy);
                    }
                    if (m_listener != null) m_listener.OnPDFInvalidate(false);
                    // Snaps to a cell edge and reports the zoom end through the listener.
                    vOnZoomEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (m_status == 2) {
                    float dx = event.getX(0) - event.getX(1);
                    float dy = event.getY(0) - event.getY(1);
                    m_zoom_dis2 = FloatMath.sqrt(dx * dx + dy * dy);
                    float scale = m_zoom_scale * m_zoom_dis2 / m_zoom_dis1;
                    // The same threshold as at pinch end: tiny changes leave the layout untouched
                    // for this move event.
                    if (!(m_scale / scale > 1.0001) && !(m_scale / scale < 0.999)) break;
                    m_scale = scale;
                    if (m_scale < m_scale_min) m_scale = m_scale_min;
                    if (m_scale > m_scale_max) m_scale = m_scale_max;
                    isZooming = m_scale_min != m_scale;
                    vLayout();
                    vSetPos(m_zoom_pos, (int) m_holdx, (int) m_holdy);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Calculate the ratio that fits the page into the view
     */
    private float getNoZoomRatio(int dual_cur) {
        if (dual_cur == -1 || m_doc == null)
            return 0.0f;

        float ratio1 = 0.0f;
        float ratio2 = 0.0f;

        if (!isLandscapeNoFacingPages && m_h <= m_w)
            ratio1 = (m_w - m_page_gap) / (2 * m_doc.GetPageWidth(dual_cur));
        else
            ratio1 = (m_w - m_page_gap) / m_doc.GetPageWidth(dual_cur);
        ratio2 = (m_h - m_page_gap) / m_doc.GetPageHeight(dual_cur);
        if (ratio1 > ratio2) ratio1 = ratio2;

        return ratio1;
    }

    /**
     * calculate the maximum value of page
     */
    private void calculateMaxWidthHeight() {
        float pw, ph;
        int page_cnt = m_total_pages;
        int page_no = 0;
        if (maxWidthPortrait == 0 && maxHeightPortrait == 0 && maxWidthLandscape == 0 && maxHeightLandscape == 0) {
            // Both walks end up folding each page into the portrait maxima when taller than wide
            // and into the landscape maxima otherwise, so a square page counts as landscape; the
            // landscape walk only mirrors the cell grouping.
            if (m_w > m_h && m_horz_dual != null) {
                boolean ok;
                int dual_display = 0;
                while (page_no < page_cnt) {
                    if (dual_display < m_horz_dual.length)
                        ok = !m_horz_dual[dual_display];
                    else
                        ok = page_no > page_cnt - 2;
                    if (ok) {
                        pw = m_doc.GetPageWidth(page_no);
                        ph = m_doc.GetPageHeight(page_no);

                        if (ph > pw) {
                            if (pw > maxWidthPortrait)
                                maxWidthPortrait = pw;
                            if (ph > maxHeightPortrait)
                                maxHeightPortrait = ph;

                        } else {
                            if (pw > maxWidthLandscape)
                                maxWidthLandscape = pw;
                            if (ph > maxHeightLandscape)
                                maxHeightLandscape = ph;
                        }
                        page_no++;
                    } else {
                        pw = m_doc.GetPageWidth(page_no);
                        ph = m_doc.GetPageHeight(page_no);
                        if (ph > pw) {
                            if (pw > maxWidthPortrait)
                                maxWidthPortrait = pw;
                            if (ph > maxHeightPortrait)
                                maxHeightPortrait = ph;
                        } else {
                            if (pw > maxWidthLandscape)
                                maxWidthLandscape = pw;
                            if (ph > maxHeightLandscape)
                                maxHeightLandscape = ph;
                        }
                        pw = m_doc.GetPageWidth(page_no + 1);
                        ph = m_doc.GetPageHeight(page_no + 1);
                        if (ph > pw) {
                            if (pw > maxWidthPortrait)
                                maxWidthPortrait = pw;
                            if (ph > maxHeightPortrait)
                                maxHeightPortrait = ph;
                        } else {
                            if (pw > maxWidthLandscape)
                                maxWidthLandscape = pw;
                            if (ph > maxHeightLandscape)
                                maxHeightLandscape = ph;
                        }
                        page_no += 2;
                    }
                    dual_display++;
                }
            } else {
                while (page_no < page_cnt) {
                    pw = m_doc.GetPageWidth(page_no);
                    ph = m_doc.GetPageHeight(page_no);
                    if (ph > pw) {
                        if (pw > maxWidthPortrait)
                            maxWidthPortrait = pw;
                        if (ph > maxHeightPortrait)
                            maxHeightPortrait = ph;
                    } else {
                        if (pw > maxWidthLandscape)
                            maxWidthLandscape = pw;
                        if (ph > maxHeightLandscape)
                            maxHeightLandscape = ph;
                    }
                    page_no++;
                }
            }
        }
    }

    /**
     * get scale for zoom
     */
    @Override
    public float vGetScale() {
        return super.vGetScale();
    }

    /**
     * set scale for scroll instance
     */
    private void sinSetRatio() {
        if (m_doc == null || m_w <= 0 || m_h <= 0)
            return;

        calculateMaxWidthHeight();
        int pageno;
        if (vGetPos(0, 0) == null) {
            pageno = 0;
        } else {
            pageno = vGetPos(0, 0).pageno;
        }
        m_scale_min = getNoZoomRatio(pageno);
        m_scale_max = m_scale_min * Global.zoomLevel;
        if (m_scale < m_scale_min) m_scale = m_scale_min;
        if (m_scale > m_scale_max) m_scale = m_scale_max;
        isZooming = m_scale_min != m_scale ? true : false;
    }

    /**
     * Create class show hightlight asynctask
     */
    private class ShowTextHightlightAsyncTask extends AsyncTask<Object, Void, Void> {
        private long startTime;
        private EnSearchResult search_result;
        private ProgressDialog dialog;
        private boolean match_case, whole_word;

        public ShowTextHightlightAsyncTask() {
            startTime = System.currentTimeMillis();
        }

        @Override
        protected Void doInBackground(Object... arg) {
            search_result = (EnSearchResult) arg[0];
            match_case = (Boolean) arg[1];
            whole_word = (Boolean) arg[2];
            dialog = (ProgressDialog) arg[3];
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            ((APGPDFVFinder) m_finder).find_start(
                    m_doc,
                    search_result.getPageNo(),
                    search_result.getIndexFound(),
                    search_result.getQuery(),
                    match_case,
                    whole_word
            );
            ((APGPDFVFinder) m_finder).prepare_find();
            m_page_change_listener.onPageScrollStateChanged(0);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Logs the milliseconds since the task was constructed.
            Log.d("JaneDoe", "ShowTextHightlightAsyncTask --- " + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * set the hightlight for scroll
     */
    public void setTextHighlight(EnSearchResult search_result) {
        mSearchResult = search_result;
    }

    /**
     * show highlight for scroll function
     */
    public void showTextHighLight(final EnSearchResult search_result, boolean match_case,
                                  boolean whole_word, final ProgressDialog dialog) {
        if (m_pages == null)
            return;
        mSearchResult = search_result;
        new ShowTextHightlightAsyncTask().execute(search_result, match_case, whole_word, dialog);
    }

    /**
     * show highlight function for scroll
     */
    public void showListHighLight(ArrayList<String> listEmails,
                                  ArrayList<String> listUrls,
                                  ArrayList<String> listUnderline,
                                  ArrayList<EnScanHighlight> listScanHightlight,
                                  boolean match_case, boolean whole_word) {
        if (m_pages == null)
            return;
        int pageno = viewGetCurPageNo();
        PDFCell cell = null;
        for (int ccur = 0; ccur < m_cells.length; ccur++) {
            if (pageno == m_cells[ccur].page_left || pageno == m_cells[ccur].page_right) {
                cell = m_cells[ccur];
                break;
            }
        }
        if (cell != null) {
            ((APGPDFVFinder) m_finder).set_list_hightlight(m_doc, cell.page_left, cell.page_right, listEmails, listUrls, listUnderline,
                    listScanHightlight, match_case, whole_word);
            ((APGPDFVFinder) m_finder).prepare_highlight();
            if (m_listener != null) {
                m_listener.OnPDFInvalidate(false);
            }
        }
    }

    /**
     * Interprets taps, double taps and flings for motionNormal; returning true from a method makes
     * motionNormal skip its own handling of that event.
     */
    private class DualGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * When not zoomed, a double tap in a 48 dp strip at either screen edge, away from the top
         * and bottom 48 dp, is consumed and does nothing. Otherwise zoom state 0 is reported and
         * the tap point becomes the zoom anchor. Screen metrics are used here, not the view size.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            boolean isProcessed = false;
            DisplayMetrics metrics = LayoutUtils.getScreenDimension(context);
            float tapPixel = LayoutUtils.convertDpToPixel(48, context);
            float x = e.getX();
            float y = e.getY();
            if ((((x > 0 && x < tapPixel) && (y > tapPixel && y < (metrics.heightPixels - tapPixel))) ||
                    ((x > (metrics.widthPixels - tapPixel) && x < metrics.widthPixels) && (y > tapPixel && y < (metrics.heightPixels - tapPixel))))
                    && !isZoom()) {
                isProcessed = true;
            } else {
                if (m_zoom_change_listener != null) {
                    m_zoom_change_listener.onZoomStateChanged(0);
                }
                m_zoom_pos = vGetPos((int) e.getX(), (int) e.getY());
            }
            return isProcessed;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            boolean isProcessed = false;
            if (m_listener != null && m_status == 1) {
                if (m_listener.OnPDFDoubleTapped(e.getX(), e.getY())) {
                    m_status = 0;
                    isProcessed = true;
                }
            }
            return isProcessed;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            boolean isProcessed = false;
            if (m_listener != null && m_status == 1) {
                float x = e.getX();
                float y = e.getY();
                float tapAreaLimitation = LayoutUtils.convertDpToPixel(48, context);
                boolean hasAction = false;
                if (m_listener instanceof APGPDFReaderNew) {
                    hasAction = ((APGPDFReaderNew) m_listener).isBlipArea((int) x, (int) y);
                }
                if ((x > 0 && x < tapAreaLimitation) && !isZoom() && !hasAction) {
                    int ccnt = m_cells.length;
                    int ccur = 0;
                    while (ccur < ccnt) {
                        PDFCell cell = m_cells[ccur];
                        if (cell.page_left == viewGetCurPageNo()) {
                            if (ccur != 0) {
                                m_holdsx = cell.left - (cell.right - cell.left) / 2 - 20;
                            }
                            break;
                        }
                        ccur++;
                    }
                    m_page_change_listener.onPageScrollStateChanged(1);
                    vOnMoveEnd((int) m_holdsx, 0);
                } else if ((x > (m_w - tapAreaLimitation) && x < m_w) && !isZoom() && !hasAction) {
                    int ccnt = m_cells.length;
                    int ccur = 0;
                    while (ccur < ccnt) {
                        PDFCell cell = m_cells[ccur];
                        if (cell.page_left == viewGetCurPageNo()) {
                            if (ccur != ccnt - 1) {
                                m_holdsx = cell.left + (cell.right - cell.left) / 2 + 20;
                            }
                            break;
                        }
                        ccur++;
                    }
                    m_page_change_listener.onPageScrollStateChanged(1);
                    vOnMoveEnd((int) m_holdsx, 0);
                } else {
                    // A tap anywhere else sets isSingleTapUp, so the coming ACTION_UP skips the
                    // settle handling.
                    isSingleTapUp = true;
                }

                // The listener is consulted for every tap, edge taps included; if it handles one,
                // dragging stops.
                if (m_listener.OnPDFSingleTapped(e.getX(), e.getY())) {
                    m_status = 0;
                    isProcessed = true;
                }
            }
            return isProcessed;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean isProcessed = false;
            if (m_status == 1 && m_lock != 3) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (m_lock == 1) {
                    velocityX = 0;
                    dx = 0;
                }
                if (m_lock == 2) {
                    velocityY = 0;
                    dy = 0;
                }
                isTouchUp = true;
                if (vOnFling(dx, dy, velocityX, velocityY)) {
                    m_status = 0;
                    if (m_listener != null) {
                        m_listener.OnPDFInvalidate(false);
                    }
                    isProcessed = true;
                }
            }
            return isProcessed;
        }
    }

    public void setIsGotoPage(boolean isGotoPage) {
        this.isGotoPage = isGotoPage;
    }


}
