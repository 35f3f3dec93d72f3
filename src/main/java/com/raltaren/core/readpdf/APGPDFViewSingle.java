/*
 * Shows a PDF one page at a time with horizontal paging, pinch and double-tap zoom, and
 * fling-to-snap scrolling, built on PDFViewSingle. Three page slots (previous, current, next) hold
 * APGPDFPage objects that are started on the render thread ahead of use and rotated as the user
 * swipes or jumps, and every page is given the same bitmap cache, which viewResize rebuilds. Each
 * page's bitmap size and no-zoom ratio come from the largest page width and height of its
 * orientation, scanned in sin_set_ratio. Touches pass through the gesture detector, then
 * motionZoom or motionNormal; on release sin_move_slide sets a remaining distance that the
 * handler's message 100 consumes step by step through sin_move. viewOpen creates the handler,
 * render thread, timer and gesture detector the other methods use, and viewClose releases them
 * with the frame bitmap.
 */
package com.raltaren.core.readpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdfex.PDFFinder;
import com.radaee.pdfex.PDFPage;
import com.radaee.pdfex.PDFThread;
import com.radaee.pdfex.PDFTimer;
import com.radaee.pdfex.PDFView;
import com.radaee.pdfex.PDFViewSingle;

import java.io.InputStream;
import java.util.List;

/**
 * As an OnZoomListener it reports through m_zoom_change_listener: 0 when a pinch or double-tap
 * zoom begins, 1 after viewSetRatio applies a new ratio.
 */
public class APGPDFViewSingle extends PDFViewSingle implements OnZoomListener {
    /**
     * This list and lstExternalIssue below are only handed on to each APGPDFPage constructor,
     * together with m_ratio_export.
     */
    private List<InputStream> lstInternalIssue;
    private List<String> lstExternalIssue;
    /**
     * Used for the memory class that sizes the cache and for converting the 48 dp tap zones to
     * pixels.
     */
    private Context context;
    /**
     * Set by sin_set_ratio to whether the ratio is above the current page's no-zoom minimum; every
     * zoom check reads it through isZoom.
     */
    private boolean isZooming;
    /**
     * Receives scroll state 2 on finger down, 1 while dragging or when a slide starts, and 0 when
     * a fling ends; touch handling calls it without a null check, so set it before the view
     * receives touches.
     */
    private OnPageChangeListener m_page_change_listener;
    /**
     * Called without a null check from the pinch, double-tap and viewSetRatio paths.
     */
    private OnZoomChangeListener m_zoom_change_listener;
    private float m_ratio_export;

    /**
     * Every page slot is built with this cache; it is replaced on every resize after the old one
     * is evicted.
     */
    private LruCache<Integer, Bitmap> mMemoryCache;

    /**
     * Page the user mostly sees, which can be m_page_no + 1 mid-swipe; pinch and double-tap zoom
     * bounds are taken from this page rather than m_page_no.
     */
    private int m_page_no_display;

    /**
     * Largest width and height among pages taller than wide; multiplied by a ratio they give the
     * bitmap size of every portrait page, so all portrait pages share one size.
     */
    private float maxWidthPortrait, maxHeightPortrait;

    /**
     * Same maxima for pages whose width is at least their height, so square pages count as
     * landscape.
     */
    private float maxWidthLandscape, maxHeightLandscape;

    /**
     * Last and pre last of X-postion, use to check user
     * scroll
     */
    private float m_last_x, m_last_drag;

    /**
     * Slot for the page before m_page_cur, filled only while unzoomed; the inherited m_page_cur
     * and m_page_next are the other two slots.
     */
    private PDFPage m_page_previous;

    /**
     * Leaves the lists, context and m_ratio_export unset, although viewResize and the tap handlers
     * read context.
     */
    public APGPDFViewSingle() {
    }

    public APGPDFViewSingle(List<String> lstExternalIssue,
                            List<InputStream> lstInternalIssue,
                            Context context,
                            float m_ratio_export) {
        this.lstExternalIssue = lstExternalIssue;
        this.lstInternalIssue = lstInternalIssue;
        this.context = context;
        this.m_ratio_export = m_ratio_export;
    }

    /**
     * Each resize evicts the old cache and sizes a new one at a third of Utils.getMemoryClass
     * times 1024 * 1024; a memory class of 192 gives 67,108,864.
     */
    @Override
    public void viewResize(int w, int h) {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
        mMemoryCache = Utils.findOrCreateCache(1024 * 1024 * Utils.getMemoryClass(context) / 3);
        // Zeroing the ratio makes the next sin_set_ratio raise it to the new no-zoom minimum, so a
        // resize returns to an unzoomed page.
        m_ratio = 0;
        /** Reset pre-page */
        m_page_previous = null;
        super.viewResize(w, h);
    }

