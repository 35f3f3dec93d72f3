package com.raltaren.core.feeds.loaders;

import android.content.Context;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.FeedLoader;
import com.raltaren.core.feeds.FeedType;

import java.util.List;

public class WebsiteFeedLoader extends FeedLoader
{

	public WebsiteFeedLoader(EnFeedSource feedSource, Context context)
	{
		// The type is always WEBSITE here, whatever feed type the source records.
		super(FeedType.FEED_TYPE_WEBSITE, context);
		construct(feedSource);
	}

	@Override
	protected void construct(EnFeedSource feedSource)
	{
		fs = feedSource;
		// TODO Implement feed loader
	}

	@Override
	public List<EnFeedItem> doLoad()
	{
		// TODO run load system and return array list of feed items. Please
		// refer twitter class
		return null;
	}

	@Override
	public void setOffset(String pageAfter)
	{
        // TODO implement if necessary
    }
}
