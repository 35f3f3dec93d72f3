package com.raltaren.core.entity;

import android.graphics.Bitmap;

/**
 * Thumbnail of one page: the page number and the path of its image file.
 */
public class EnPageThumbnail {

	private int pageNumber;
	private String thumbPath;
	/**
	 * Decoded thumbnail; nothing sets it, so it stays null and the views load thumbPath instead.
	 */
	private Bitmap bmpThumbnail;

	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
	public Bitmap getBmpThumbnail() {
		return bmpThumbnail;
	}

}
