/*
 * Turns a tap on a drawer list row into navigation. The row position picks a feed source from the
 * FeedDataSource singleton, and its feed type decides the action: start a grid activity, open a
 * YouTube intent, or swap a fragment into the right drawer content. Every view and the fragment
 * manager come from the IFeedView passed in. After a fragment swap, the right drawer opens to full
 * width unless the device is a tablet showing a non-website feed.
 */
package com.raltaren.core.feeds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltaren.core.R;
import com.raltaren.core.activity.FeedItemsListFragment;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.fragments.FeedWebsiteFragment;
import com.raltaren.core.feeds.utils.IFeedView;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;

import vn.obnonex.android.core.intents.IntentManager;

public class DrawerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private Context mContext;
	private ImageView btnShowFeeds;
	private DragLayout mDrawerLayout;
	private DraggedDrawer rightDrawer;
	private IFeedView feedView;

	/**
	 * The three drawer views are looked up once here and reused on every click, so the feed view
	 * must already hold them when the listener is built.
	 */
	public DrawerItemClickListener(Context context, IFeedView feedView) {
		super();
		this.mContext = context;
		this.feedView = feedView;
		this.mDrawerLayout = (DragLayout) findViewById(R.id.drawer_layout);
		this.btnShowFeeds = (ImageView) findViewById(R.id.right_handle);
		this.rightDrawer = (DraggedDrawer) findViewById(R.id.right);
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

	public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
		// position indexes FeedDataSource's source list directly, so that list must be set and
		// position must lie inside it.
		EnFeedSource fs = FeedDataSource.getInstance().getFeedSource(position);
		selectItem(fs);

	}

	private void selectItem(EnFeedSource fs) {
		if (fs != null) {
			Bundle b;
			mDrawerLayout.setDrawerLockMode(2);
			Fragment fragment = null;
			// forValue returns null for an unmapped type code, and switching on a null enum throws
			// NullPointerException.
			switch (FeedType.forValue(fs.getFeedType())) {

			case FEED_TYPE_FACEBOOK_PAGE_ALBUM:
			case FEED_TYPE_INSTAGRAM_USERS_PUBLIC_PHOTOS:
			case FEED_TYPE_FLICKR_USERS_PUBLIC_PHOTOS:
				b = new Bundle();
				b.putInt("KEY_FEED_SOURCE", fs.getId());
				IntentManager.startActivity(mContext, FeedsGridViewActivity.class, b, Integer.valueOf(0));
				// Lock mode 2, set above, is put back to 0 only on this branch, after the grid
				// activity starts.
				mDrawerLayout.setDrawerLockMode(0);
				break;
			case FEED_TYPE_YOUTUBE_SINGLE_VIDEO:
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_FEED_SOURCE", fs.getId());

				String url = fs.getPageurl();

				// the video id follows the first '=' of the page url
				int symbolIndex = url.indexOf("=");
				// With no '=', indexOf gives -1 and substring(0) keeps the whole url; for
				// "watch?v=abc123" the index is 7 and the id is "abc123".
				String videoId = url.substring(symbolIndex + 1);

				Log.e("YoutubeVideoLog", videoId);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
				intent.putExtra("VIDEO_ID", videoId);
				intent.putExtra("force_fullscreen", true);
				IntentManager.startActivity(mContext, intent);
				break;
			case FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS:
			case FEED_TYPE_TWITTER_USERS_LATEST_TWEETS:
			case FEED_TYPE_VIMEO_USERS_LATEST_VIDEOS:
			case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
			case FEED_TYPE_YOUTUBE_CHANNEL:
			case FEED_TYPE_YOUTUBE_PLAYLIST:
			case FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS:
			case FEED_TYPE_RSS_FEED:
				fragment = new FeedItemsListFragment();
				Bundle data = new Bundle();
				data.putInt("feed_source_id", fs.getId());
				fragment.setArguments(data);

				break;
			case FEED_TYPE_WEBSITE:
				// Website feeds expand the drawer here and again in the else branch below, because
				// the tablet check excludes FEED_TYPE_WEBSITE.
				fragment = new FeedWebsiteFragment();
				((FeedWebsiteFragment) fragment).init(fs.getPageurl());
				expandDrawerPanel();
				break;
			default:
				break;

			}

			if (fragment != null) {
				FragmentManager mFragmentManager = getSupportFragmentManager();
				FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_enter2,
						R.anim.fragment_slide_left_exit2, R.anim.fragment_slide_right_enter2,
						R.anim.fragment_slide_right_exit2);

				mFragmentTransaction.replace(R.id.right_content, fragment);

				// The back stack entry lets Back undo the swap, and the last two animation
				// resources play when it is popped.
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				((ListView) findViewById(R.id.list_drawer)).setVisibility(View.GONE);

				if (isTablet() && FeedType.forValue(fs.getFeedType()) != FeedType.FEED_TYPE_WEBSITE) {
					btnShowFeeds.setImageResource(R.drawable.drawer_center);
				} else {
					// The offset is the display width that Utils reports for this context.
					float offset = Utils.getDisplayWidth(mContext);
					mDrawerLayout.openDrawerToOffset(rightDrawer, offset);
					feedView.setFullScreenExpanded(true);
					setEdgeColor();
					btnShowFeeds.setImageResource(R.drawable.drawer_close_right);

				}

			}
		}
	}

	/**
	 * Gives the right drawer the feeds_panel_transparent_bg color and clears the content
	 * container's own background so that color shows through.
	 */
	private void setEdgeColor() {
		DraggedDrawer ll = (DraggedDrawer) findViewById(R.id.right);
		ll.setBackgroundColor(mContext.getResources().getColor(R.color.feeds_panel_transparent_bg));
		((LinearLayout) findViewById(R.id.right_content)).setBackgroundColor(Color.TRANSPARENT);

	}

	/**
	 * Opens the right drawer to the screen width taken from display metrics, sets lock mode 2,
	 * shows the close icon and marks the feed view full screen; selectItem calls it for website
	 * feeds before committing the fragment.
	 */
	public void expandDrawerPanel() {

		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		mDrawerLayout.openDrawerToOffset(rightDrawer, width);
		if (isTablet()) {
		}

		mDrawerLayout.setDrawerLockMode(2);
		btnShowFeeds.setImageResource(R.drawable.drawer_close_right);
		feedView.setFullScreenExpanded(true);
		setEdgeColor();
	}
}
