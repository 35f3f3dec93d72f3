/*
 * Lays out a PDF spread for the viewer, as one page or as two pages side by side, and gives each
 * cell a size from fixed portrait and landscape maximum sizes instead of each page's real size.
 * set_size runs first. It records the page number, scale and page count, works out the cell size,
 * and for inner pairs records whether the two pages differ in orientation. create_page then keeps
 * the document and builds the left and right page objects. draw_page turns those objects into
 * display rectangles: while zooming it draws into the view bitmap, and otherwise it passes each
 * page's bitmap on. The page_get_* and page_correct_pos overrides work out the same offsets from
 * document sizes, so position mapping matches drawing.
 */
package com.raltaren.core.readpdf;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdfex.PDFPageDual;
import com.radaee.pdfex.PDFView;

import java.io.InputStream;
import java.util.List;

public class APGPDFPageDual extends PDFPageDual {
    /**
     * Assigned only in create_page; getNoZoomRatio returns 0 until it is set.
     */
    private Document m_doc;
    private List<String> lstExternalIssue;
    private List<InputStream> lstInternalIssue;
    private android.support.v4.util.LruCache<Integer, Bitmap> mMemoryCache;
    /**
     * When set, page 0 in two-page mode takes the right slot, and a blank slot of equal size sits
     * on its left.
     */
    private boolean isSingleFirstPageInLandscape;
    private int m_total_pages;
    /**
     * Set only by set_size for two-page inner pairs, and true when one page is strictly wider than
     * tall and the other strictly taller than wide. draw_page and the offset getters read it
     * together with isZooming.
     */
    private boolean isMixedPages;
    private int m_back_clr;
    private float m_ratio_export;
    /**
     * These four maxima stand in for real page sizes whenever a cell or page box is sized. Which
     * pair is used depends only on whether a page is wider or taller.
     */
    private float maxWidthPortrait;
    private float maxHeightPortrait;
    private float maxWidthLandscape;
    private float maxHeightLandscape;
    /**
     * Chooses between drawing into the shared bitmap at m_scale and handing over page bitmaps
     * sized by getNoZoomRatio.
     */
    private boolean isZooming;
    /**
     * Window size and gap fixed at construction. These feed getNoZoomRatio and the center-anchored
     * layout, and are separate from the win_cx and win_cy that set_size receives.
     */
    private int m_win_cx;
    private int m_win_cy;
    private int m_page_gap;

    /**
     * Leaves every field at its default: null lists, zero sizes and flags off.
     */
    public APGPDFPageDual() {

    }

    /**
     * Only stores the settings. The lists, cache and export ratio are passed through unchanged to
     * every APGPDFPage that create_page builds.
     */
    public APGPDFPageDual(
            List<String> lstExternalIssue,
            List<InputStream> lstInternalIssue,
            android.support.v4.util.LruCache<Integer, Bitmap> mMemoryCache,
            boolean isSingleFirstPageInLandscape,
            int m_back_clr,
            float m_ratio_export,
            float maxWidthPortrait,
            float maxHeightPortrait,
            float maxWidthLandscape,
            float maxHeightLandscape,
            boolean isZooming,
            int m_win_cx,
            int m_win_cy,
            int m_page_gap
    ) {
        this.lstExternalIssue = lstExternalIssue;
        this.lstInternalIssue = lstInternalIssue;
        this.mMemoryCache = mMemoryCache;
        this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
        this.m_back_clr = m_back_clr;
        this.m_ratio_export = m_ratio_export;
        this.maxWidthPortrait = maxWidthPortrait;
        this.maxHeightPortrait = maxHeightPortrait;
        this.maxWidthLandscape = maxWidthLandscape;
        this.maxHeightLandscape = maxHeightLandscape;
        this.isZooming = isZooming;
        this.m_win_cx = m_win_cx;
        this.m_win_cy = m_win_cy;
        this.m_page_gap = m_page_gap;
    }

