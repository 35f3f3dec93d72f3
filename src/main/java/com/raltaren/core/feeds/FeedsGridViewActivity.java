/*
 * Shows a grid of the feed items held in memory for one feed source and opens a detail pager for a
 * tapped item. The source id comes from the "KEY_FEED_SOURCE" extra, and its item list is read
 * from the shared FeedDataSource map. Tapping an item puts a DetailFragment on the back stack and
 * starts two timers on mHandler: one shows the bottom panel, the other hides both panels.
 * Scrolling near the end of the grid starts DownloadFeedBackgroundTask when the device is online.
 * The task uses the last item's name as a paging cursor, rewrites the source's database rows,
 * merges the new items into FeedDataSource and then refreshes the grid on the UI thread.
 */
package com.raltaren.core.feeds;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.business.BuFeed;
import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.adapter.SampleGridViewAdapter;
import com.raltaren.core.feeds.fragments.DetailFragment;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.feeds.view.GalleryViewPager;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedsGridViewActivity extends FragmentActivity {

    /**
     * Built from the same list object that the click listener indexes, so grid positions and list
     * indexes agree while both use that list.
     */
    private SampleGridViewAdapter adapter;
    private GridView               gv;
    private ViewPager viewPager;
    private DownloadFeedBackgroundTask mDownloadFeedItemsTask;

    /**
     * Created while the activity is constructed, so its runnables run on the main thread and may
     * touch views.
     */
    Handler mHandler = new Handler();

    /**
     * Hides both panels. removeCallbacks drops every pending post of this runnable, so
     * restorePanelTimeout also clears the extra posts that repeated showDetails calls queue.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {
            hidePanels();
        }
    };
    /**
     * Posted once per showDetails call. It only reveals the bottom panel, and only from GONE.
     */
    Runnable mRunnbleShowPanelFirstTime = new Runnable() {
        public void run() {
            showBottomPanel();
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feature has to be requested before setContentView, or the framework throws. An
        // overlay action bar floats over the content, so hiding it does not resize the layout.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.sample_gridview_activity);

        // Stays 0 when there are no extras, and getInt also returns 0 when the key is missing.
        int feedSourceId = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null ) {
            feedSourceId = bundle.getInt("KEY_FEED_SOURCE");
        }
        final HashMap<Integer, List<EnFeedItem>> items = FeedDataSource.getInstance().getFeedsData();

        ActionBar bar = getActionBar();

        bar.setCustomView(R.layout.actionbar_top);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView title = (TextView) findViewById(R.id.actionbar_albumname);

        gv = (GridView) findViewById(R.id.grid_view);
        // The result is null for a source that has no map entry. The title is set from the first
        // item's screen name only when the list has items; otherwise it keeps the layout's text.
        final List<EnFeedItem> list = items.get(feedSourceId);
        if (list != null && !list.isEmpty()) {
            String groupName = list.get(0).getScreenName();
            if (title != null) {
                title.setText(groupName);
            }
        }

        // The map's lists are cast to ArrayList, so whatever stores them must use that type or
        // this line throws ClassCastException.
        adapter = new SampleGridViewAdapter(this, (ArrayList<EnFeedItem>) list);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View v, final int position,
                    final long id) {
                // The position is looked up in the captured list, so it matches the tapped cell
                // only while the adapter shows this list in the same order.
                final EnFeedItem feedItem = list.get(position);
                int id1 = feedItem.getFeedSourceId();
                // Passes the item's own source id, and passes the grid position as the item index.
                showDetails(id1, position);
            }

        });

        //Setup scroll for load more

        gv.setOnScrollListener(new EndlessScrollListener(25) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                APGLog.d("onLoadMore page:" + page + " totalCount" + totalItemsCount);
                // totalItemsCount - 1 is the last loaded item. With 50 items it is index 49. The
                // name of that item carries the cursor for the next page.
                EnFeedItem item = (EnFeedItem) gv.getAdapter().getItem(totalItemsCount - 1);
                customLoadMoreDataFromApi(item);
            }
        });
        gv.setAdapter(adapter);
    }



    /**
     * Offline calls do nothing. Each online call starts a new task and overwrites the field, so
     * the field only refers to the latest task.
     */
    public void customLoadMoreDataFromApi(EnFeedItem item) {
        APGLog.d("customLoadMoreDataFromApi" + item);
        final boolean isOnline = NetworkUtils.hasInternetConnection(getApplicationContext());
        if (isOnline) {
            mDownloadFeedItemsTask = new DownloadFeedBackgroundTask();
            mDownloadFeedItemsTask.execute(item);
        }
    }

    /**
     * Called from onPostExecute on the UI thread. It logs the new page, and notifyDataSetChanged
     * makes the grid read its adapter again.
     */
    private void onRefreshComplete(List<EnFeedItem> result) {
        APGLog.d("onRefreshComplete");

        for (EnFeedItem item : result) {
            APGLog.d(item.getId() + " : " + item.getName());
        }

        adapter.notifyDataSetChanged();
    }




    @Override
    public void onBackPressed() {

        // Cancels any pending hide so it cannot fire after leaving, and brings the action bar back
        // for the grid.
        mHandler.removeCallbacks(mRunnable);
        getActionBar().show();
        // With no detail fragment on the back stack, the activity finishes as usual. Otherwise
        // only the detail view is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            super.onBackPressed();

        }
        else {
            getSupportFragmentManager().popBackStack();

        }

    }

    /**
     * Shows both panels only when the action bar is hidden, and always restarts the 4-second hide
     * timer.
     */
    public void showPanels() {
        ActionBar bar = getActionBar();

        if (!bar.isShowing()) {
            AnimatingRelativeLayout panel = (AnimatingRelativeLayout) findViewById(R.id.bottom_bar_layout);

            if (panel != null && bar != null) {
                panel.show();
                bar.show();
            }

        }
        restorePanelTimeout();
    }

    /**
     * Shows only the bottom panel, and only when it is GONE. An INVISIBLE panel is left alone.
     */
    public void showBottomPanel() {
        AnimatingRelativeLayout bottomPanel = (AnimatingRelativeLayout) findViewById(R.id.bottom_bar_layout);
        if (bottomPanel != null && bottomPanel.getVisibility() == View.GONE) {
            bottomPanel.show();
        }
    }

    /**
     * Removing before posting leaves a single pending hide, which fires 4000 ms after the latest
     * call.
     */
    public void restorePanelTimeout() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 4000);
    }

    /**
     * Hides both panels when the action bar is visible. It then cancels any pending hide, since
     * the panels are already down.
     */
    public void hidePanels() {
        ActionBar bar = getActionBar();
        if (bar.isShowing()) {
            AnimatingRelativeLayout panel = (AnimatingRelativeLayout) findViewById(R.id.bottom_bar_layout);

            if (panel != null && bar != null) {
                panel.hide();
                bar.hide();
            }
        }
        mHandler.removeCallbacks(mRunnable);

    }

    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * Restarts the hide timer. The pager is looked up on each call because it belongs to the
     * detail fragment's layout, and at index 0 nothing moves.
     */
    public void prevPhoto(View v) {
        restorePanelTimeout();
        viewPager = (GalleryViewPager) findViewById(R.id.gallery_view_pager_sample_gallery);
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);

        }
    }

    /**
     * Stops at getCount() - 1. With 5 pages, index 4 does not advance.
     */
    public void nextPhoto(View v) {
        restorePanelTimeout();
        viewPager = (GalleryViewPager) findViewById(R.id.gallery_view_pager_sample_gallery);
        if (viewPager != null && viewPager.getCurrentItem() != viewPager.getAdapter().getCount()
                - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    private void showDetails(int sourceId, int itemId) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The first pair of animations plays on commit, and the second pair plays when the back
        // stack is popped.
        fragmentTransaction.setCustomAnimations(R.anim.slide_down_enter, R.anim.slide_down_exit,
                R.anim.slide_up_enter, R.anim.slide_up_exit);

        // addToBackStack is what lets onBackPressed pop back to the grid instead of finishing the
        // activity.
        fragmentTransaction.replace(R.id.sample_content, DetailFragment.newInstance(sourceId, itemId)).addToBackStack(null)
        .commit();

        // The bottom panel appears after 1 second and both panels hide after 4 seconds, unless a
        // later restorePanelTimeout or back press changes the hide.
        mHandler.postDelayed(mRunnable, 4000);

        mHandler.postDelayed(mRunnbleShowPanelFirstTime, 1000);

    }

    /**
     * Visibility is judged from the action bar alone. The bottom panel is shown and hidden along
     * with it.
     */
    public boolean isPanelsVisible() {

        return getActionBar().isShowing();

    }

    /**
     * mSource is written in doInBackground and read in onPostExecute. AsyncTask makes that write
     * visible to the UI thread.
     */
    private class DownloadFeedBackgroundTask extends AsyncTask<EnFeedItem, Integer, List<EnFeedItem>> {
        private EnFeedSource mSource;

        @Override
        protected List<EnFeedItem> doInBackground(EnFeedItem... params) {


            // Only the first argument is used. Its name is the initial cursor, and its source id
            // selects the source.
            EnFeedItem item = params[0];
            String after = item.getName();
            APGLog.d("doInBackground: " + after);
            final boolean isOnline = NetworkUtils.hasInternetConnection(getApplicationContext());
            EnFeedSource source = null;
            try {
                // The id is passed as a string. A lookup failure leaves source null, and the task
                // then returns null.
                source = BuFeed.getFeedSourceByIdFromDatabase(getApplicationContext(), String.valueOf(item.getFeedSourceId()));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            List<EnFeedItem> feedItems = null;

            if (source != null && isOnline) {

                // Reads the in-memory list. The get(size - 1) below needs this list to be
                // non-empty.
                List<EnFeedItem> oldItems = FeedDataSource.getInstance().getFeedItemListForSource(source.getId());
                APGLog.d("found feed items: " + oldItems.size());
                for (EnFeedItem i : oldItems) {
                    APGLog.d(i.getId() + " : " + i.getName());
                }
                // Clearing the cursor name and saving it marks this page as requested. An empty
                // name stops a repeat fetch, and feedItems stays null. So does a missing name: the
                // last page has no cursor.
                EnFeedItem lstItem = oldItems.get(oldItems.size() - 1);

                if (lstItem.getName() != null && !lstItem.getName().equalsIgnoreCase("")) {
                    after = lstItem.getName();
                    lstItem.setName("");
                    try {
                        // The cleared name is saved before the network request, so a failed save
                        // still lets the fetch go ahead.
                        BuFeed.updateFeedItem(getApplicationContext(), lstItem);
                        oldItems.set(oldItems.size() - 1, lstItem);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // For example, if the last item is named "abc", it is saved with name "" and
                    // the page after "abc" is requested.
                    feedItems = BuFeed.retriveFeed(getApplicationContext(), source, isOnline, after);
                    APGLog.d("loaded after " + after + ": " + feedItems.size());
                }

                // Set whenever a source is found while online, even when no page was fetched.
                // onPostExecute then passes a null list to addDataForSource.
                mSource = source;

            }

            // On new items, the database rows for the source are replaced with the in-memory list
            // plus the new items.
            if (feedItems != null && !feedItems.isEmpty()
                    && feedItems.size() > 0) {
                // The old rows are deleted first, so if saving fails the rows are rebuilt from the
                // in-memory list below.
                BuFeed.deleteOldItemsFromDatabase(source, getApplicationContext());

                // Copied so that addAll does not grow the shared in-memory list before
                // onPostExecute merges it.
                List<EnFeedItem> newItems = new ArrayList<EnFeedItem>(oldItemsFor(source));
                newItems.addAll(feedItems);
                APGLog.d("found in DB: " + newItems.size());
                for (EnFeedItem i : newItems) {
                    APGLog.d(i.getId() + " : " + i.getName());
                }
                try {
                    BuFeed.saveItemListToDatabase(newItems, getApplicationContext());
                } catch (Throwable e) {
                    e.printStackTrace();
                    // the items stored before are put back so offline reads still work
                    try {
                        BuFeed.saveItemListToDatabase(oldItemsFor(source), getApplicationContext());
                    } catch (Throwable restoreError) {
                        restoreError.printStackTrace();
                    }
                }
            }

            // Returns null when offline, when the source is missing or when the last item has no
            // cursor.
            return feedItems;
        }

        private List<EnFeedItem> oldItemsFor(EnFeedSource source) {
            return FeedDataSource.getInstance().getFeedItemListForSource(source.getId());
        }

        @Override
        protected void onPostExecute(List<EnFeedItem> feedItems) {
            super.onPostExecute(feedItems);

            // Merges the page into the shared store before the grid is refreshed.
            if (mSource != null) {
                FeedDataSource.getInstance().addDataForSource(mSource.getId(), feedItems);
            }

            if (feedItems != null) {
                onRefreshComplete(feedItems);
            }
        }
    }
}