    @Override
    protected void sin_set_ratio() {
        // Needs an open document and a positive window size; otherwise ratios and page slots stay
        // as they are.
        if (m_doc == null || m_win_cx <= 0 || m_win_cy <= 0)
            return;
        int pcnt = m_doc.GetPageCount();

        // Orientation maxima are computed once per opened document and kept across resizes, with
        // zero meaning not yet computed. A document with only one orientation leaves the other
        // pair at zero, so the scan reruns on every call.
        if (maxWidthPortrait == 0 || maxHeightPortrait == 0
                || maxWidthLandscape == 0 || maxHeightLandscape == 0) {
            // Example: pages of 612x792 and 595x842 are both portrait and give maxWidthPortrait
            // 612 and maxHeightPortrait 842.
            for (int pno = 0; pno < pcnt; pno++) {
                float pw = m_doc.GetPageWidth(pno);
                float ph = m_doc.GetPageHeight(pno);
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

            }
        }

        // Bounds follow the current page: the no-zoom ratio fits the largest page of its
        // orientation, and Global.zoomLevel times that is the cap.
        m_ratio_min = getNoZoomRatio(m_page_no);
        m_ratio_max = m_ratio_min * Global.zoomLevel;
        // Clamping scales the scroll offsets by the same factor so the same part of the page stays
        // in view; with ratio 4, cap 3.5 and m_vx 800, m_vx becomes 700.
        if (m_ratio < m_ratio_min) {
            m_vy = (int) (m_vy * m_ratio_min / m_ratio);
            m_vx = (int) (m_vx * m_ratio_min / m_ratio);
            m_ratio = m_ratio_min;
        }
        if (m_ratio > m_ratio_max) {
            m_vy = (int) (m_vy * m_ratio_max / m_ratio);
            m_vx = (int) (m_vx * m_ratio_max / m_ratio);
            m_ratio = m_ratio_max;
        }
        // Exact float comparison works because clamping assigns m_ratio_min itself; any ratio
        // above it counts as zoomed.
        isZooming = (m_ratio_min != m_ratio);
        m_page_previous = null;
        // Neighbours are built only when unzoomed, each at its own no-zoom ratio, since a zoomed
        // page never turns in sin_move.
        if (m_page_no - 1 >= 0 && !isZoom()) {

            // Bitmap size is the orientation maximum times the ratio, e.g. 612 x 1.732 gives a
            // width of 1059 after truncation.
            float m_no_scale_previous = getNoZoomRatio(m_page_no - 1);
            if (m_doc.GetPageHeight(m_page_no - 1) > m_doc.GetPageWidth(m_page_no - 1))
                m_page_previous = new APGPDFPage(m_doc, m_page_no - 1, m_no_scale_previous,
                        (int) (maxWidthPortrait * m_no_scale_previous), (int) (maxHeightPortrait * m_no_scale_previous), lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_previous, m_ratio_export);
            else
                m_page_previous = new APGPDFPage(m_doc, m_page_no - 1, m_no_scale_previous,
                        (int) (maxWidthLandscape * m_no_scale_previous), (int) (maxHeightLandscape * m_no_scale_previous), lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_previous, m_ratio_export);

            m_thread.start_render(m_page_previous);
        }
        // The current page is built at the present, possibly zoomed, ratio and also receives
        // m_ratio_min, while neighbours receive their own no-zoom ratio in both places.
        m_page_cur = null;
        // An empty document fails this check and leaves m_page_cur null.
        if (m_page_no < pcnt) {
            if (m_doc.GetPageHeight(m_page_no) > m_doc.GetPageWidth(m_page_no)) {
                m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, (int) (maxWidthPortrait * m_ratio), (int) (maxHeightPortrait * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio_min, m_ratio_export);
            } else {
                //Ve ngang
                m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, (int) (maxWidthLandscape * m_ratio), (int) (maxHeightLandscape * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio_min, m_ratio_export);
            }
            m_thread.start_render(m_page_cur);
        }
        m_page_next = null;
        if (m_page_no + 1 < pcnt && !isZoom()) {
            float m_no_scale_next = getNoZoomRatio(m_page_no + 1);
            if (m_doc.GetPageHeight(m_page_no + 1) > m_doc.GetPageWidth(m_page_no + 1))
                m_page_next = new APGPDFPage(m_doc, m_page_no + 1, m_no_scale_next,
                        (int) (maxWidthPortrait * m_no_scale_next), (int) (maxHeightPortrait * m_no_scale_next), lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_next, m_ratio_export);
            else
                m_page_next = new APGPDFPage(m_doc, m_page_no + 1, m_no_scale_next,
                        (int) (maxWidthLandscape * m_no_scale_next), (int) (maxHeightLandscape * m_no_scale_next), lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_next, m_ratio_export);
            m_thread.start_render(m_page_next);
        }
        // page_wait is called on the current page only, before sin_correct_x and sin_correct_y
        // adjust the offsets to it.
        if (m_page_cur != null)
            ((APGPDFPage) m_page_cur).page_wait();
        sin_correct_x();
        sin_correct_y();
    }

