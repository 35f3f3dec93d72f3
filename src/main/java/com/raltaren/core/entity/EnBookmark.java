/*
 * Plain holder for a bookmark: an issue id, a page number, a date-time kept as a string, and a
 * page title, with no validation in any setter.
 */
package com.raltaren.core.entity;

/**
 * Entity of a bookmark
 *
 */
public class EnBookmark {

	private String issueID;
	private int PageNo;
	private String dateTime;
	private String pageTitle;
	
	public String getIssueID() {
		return issueID;
	}
	public void setIssueID(String issueID) {
		this.issueID = issueID;
	}
	public int getPageNo() {
		return PageNo;
	}
	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getPageTitle() {
		return pageTitle;
	}
	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}
	
}