    @Override
    public void set_size(Document doc, int pageno, float scale, int win_cx, int win_cy, boolean single, int page_gap) {
        // Returns before any inherited state changes, so a bad call keeps the previous layout.
        if (doc == null || pageno < 0) return;
        m_page_no = pageno;
        m_scale = scale;
        // Read again on each call and used later by create_page, draw_page and the getters to spot
        // the last page.
        m_total_pages = doc.GetPageCount();
        float tempMaxWidth;
        float tempMaxHeight;
        float pw = doc.GetPageWidth(pageno);
        float ph = doc.GetPageHeight(pageno);
        // A page counts as landscape only if strictly wider than tall, so a square page takes the
        // portrait maxima here.
        if (pw > ph) {
            //page landscape
            pw = maxWidthLandscape;
            ph = maxHeightLandscape;
        } else {
            //page portrait
            pw = maxWidthPortrait;
            ph = maxHeightPortrait;
        }
        if (single) {
            tempMaxWidth = pw;
            tempMaxHeight = ph;
            int w = (int) (tempMaxWidth * scale);
            int h = (int) (tempMaxHeight * scale);
            // The cell is the window size, grown to page plus gap if that is bigger. For example,
            // w=900 with gap 20 gives 920, which is under win_cx 1080, so the cell is 1080 wide.
            m_cell_cx = (w + page_gap > win_cx) ? w + page_gap : win_cx;
            m_cell_cy = (h + page_gap > win_cy) ? h + page_gap : win_cy;
            m_page_cnt = 1;
        } else {
            // A lone first page or the last page keeps its own orientation's maxima. The empty
            // partner slot gets the same size once the width is doubled below.
            if ((pageno == 0 && isSingleFirstPageInLandscape) || pageno == m_total_pages - 1) {
                tempMaxWidth = pw;
                tempMaxHeight = ph;
            } else {
                // Reading page+1 is only reached when this page is not the last one.
                float pwRight = doc.GetPageWidth(pageno + 1);
                float phRight = doc.GetPageHeight(pageno + 1);
                if (pw > ph && pwRight > phRight) {
                    //both pages landscape
                    tempMaxWidth = maxWidthLandscape;
                    tempMaxHeight = maxHeightLandscape;
                } else {
                    tempMaxWidth = maxWidthPortrait;
                    tempMaxHeight = maxHeightPortrait;
                }

                // one page landscape and the other portrait
                isMixedPages = (pw > ph && pwRight < phRight) || (pw < ph && pwRight > phRight);
            }
            // Two slots of equal width. For example, 600 × 2 × 1.5 = 1800, plus gap 20 gives 1820,
            // which is over 1080, so the cell is 1820 wide.
            tempMaxWidth = tempMaxWidth * 2;
            int w = (int) (tempMaxWidth * scale);
            int h = (int) (tempMaxHeight * scale);

            m_cell_cx = (w + page_gap > win_cx) ? w + page_gap : win_cx;
            m_cell_cy = (h + page_gap > win_cy) ? h + page_gap : win_cy;
            m_page_cnt = 2;
        }
    }

