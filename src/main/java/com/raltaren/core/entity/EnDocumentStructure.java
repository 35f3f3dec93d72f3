/*
 * Holds a document's list of page structures together with a last page number and a loaded flag.
 * Construction starts with an empty list and the flag set to false.
 */
package com.raltaren.core.entity;

import java.util.ArrayList;

/**
 * Entity for document structure object
 */
public class EnDocumentStructure {
	private int lastPageNumber;
	private int pageCount;
	private boolean structureLoaded;
	/**
	 * Model objects - pages structure
	 */
	ArrayList<EnPageArticleStructure> pages;

	public EnDocumentStructure() {
		pages = new ArrayList<EnPageArticleStructure>();
		structureLoaded = false;
	}
	
	public int getLastPageNumber() {
		return lastPageNumber;
	}
	public void setLastPageNumber(int lastPageNumber) {
		this.lastPageNumber = lastPageNumber;
	}
		
	/**
	 * Counted from the live list, so it follows setPages and any change made through getPages,
	 * which returns the list itself.
	 */
	public int getPageCount() {
		return pages.size();
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public boolean isStructureLoaded() {
		return structureLoaded;
	}
	public void setStructureLoaded(boolean structureLoaded) {
		this.structureLoaded = structureLoaded;
	}
	public ArrayList<EnPageArticleStructure> getPages() {
		return pages;
	}
	public void setPages(ArrayList<EnPageArticleStructure> pages) {
		this.pages = pages;
	}
	
}
