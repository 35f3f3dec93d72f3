/*
 * Captures the screen size and derives a PDF page size that fills it. The page uses a 0.75
 * width-to-height ratio on tablets and a 1.5 height factor on phones, and the results sit in
 * public mutable fields.
 */
package com.raltaren.core.entity;

import android.content.Context;
import android.util.DisplayMetrics;

import com.raltaren.core.util.LayoutUtils;

/**
 * Entity for displaymetric properties
 */
public class EnDisplayMetrics {
	
	public static final int IPAD_HEIGHT_LANDSCAPE = 748; 
	public static final int IPAD_WIDTH_LANDSCAPE = 1024;
	public static final int IPAD_HEIGHT_PORTRAIT = 1004;
	public static final int IPAD_WIDTH_PORTRAIT = 768;		

	public int displayHeight;
	public int displayWidth;
	public int pdfHeight;
	public int pdfWidth;
	
	/**
	 * Base on phone or tablet then set result for these variables
	 */
	public EnDisplayMetrics(Context context, boolean isTablet, boolean isPortrait) {		
	
		// Pixel sizes come from LayoutUtils, and every later branch derives from these two values.
		DisplayMetrics displayMetrics = LayoutUtils.getScreenDimension(context);
		
		//Save screen size
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;

		if (isPortrait) {
			float pdfWidthRatio = displayWidth / IPAD_WIDTH_PORTRAIT;
			float pdfHeightRatio = displayHeight / IPAD_HEIGHT_PORTRAIT;
		} else {
			float pdfWidthRatio = displayWidth / IPAD_WIDTH_LANDSCAPE;
			float pdfHeightRatio = displayHeight / IPAD_HEIGHT_LANDSCAPE;
		}
		
		if (isTablet) {
			/*
			 * Page ratio on tablets: width/height = 0.75
			 */
			
			//Portrait
			if (isPortrait) {
				// Tablet portrait keeps the full width, e.g. a width of 768 gives a height of
				// 1024.
				pdfHeight = (int) (displayWidth / 0.75F);
				pdfWidth = displayWidth;			
			} else { // Landscape
				pdfHeight = displayHeight;
				// Tablet landscape keeps the full height and divides it by 0.75, e.g. a height of
				// 748 gives a width of 997 after truncation.
				pdfWidth = (int) (displayHeight  / 0.75F);				
			}
		} else {
			if (isPortrait) {
				// Phone portrait, e.g. a width of 720 gives a height of 1080.
				pdfHeight = (int) (displayWidth * 1.5F);
				pdfWidth = displayWidth;
			} else {
				pdfHeight = displayHeight;
				// Phone landscape, e.g. a height of 720 gives a width of 1080.
				pdfWidth = (int) (displayHeight  * 1.5F);
			}
		}
	}
	
	/**
	 * Calculate new width/height for pdf page after applying the proper ratio to display
	 */
	public void calculatePDF(int squareWidth, int squareHeight, int currentWidthP, int currentHeightP) {
		int imageProperW = 0;
		int imageProperH = 0;
		
		if (currentWidthP > currentHeightP) {
			float pageRatio = (float) currentWidthP / currentHeightP;
			imageProperW = (int) (squareWidth / pageRatio);
		} else {
			float pageRatio = (float) currentHeightP / currentWidthP;
			imageProperH = (int) (squareHeight / pageRatio);
		}		
	}

}