    @Override
    public void create_page(Document doc) {
        // Must come before getNoZoomRatio, which returns 0 while m_doc is null.
        m_doc = doc;

        float m_no_zooming_ratio = getNoZoomRatio(m_page_no, m_win_cx, m_win_cy, m_page_gap);

        float pw = doc.GetPageWidth(m_page_no);
        float ph = doc.GetPageHeight(m_page_no);
        float tempMaxWidth;
        float tempMaxHeight;
        // Unlike set_size, a square page here takes the landscape maxima.
        if (ph > pw) {
            tempMaxWidth = maxWidthPortrait;
            tempMaxHeight = maxHeightPortrait;
        } else {
            tempMaxWidth = maxWidthLandscape;
            tempMaxHeight = maxHeightLandscape;
        }
        if (m_page_cnt > 1) {
            // The left slot is a placeholder with page number -1, and draw_page paints it with the
            // background colour. Both slots share one box size at m_scale.
            if (isSingleFirstPageInLandscape && m_page_no == 0) {
                //page first issue
                m_left = new APGPDFPage(doc, -1, m_scale,
                        (int) ((float) m_scale * tempMaxWidth), (int) ((float) m_scale * tempMaxHeight),
                        lstExternalIssue, lstInternalIssue,
                        mMemoryCache, m_scale, m_ratio_export);
                m_right = new APGPDFPage(doc, m_page_no, m_scale,
                        (int) ((float) m_scale * tempMaxWidth), (int) ((float) m_scale * tempMaxHeight),
                        lstExternalIssue, lstInternalIssue,
                        mMemoryCache, m_no_zooming_ratio, m_ratio_export);
            } else if (m_page_no == m_total_pages - 1) {
                //page last issue
                m_left = new APGPDFPage(doc, m_page_no, m_scale,
                        (int) ((float) m_scale * tempMaxWidth), (int) ((float) m_scale * tempMaxHeight),
                        lstExternalIssue, lstInternalIssue,
                        mMemoryCache, m_no_zooming_ratio, m_ratio_export);
                // Page number m_page_no+1 is past the end here, and draw_page fills this slot with
                // the background colour instead of drawing it.
                m_right = new APGPDFPage(doc, m_page_no + 1, m_scale,
                        (int) ((float) m_scale * tempMaxWidth), (int) ((float) m_scale * tempMaxHeight),
                        lstExternalIssue, lstInternalIssue,
                        mMemoryCache, m_scale, m_ratio_export);
            } else {
                float tempMaxWidthRight;
                float tempMaxHeightRight;

                float pwRight = doc.GetPageWidth(m_page_no + 1);
                float phRight = doc.GetPageHeight(m_page_no + 1);
                if (phRight > pwRight) {
                    //page portrait
                    tempMaxWidthRight = maxWidthPortrait;
                    tempMaxHeightRight = maxHeightPortrait;
                } else {
                    //page landscape
                    tempMaxWidthRight = maxWidthLandscape;
                    tempMaxHeightRight = maxHeightLandscape;
                }

                // In a mixed pair while zooming, both pages get a portrait-sized box at m_scale.
                // Without zooming, each page uses its own orientation maxima and its own fit
                // ratio, so the two widths differ.
                if (isMixedPages) {
                    float m_no_zooming_ratio_right = getNoZoomRatio(m_page_no + 1, m_win_cx, m_win_cy, m_page_gap);
                    if (isZooming) {
                        m_left = new APGPDFPage(doc, m_page_no, m_scale,
                                (int) (maxWidthPortrait * m_scale), (int) (maxHeightPortrait * m_scale),
                                lstExternalIssue, lstInternalIssue,
                                mMemoryCache, m_no_zooming_ratio, m_ratio_export);
                        m_right = new APGPDFPage(doc, m_page_no + 1, m_scale,
                                (int) (maxWidthPortrait * m_scale), (int) (maxHeightPortrait * m_scale),
                                lstExternalIssue, lstInternalIssue,
                                mMemoryCache, m_no_zooming_ratio, m_ratio_export);
                    } else {
                        m_left = new APGPDFPage(doc, m_page_no, m_no_zooming_ratio,
                                (int) (tempMaxWidth * m_no_zooming_ratio), (int) (tempMaxHeight * m_no_zooming_ratio),
                                lstExternalIssue, lstInternalIssue,
                                mMemoryCache, m_no_zooming_ratio, m_ratio_export);
                        m_right = new APGPDFPage(doc, m_page_no + 1, m_no_zooming_ratio_right,
                                (int) (tempMaxWidthRight * m_no_zooming_ratio_right), (int) (tempMaxHeightRight * m_no_zooming_ratio_right),
                                lstExternalIssue, lstInternalIssue,
                                mMemoryCache, m_no_zooming_ratio_right, m_ratio_export);
                    }

                } else {
                    // Both pages in a same-orientation pair are sized from the left page's maxima,
                    // so the two boxes match.
                    m_left = new APGPDFPage(doc, m_page_no, m_scale,
                            (int) ((float) m_scale * tempMaxWidth), (int) ((float) m_scale * tempMaxHeight),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_zooming_ratio, m_ratio_export);
                    m_right = new APGPDFPage(doc, m_page_no + 1, m_scale,
                            (int) ((float) m_scale * tempMaxWidth), (int) ((float) m_scale * tempMaxHeight),
                            lstExternalIssue, lstInternalIssue,
                            mMemoryCache, m_no_zooming_ratio, m_ratio_export);
                }
            }

        } else {
            // Single mode leaves m_right null, so draw_page fills only one entry.
            m_left = new APGPDFPage(doc, m_page_no, m_scale,
                    (int) ((float) m_scale * tempMaxWidth), (int) ((float) m_scale * tempMaxHeight),
                    lstExternalIssue, lstInternalIssue,
                    mMemoryCache, m_no_zooming_ratio, m_ratio_export);
            m_right = null;
        }
    }

