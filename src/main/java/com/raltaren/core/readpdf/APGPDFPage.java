/*
 * Produces a page image in one of two ways, chosen in page_render by whether m_scale equals
 * m_no_scale. When they match, a Bitmap is taken from the memory cache, from a cached image file
 * (first rendering and saving it as JPEG if the file cannot be read) or from an input stream, and
 * then stored in bmpPdf and the cache. Otherwise the PDF page is rendered into m_dib and copied,
 * centred, into m_curl_dib, a window-sized DIB filled with the background colour. Each path sets
 * isFinished, which page_wait polls and page_need_refresh reports.
 */
package com.raltaren.core.readpdf;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdfex.PDFPage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Class dùng để in nội dung PDF
 */
public class APGPDFPage extends PDFPage {
	/**
	 * Result of the bitmap path, read by callers through getBmpPdf.
	 */
	private Bitmap bmpPdf;
	/**
	 * Set by page_render on each path; page_wait spins until it is true.
	 */
	private boolean isFinished;
	private List<String> lstExternalIssue;
	private List<InputStream> lstInternalIssue;
	private LruCache<Integer, Bitmap> mMemoryCache;
	/**
	 * Scale at which page_render takes the bitmap path instead of rendering into the DIB.
	 */
	private float m_no_scale;
	private  Document doc;
	private float m_x;
	private float m_y;
	/**
	 * Window-sized DIB holding the rendered page centred on the background colour; page_free
	 * releases it.
	 */
	private int m_curl_dib;
	private int pageNo;
	private float m_ratio_export;

	/**
	 * Constructor for the bitmap path; the lists are indexed by page number.
	 */
	public APGPDFPage(Document doc, int page_no, float scale, int dibw,
					  int dibh, List<String> lstExternalIssue,
					  List<InputStream> lstInternalIssue,
					  LruCache<Integer, Bitmap> mMemoryCache, float no_scale,
					  float m_ratio_export) {
		super(doc, page_no, scale, dibw, dibh);
		this.lstExternalIssue = lstExternalIssue;
		this.lstInternalIssue = lstInternalIssue;
		this.mMemoryCache = mMemoryCache;
		this.pageNo = page_no;
		this.m_no_scale = no_scale;
		this.doc = doc;
		this.m_ratio_export = m_ratio_export;
	}

	public APGPDFPage(Document doc, int page_no, float scale, int dibw,
					  int dibh) {
		super(doc, page_no, scale, dibw, dibh);
		this.doc = doc;
	}
	/**
	 * Constructor for the DIB path; m_dib is sized to the page while m_curl_dib and the reported
	 * size match the window.
	 */
	public APGPDFPage(Document doc, int page_no, float scale ,int win_cx, int win_cy, float no_scale, int dibw, int dibh, int m_back_clr) {
		super(doc, page_no, scale, dibw, dibh, no_scale);
	
		// out-of-range page numbers render the first page
		int render_page_no = page_no;
		if( page_no < 0 || page_no >= doc.GetPageCount() )
			render_page_no = 0;
		m_scale = scale;
		m_page = doc.GetPage(render_page_no);
		if( m_page != null )
		{
			m_mat = new Matrix( scale, -scale, 0, dibh );//new matrix for rendering progress.
			m_dib = Global.dibGet( 0, dibw, dibh );//DIB for rendering progress.
			// The current handle is passed in, which is still 0 at this point in construction.
			m_curl_dib = Global.dibGet( m_curl_dib, win_cx, win_cy); //DIB holding the centered page.
			m_dib_w = win_cx;
			m_dib_h = win_cy;
			// These offsets are negative when the page is larger than the window on that axis.
			m_x = (win_cx - dibw) / 2.0f;
			m_y = (win_cy - dibh) / 2.0f;
			Global.drawRectToDIB(m_curl_dib, m_back_clr, 0, 0, win_cx, win_cy, 1);
		}
		this.doc = doc;
		this.pageNo = page_no;

	}

	public APGPDFPage(Document doc, int page_no, float scale, int win_cx) {
		super(doc, page_no, scale, win_cx);
		this.doc = doc;
	}

