/*
 * Abstract base for feed loaders: it keeps the type and context given at construction, exposes fs
 * to subclasses, and leaves offset handling, setup from a feed source and item loading to them.
 */
package com.raltaren.core.feeds;

import android.content.Context;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;

import java.util.List;

public abstract class FeedLoader {

	private FeedType type = null;
	private Context mContext;
	protected EnFeedSource fs = null;

	public FeedLoader(FeedType type, Context context) {
		this.type = type;
		this.mContext = context;
		arrangeParts();
	}

	private void arrangeParts() {

	}

	public FeedType getType() {
		return type;
	}

	public void setType(FeedType type) {
		this.type = type;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	public abstract void setOffset(String offset);

	protected abstract void construct(EnFeedSource fs);

	public abstract List<EnFeedItem> doLoad();
}
