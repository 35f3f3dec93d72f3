/*
 * Gson wrapper that maps the object under the JSON key feed to an EnFeedSource, which is read
 * through getFeedSource.
 */
package com.raltaren.core.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Entity use to map feed source json to object
 */
public class EnMockFeedSource implements Serializable {

	private static final long serialVersionUID = 6099166126135320742L;
	@SerializedName("feed")
	private EnFeedSource feedSource;
	public EnFeedSource getFeedSource() {
		return feedSource;
	}
	public void setTaparea(EnFeedSource feedSource) {
		this.feedSource = feedSource;
	}

}