    @Override
    public void draw_page(int x, int y, int bmp, PDFView.PDFPageDispPara[] paras, int index) {
        int w;
        // The combined rendered width of the pages that are present, used to center them in the
        // cell.
        w = m_left.m_dib_w;
        if (m_right != null)
            w = w + m_right.m_dib_w;
        // In mixed, non-zoom pairs the left page ends at the window's center. For example, with
        // win_cx 1080 and a left width of 400, side_cx is 140 and the seam is at 540. Otherwise
        // the pair is centered: (1820-1800)>>1 = 10.
        int side_cx = (isMixedPages && !isZooming && m_right != null) ? (m_win_cx / 2 - m_left.m_dib_w) : ((m_cell_cx - w) >> 1);
        paras[index] = new APGPDFPageDispPara();
        paras[index].left = side_cx + x;
        // Each page is centered vertically on its own rendered height, so pages of different
        // heights line up on a shared middle.
        paras[index].top = ((m_cell_cy - m_left.m_dib_h) >> 1) + y;
        paras[index].right = paras[index].left + m_left.m_dib_w;
        paras[index].bottom = paras[index].top + m_left.m_dib_h;
        // Marked finished once the page no longer needs a refresh, and paired with the page's
        // recorded render time.
        paras[index].finished = !m_left.page_need_refresh();
        paras[index].render_time_span = m_left.timespan;
        paras[index].real_ratio = m_scale;
        paras[index].pageno = m_page_no;

        // A blank first-page slot is filled with the background colour instead of being drawn.
        if (m_page_no == 0 && m_page_cnt > 1 && isSingleFirstPageInLandscape) {
            Global.drawRect(bmp, m_back_clr, (int) paras[index].left, (int) paras[index].top, m_left.m_dib_w, m_left.m_dib_h, 1);
        } else {
            // While zooming, the page draws straight into bmp. Otherwise its bitmap is attached to
            // the entry for the caller to draw.
            if (isZooming)
                m_left.page_draw(bmp, (int) paras[index].left, (int) paras[index].top);
            else {
                ((APGPDFPageDispPara) paras[index]).bmpPdf = ((APGPDFPage) m_left).getBmpPdf();
            }
        }

        // The right page takes entry index+1, so paras must have room for two entries whenever
        // m_right exists.
        if (m_right != null) {
            //page x2 right
            index++;
            paras[index] = new APGPDFPageDispPara();
            // Starts where the left page's box ends, so the two pages meet with no gap.
            paras[index].left = m_left.m_dib_w + side_cx + x;
            paras[index].top = ((m_cell_cy - m_right.m_dib_h) >> 1) + y;
            paras[index].right = paras[index].left + m_right.m_dib_w;
            paras[index].bottom = paras[index].top + m_right.m_dib_h;
            paras[index].finished = !m_right.page_need_refresh();
            paras[index].render_time_span = m_right.timespan;
            paras[index].real_ratio = m_scale;
            paras[index].pageno = m_page_no + 1;

            // The slot after the last page is painted with the background colour.
            if (paras[index].pageno >= m_total_pages) {
                Global.drawRect(bmp, m_back_clr, (int) paras[index].left, (int) paras[index].top, m_right.m_dib_w, m_right.m_dib_h, 1);
            } else {
                if (isZooming)
                    m_right.page_draw(bmp, (int) paras[index].left, (int) paras[index].top);
                else {
                    ((APGPDFPageDispPara) paras[index]).bmpPdf = ((APGPDFPage) m_right).getBmpPdf();
                }
            }
        }
    }

    @Override
    protected int page_get_side_cx(Document doc) {
        float pw = doc.GetPageWidth(m_page_no);
        int side_cx;
        // Matches draw_page's center anchoring but works from document sizes: half the window
        // minus the left page's width at its fit ratio.
        if (isMixedPages && !isZooming && m_right != null) {
            if (pw > doc.GetPageHeight(m_page_no))
                pw = maxWidthLandscape;
            else
                pw = maxWidthPortrait;
            side_cx = (int) (m_win_cx / 2 - getNoZoomRatio(m_page_no, m_win_cx, m_win_cy, m_page_gap) * pw);
        } else {
            int w;
            if (m_page_cnt > 1) {
                // A lone first page or last page: its own maxima, doubled below for the blank
                // partner slot.
                if ((isSingleFirstPageInLandscape && m_page_no == 0) || m_page_no == m_total_pages - 1) {
                    if (pw > doc.GetPageHeight(m_page_no))
                        pw = maxWidthLandscape;
                    else
                        pw = maxWidthPortrait;
                } else if (pw > doc.GetPageHeight(m_page_no) && doc.GetPageWidth(m_page_no + 1) > doc.GetPageHeight(m_page_no + 1))
                    pw = maxWidthLandscape;
                else
                    pw = maxWidthPortrait;

                // The width of two slots at m_scale, centered in the cell below, as draw_page
                // centers the pair.
                w = (int) (pw * 2 * m_scale);
            } else {
                if (pw > doc.GetPageHeight(m_page_no))
                    pw = maxWidthLandscape;
                else
                    pw = maxWidthPortrait;

                w = (int) ((float) pw * m_scale);
            }
            side_cx = ((m_cell_cx - w) >> 1);
        }
        return side_cx;
    }

