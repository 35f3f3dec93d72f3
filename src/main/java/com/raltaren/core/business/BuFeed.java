package com.raltaren.core.business;

import android.content.Context;

import com.raltaren.core.database.services.FeedSqliteService;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.feeds.FeedClientFactory;
import com.raltaren.core.feeds.FeedLoader;
import com.raltaren.core.parser.json.JSONParser;

import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.exceptions.NetworkException;

/**
 * Business logic for feeds and feed sources.
 */
public class BuFeed {
	
	/**
	 * Retrieve the feed sources from the server
	 * @param context
	 * @return List[EnFeedSource] not null list of feed source

	 */
	public static List<EnFeedSource> retriveFeedSourcesFromServer(Context context){

		   // retrieve list of feed sources from json returned by the server
			List<EnFeedSource> feedSourceList = new ArrayList<>();
			String outputStringUrl = "";

			// A network failure is treated the same as an empty response.
			try{
				outputStringUrl = BuManagement.Instance.getNetService().getFeedsList(context);
			}catch(NetworkException e){
				outputStringUrl = "";
			}		
		
		// Only a non-empty body is parsed. Otherwise the empty list created above is returned.
		if (!outputStringUrl.isEmpty()){
			feedSourceList = JSONParser.loadFeedSourcesFromJson(outputStringUrl);
		}

		   return feedSourceList;
	}

	/**
	 * Load the feed items, from the remote source or else from the database
	 * @param context context execution
	 * @param feed instance for loading

	 */
	public static List<EnFeedItem> retriveFeed(Context context, EnFeedSource feed, boolean isOnline){
		// When offline or no loader exists for the source, the list stays empty and the stored
		// items are used instead.
		List<EnFeedItem> feedDataList = new ArrayList<>();
	    // retrieve list of RSS entries from RSS source
		if (isOnline) {
			FeedLoader loader = FeedClientFactory.buildLoader(feed, context);
			if (loader != null) {
				feedDataList = loader.doLoad();
			}
		}

		// if network parse has error, got feedDataList null
		if(feedDataList != null && !feedDataList.isEmpty() &&  feedDataList.size()>0){
			List<EnFeedItem> oldItems = BuFeed.retriveFeedFromDatabase(context, feed);
			BuFeed.deleteOldItemsFromDatabase(feed, context);
			try {
				BuFeed.saveItemListToDatabase(feedDataList, context);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				// restore the previously stored items so offline reads still work
				BuFeed.deleteOldItemsFromDatabase(feed, context);
				try {
					BuFeed.saveItemListToDatabase(oldItems, context);
				} catch (Throwable restoreError) {
					restoreError.printStackTrace();
				}
			}
		}else{
			//load from local db and return it 
			feedDataList = BuFeed.retriveFeedFromDatabase(context, feed);
		}

		return feedDataList;
	}


	/**
	 * This is the paged variant, with pageAfter as the loader offset. It never reads or writes the
	 * database and returns an empty list when offline or when there is no loader.
	 */
	public static List<EnFeedItem> retriveFeed(Context context, EnFeedSource feed, boolean isOnline, String pageAfter){

		List<EnFeedItem> feedDataList = new ArrayList<>();
	    // retrieve list of RSS entries from RSS source	
		if(isOnline){
			FeedLoader loader = FeedClientFactory.buildLoader(feed, context);
			if (loader != null) {
				loader.setOffset(pageAfter);
				feedDataList = loader.doLoad();
			}
		}

		return feedDataList;
	}
	
	public static void saveItemListToDatabase(List<EnFeedItem> feedData, Context context) throws Throwable{
		FeedSqliteService feedItemSqliteService = new FeedSqliteService(context);
		feedItemSqliteService.saveFeedItemList(feedData);
	}
	
	public static void saveFeedSourcesListToDatabase(List<EnFeedSource> feedSource, Context context) throws Throwable{
		FeedSqliteService feedItemSqliteService = new FeedSqliteService(context);
		feedItemSqliteService.saveFeedSourcesList(feedSource);
	}
	
	public static void deleteOldItemsFromDatabase(EnFeedSource feedSource, Context context){
		FeedSqliteService feedItemSqliteService = new FeedSqliteService(context);
		// The items are deleted by the source ID, so feedSource must not be null.
		feedItemSqliteService.deleteFeedItemsBySourceId(feedSource.getId());
	}
	
	public static void deleteOldFeedSourcesFromDatabase(Context context){
		FeedSqliteService feedItemSqliteService = new FeedSqliteService(context);
		// This removes every feed source, not just one.
		feedItemSqliteService.deleteAllFeedSources();
	}
	
	public static EnFeedSource getFeedSourceByIdFromDatabase(Context context, String id) throws Throwable {
		FeedSqliteService feedSqliteService = new FeedSqliteService(context);
		return feedSqliteService.findOneById(id);
	}
	
	public static EnPublicationIssue getPublicationIssueByIDFromDatabase(Context context, boolean pIsTablet, String pPublication, String strTargetPublicationFolder, String pID) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		EnPublicationIssue publicationIssue = new EnPublicationIssue();
		// The issue is looked up by pID alone.
		publicationIssue = publicationIssueSqliteService.getPublicationIssueByID(pID);

		return publicationIssue;
	}
	
	/**
	 * retriveFeedSourcesFromDatabase 
	 * @param context context execution
	 * @return list of the feed sources stored in the database
	 */
	public static List<EnFeedSource> retriveFeedSourcesFromDatabase(Context context){
		List<EnFeedSource> feedSources = new ArrayList<EnFeedSource>();
		FeedSqliteService feedItemSqliteService = new FeedSqliteService(context);
		feedSources = feedItemSqliteService.getAllFeedSources();
		return feedSources;
	}
	
	public static List<EnFeedItem> retriveFeedFromDatabase(Context context, EnFeedSource feedSource){
		FeedSqliteService feedItemSqliteService = new FeedSqliteService(context);
		return feedItemSqliteService.getAllFeedItemsForSource(context, feedSource);
	}

	public static void updateFeedItem(Context context, EnFeedItem item) throws Throwable {
		FeedSqliteService feedItemSqliteService = new FeedSqliteService(context);
		feedItemSqliteService.updateFeedItem(item);
	}

}
