package com.raltaren.core.feeds.loaders;

import android.content.Context;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.FeedLoader;
import com.raltaren.core.feeds.FeedType;

import java.util.List;

public class RssFeedLoader extends FeedLoader
{

	public RssFeedLoader(EnFeedSource feedSource, Context context)
	{
		// The type is always RSS here, whatever feed type the source itself records.
		super(FeedType.FEED_TYPE_RSS_FEED, context);
		construct(feedSource);
	}

	@Override
	protected void construct(EnFeedSource feedSource)
	{
		this.fs = feedSource;
	}

	@Override
	public List<EnFeedItem> doLoad()
	{
		return null;
	}

	@Override
	public void setOffset(String pageAfter)
	{
	}
}