	@Override
	protected void page_render() {
		if( m_page != null ) {
			if( this.m_scale == m_no_scale ) {
				try {
					if( pageNo >= 0 && pageNo < doc.GetPageCount()) {
						// Sources are tried in order: memory cache, then a cached image file (only
						// when an export ratio is set), then a plain image file, then an input
						// stream.
						if( this.mMemoryCache != null && this.mMemoryCache.get( pageNo) != null ) { //cache bmp
							bmpPdf = this.mMemoryCache.get( pageNo);
						} else if( this.m_ratio_export>0f && this.lstExternalIssue != null && pageNo < this.lstExternalIssue.size() ) {
							try {
								bmpPdf = Utils.resizeBitmapFromFile(this.lstExternalIssue.get( pageNo), this.m_dib_w, this.m_dib_h, true); //from cache file
							} catch( Throwable e ) {
								Matrix mtPdf = new Matrix(m_ratio_export, -m_ratio_export, 0, m_ratio_export*doc.GetPageHeight(pageNo));//Matrix for progress.
								bmpPdf = Bitmap.createBitmap((int)(m_ratio_export*doc.GetPageWidth(pageNo)), (int)(m_ratio_export*doc.GetPageHeight(pageNo)), Bitmap.Config.ARGB_8888);//bmp to display.
								int dib = Global.dibGet(0, (int)(m_ratio_export*doc.GetPageWidth(pageNo)), (int)(m_ratio_export*doc.GetPageHeight(pageNo)));//DIB for rendering progress.
								m_page.RenderPrePare(dib);
								m_page.Render(dib, mtPdf);
								if (!m_page.RenderIsFinished()) {
									if (!m_cancelling)
										m_page.Close();
									else
										m_cancelling = false;
								}
								int bmp = Global.lockBitmap(bmpPdf);
								Global.drawToBmp(bmp, dib, 0, 0);
								Global.unlockBitmap(bmpPdf, bmp);
								Global.dibFree(dib);//Release DIB.
								//Lưu bmp ra file
								File file = new File(this.lstExternalIssue.get( pageNo));
								OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 8192);
								bmpPdf.compress(Bitmap.CompressFormat.JPEG, 100, out);  
								out.close();
								// The saved image keeps the full export size, while the cached
								// bitmap is scaled to the display size.
								bmpPdf = Bitmap.createScaledBitmap(bmpPdf, m_dib_w, m_dib_h, true);
							}
							this.mMemoryCache.put(pageNo, bmpPdf);
						} else if( this.lstExternalIssue!=null && pageNo < this.lstExternalIssue.size() ) {
							bmpPdf = Utils.resizeBitmapFromFile( this.lstExternalIssue.get( pageNo), m_dib_w, m_dib_h, true); //from file
							this.mMemoryCache.put(pageNo, bmpPdf);
						} else if( this.lstInternalIssue != null && pageNo < this.lstInternalIssue.size() ) {
							bmpPdf = Utils.resizeBitmapFromInputStream( this.lstInternalIssue.get( pageNo), m_dib_w, m_dib_h, true); //from input stream
							this.mMemoryCache.put(pageNo, bmpPdf);
						}
					} else {
						bmpPdf = null;
					}
					// An exception thrown above skips this line; the catch block then marks the page finished.
					this.isFinished = true;
				} catch( Throwable e ) {
					this.isFinished = true;
					
				}
			} else {
				// Out-of-range pages skip rendering but still mark the page finished, so page_wait
				// returns.
				if( pageNo >= 0 && pageNo < doc.GetPageCount()) {
					m_page.Render(m_dib, m_mat);
					// The copy into m_curl_dib happens only when the page is no larger than the
					// window on some axis.
					if( m_x >= 0 || m_y >= 0 )
						Global.drawToDIB( m_curl_dib, m_dib, (int)m_x, (int)m_y);
					// Same cancellation handshake as the base rendering: close the page unless a
					// cancel is in progress, in which case clear the flag.
					if (!m_page.RenderIsFinished()) {
						if (!m_cancelling)
							m_page.Close();
						else
							m_cancelling = false;
					}
					this.isFinished = true;
				} else {
					this.isFinished = true;
				}
			}
		}
	}

	@Override
	public synchronized void page_wait() {
		// Polls every 10 ms under the monitor; an exception ends the wait early.
		try { while (!this.isFinished ) wait(10); } catch (Exception e) {}
	}

	@Override
	public boolean page_need_refresh() {
		return this.isFinished==false;
	}

	@Override
	protected void page_free() {
		super.page_free();
		// The base class frees its own objects; m_curl_dib is freed here.
		if( m_curl_dib != 0) Global.dibFree(m_curl_dib);
	}

	public Bitmap getBmpPdf() {
		return bmpPdf;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getCurlDib() {
		return m_curl_dib;
	}
}
