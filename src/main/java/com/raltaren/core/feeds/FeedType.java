/*
 * Enumerates feed kinds with integer codes and maps a code back to its constant through a static
 * lookup table.
 */
package com.raltaren.core.feeds;

import java.util.HashMap;
import java.util.Map;

public enum FeedType {
	FEED_TYPE_UNKNOWN(0),
	FEED_TYPE_RSS_FEED(1),
	FEED_TYPE_WEBSITE(2),
	FEED_TYPE_MAP(3),
	FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS(4),
	FEED_TYPE_TWITTER_USERS_LATEST_TWEETS(5),
	FEED_TYPE_INSTAGRAM_USERS_PUBLIC_PHOTOS(6),
	FEED_TYPE_FLICKR_USERS_PUBLIC_PHOTOS(7),
	FEED_TYPE_VIMEO_USERS_LATEST_VIDEOS(8),
	FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS(9),
	FEED_TYPE_YOUTUBE_CHANNEL(10),
	FEED_TYPE_YOUTUBE_PLAYLIST(11),
	FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS(12),
	FEED_TYPE_FACEBOOK_PAGE_ALBUM(13),
	FEED_TYPE_YOUTUBE_SINGLE_VIDEO(14)
	;

	private static final Map<Integer, FeedType> typesByValue = new HashMap<Integer, FeedType>();
	
	static{
		for(FeedType v : values()){
			typesByValue.put(v.getValue(), v);
		}
	}
	
	private final int value;
	
	private FeedType(int value){
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}
	
	public static FeedType forValue(int value){
		return typesByValue.get(value);
	}
}
