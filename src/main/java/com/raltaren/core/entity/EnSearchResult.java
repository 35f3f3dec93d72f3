/*
 * A mutable bean carrying one text-search hit, with the query, its position, page number and
 * title, and the text around the match.
 */
package com.raltaren.core.entity;

public class EnSearchResult {
	
	private String query;
	
	/**
	 * indexFound and pageNo are independent ints that start at 0; nothing here checks their range
	 * or relates them.
	 */
	private int indexFound;

	private int pageNo;
	
	private String phraseInFrontOf;

	private String phraseBackOf;
	
	private String pageTitle;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public int getIndexFound() {
		return indexFound;
	}

	public void setIndexFound(int indexFound) {
		this.indexFound = indexFound;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	

	public String getPhraseInFrontOf() {
		return phraseInFrontOf;
	}

	public void setPhraseInFrontOf(String phraseInFrontOf) {
		this.phraseInFrontOf = phraseInFrontOf;
	}

	public String getPhraseBackOf() {
		return phraseBackOf;
	}

	public void setPhraseBackOf(String phraseBackOf) {
		this.phraseBackOf = phraseBackOf;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	
}
