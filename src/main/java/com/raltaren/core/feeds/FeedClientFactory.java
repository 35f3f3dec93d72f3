/*
 * Picks the FeedLoader implementation from a feed source's type. The three Facebook types share
 * FacebookFeedLoader, and the three YouTube list types share YoutubeFeedLoader. RSS, Twitter and
 * website sources each get their own loader.
 */
package com.raltaren.core.feeds;

import android.content.Context;

import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.loaders.FacebookFeedLoader;
import com.raltaren.core.feeds.loaders.RssFeedLoader;
import com.raltaren.core.feeds.loaders.TwitterFeedLoader;
import com.raltaren.core.feeds.loaders.WebsiteFeedLoader;
import com.raltaren.core.feeds.loaders.YoutubeFeedLoader;

public class FeedClientFactory {

    /**
     * Whichever loader is built receives the same source and context unchanged.
     */
    public static FeedLoader buildLoader(EnFeedSource workingFeedSource, Context mContext) {
        FeedType model = FeedType.forValue(workingFeedSource.getFeedType());
        // rs stays null for Flickr, Instagram, map, unknown, Vimeo and single-video types, so
        // callers must handle a null loader.
        FeedLoader rs = null;
        // A type code with no FeedType makes model null, and switching on it throws
        // NullPointerException before any case runs.
        switch (model) {
            case FEED_TYPE_FACEBOOK_PAGE_ALBUM:
                rs = new FacebookFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS:
                rs = new FacebookFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS:
                rs = new FacebookFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_FLICKR_USERS_PUBLIC_PHOTOS:
                break;
            case FEED_TYPE_INSTAGRAM_USERS_PUBLIC_PHOTOS:
                break;
            case FEED_TYPE_MAP:
                break;
            case FEED_TYPE_RSS_FEED:
                rs = new RssFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_TWITTER_USERS_LATEST_TWEETS:
                rs = new TwitterFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_UNKNOWN:
                break;
            case FEED_TYPE_VIMEO_USERS_LATEST_VIDEOS:
                break;
            case FEED_TYPE_WEBSITE:
                rs = new WebsiteFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_YOUTUBE_CHANNEL:
                rs = new YoutubeFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_YOUTUBE_PLAYLIST:
                rs = new YoutubeFeedLoader(workingFeedSource, mContext);
                break;
            case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
                rs = new YoutubeFeedLoader(workingFeedSource, mContext);
                break;
            default:
                break;

        }
        return rs;
    }

}
