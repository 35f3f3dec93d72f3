/*
 * Loads every feed source and its items into the FeedDataSource singleton, and works with the
 * screen only through IFeedView. onPreExecute sets the loading flag, hides the feeds handle and
 * locks the drawer. doInBackground takes the sources from the server when online, saving them
 * locally and restoring the previous rows if that save fails, or from the database when offline,
 * and then fetches each source's items. onPostExecute passes control to FeedUtils.initSources and
 * clears the loading flag. The views are looked up in the constructor, so the IFeedView must
 * already provide them.
 */
package com.raltaren.core.feeds;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.raltaren.core.R;
import com.raltaren.core.business.BuFeed;
import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.utils.FeedUtils;
import com.raltaren.core.feeds.utils.IFeedView;
import com.raltaren.core.util.NetworkUtils;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;

import java.util.HashMap;
import java.util.List;

import vn.obnonex.android.core.util.PreferenceManager;

public class LoadFeedsAsycnTask extends AsyncTask<Integer, Integer, Integer> {

	/**
	 * Result codes: 0 when no source list was found or loading threw, otherwise 1 or 2 depending
	 * on how many sources got a map entry.
	 */
	public static final int STATUS_NO_SOURCES_RETRIEVED 	 = 0;
	public static final int STATUS_ONE_SOURCE_RETRIEVED 	 = 1;
	public static final int STATUS_MANY_SOURCES_RETRIEVED 	 = 2;
	
	public IFeedView feedView;
	
	public Context mContext;
	private boolean showHandlerOnComplete ;
	public DraggedDrawer rightDrawer;
	public DragLayout mDrawerLayout;
	public ImageView btnShowFeeds;
	
	/**
	 * Defaults to showing the handle once loading completes.
	 */
	public LoadFeedsAsycnTask(Context _context, IFeedView _feedView) {
		super();

		mContext   = _context;
		feedView  = _feedView;
		
		// Resolved through feedView when the task is constructed, not when it runs.
		rightDrawer = (DraggedDrawer) findViewById(R.id.right);
		mDrawerLayout = (DragLayout) findViewById(R.id.drawer_layout);
		btnShowFeeds = (ImageView) findViewById(R.id.right_handle);
		
		
		
		showHandlerOnComplete = true;
	}

	public LoadFeedsAsycnTask(Context _context, IFeedView _feedView, boolean showHandler) {
		super();

		mContext   = _context;
		feedView  = _feedView;
		
		rightDrawer = (DraggedDrawer) findViewById(R.id.right);
		mDrawerLayout = (DragLayout) findViewById(R.id.drawer_layout);
		btnShowFeeds = (ImageView) findViewById(R.id.right_handle);
		
		
		
		showHandlerOnComplete = showHandler;
	}
	
	
	private View findViewById(int id) {

		return feedView.requestViewByID(id);
	}

	private boolean isTablet() {
		return feedView.viewMode();
	}


	private FragmentManager getSupportFragmentManager() {
		return feedView.getActivityFragmentManager();
	}


	
	private PreferenceManager getPreferenceManager() {

		return feedView.getPreferencesManager();
	}
	
	@Override
	protected void onPreExecute() {

		FeedDataSource.getInstance().setLoading(true);
		btnShowFeeds.setVisibility(View.INVISIBLE);
		
		// Lock the drawer while feeds are loading
		mDrawerLayout.setDrawerLockMode(1);
	}

	@Override
	protected Integer doInBackground(Integer... params) {

		
		int result = STATUS_NO_SOURCES_RETRIEVED;
		// Cancellation is checked both before and after the connectivity check.
		if (!isCancelled()) {
			final boolean isOnline = NetworkUtils.hasInternetConnection(mContext);
			if (!isCancelled()) {
				try {
					result = retrieveFeeds(isOnline);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		
		return (result);
	}

	@Override
	protected void onPostExecute(Integer result) {

		try {
			// Errors are caught so that the loading flag is always reset afterwards.
			FeedUtils.initSources(mContext, feedView,showHandlerOnComplete);
			
		} catch(Throwable e) {
			e.printStackTrace();
		}
		
		FeedDataSource.getInstance().setLoading(false);
	}


	private int retrieveFeeds(boolean retrieveFromServer) {

		int                                              result 		= STATUS_ONE_SOURCE_RETRIEVED;
		// The shared map is emptied before it is refilled, so readers see no items while the load
		// runs.
		FeedDataSource.getInstance().getFeedsData().clear();
		HashMap<Integer, List<EnFeedItem>>          	 feedsMap      	= FeedDataSource.getInstance().getFeedsData();
		// Starts from the in-memory list. If the server call throws, this list is kept and saved
		// again as the stored sources.
		List<EnFeedSource>								 feedSourceList = FeedDataSource.getInstance().getFeedSourceList();
		List<EnFeedItem> 								 feedList    	= null;
				
		if (retrieveFromServer) {
			//Retrieve sources from server
			try {
				feedSourceList = BuFeed.retriveFeedSourcesFromServer(mContext);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			//save feed sources on local storage
			if (feedSourceList != null && !feedSourceList.isEmpty() 
			&& feedSourceList.size() > 0) {
				
				// The old sources are read before deletion so that they can be put back if the
				// save fails.
				List<EnFeedSource> oldSourceList = null;
				try {
					oldSourceList = BuFeed.retriveFeedSourcesFromDatabase(mContext);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				BuFeed.deleteOldFeedSourcesFromDatabase(mContext);
				
				try {
					BuFeed.saveFeedSourcesListToDatabase(feedSourceList, mContext);
				} catch (Throwable e) {
					e.printStackTrace();
					// Put the previously stored sources back so offline loads still have them
					try {
						BuFeed.deleteOldFeedSourcesFromDatabase(mContext);
						if (oldSourceList != null && !oldSourceList.isEmpty()) {
							BuFeed.saveFeedSourcesListToDatabase(oldSourceList, mContext);
						}
					} catch (Throwable e2) {
						e2.printStackTrace();
					}
				}
			}
		} else {
			//Retrieve sources from local storage
			feedSourceList = BuFeed.retriveFeedSourcesFromDatabase(mContext);
		}

		// Stored even when null.
		FeedDataSource.getInstance().setFeedSourceList(feedSourceList);
		
		if (feedSourceList != null  && !feedSourceList.isEmpty() 
								    && feedSourceList.size() != 0) {
			int count = 0;
			//Retrieve feeds for every source
			for (final EnFeedSource source : feedSourceList) {
				feedList = BuFeed.retriveFeed(mContext, source, retrieveFromServer);
				
				// A source gets an entry if it has items, or, when online, if it is a website or
				// single-video source, possibly with a null or empty list.
				if ((feedList != null && !feedList.isEmpty() && feedList.size() > 0)
					|| (source.getIsWebsite() && retrieveFromServer)
					|| (source.getIsSingleVideo() && retrieveFromServer))	{
					feedsMap.put(source.getId(), feedList);
					count++;
				}
			}
			FeedDataSource.getInstance().setFeedsData(feedsMap);
			
			// With 3 sources of which 2 qualify, count is 2 and the result is MANY. A count of 0
			// or 1 returns ONE.
			if (count > 1) {
				result = STATUS_MANY_SOURCES_RETRIEVED;
			}
		} else {
			result = STATUS_NO_SOURCES_RETRIEVED;
		}

		return result;
	}
}
