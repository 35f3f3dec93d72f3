/*
 * Builds the right-hand feed drawer from the shared FeedDataSource singleton and plays a demo
 * animation until the "feedAnimationShowed" preference is saved. initSources gets its views
 * through IFeedView and drops sources whose id has no entry in the feed data, writing the trimmed
 * list back to the singleton. Then, by retrieval status, it either opens the first source directly
 * through initOneSource or fills the drawer list with an adapter. The delayed demo runnable calls
 * showFeedAnimation and then sets the preference. initOneSource sizes the drawer, picks a fragment
 * by feed type and commits it in place of the list.
 */
package com.raltaren.core.feeds.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.activity.FeedItemsListFragment;
import com.raltaren.core.adapter.FeedSourcesAdapter;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.FeedDataSource;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.feeds.fragments.FeedWebsiteFragment;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FeedUtils {
    /**
     * Puts a full-size tinted overlay over rootView, shows the label, opens the right drawer, and
     * then slides mDrawerListLayout back and forth with no end; any exception is printed and
     * swallowed, so a failure partway through leaves the steps already done in place.
     */
    public static void showFeedAnimation(Context context, RelativeLayout rootView, DragLayout mDrawerLayout, DraggedDrawer rightDrawer, View mDrawerListLayout, TextView txtV) {
        try {
            RelativeLayout layout = new RelativeLayout(context);
            layout.setId(R.id.txt_feed_layout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            // -1 is the value of RelativeLayout.TRUE, so these calls turn the left and top parent
            // alignment rules on.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

            layout.setBackgroundColor(context.getResources().getColor(R.color.feeds_panel_transparent_bg));
            // A clickable, focusable overlay takes the touches meant for the views under it while
            // the demo runs.
            layout.setClickable(true);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            rootView.addView(layout, params);

            txtV.setVisibility(View.VISIBLE);
            mDrawerLayout.openDrawer(rightDrawer);
            APGLog.d("showFeedAnimation openDrawer");

            // Moves from x offset 0 to 0.8 of the view's own width, with no vertical move; a 400
            // px wide view travels 320 px right and back.
            Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            mAnimation.setDuration(2000);
            // -1 is Animation.INFINITE; with REVERSE each 2000 ms leg alternates direction, and
            // nothing here stops it.
            mAnimation.setRepeatCount(-1);
            mAnimation.setRepeatMode(Animation.REVERSE);
            mAnimation.setInterpolator(new LinearInterpolator());
            mDrawerListLayout.startAnimation(mAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument form with the drag handle shown and the drawer lock mode set at
     * the end.
     */
    public static void initSources(final Context context, final IFeedView feedView) {
        initSources(context, feedView, true);
    }

    /**
     * Does nothing when the data source is empty or when no source has loaded data; the list and
     * handle views fetched here are used without null checks.
     */
    public static void initSources(final Context context, final IFeedView feedView,
                                   final boolean showHandlerOnComplete) {
        final ListView mDrawerList = (ListView) feedView.requestViewByID(R.id.list_drawer);
        final ImageView btnShowFeeds = (ImageView) feedView.requestViewByID(R.id.right_handle);
        final DragLayout mDrawerLayout = (DragLayout) feedView.requestViewByID(R.id.drawer_layout);
        final FeedDataSource feedHolderInstance = FeedDataSource.getInstance();
        if (!feedHolderInstance.isEmpty()) {
            Collection<EnFeedSource> itemsToRemove = new ArrayList<EnFeedSource>();
            final List<EnFeedSource> feedSourceList = feedHolderInstance.getFeedSourceList();
            final FeedSourcesAdapter adapter = new FeedSourcesAdapter(context, R.layout.feed_source_list_item);
            //verify that source to be listed has data
            for (EnFeedSource feedSource : feedSourceList) {
                // A source is listed only when the feed data map has a key equal to its id.
                if (feedHolderInstance.getFeedsData().containsKey(feedSource.getId())) {
                    adapter.add(feedSource);
                } else {
                    itemsToRemove.add(feedSource);
                }
            }
            // This changes the list returned by the singleton in place; setFeedSourceList then
            // stores the trimmed list.
            feedSourceList.removeAll(itemsToRemove);
            feedHolderInstance.setFeedSourceList(feedSourceList);
            if (!feedSourceList.isEmpty()) {
                APGLog.d("feedSourceList size " + feedSourceList.size());
                // Status 1 may open a single source, status 2 always lists; any other value leaves
                // the list without an adapter.
                switch (feedHolderInstance.getStatusSourceRetrieved()) {
                    case 1:
                        // Opens the first source directly only when the demo was already shown and
                        // that source is neither a Facebook page album nor a single YouTube video;
                        // for example, an RSS first source with the flag true goes to
                        // initOneSource, while with the flag false it is listed.
                        if (feedView.getPreferencesManager().getBoolean("feedAnimationShowed", false) &&
                                FeedType.forValue(feedSourceList.get(0).getFeedType())
                                        != FeedType.FEED_TYPE_FACEBOOK_PAGE_ALBUM &&
                                FeedType.forValue(feedSourceList.get(0).getFeedType())
                                        != FeedType.FEED_TYPE_YOUTUBE_SINGLE_VIDEO) {
                            initOneSource(context, feedView, feedSourceList.get(0));
                        } else {
                            mDrawerList.setAdapter(adapter);
                        }
                        break;
                    case 2:
                        try {
                            // An exception here is printed and skipped, so the adapter below is
                            // still set.
                            mDrawerList.removeAllViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mDrawerList.setAdapter(adapter);
                        break;
                    default:
                }
                //check if animation is not showed before
                if (!feedView.getPreferencesManager().getBoolean("feedAnimationShowed", false)) {
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one, normally the UI thread.
                    Handler handler = new Handler();
                    //show the demo animation after a delay
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            btnShowFeeds.setVisibility(View.VISIBLE);

                            // The views are looked up again when the runnable fires, 3000 ms
                            // later, not at scheduling time.
                            final View mDrawerListLayout = feedView.requestViewByID(R.id.right);
                            final TextView txtV= (TextView) feedView.requestViewByID(R.id.tx_label_feed);
                            final RelativeLayout mRlaLayer1= (RelativeLayout) feedView.requestViewByID(R.id.layer_1_view);
                            // Same id as mDrawerListLayout, so the drawer and the animated view
                            // are the same view.
                            final DraggedDrawer rightDrawer=(DraggedDrawer) feedView.requestViewByID(R.id.right);

                            final DragLayout mDrawerLayout= (DragLayout) feedView.requestViewByID(R.id.drawer_layout);
                            if(mDrawerLayout!=null){
                                mDrawerLayout.setDemoMode(true);
                            }
                            showFeedAnimation(context, mRlaLayer1, mDrawerLayout, rightDrawer, mDrawerListLayout, txtV);

                            // The flag is saved only once the runnable runs, so if it never fires
                            // the demo is scheduled again on the next call.
                            feedView.getPreferencesManager().saveBoolean("feedAnimationShowed", true);
                        }
                    }, 3000L);
                } else {
                    // With the demo already shown, the handle appears at once, but only when the
                    // caller asked for it.
                    if (showHandlerOnComplete) {
                        btnShowFeeds.setVisibility(View.VISIBLE);
                    }
                }

                if (showHandlerOnComplete) {
                    // Lock mode 0 is applied whenever showHandlerOnComplete is true, even while
                    // the demo is still pending.
                    mDrawerLayout.setDrawerLockMode(0);
                }
            }
        }
    }

    /**
     * A null source does nothing; otherwise the drawer is resized before any fragment is chosen.
     */
    private static void initOneSource(final Context context, final IFeedView feedView, final EnFeedSource feedSource) {
        if (feedSource != null) {
            final DraggedDrawer rightDrawer = (DraggedDrawer) feedView.requestViewByID(R.id.right);
            //resize drawer panel
            final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

            int newWidth = screenWidth;

            if (FeedType.forValue(feedSource.getFeedType()) != FeedType.FEED_TYPE_WEBSITE) {
                if (feedView.viewMode()) {
                    newWidth = (int) (screenWidth * .5);
                } else {
                    newWidth = (int) (screenWidth * .8);
                }
            }

            // The cast requires the drawer's parent to be a DragLayout.
            DragLayout.LayoutParams layoutParams=(DragLayout.LayoutParams)rightDrawer.getLayoutParams();
            layoutParams.width=newWidth;
            layoutParams.height=screenHeight;
            rightDrawer.setLayoutParams(layoutParams);

            Fragment fragment = null;
            // Feed types without a case here leave fragment null, so nothing is committed and the
            // list stays visible.
            switch (FeedType.forValue(feedSource.getFeedType())) {
                case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
                case FEED_TYPE_YOUTUBE_CHANNEL:
                case FEED_TYPE_YOUTUBE_PLAYLIST:
                case FEED_TYPE_VIMEO_USERS_LATEST_VIDEOS:
                case FEED_TYPE_TWITTER_USERS_LATEST_TWEETS:
                case FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS:
                case FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS:
                case FEED_TYPE_RSS_FEED:
                    fragment = new FeedItemsListFragment();
                    Bundle args = new Bundle();
                    // The list fragment gets only the source id under "feed_source_id".
                    args.putInt("feed_source_id", feedSource.getId());
                    fragment.setArguments(args);
                    break;
                case FEED_TYPE_WEBSITE:
                    fragment = new FeedWebsiteFragment();
                    ((FeedWebsiteFragment) fragment).init(feedSource.getPageurl());
                    break;
            }
            //show the source's items list or website
            if (fragment != null) {
                FragmentManager fragmentManager = feedView.getActivityFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The first pair animates this replace and the second pair animates popping it off
                // the back stack.
                transaction.setCustomAnimations(R.anim.fragment_slide_left_enter2,R.anim.fragment_slide_left_exit2, R.anim.fragment_slide_right_enter2, R.anim.fragment_slide_right_exit2);
                transaction.replace(R.id.feeds_content_fragment, fragment);
                // Back navigation undoes the replace instead of leaving the screen.
                transaction.addToBackStack(null);
                // commit() throws IllegalStateException after the activity has saved its state.
                // In that case the list below stays visible, since no fragment is shown.
                try {
                    transaction.commit();
                } catch (IllegalStateException e) {
                    return;
                }
                final ListView mDrawerList = (ListView) feedView.requestViewByID(R.id.list_drawer);
                // The list is hidden only after a successful commit, so the fragment container is
                // what shows.
                mDrawerList.setVisibility(View.GONE);
            }
        }
    }
}
