package com.raltaren.core.entity;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One article entry of the document structure (docstruct JSON), filled by Gson. Page numbers
 * are zero-based.
 */
public class EnPageArticleStructure implements Serializable {

	private static final long serialVersionUID = 4630195518730522706L;

	private int pageNumber;
	private String pageTitle;
	private String sectionHeader;
	private int imageAssetId;
	/**
	 * Page type code; the viewer maps the stored code onto its list type in place.
	 */
	private int pageTypeInt;
	/**
	 * Zero-based position of the article among the articles of its page.
	 */
	private int articleIndexOnPage;
	/**
	 * Number of pages after pageNumber that the article still covers.
	 */
	private int totalPageInArticle;
	/**
	 * Built by the viewer, not read from the JSON: the content image and the page thumbnails of
	 * the group this entry starts. Transient, so Gson and serialization leave them out.
	 */
	private transient Bitmap bmpContentImage;
	private transient ArrayList<EnPageThumbnail> lstPage;

	public int getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	public String getPageTitle() {
		return pageTitle;
	}
	public String getSectionHeader() {
		return sectionHeader;
	}
	public void setSectionHeader(String sectionHeader) {
		this.sectionHeader = sectionHeader;
	}
	public int getImageAssetId() {
		return imageAssetId;
	}
	public int getPageTypeInt() {
		return pageTypeInt;
	}
	public void setPageTypeInt(int pageTypeInt) {
		this.pageTypeInt = pageTypeInt;
	}
	public int getArticleIndexOnPage() {
		return articleIndexOnPage;
	}
	public int getTotalPageInArticle() {
		return totalPageInArticle;
	}
	public Bitmap getBmpContentImage() {
		return bmpContentImage;
	}
	public void setBmpContentImage(Bitmap bmpContentImage) {
		this.bmpContentImage = bmpContentImage;
	}
	public ArrayList<EnPageThumbnail> getLstPage() {
		return lstPage;
	}
	public void setLstPage(ArrayList<EnPageThumbnail> lstPage) {
		this.lstPage = lstPage;
	}

}
