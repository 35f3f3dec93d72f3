/*
 * Loads the latest tweets of the user named in the source's page URL through twitter4j. construct
 * sets the source and builds one Twitter client from four OAuth values stored in preferences.
 * doLoad then maps each status of that user's timeline to an EnFeedItem. Any exception ends the
 * load quietly with the items built so far. setOffset does nothing, so every call fetches the same
 * newest page.
 */
package com.raltaren.core.feeds.loaders;

import android.content.Context;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.FeedLoader;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.feeds.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

import vn.obnonex.android.core.util.PreferenceManager;

public class TwitterFeedLoader extends FeedLoader
{

    /**
     * Built once in construct and reused for every doLoad.
     */
    private Twitter mTwitter;

    public TwitterFeedLoader(EnFeedSource feedSource, Context context)
    {
        super(FeedType.FEED_TYPE_TWITTER_USERS_LATEST_TWEETS, context);
        construct(feedSource);
    }

    @Override
    protected void construct(EnFeedSource feedSource)
    {
        fs = feedSource;
        // Runs after super in the constructor, so getContext is already set when the stored keys
        // are read.
        mTwitter = getTwitter();
    }

    /**
     * Get twitter object from the stored consumer and access keys
     *
     * @return twitter object
     */
    private Twitter getTwitter()
    {
        ConfigurationBuilder cb = new ConfigurationBuilder();

        PreferenceManager preferenceManager = new PreferenceManager(getContext());

        // Each missing preference becomes an empty string.
        cb.setOAuthConsumerKey(preferenceManager.getString("TWITTER_CONSUMER_KEY", ""));
        cb.setOAuthConsumerSecret(preferenceManager.getString("TWITTER_SECRET_KEY", ""));
        cb.setOAuthAccessToken(preferenceManager.getString("TWITTER_ACCESS_TOKEN", ""));
        cb.setOAuthAccessTokenSecret(preferenceManager.getString("TWITTER_ACCESS_TOKEN_SECRET", ""));

        return new TwitterFactory(cb.build()).getInstance();
    }

    @Override
    public List<EnFeedItem> doLoad()
    {
        List<EnFeedItem> feedItems = new ArrayList<EnFeedItem>();
        List<Status> statuses = new ArrayList<Status>();

        try
        {
            // The page URL holds the user's screen name.
            statuses = mTwitter.getUserTimeline(fs.getPageurl());

            Iterator<Status> it = statuses.iterator();
            Status s = null;

            while (it.hasNext())
            {
                s = it.next();

                final EnFeedItem fi = new EnFeedItem();
                // The numeric status id is stored as text.
                fi.setId(String.valueOf(s.getId()));
                fi.setAccountId(s.getUser().getId());
                fi.setFeedType(FeedType.FEED_TYPE_TWITTER_USERS_LATEST_TWEETS.getValue());
                fi.setText(Utils.formatStatusText(s));
                // The title holds the status's source, the string naming the client that posted
                // it.
                fi.setTitle(s.getSource());
                fi.setDate(s.getCreatedAt());
                fi.setImageUrl(s.getUser().getProfileImageURL());
                fi.setScreenName(s.getUser().getScreenName());
                fi.setFeedSourceId(fs.getId());

                feedItems.add(fi);
            }

        }
        catch (Exception e)
        {

        }

        // Empty when the timeline request itself fails.
        return feedItems;
    }

    @Override
    public void setOffset(String pageAfter)
    {
    }
}