    @Override
    protected int page_get_side_cy(Document doc) {
        float ph = doc.GetPageHeight(m_page_no);
        float m_scale_temp = m_scale;
        if (m_page_cnt > 1) {
            // The height uses the portrait maxima only for a page strictly taller than wide.
            if ((isSingleFirstPageInLandscape && m_page_no == 0) || m_page_no == m_total_pages - 1) {
                if (ph > doc.GetPageWidth(m_page_no))
                    ph = maxHeightPortrait;
                else
                    ph = maxHeightLandscape;
            } else if (doc.GetPageWidth(m_page_no) > ph && doc.GetPageWidth(m_page_no + 1) > doc.GetPageHeight(m_page_no + 1))
                ph = maxHeightLandscape;
            else
                ph = maxHeightPortrait;

            // A mixed, non-zoom pair uses the left page's fit ratio, matching the box that
            // create_page built.
            if (isMixedPages && !isZooming)
                m_scale_temp = getNoZoomRatio(m_page_no, m_win_cx, m_win_cy, m_page_gap);
            else
                m_scale_temp = m_scale;
        } else {
            if (ph > doc.GetPageWidth(m_page_no))
                ph = maxHeightPortrait;
            else
                ph = maxHeightLandscape;
        }
        int h = (int) ((float) ph * m_scale_temp);
        int side_cy = ((m_cell_cy - h) >> 1);
        return side_cy;
    }

    @Override
    protected void page_correct_pos(Document doc, PDFView.PDFPosition pos) {
        // Acts only when a position falls on the right page of a pair. That makes the m_page_cnt >
        // 1 test inside always true.
        if (pos.page != m_page_no && pos.page == m_page_no + 1 && m_page_cnt == 2) {
            float pw = doc.GetPageWidth(m_page_no);
            float m_scale_temp = m_scale;
            // Without zooming, a landscape left page takes the landscape width whatever the right
            // page's orientation.
            if (m_page_cnt > 1) {
                if ((isSingleFirstPageInLandscape && m_page_no == 0) || m_page_no == m_total_pages - 1) {
                    if (pw > doc.GetPageHeight(m_page_no))
                        pw = maxWidthLandscape;
                    else
                        pw = maxWidthPortrait;
                } else if (pw > doc.GetPageHeight(m_page_no) && (doc.GetPageWidth(m_page_no + 1) > doc.GetPageHeight(m_page_no + 1) || !isZooming))
                    pw = maxWidthLandscape;
                else
                    pw = maxWidthPortrait;

                if (isMixedPages && !isZooming)
                    m_scale_temp = getNoZoomRatio(m_page_no, m_win_cx, m_win_cy, m_page_gap);
                else
                    m_scale_temp = m_scale;
            } else {
                if (pw > doc.GetPageHeight(m_page_no))
                    pw = maxWidthLandscape;
                else
                    pw = maxWidthPortrait;
            }
            // Subtracting the left page's width and its side offset measures page_x from the right
            // page's left edge, the point where draw_page places that page.
            int w = (int) (pw * m_scale_temp);
            pos.page_x -= w;
            pos.page_x -= page_get_side_cx(doc);
        }
    }

    @Override
    public int page_get_left_y(Document doc) {
        // Top offset of the left page. It follows page_get_side_cy, except that without zooming a
        // landscape left page always takes the landscape height.
        float ph = doc.GetPageHeight(m_page_no);

        float m_scale_temp = m_scale;
        if (m_page_cnt > 1) {
            if ((isSingleFirstPageInLandscape && m_page_no == 0) || m_page_no == m_total_pages - 1) {
                if (ph > doc.GetPageWidth(m_page_no))
                    ph = maxHeightPortrait;
                else
                    ph = maxHeightLandscape;
            } else if (doc.GetPageWidth(m_page_no) > ph && (doc.GetPageWidth(m_page_no + 1) > doc.GetPageHeight(m_page_no + 1) || !isZooming))
                ph = maxHeightLandscape;
            else
                ph = maxHeightPortrait;

            if (isMixedPages && !isZooming)
                m_scale_temp = getNoZoomRatio(m_page_no, m_win_cx, m_win_cy, m_page_gap);
            else
                m_scale_temp = m_scale;
        } else {
            if (ph > doc.GetPageWidth(m_page_no))
                ph = maxHeightPortrait;
            else
                ph = maxHeightLandscape;
        }
        int h = (int) ((float) ph * m_scale_temp);
        int side_cy = ((m_cell_cy - h) >> 1);
        return side_cy;
    }

