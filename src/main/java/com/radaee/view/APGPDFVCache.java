package com.radaee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Render cache of an issue page. The issue's own image of the page is used where it is sharp
 * enough: from the shared memory cache, else the file made at download
 * (BuFuncPdfReader.savePdfPagesCache: "page" + n + ".jpg" in the issue folder, decrypted from its
 * ".padcloud" copy for encrypted issues), else the stream of a bundled issue. The image was made
 * at the export ratio, so it is used up to that scale, and at the view's fit scale (m_scale_min,
 * set by the curl pages) whatever that is; a zoomed page, or one with no image, is rendered from
 * the PDF.
 */
public class APGPDFVCache extends PDFVCache {
    private final List<String> lstExternalIssue;
    private final List<InputStream> lstInternalIssue;
    private final LruCache<Integer, Bitmap> mMemoryCache;
    private final float m_ratio_export;
    private final byte[] appKey;
    private final String filePassword;
    private final String serverFileToken;
    private final String issueFolder;
    private final boolean isEncrypted;
    private final Context context;
    /** A decoded image is kept in the memory cache (the dual view keeps its own there). */
    private final boolean keepInMemory;
    private float m_scale_min;

    public APGPDFVCache(Document doc, List<String> lstExternalIssue, List<InputStream> lstInternalIssue,
            float scale, int w, int h, int pageno, LruCache<Integer, Bitmap> memoryCache, float ratio_export,
            byte[] appKey, String filePassword, String serverFileToken, String issueFolder,
            boolean isEncrypted, Context context) {
        this(doc, lstExternalIssue, lstInternalIssue, scale, w, h, pageno, memoryCache, ratio_export, appKey,
                filePassword, serverFileToken, issueFolder, isEncrypted, context, false);
    }

    public APGPDFVCache(Document doc, List<String> lstExternalIssue, List<InputStream> lstInternalIssue,
            float scale, int w, int h, int pageno, LruCache<Integer, Bitmap> memoryCache, float ratio_export,
            byte[] appKey, String filePassword, String serverFileToken, String issueFolder,
            boolean isEncrypted, Context context, boolean keepInMemory) {
        super(doc, pageno, scale, w, h);
        this.lstExternalIssue = lstExternalIssue;
        this.lstInternalIssue = lstInternalIssue;
        this.mMemoryCache = memoryCache;
        this.m_ratio_export = ratio_export;
        this.appKey = appKey;
        this.filePassword = filePassword;
        this.serverFileToken = serverFileToken;
        this.issueFolder = issueFolder;
        this.isEncrypted = isEncrypted;
        this.context = context;
        this.keepInMemory = keepInMemory;
    }

    public void set_m_scale_min(float scale_min) {
        m_scale_min = scale_min;
    }

    @Override
    protected void Render() {
        if (m_cancel) {
            m_status = -1;
            return;
        }
        Bitmap bmp = null;
        if (m_scale <= m_ratio_export || m_scale <= m_scale_min) bmp = pageImage();
        if (bmp != null) DrawBitmapToDib(bmp);
        else super.Render();
    }

    private Bitmap pageImage() {
        Bitmap bmp = mMemoryCache != null ? mMemoryCache.get(m_pageno) : null;
        if (bmp != null) return bmp;
        if (lstExternalIssue != null && m_pageno < lstExternalIssue.size()) {
            String path = lstExternalIssue.get(m_pageno);
            try {
                if (isEncrypted) {
                    bmp = Utils.resizeBitmapFromFile(context, path, m_dibw, m_dibh, true, appKey, filePassword,
                            serverFileToken, new File(issueFolder).getName());
                } else {
                    bmp = Utils.resizeBitmapFromFile(path, m_dibw, m_dibh, true);
                }
            } catch (Throwable e) {
                // out of memory or an unreadable file: the page is rendered from the PDF
            }
        } else if (lstInternalIssue != null && m_pageno < lstInternalIssue.size()) {
            InputStream in = lstInternalIssue.get(m_pageno);
            synchronized (in) {
                bmp = Utils.resizeBitmapFromInputStream(in, m_dibw, m_dibh, true);
            }
        }
        if (bmp != null && keepInMemory && mMemoryCache != null) mMemoryCache.put(m_pageno, bmp);
        return bmp;
    }

    /** Fills the cache with an image of the page, stretched over the DIB; the cache is then done. */
    public void DrawBitmapToDib(Bitmap bmp) {
        int dib = Global.dibGet(0, m_dibw, m_dibh);
        int src = Global.lockBitmap(bmp);
        Global.drawToBmp2(dib, src, 0, 0, m_dibw, m_dibh);
        Global.unlockBitmap(bmp, src);
        m_dib = dib;
        m_status = 1;
    }
}
