package com.raltaren.core.readpdf;

import android.graphics.Bitmap;

import com.radaee.pdfex.PDFView;

/**
 * Class dùng để parammeter in nội dung PDF
 */
public class APGPDFPageDispPara extends PDFView.PDFPageDispPara {
	/**
	 * This bitmap is carried alongside the inherited display parameters and is null unless
	 * assigned.
	 */
	public Bitmap bmpPdf;
}