    @Override
    public int page_get_right_x(Document doc) {
        // Adds the left page's width to its side offset, giving the x where the right page begins.
        float pw = doc.GetPageWidth(m_page_no);
        float m_scale_temp = m_scale;
        if (m_page_cnt > 1) {
            if ((isSingleFirstPageInLandscape && m_page_no == 0) || m_page_no == m_total_pages - 1) {
                if (pw > doc.GetPageHeight(m_page_no))
                    pw = maxWidthLandscape;
                else
                    pw = maxWidthPortrait;
            } else if (pw > doc.GetPageHeight(m_page_no) && (doc.GetPageWidth(m_page_no + 1) > doc.GetPageHeight(m_page_no + 1) || !isZooming))
                pw = maxWidthLandscape;
            else
                pw = maxWidthPortrait;

            if (isMixedPages && !isZooming)
                m_scale_temp = getNoZoomRatio(m_page_no, m_win_cx, m_win_cy, m_page_gap);
            else
                m_scale_temp = m_scale;
        } else {
            if (pw > doc.GetPageHeight(m_page_no))
                pw = maxWidthLandscape;
            else
                pw = maxWidthPortrait;
        }
        int w = (int) (pw * m_scale_temp);
        return page_get_side_cx(doc) + w;
    }

    /**
     * Vertical offset of the right page, sized from page m_page_no + 1, or m_page_no when that is
     * the last page.
     */
    @Override
    public int page_get_right_y(Document doc) {
        int right_no = (m_page_no + 1 < m_total_pages) ? m_page_no + 1 : m_page_no;
        float ph = doc.GetPageHeight(right_no);
        float m_scale_temp = m_scale;
        if (m_page_cnt > 1) {
            // For an inner pair the test is the right page's orientation, combined with a
            // landscape left page or no zooming.
            if ((isSingleFirstPageInLandscape && m_page_no == 0) || m_page_no == m_total_pages - 1) {
                if (ph > doc.GetPageWidth(right_no))
                    ph = maxHeightPortrait;
                else
                    ph = maxHeightLandscape;
            } else if (doc.GetPageWidth(m_page_no + 1) > ph && (doc.GetPageWidth(m_page_no) > doc.GetPageHeight(m_page_no) || !isZooming))
                ph = maxHeightLandscape;
            else
                ph = maxHeightPortrait;

            // Uses the right page's own fit ratio, unlike the left-side getters, which use page
            // m_page_no.
            if (isMixedPages && !isZooming)
                m_scale_temp = getNoZoomRatio(right_no, m_win_cx, m_win_cy, m_page_gap);
            else
                m_scale_temp = m_scale;
        } else {
            if (ph > doc.GetPageWidth(right_no))
                ph = maxHeightPortrait;
            else
                ph = maxHeightLandscape;
        }
        int h = (int) (ph * m_scale_temp);
        int side_cy = ((m_cell_cy - h) >> 1);
        return side_cy;
    }

    /**
     * Passes straight through to the base class.
     */
    @Override
    protected void page_wait_finish() {
        super.page_wait_finish();
    }

    @Override
    public boolean page_need_refresh() {
        return super.page_need_refresh();
    }

    /**
     * Fit-to-window scale, which depends on m_page_cnt from set_size and m_doc from create_page.
     * The placeholder page -1, or a call before create_page, gives 0.
     */
    private float getNoZoomRatio(int pageNo, int m_win_cx, int m_win_cy, int m_page_gap) {
        if (pageNo == -1 || m_doc == null) {
            return 0;
        }
        // In two-page mode, a taller-than-wide page fits the window height and any other page fits
        // half the width. For example, (1080-20)/(2×1060) = 0.5. In single mode both cases fit the
        // full width.
        return m_page_cnt > 1 ? (m_doc.GetPageWidth(pageNo) < m_doc.GetPageHeight(pageNo) ? (m_win_cy - m_page_gap) / maxHeightPortrait : (m_win_cx - m_page_gap) / (2 * maxWidthLandscape))
                :
                (m_doc.GetPageWidth(pageNo) < m_doc.GetPageHeight(pageNo) ? (m_win_cx - m_page_gap) / maxWidthPortrait : (m_win_cx - m_page_gap) / maxWidthLandscape);
    }
}