    /**
     * Turns a finger position into a scroll offset: new_x is the anchor offset zoom_x plus the
     * distance moved from hold_x, so dragging left raises the offset. Crossing the gap before or
     * after the current page rotates the three slots and rebases m_vx and zoom_x on the new
     * current page.
     */
    @Override
    protected void sin_move(float x, float y) {
        int old_page = viewGetCurPageNo();
        float new_x = zoom_x + hold_x - x;
        // With m_lock_side the vertical offset stays where it is.
        float new_y = m_lock_side ? m_vy : zoom_y + hold_y - y;
        int gap;

        // Gap is half the page gap, or half the spare width when the page is narrower than the
        // window; with window 1080, page 900 and page gap 20 it is 90.
        gap = m_page_gap / 2;
        if (m_win_cx > m_page_cur.m_dib_w + m_page_gap)
            gap = (m_win_cx - m_page_cur.m_dib_w) / 2;

        // On the last page the offset stops where the page's right edge plus gap meets the
        // window's right edge.
        int plast = m_doc.GetPageCount() - 1;
        if (m_win_cx + new_x > m_page_cur.m_dib_w + gap
                && m_page_no >= plast) {
            // last page
            new_x = m_page_cur.m_dib_w + gap - m_win_cx;
        }

        // While zoomed the offset is held inside the page, from 0 to dib_w - win_cx, and pages
        // never turn.
        if (isZoom()) {//Zoom from a page no-zoom
            if (m_page_cur.m_dib_w - m_win_cx < new_x) {
                m_vx = m_page_cur.m_dib_w - m_win_cx;
            } else if (new_x < 0) {
                m_vx = 0;
            } else {
                m_vx = (int) new_x;
            }
            m_vy = (int) new_y;
        } else if (new_x < -gap - 1) { //Turn pre-page if current page is no-zoom
            if (m_page_no <= 0) {
                m_page_previous = null;
            } else {
                if (m_page_next != null){ //Update when finished
                    m_thread.end_render(m_page_next);
                }

                // The old current page becomes next; if no previous page was prepared, one is
                // built now at its no-zoom ratio.
                m_page_next = m_page_cur;
                m_page_no--;
                if (m_page_previous == null) {
                    m_ratio = getNoZoomRatio(m_page_no);
                    if (m_doc.GetPageHeight(m_page_no) > m_doc.GetPageWidth(m_page_no))
                        m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, (int) (maxWidthPortrait * m_ratio), (int) (maxHeightPortrait * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio, m_ratio_export);
                    else
                        m_page_cur = new APGPDFPage(m_doc, m_page_no, m_ratio, (int) (maxWidthLandscape * m_ratio), (int) (maxHeightLandscape * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio, m_ratio_export);
                    m_thread.start_render(m_page_cur);
                } else
                    m_page_cur = m_page_previous;

                // A fresh previous slot is then built for the page before the new current one.
                m_page_previous = null;
                if (m_page_no - 1 >= 0) {
                    float m_no_scale_previous = getNoZoomRatio(m_page_no - 1);
                    if (m_doc.GetPageHeight(m_page_no - 1) > m_doc.GetPageWidth(m_page_no - 1))
                        m_page_previous = new APGPDFPage(m_doc, m_page_no - 1, m_no_scale_previous,
                                (int) (maxWidthPortrait * m_no_scale_previous),
                                (int) (maxHeightPortrait * m_no_scale_previous),
                                lstExternalIssue, lstInternalIssue,
                                mMemoryCache, m_no_scale_previous, m_ratio_export);
                    else
                        m_page_previous = new APGPDFPage(m_doc, m_page_no - 1, m_no_scale_previous,
                                (int) (maxWidthLandscape * m_no_scale_previous),
                                (int) (maxHeightLandscape * m_no_scale_previous),
                                lstExternalIssue, lstInternalIssue,
                                mMemoryCache, m_no_scale_previous, m_ratio_export);

                    m_thread.start_render(m_page_previous);
                }
                ((APGPDFPage) m_page_cur).page_wait();
                if (m_page_next != null)
                    ((APGPDFPage) m_page_next).page_wait();

                int gap2 = m_page_gap / 2;
                if (m_win_cx > m_page_cur.m_dib_w + m_page_gap)
                    gap2 = (m_win_cx - m_page_cur.m_dib_w) / 2;
                // Rebases on the new current page, which sits left of the old one: with new_x -92,
                // gaps 90 and width 900, m_vx becomes 988, keeping the old page's left edge at
                // screen x 92; zoom_x shifts by the same amount so later moves continue smoothly.
                m_vx = (int) new_x + gap + m_page_cur.m_dib_w + gap2;
                zoom_x += (m_page_cur.m_dib_w + gap + gap2);
                m_vy = (int) new_y;
            }
        } else if (m_page_no < plast && new_x >= m_page_cur.m_dib_w + gap) {
            int gap2 = m_page_gap / 2;
            if (m_win_cx > m_page_next.m_dib_w + m_page_gap)
                gap2 = (m_win_cx - m_page_next.m_dib_w) / 2;
            // Example: window 1080, both pages 900 wide, gaps 90 each: new_x 990 gives m_vx -90,
            // the centred offset of the new current page.
            m_vx = (int) new_x - (m_page_cur.m_dib_w + gap) - gap2;
            zoom_x -= (m_page_cur.m_dib_w + gap + gap2);
            m_vy = (int) new_y;
            //cur page->previous
            m_page_previous = m_page_cur;
            //next page->cur
            m_page_cur = m_page_next;
            m_page_no++;
            // to m_page_no
            m_ratio = getNoZoomRatio(m_page_no);

            // A new next page is prepared; on the last page the slot is emptied.
            if (m_page_no + 1 < m_doc.GetPageCount()) {
                float m_no_scale_next = getNoZoomRatio(m_page_no + 1);
                if (m_doc.GetPageHeight(m_page_no + 1) > m_doc.GetPageWidth(m_page_no + 1))
                    m_page_next = new APGPDFPage(m_doc, m_page_no + 1, m_no_scale_next,
                            (int) (maxWidthPortrait * m_no_scale_next),
                            (int) (maxHeightPortrait * m_no_scale_next),
                            lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_next, m_ratio_export);
                else
                    m_page_next = new APGPDFPage(m_doc, m_page_no + 1, m_no_scale_next,
                            (int) (maxWidthLandscape * m_no_scale_next),
                            (int) (maxHeightLandscape * m_no_scale_next),
                            lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_next, m_ratio_export);

                m_thread.start_render(m_page_next);
            } else {
                m_page_next = null;
            }
            if (m_page_cur != null)
                ((APGPDFPage) m_page_cur).page_wait();

            if (m_page_next != null) {
                ((APGPDFPage) m_page_next).page_wait();
            }

        } else {
            // Between the two turn thresholds the offset is taken as is.
            m_vx = (int) new_x;
            m_vy = (int) new_y;
        }
        sin_correct_y();
        // Check page change and call page change
        // if have changed
        int new_page = viewGetCurPageNo();
        // The listener is told only when viewGetCurPageNo differs from its value on entry.
        if (new_page != old_page && m_view_listener != null)
            m_view_listener.onPageChanged(new_page);
    }

    /**
     * Jumps to a page, clamped to the document range, only while no gesture is active. A jump to
     * an adjacent page reuses the prepared neighbour slot; any other jump ends all three renders
     * and builds previous, current and next afresh.
     */
    @Override
    public void sin_goto_page(int pageno) {
        if (m_status != PDFView.STATUS.sta_none)
            return;
        if (pageno < 0)
            pageno = 0;
        int totalPages = m_doc.GetPageCount();
        if (pageno >= totalPages)
            pageno = totalPages - 1;
        // The same page only corrects the offsets and does not notify the page listener.
        if (pageno == m_page_no) {
            sin_correct_x();
            sin_correct_y();
            return;
        }
        // Forward by one: the prepared next page becomes current and the old current page becomes
        // previous; m_ratio is left unchanged in this branch.
        if (pageno == m_page_no + 1) {
            m_page_previous = m_page_cur;

            m_page_cur = m_page_next;
            // to m_page_no + 1

            m_page_next = null;
            if (pageno + 1 < totalPages) {

                float m_no_scale_next = getNoZoomRatio(pageno + 1);
                if (m_doc.GetPageHeight(pageno + 1) > m_doc.GetPageWidth(pageno + 1))
                    m_page_next = new APGPDFPage(m_doc, pageno + 1, m_no_scale_next,
                            (int) (maxWidthPortrait * m_no_scale_next),
                            (int) (maxHeightPortrait * m_no_scale_next),
                            lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_next, m_ratio_export);
                else
                    m_page_next = new APGPDFPage(m_doc, pageno + 1, m_no_scale_next,
                            (int) (maxWidthLandscape * m_no_scale_next),
                            (int) (maxHeightLandscape * m_no_scale_next),
                            lstExternalIssue, lstInternalIssue, mMemoryCache, m_no_scale_next, m_ratio_export);

                m_thread.start_render(m_page_next);
            }

            if (m_view_listener != null)
                m_view_listener.onInvalidate();
        } else if (pageno == m_page_no - 1) {
            if (m_page_next != null){ //Update when finished
                m_thread.end_render(m_page_next);
            }
            // Back by one mirrors the backward swipe in sin_move: the current page becomes next,
            // and the previous slot or a newly built page becomes current.
            m_page_next = m_page_cur;
            m_page_cur = null;
            if (m_page_previous == null) {
                m_ratio = getNoZoomRatio(pageno);
                if (m_doc.GetPageHeight(pageno) > m_doc.GetPageWidth(pageno))
                    m_page_cur = new APGPDFPage(m_doc, pageno, m_ratio, (int) (maxWidthPortrait * m_ratio), (int) (maxHeightPortrait * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio, m_ratio_export);
                else
                    m_page_cur = new APGPDFPage(m_doc, pageno, m_ratio, (int) (maxWidthLandscape * m_ratio), (int) (maxHeightLandscape * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio, m_ratio_export);
                m_thread.start_render(m_page_cur);
            } else
                m_page_cur = m_page_previous;
            // to m_page_no - 1
            if (pageno - 1 >= 0) {
                float m_no_scale_previous = getNoZoomRatio(pageno - 1);
                if (m_doc.GetPageHeight(pageno - 1) > m_doc.GetPageWidth(pageno - 1))
                    m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_no_scale_previous,
                            (int) (maxWidthPortrait * m_no_scale_previous),
                            (int) (maxHeightPortrait * m_no_scale_previous),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_scale_previous, m_ratio_export);
                else
                    m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_no_scale_previous,
                            (int) (maxWidthLandscape * m_no_scale_previous),
                            (int) (maxHeightLandscape * m_no_scale_previous),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_scale_previous, m_ratio_export);
                m_thread.start_render(m_page_previous);
            } else {
                m_page_previous = null;
            }
            if (m_view_listener != null)
                m_view_listener.onInvalidate();
        } else {
            // Far jump: each filled slot's render is ended before the slots are cleared and
            // rebuilt around pageno.
            if (m_page_previous != null)
                m_thread.end_render(m_page_previous);
            if (m_page_cur != null)
                m_thread.end_render(m_page_cur);
            if (m_page_next != null)
                m_thread.end_render(m_page_next);
            m_page_previous = null;
            m_page_cur = null;
            m_page_next = null;
            if (pageno - 1 >= 0) {
                float m_no_scale_previous = getNoZoomRatio(pageno - 1);
                if (m_doc.GetPageHeight(pageno - 1) > m_doc.GetPageWidth(pageno - 1))
                    m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_no_scale_previous,
                            (int) (maxWidthPortrait * m_no_scale_previous),
                            (int) (maxHeightPortrait * m_no_scale_previous),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_scale_previous, m_ratio_export);
                else
                    m_page_previous = new APGPDFPage(m_doc, pageno - 1, m_no_scale_previous,
                            (int) (maxWidthLandscape * m_no_scale_previous),
                            (int) (maxHeightLandscape * m_no_scale_previous),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_scale_previous, m_ratio_export);
                m_thread.start_render(m_page_previous);
            }
            m_ratio = getNoZoomRatio(pageno);
            if (m_doc.GetPageHeight(pageno) > m_doc.GetPageWidth(pageno))
                m_page_cur = new APGPDFPage(m_doc, pageno, m_ratio, (int) (maxWidthPortrait * m_ratio), (int) (maxHeightPortrait * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio, m_ratio_export);
            else
                m_page_cur = new APGPDFPage(m_doc, pageno, m_ratio, (int) (maxWidthLandscape * m_ratio), (int) (maxHeightLandscape * m_ratio), lstExternalIssue, lstInternalIssue, mMemoryCache, m_ratio, m_ratio_export);
            m_thread.start_render(m_page_cur);

            if (pageno + 1 < totalPages) {
                float m_no_scale_next = getNoZoomRatio(pageno + 1);
                if (m_doc.GetPageHeight(pageno + 1) > m_doc.GetPageWidth(pageno + 1))
                    m_page_next = new APGPDFPage(m_doc, pageno + 1, m_no_scale_next,
                            (int) (maxWidthPortrait * m_no_scale_next),
                            (int) (maxHeightPortrait * m_no_scale_next),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_scale_next, m_ratio_export);
                else
                    m_page_next = new APGPDFPage(m_doc, pageno + 1, m_no_scale_next,
                            (int) (maxWidthLandscape * m_no_scale_next),
                            (int) (maxHeightLandscape * m_no_scale_next),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_scale_next, m_ratio_export);
                m_thread.start_render(m_page_next);
            }
            if (m_view_listener != null)
                m_view_listener.onInvalidate();
        }
        // m_page_no is updated only after the slots are rebuilt, so the branches above compare
        // against the old page number.
        m_page_no = pageno;
        sin_correct_x();
        sin_correct_y();
        // onPageChanged fires after the offsets are corrected, for every page change made here.
        if (m_view_listener != null)
            m_view_listener.onPageChanged(m_page_no);
    }

    /**
     * Paints the view into m_bmp, then onto the canvas. During a pinch it only scales the last
     * frame; otherwise it fills background around the current page, and while scrolling or holding
     * also the next one, through the locked bitmap handle, then draws unzoomed page bitmaps with a
     * Canvas on m_bmp.
     */
    @Override
    public void viewDraw(Canvas canvas) {
        if (m_bmp == null || m_doc == null || m_win_cx <= 0 || m_win_cy <= 0)
            return;
        if (m_status == PDFView.STATUS.sta_zoom) // zoom scale : do scale and move

        {
            // The preview scale is clamped like the final ratio: ratio 2, bounds 1.5 to 6, fingers
            // going from 200 to 100 apart gives 0.5, clamped to ratio 1.5, so scale 0.75.
            float scale = zoom_dis2 / zoom_dis1;
            float new_ratio = m_ratio * scale;
            if (new_ratio < m_ratio_min)
                new_ratio = m_ratio_min;
            if (new_ratio > m_ratio_max)
                new_ratio = m_ratio_max;
            scale = new_ratio / m_ratio;

            Matrix mat = new Matrix();
            mat.setScale(scale, scale, zoom_x, zoom_y);
            canvas.drawBitmap(m_bmp, mat, null);
        } else {
            // Display parameters for the current and, when shown, next page go to the listener
            // after drawing.
            PDFView.PDFPageDispPara para = new PDFView.PDFPageDispPara();
            PDFView.PDFPageDispPara para2 = null;
            PDFView.PDFSelDispPara sel = null;

            Canvas canvasTemp = new Canvas(m_bmp);
            // While scrolling or holding, both the current and the next page can be on screen.
            if (m_status == PDFView.STATUS.sta_scroll || m_status == PDFView.STATUS.sta_hold) {
                int bmp;
                int gap1;
                int gap2;
                int mid_y = 0;

                bmp = Global.lockBitmap(m_bmp);
                gap1 = m_page_gap / 2;
                if (m_page_cur != null) {
                    // Background fills the bands above, below and left of the current page, whose
                    // top-left corner sits at -m_vx, -m_vy.
                    Global.drawRect(bmp, m_back_clr, 0, 0, m_win_cx, -m_vy, 1);
                    Global.drawRect(bmp, m_back_clr, 0, -m_vy + m_page_cur.m_dib_h, m_win_cx, m_win_cy + m_vy - m_page_cur.m_dib_h, 1);
                    if (m_win_cx > m_page_cur.m_dib_w + m_page_gap)
                        gap1 = (m_win_cx - m_page_cur.m_dib_w) / 2;
                    Global.drawRect(bmp, m_back_clr, 0, 0, -m_vx, m_win_cy, 1);

                    para.left = -m_vx;
                    para.top = -m_vy;
                    para.right = -m_vx + m_page_cur.m_dib_w;
                    para.bottom = -m_vy + m_page_cur.m_dib_h;
                    para.real_ratio = m_page_cur.m_scale;
                    para.canvas = canvas;
                    para.pageno = m_page_no;
                    para.finished = !m_page_cur.page_need_refresh();
                    para.render_time_span = m_page_cur.timespan;

                    // mid_y starts at the current page's vertical centre; below it is reduced by
                    // half the next page's height to split the bands drawn around the next page.
                    mid_y = -m_vy + (m_page_cur.m_dib_h >> 1);
                    // Zoomed pages are drawn through the handle here; unzoomed pages are drawn
                    // later from their own bitmap.
                    if (isZoom()) {//sta_hold or sta_scroll and zoom
                        m_page_cur.page_draw(bmp, -m_vx, -m_vy);
                    }
                    Global.drawRect(bmp, m_back_clr, -m_vx + m_page_cur.m_dib_w, 0, gap1, m_win_cy, 1);
                }
                if (m_page_next != null) {
                    gap2 = m_page_gap / 2;
                    if (m_win_cx > m_page_next.m_dib_w + m_page_gap)
                        gap2 = (m_win_cx - m_page_next.m_dib_w) / 2;
                    Global.drawRect(bmp, m_back_clr, -m_vx + m_page_cur.m_dib_w + gap1, 0, gap2, m_win_cy, 1);

                    mid_y -= m_page_next.m_dib_h >> 1;
                    para2 = new PDFView.PDFPageDispPara();
                    // The next page starts after the current page and both gaps, and is centred
                    // vertically in the window rather than aligned with the current page's top.
                    para2.left = -m_vx + m_page_cur.m_dib_w + gap1 + gap2;
                    para2.top = (m_win_cy - m_page_next.m_dib_h) / 2;
                    para2.right = -m_vx + m_page_cur.m_dib_w + gap1 + gap2 + m_page_next.m_dib_w;
                    para2.bottom = m_page_next.m_dib_h + para2.top;
                    para2.real_ratio = m_page_next.m_scale;
                    para2.canvas = canvas;
                    para2.pageno = m_page_no + 1;
                    para2.finished = !m_page_next.page_need_refresh();
                    para2.render_time_span = m_page_next.timespan;

                    Global.drawRect(bmp, m_back_clr, (int) para2.left - gap2, 0, m_page_next.m_dib_w + gap2 * 2, mid_y, 1);
                    Global.drawRect(bmp, m_back_clr, (int) para2.left - gap2, mid_y + m_page_next.m_dib_h, m_page_next.m_dib_w + gap2 * 2, m_win_cy - mid_y + m_page_next.m_dib_h, 1);
                    Global.drawRect(bmp, m_back_clr, -m_vx + m_page_cur.m_dib_w + gap1 + gap2 + m_page_next.m_dib_w, 0, gap2, m_win_cy, 1);
                }
                // Inversion runs on the locked handle before unlock, which comes before the page
                // bitmaps below are drawn with the Canvas.
                if (Global.dark_mode)
                    Global.invertBmp(bmp);
                Global.unlockBitmap(m_bmp, bmp);

                // Unzoomed page images are scaled into the same rectangle that para describes.
                if (m_page_cur != null && !isZoom()) {//sta_hold or sta_scroll
                    APGPDFPage tempPage = (APGPDFPage) m_page_cur;
                    if (tempPage.getBmpPdf() != null) {
                        Rect dst = new Rect((int) para.left, (int) para.top, (int) para.right, (int) para.bottom);
                        canvasTemp.drawBitmap(tempPage.getBmpPdf(), null, dst, null);
                    }

                    //Next page counts as displayed once the current one is more than half scrolled out
                    int marginLeft = (m_win_cx - m_page_cur.m_dib_w) / 2;
                    // Example: window 1080 and page 900 give marginLeft 90; m_vx 600 gives 510,
                    // more than 450, so page m_page_no + 1 counts as displayed.
                    m_page_no_display = m_vx - marginLeft > m_page_cur.m_dib_w / 2 ? m_page_no + 1 : m_page_no;
                }
                if (m_page_next != null && !isZoom()) {//sta_hold or sta_scroll
                    APGPDFPage tempPage = (APGPDFPage) m_page_next;
                    if (tempPage.getBmpPdf() != null) {
                        Rect dst = new Rect((int) para2.left, (int) para2.top, (int) para2.right, (int) para2.bottom);
                        canvasTemp.drawBitmap(tempPage.getBmpPdf(), null, dst, null);
                    }
                }

            } else {//Not scrolling or holding
                // Outside scrolling and holding, only the current page and its selection overlay
                // are drawn, and m_page_no_display falls back to m_page_no.
                if (m_page_cur != null) {
                    int bmp;
                    int gap1;

                    bmp = Global.lockBitmap(m_bmp);
                    Global.drawRect(bmp, m_back_clr, 0, 0, m_win_cx, -m_vy, 1);
                    Global.drawRect(bmp, m_back_clr, 0, -m_vy + m_page_cur.m_dib_h, m_win_cx, m_win_cy + m_vy - m_page_cur.m_dib_h, 1);
                    gap1 = m_page_gap / 2;
                    if (m_win_cx > m_page_cur.m_dib_w + m_page_gap)
                        gap1 = (m_win_cx - m_page_cur.m_dib_w) / 2;
                    Global.drawRect(bmp, m_back_clr, 0, 0, -m_vx, m_win_cy, 1);

                    para.left = -m_vx;
                    para.top = -m_vy;
                    para.right = -m_vx + m_page_cur.m_dib_w;
                    para.bottom = -m_vy + m_page_cur.m_dib_h;
                    para.real_ratio = m_page_cur.m_scale;
                    para.canvas = canvas;
                    para.pageno = m_page_no;
                    para.finished = !m_page_cur.page_need_refresh();
                    para.render_time_span = m_page_cur.timespan;

                    if (isZoom())
                    {
                        m_page_cur.page_draw(bmp, -m_vx, -m_vy);
                    }
                    // The selection is drawn only in this branch, so while scrolling sel stays
                    // null and onSelDisplayed receives null.
                    sel = m_page_cur.sel_draw(bmp, -m_vx, -m_vy);
                    Global.drawRect(bmp, m_back_clr, -m_vx + m_page_cur.m_dib_w, 0, gap1, m_win_cy, 1);

                    if (Global.dark_mode)
                        Global.invertBmp(bmp);
                    Global.unlockBitmap(m_bmp, bmp);
                    APGPDFPage tempPage = (APGPDFPage) m_page_cur;
                    if (tempPage.getBmpPdf() != null && !isZoom()) {
                        Rect dst = new Rect((int) para.left, (int) para.top, (int) para.right, (int) para.bottom);
                        canvasTemp.drawBitmap(tempPage.getBmpPdf(), null, dst, null);
                    }
                    m_page_no_display = para.pageno;
                }

            }

            // Draw bidmap to canvas
            canvas.drawBitmap(m_bmp, 0, 0, null);
            // Listener order is selection, then current page, then next page when it was laid out.
            if (m_view_listener != null) {
                if (sel != null)
                    sel.canvas = canvas;
                m_view_listener.onSelDisplayed(sel);
                m_view_listener.onPageDisplayed(para);
                if (para2 != null)
                    m_view_listener.onPageDisplayed(para2);
            }
        }
    }

    /**
     * In selection mode only finger-up matters, ending the selection; every event is reported as
     * consumed.
     */
    @Override
    protected boolean motionSelect(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                if (m_status == PDFView.STATUS.sta_sel)
                    m_status = PDFView.STATUS.sta_none;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * If it is now zooming or not
     *
     * @return true while the current page is zoomed in
     */
    boolean isZoom() {
        return isZooming;
    }

    /**
     * Get PageChangeListener.
     *
     * @return The PageChangeListener
     */
    public OnPageChangeListener viewGetPageChangeListener() {
        return m_page_change_listener;
    }

    /**
     * Set page change listener.
     *
     * @param listener Register listener.
     */
    public void viewSetPageChangeListener(OnPageChangeListener listener) {
        this.m_page_change_listener = listener;
    }

    /**
     * Set zoom change listener.
     *
     * @param listener Register ZoomChangeListener.
     */
    public void viewSetZoomChangeListener(OnZoomChangeListener listener) {
        this.m_zoom_change_listener = listener;
    }

    @Override
    public void viewOpen(Context ctx, Document doc, int back_color, int page_gap) {
        m_back_clr = back_color;
        m_page_gap = page_gap;
        // viewClose also clears m_view_listener, so a view listener registered before viewOpen is
        // dropped.
        viewClose();
        m_doc = doc;
        // Zeroed maxima make sin_set_ratio rescan the new document.
        maxWidthPortrait = 0;
        maxHeightPortrait = 0;
        maxWidthLandscape = 0;
        maxHeightLandscape = 0;
        m_vx = 0;
        m_vy = 0;
        m_finder = new PDFFinder();
        // Handler codes: 0 repaints, 1 reports a search result and jumps to the found page when
        // arg1 is 1, 2 turns a pending selection into an active one, 100 advances a fling or
        // repaints a page still refreshing; every message then also reaches the superclass
        // handler.
        m_hand_ui = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (m_view_listener != null)
                        m_view_listener.onInvalidate();
                } else if (msg.what == 1) {
                    if (msg.arg1 == 1) {
                        if (m_view_listener != null)
                            m_view_listener.onFound(true);
                        viewGotoPage(m_finder.find_get_page());
                    } else {
                        if (m_view_listener != null) {
                            m_view_listener.onFound(false);
                            m_view_listener.onInvalidate();
                        }
                    }
                } else if (msg.what == 2) {
                    if (m_status == STATUS.sta_sel_prepare) {
                        m_status = STATUS.sta_sel;
                        if (m_view_listener != null)
                            m_view_listener.onInvalidate();
                    }
                } else if (msg.what == 100) {// fling

                    // Each fling tick moves by m_dx times Global.fling_speed, truncated, but by at
                    // least 1 toward the target, so m_dx reaches exactly 0. Example: m_dx 100 with
                    // factor 0.1 steps 10, then 9, and so on; once the product truncates to 0,
                    // steps of 1 finish the distance.
                    if (m_status == STATUS.sta_scroll) {
                        m_dy = 0;
                        int speed = (int) (m_dx * Global.fling_speed);
                        if (m_dx > 0) {
                            if (speed == 0)
                                speed = 1;
                        } else if (m_dx < 0) {
                            if (speed == 0)
                                speed = -1;
                        }
                        sum_x += speed;
                        m_dx -= speed;

                        // The fling replays as a finger at hold_x + sum_x, so sin_move's page
                        // turns and clamps apply to it too.
                        sin_move(hold_x + sum_x, hold_y);
                        // Reaching the target ends scrolling and reports scroll state 0.
                        if (m_dx == 0) {
                            m_page_change_listener.onPageScrollStateChanged(0);
                            m_status = STATUS.sta_none;
                        }
                        if (m_view_listener != null)
                            m_view_listener.onInvalidate();
                    } else {
                        // Outside a fling, ticks repaint only while the current page still needs a
                        // refresh.
                        if (m_page_cur != null && ((APGPDFPage) m_page_cur).page_need_refresh()) {
                            if (m_view_listener != null)
                                m_view_listener.onInvalidate();
                        }
                    }
                }
                super.handleMessage(msg);
            }
        };
        // The render thread and timer post to this handler; both are destroyed in viewClose.
        m_thread = new PDFThread(m_hand_ui);
        m_thread.start();
        m_timer = new PDFTimer(m_hand_ui);
        m_timer.start();
        // Falls back to the GestureDetector constructor without a Context if the Context form
        // throws.
        try {
            mGestureDetector = new GestureDetector(ctx, new APGSingleGestureListener());
        } catch (Exception e) {
            mGestureDetector = new GestureDetector(new APGSingleGestureListener());
        }
    }

    /**
     * Handles single-finger drags and the start of a pinch while not zoom-gesturing. Down grabs
     * the view, move drags through sin_move, up releases into a fling, and a second finger starts
     * a pinch.
     */
    @Override
    protected boolean motionNormal(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching during a fling switches to holding, and the handler advances flings
                // only in scroll state, so the fling stops.
                if (m_status == STATUS.sta_none || m_status == STATUS.sta_scroll) {
                    m_status = STATUS.sta_hold;
                    m_dx = 0;
                    m_dy = 0;
                    m_page_change_listener.onPageScrollStateChanged(2);
                    sin_move_start(event.getX(), event.getY());
                    // init last_x & last_drag
                    m_last_x = hold_x;
                    m_last_drag = hold_x;
                    if (m_view_listener != null)
                        m_view_listener.onInvalidate();

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag state 1 is reported each time the finger is 10 or more from where it was
                // last reported.
                if (m_status == STATUS.sta_hold) {
                    //changed drag here
                    if (Math.abs(event.getX() - m_last_drag) >= 10) {
                        m_page_change_listener.onPageScrollStateChanged(1);
                        m_last_drag = event.getX();
                    }

                    sin_move(event.getX(), event.getY());

                    //! Released change track function
                    if (Math.abs(event.getX() - hold_x) >= 3) {
                        // m_last_x follows the finger once it is 3 or more from hold_x;
                        // onSingleTapUp treats hold_x == m_last_x as no drag since touch down.
                        m_last_x = event.getX();
                    }

                    if (m_view_listener != null)
                        m_view_listener.onInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (m_status == STATUS.sta_hold) {
                    // A zoomed release uses the inherited sin_move_end; an unzoomed release snaps
                    // to a page through sin_move_slide.
                    if (isZoom()) {
                        sin_move_end(event.getX(), event.getY());
                    } else {
                        sin_move_slide(event.getX(), event.getY());

                    }

                    // Any remaining distance leaves the view in scroll state for the fling ticks
                    // to finish.
                    if (m_dx == 0 && m_dy == 0) {
                        m_status = STATUS.sta_none;
                    } else {
                        m_status = STATUS.sta_scroll;
                    }
                    if (m_view_listener != null)
                        m_view_listener.onInvalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only on a zoomed page or an unzoomed page resting centred, where
                // m_vx is (dib_w - win_cx) / 2, e.g. -90 for page 900 and window 1080.
                if (m_status == STATUS.sta_hold && event.getPointerCount() == 2) {
                    if (m_vx == (m_page_cur.m_dib_w - m_win_cx) / 2 || isZoom()) {
                        m_zoom_change_listener.onZoomStateChanged(0);

                        float ex = event.getX();
                        float ey = event.getY();
                        // Ending the hold settles m_dx and m_dy, which the recentring step below
                        // reuses as its move distance.
                        sin_move_end(ex, ey);
                        if (m_page_cur.m_dib_w - m_vx < m_win_cx / 2) {
                            //move to center first, then zoom
                            sin_move_start(ex, ey);
                            sin_move_end(m_dx + ex, m_dy + ey);
                        }
                        float dx = event.getX(0) - event.getX(1);
                        float dy = event.getY(0) - event.getY(1);
                        // The zoom centre is the midpoint of the two fingers, and zoom_dis1 is the
                        // starting distance that zoom_dis2 is compared with while pinching.
                        hold_x = zoom_x = (int) ((event.getX(0) + event.getX(1)) / 2);
                        hold_y = zoom_y = (int) ((event.getY(0) + event.getY(1)) / 2);
                        zoom_dis1 = zoom_dis2 = FloatMath.sqrt(dx * dx + dy * dy);
                        m_status = STATUS.sta_zoom;
                    }
                }
                break;
        }
        return true;

    }

    /**
     * Moving updates the finger distance and repaints the scaled preview; lifting any finger
     * applies the clamped ratio through viewSetRatio and ends the pinch.
     */
    @Override
    protected boolean motionZoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Bounds come from the page mostly shown, which can differ from m_page_no
                // mid-swipe.
                m_ratio_min = getNoZoomRatio(m_page_no_display);
                m_ratio_max = m_ratio_min * Global.zoomLevel;
                float scale = zoom_dis2 / zoom_dis1;
                float new_ratio = m_ratio * scale;
                if (new_ratio < m_ratio_min)
                    new_ratio = m_ratio_min;
                if (new_ratio > m_ratio_max)
                    new_ratio = m_ratio_max;
                viewSetRatio(new_ratio, zoom_x, zoom_y);
                m_status = STATUS.sta_none;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float dx = event.getX(0) - event.getX(1);
                    float dy = event.getY(0) - event.getY(1);
                    zoom_dis2 = FloatMath.sqrt(dx * dx + dy * dy);
                    if (m_view_listener != null)
                        m_view_listener.onInvalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Keeps the point fx, fy fixed on screen: with m_vx 0, fx 540 and ratio 1 going to 2, nx is
     * 1080 and m_vx becomes 540. The three renders are ended and sin_set_ratio rebuilds the slots
     * at the new ratio; an unchanged ratio does nothing, and true is returned in both cases.
     */
    @Override
    public boolean viewSetRatio(float new_ratio, float fx, float fy) {
        if (m_ratio != new_ratio) {
            float nx, ny;
            nx = (m_vx + fx) * new_ratio / m_ratio;
            ny = (m_vy + fy) * new_ratio / m_ratio;
            m_vx = (int) (nx - fx);
            m_vy = (int) (ny - fy);
            m_ratio = new_ratio;
            if (m_page_previous != null)
                m_thread.end_render(m_page_previous);
            if (m_page_cur != null)
                m_thread.end_render(m_page_cur);
            if (m_page_next != null)
                m_thread.end_render(m_page_next);

            sin_set_ratio();
            if (m_view_listener != null)
                m_view_listener.onInvalidate();
            m_zoom_change_listener.onZoomStateChanged(1);
        }
        return true;
    }

    /**
     * Dispatch order: the gesture detector gets first claim, then pinch handling while zoom is
     * active, then the normal handler.
     */
    @Override
    public boolean viewTouchEvent(MotionEvent event) {
        if (m_doc == null || m_win_cx <= 0 || m_win_cy <= 0)
            return false;
        if (mGestureDetector.onTouchEvent(event))
            return true;
        if (m_status == STATUS.sta_zoom && motionZoom(event))
            return true;
        return motionNormal(event);
    }

    /**
     * Applies the final drag, then sets m_dx to the distance the fling must cover to settle on a
     * page; hold_x, zoom_x and sum_x are reset so fling ticks start from the current offset.
     */
    private void sin_move_slide(float x, float y) {
        this.sin_move(x, y);
        int gap = m_page_gap / 2;
        if (m_win_cx > m_page_cur.m_dib_w + m_page_gap)
            gap = (m_win_cx - m_page_cur.m_dib_w) / 2;

        //Smart page View
        float movingDistance = Math.abs(x - hold_x);
        if (movingDistance >= 0) {
            // A move of 20 or more toward an existing page commits to turning: m_vx is put just
            // past half the window and m_dx covers the rest. Example: window 1080, page 900, gap
            // 90, leftward swipe: m_vx 541, mid_x 449, m_dx -449, so the fling ends at offset 990
            // where sin_move turns forward.
            int mid_x;
            //! Check should auto slide or not
            if (movingDistance >= 20 && ((m_page_no_display > 0 && x > hold_x) || (m_page_next != null && x < hold_x))) {
                m_page_change_listener.onPageScrollStateChanged(1);
                m_vx = m_win_cx / 2 + 1;
                mid_x = m_page_cur.m_dib_w + gap - m_vx;

                if (x > hold_x)
                    m_dx = m_win_cx - mid_x;
                else
                    m_dx = -mid_x;
            } else {
                // Short moves snap to whichever side the page boundary lies on; resting centred at
                // m_vx -90 gives mid_x 1080 and m_dx 0, so nothing moves.
                mid_x = m_page_cur.m_dib_w + gap - m_vx;
                if (mid_x > m_win_cx / 2)
                    m_dx = m_win_cx - mid_x;
                else
                    m_dx = -mid_x;
            }
            hold_x = x;
            hold_y = y;
            zoom_x = m_vx;
            zoom_y = m_vy;
            sum_x = 0;
        } else {
            m_dx = m_dy = 0;
        }
    }

    /**
     * UI register event
     */
    private class APGSingleGestureListener extends SingleGestureListener {

        /**
         * Zoomed taps only clear the status. Unzoomed taps in the 48 dp strip at either edge, with
         * no drag since touch down and outside a blip area, are shifted 20 so sin_move_slide meets
         * its swipe threshold: the left strip moves back a page, the right strip forward.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (m_view_listener != null) {
                if (isZoom()) {
                    m_status = PDFView.STATUS.sta_none;
                } else {
                    float x = e.getX();
                    float y = e.getY();

                    float tapAreaLimitation = LayoutUtils.convertDpToPixel(48, context);
                    boolean hasAction = false;
                    // The blip-area check is made only when the view listener is an APGPDFReader;
                    // otherwise hasAction stays false.
                    if (m_view_listener instanceof APGPDFReader) {
                        hasAction = ((APGPDFReader) m_view_listener).isBlipArea((int) x, (int) y);
                    }

                    // Slide to left
                    if (x > 0 && x < tapAreaLimitation && !isZoom() && hold_x == m_last_x && !hasAction) {
                        //Add 20 for check move distance
                        hold_x = x;
                        x += 20;
                    }

                    // Slide to right
                    else if (x > m_win_cx - tapAreaLimitation && x < m_win_cx && !isZoom() && hold_x == m_last_x && !hasAction) {
                        //Remove 20 for check
                        hold_x = x;
                        x -= 20;
                    }

                    // The listener receives the shifted x, not the raw tap position.
                    sin_move_slide(x, y);

                    if (m_dx == 0 && m_dy == 0) {
                        m_status = STATUS.sta_none;
                    } else {
                        m_status = STATUS.sta_scroll;
                    }
                    m_view_listener.onSingleTap(x, y);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        /**
         * Double taps in the side strips, 48 dp wide and clear of the top and bottom 48 dp, are
         * left unhandled unless zoomed. Otherwise a zoomed view returns to the no-zoom ratio of
         * the displayed page, and an unzoomed one zooms to 1 + Global.zoomStep around the tap
         * through the four-argument viewSetRatio.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            boolean result = false;
            // The strips are measured against the screen size from LayoutUtils, not the view size.
            DisplayMetrics screenDimension = LayoutUtils.getScreenDimension(context);
            float tapPixel = LayoutUtils.convertDpToPixel(48, context);

            float x = e.getX(), y = e.getY();

            if (!(x > 0 && x < tapPixel // Left Area
                    && y > tapPixel && y < screenDimension.heightPixels - tapPixel
                    || x > screenDimension.widthPixels - tapPixel && x < screenDimension.widthPixels // Right Area
                    && y > tapPixel && y < screenDimension.heightPixels - tapPixel) || isZoom()) {
                m_zoom_change_listener.onZoomStateChanged(0);
                if (isZoom()) { //ZoomOut
                    viewSetRatio(getNoZoomRatio(m_page_no_display), x, y);
                    m_status = STATUS.sta_none;
                } else {
                    m_ratio_min = getNoZoomRatio(m_page_no_display);
                    m_ratio_max = m_ratio_min * Global.zoomLevel;
                    viewSetRatio(1 + Global.zoomStep, x, y, false);
                    m_status = STATUS.sta_none;
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }

    /**
     * Ends the three renders, recycles the frame bitmap, and destroys the thread and timer only
     * when a document was open, since viewOpen sets both. The annotation and view listeners are
     * cleared as well.
     */
    @Override
    public void viewClose() {
        annotEnd();
        if (m_page_previous != null)
            m_thread.end_render(m_page_previous);
        if (m_page_cur != null)
            m_thread.end_render(m_page_cur);
        if (m_page_next != null)
            m_thread.end_render(m_page_next);
        if (m_bmp != null) {
            m_bmp.recycle();
            m_bmp = null;
        }
        if (m_doc != null) {
            m_thread.destroy();
            m_timer.destroy();
        }
        m_doc = null;
        m_annot_listener = null;
        m_view_listener = null;
    }

    /**
     * Calculate zoom no-zoom ratio with current display got
     *
     * @return float.
     */
    private float getNoZoomRatio(int pageNo) {
        // Fits the largest page of the page's orientation inside the window less the page gap,
        // taking the smaller of the width and height ratios. Example: window 1080x1920, gap 20,
        // maxima 612 by 792: 1060 / 612 is 1.732 and 1900 / 792 is 2.399, so 1.732. Page -1 or no
        // document gives 0.
        float ratio = 0;
        if (pageNo != -1 && m_doc != null) {
            float ratio_w, ratio_h;
            // Square pages use the landscape maxima, matching how sin_set_ratio sorts them.
            if (m_doc.GetPageWidth(pageNo) < m_doc.GetPageHeight(pageNo)) {// ve dung
                ratio_w = (m_win_cx - m_page_gap) / maxWidthPortrait;
                ratio_h = (m_win_cy - m_page_gap) / maxHeightPortrait;
            } else {
                ratio_w = (m_win_cx - m_page_gap) / maxWidthLandscape;
                ratio_h = (m_win_cy - m_page_gap) / maxHeightLandscape;
            }
            ratio = (ratio_w > ratio_h) ? ratio_h : ratio_w;
        }
        return ratio;
    }
}
