package com.raltaren.core.entity;

import java.util.Date;

/**
 * One item of a feed (post, tweet, video, RSS entry), as built by the feed loaders and stored in
 * the feeditems table.
 */
public class EnFeedItem {

	private String id;
	/**
	 * Id of the EnFeedSource the item belongs to.
	 */
	private int feedSourceId;
	/**
	 * One of the FeedType codes.
	 */
	private int feedType;
	private String title;
	private String text;
	private String name;
	private String screenName;
	private String imageUrl;
	private long accountId;
	private Date date;
	private boolean isPossiblySensitive;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getFeedSourceId() {
		return feedSourceId;
	}
	public void setFeedSourceId(int feedSourceId) {
		this.feedSourceId = feedSourceId;
	}
	public int getFeedType() {
		return feedType;
	}
	public void setFeedType(int feedType) {
		this.feedType = feedType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScreenName() {
		return screenName;
	}
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public long getAccountId() {
		return accountId;
	}
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public boolean isIsPossiblySensitive() {
		return isPossiblySensitive;
	}

}
