package com.raltaren.core.entity;

import com.raltaren.core.feeds.FeedType;

import java.io.Serializable;

/**
 * A feed source, filled by Gson from the "feed" member of each entry of the feeds list (see
 * EnMockFeedSource) or read back from the feedsources table.
 */
public class EnFeedSource implements Serializable {

	private static final long serialVersionUID = 2183460528496720811L;

	private int id;
	private String title;
	private String description;
	/**
	 * One of the FeedType codes.
	 */
	private int feedType;
	/**
	 * Position of the source in the list; sources are listed by ascending order.
	 */
	private int order;
	private String pageurl;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getFeedType() {
		return feedType;
	}
	public void setFeedType(int feedType) {
		this.feedType = feedType;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getPageurl() {
		return pageurl;
	}
	public void setPageurl(String pageurl) {
		this.pageurl = pageurl;
	}

	/**
	 * Whether the source is a website, shown as a page rather than as a list of items.
	 */
	public boolean getIsWebsite() {
		return feedType == FeedType.FEED_TYPE_WEBSITE.getValue();
	}

	/**
	 * Whether the source is a single YouTube video rather than a list of items.
	 */
	public boolean getIsSingleVideo() {
		return feedType == FeedType.FEED_TYPE_YOUTUBE_SINGLE_VIDEO.getValue();
	}

}
