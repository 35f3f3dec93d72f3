/*
 * Process-wide store reached through getInstance, holding the feed source list, item lists keyed
 * by integer, and a loading flag. The retrieved-count checks read the item map, while
 * getOneFeedSource reads the source list, so the two can disagree.
 */
package com.raltaren.core.feeds;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;

import java.util.HashMap;
import java.util.List;

public class FeedDataSource {

    /**
     * Keys are integers chosen by callers, and the whole map can be read or replaced through
     * getFeedsData and setFeedsData.
     */
    private HashMap<Integer, List<EnFeedItem>> feedsMap = new HashMap<Integer, List<EnFeedItem>>();
    private List<EnFeedSource> feedSourceList;
    private static final FeedDataSource holder = new FeedDataSource();
    private boolean loading = false;

    public HashMap<Integer, List<EnFeedItem>> getFeedsData() {
        return feedsMap;
    }

    public void setFeedsData(HashMap<Integer, List<EnFeedItem>> feedsData) {
        this.feedsMap = feedsData;
    }

    public static FeedDataSource getInstance() {
        return holder;
    }

    public void setDataForSource(Integer posIn, List<EnFeedItem> data) {
        feedsMap.put(posIn, data);
    }

    public List<EnFeedItem> getFeedItemListForSource(int index) {
        return feedsMap.get(index);
    }

    public void addDataForSource(int position, List<EnFeedItem> data) {
        List<EnFeedItem> existingData = feedsMap.get(position);
        // When data has items, a list must already be stored under position because addAll runs on
        // it; that same list object is then put back.
        if (data != null && data.size() > 0) {
            existingData.addAll(data);
        }
        feedsMap.put(position, existingData);
    }

    public List<EnFeedSource> getFeedSourceList() {
        return feedSourceList;
    }

    public void setFeedSourceList(List<EnFeedSource> feedSourceList) {
        this.feedSourceList = feedSourceList;
    }

    public boolean isOneFeedRetrieved() {
        return feedsMap.size() == 1;
    }

    public EnFeedSource getOneFeedSource() {
        // Needs the source list to be set; yields null for zero sources or for two or more.
        return feedSourceList.size() == 1 ? feedSourceList.get(0) : null;
    }

    public FeedType getOneFeedSourceType() {
        EnFeedSource singleFeedSource = getOneFeedSource();
        return singleFeedSource != null ? FeedType.forValue(singleFeedSource.getFeedType()) : FeedType.FEED_TYPE_UNKNOWN;
    }

    public boolean isEmpty() {
        return feedsMap.size() == 0;
    }

    public EnFeedSource getFeedSource(int position) {
        return feedSourceList.get(position);
    }

    // 0: nothing retrieved, 1: a single feed, 2: several feeds
    public int getStatusSourceRetrieved() {
        int rs;
        // For example, three stored item lists fall into default and give 2.
        switch (feedsMap.size()) {
            case 0:
                rs = 0;
                break;
            case 1:
                rs = 1;
                break;
            default:
                rs = 2;
                break;
        }
        return rs;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void clearFeeds() {
        this.loading = false;
        // Both collections are emptied in place, so any holder of the list or map reference sees
        // them empty; the source list must be set first.
        getFeedSourceList().clear();
        getFeedsData().clear();
    }

}
