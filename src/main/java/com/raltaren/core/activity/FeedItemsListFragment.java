package com.raltaren.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.adapter.FeedItemAdapter;
import com.raltaren.core.business.BuFeed;
import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.FeedDataSource;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the items of one feed source (argument "feed_source_id") with FeedItemAdapter. The footer
 * loads the next page: the source's loader gets the name of the last item as its offset, the
 * items not listed yet are appended and saved, and a page with none removes the footer. Tapping a
 * video or RSS item opens its address; the links inside texts open through the adapter.
 */
public class FeedItemsListFragment extends Fragment {

    private static final String KEY_FEED_SOURCE_ID = "feed_source_id";

    private EnFeedSource mSource;
    private FeedItemAdapter mAdapter;
    private ListView mList;
    private View mFooter;
    private LoadMoreTask mLoadMoreTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.feeds_items_list_fragment, container, false);
        final int sourceId = getArguments().getInt(KEY_FEED_SOURCE_ID);

        mSource = findSource(sourceId);
        List<EnFeedItem> items = FeedDataSource.getInstance().getFeedItemListForSource(sourceId);
        if (items == null && mSource != null) {
            // Not in memory (the process was restarted): the items saved for the source.
            items = BuFeed.retriveFeedFromDatabase(getActivity(), mSource);
        }

        ((TextView) v.findViewById(R.id.feeds_items_title)).setText(mSource != null ? mSource.getTitle() : "");

        mList = (ListView) v.findViewById(R.id.feeds_items_list);
        mFooter = inflater.inflate(R.layout.footer_load_more, mList, false);
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMore();
            }
        });
        if (mSource != null) {
            mList.addFooterView(mFooter, null, false);
        }

        mAdapter = new FeedItemAdapter(getActivity());
        if (items != null) {
            mAdapter.addAll(items);
        }
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(mAdapter.getItem(position));
            }
        });
        return v;
    }

    /**
     * The source from FeedDataSource, or from the database when it is not in memory; null if
     * neither has it.
     */
    private EnFeedSource findSource(int sourceId) {
        final List<EnFeedSource> sources = FeedDataSource.getInstance().getFeedSourceList();
        if (sources != null) {
            for (EnFeedSource source : sources) {
                if (source.getId() == sourceId) {
                    return source;
                }
            }
        }
        try {
            return BuFeed.getFeedSourceByIdFromDatabase(getActivity(), String.valueOf(sourceId));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Videos open their YouTube page and RSS items their link (kept as the item id); other items
     * have no page of their own.
     */
    private void openItem(EnFeedItem item) {
        String url = null;
        switch (FeedType.forValue(item.getFeedType())) {
            case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
            case FEED_TYPE_YOUTUBE_CHANNEL:
            case FEED_TYPE_YOUTUBE_PLAYLIST:
                url = "https://www.youtube.com/watch?v=" + item.getId();
                break;
            case FEED_TYPE_RSS_FEED:
                url = item.getId();
                break;
            default:
                break;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadMore() {
        if (mLoadMoreTask != null) {
            return;
        }
        final Set<String> knownIds = new HashSet<String>();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            knownIds.add(mAdapter.getItem(i).getId());
        }
        String after = "";
        if (mAdapter.getCount() > 0 && mAdapter.getItem(mAdapter.getCount() - 1).getName() != null) {
            after = mAdapter.getItem(mAdapter.getCount() - 1).getName();
        }
        showFooterLoading(true);
        mLoadMoreTask = new LoadMoreTask(getActivity().getApplicationContext(), mSource, knownIds);
        mLoadMoreTask.execute(after);
    }

    private void showFooterLoading(boolean loading) {
        mFooter.findViewById(R.id.pb_load_more).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) mFooter.findViewById(R.id.tv_load_more)).setText(
                loading ? R.string.feeds_loading : R.string.feeds_load_more);
    }

    private void onPageLoaded(List<EnFeedItem> newItems) {
        mLoadMoreTask = null;
        if (!isAdded()) {
            return;
        }
        if (newItems == null) {
            // Offline: the footer stays for another try.
            showFooterLoading(false);
        } else if (newItems.isEmpty()) {
            mList.removeFooterView(mFooter);
        } else {
            if (FeedDataSource.getInstance().getFeedItemListForSource(mSource.getId()) != null) {
                FeedDataSource.getInstance().addDataForSource(mSource.getId(), newItems);
            }
            mAdapter.addAll(newItems);
            showFooterLoading(false);
        }
    }

    /**
     * Loads the page after the given offset; gives null when offline, else the items whose ids
     * are not listed yet, saved to the database.
     */
    private class LoadMoreTask extends AsyncTask<String, Void, List<EnFeedItem>> {
        private final Context context;
        private final EnFeedSource source;
        private final Set<String> knownIds;

        LoadMoreTask(Context context, EnFeedSource source, Set<String> knownIds) {
            this.context = context;
            this.source = source;
            this.knownIds = knownIds;
        }

        @Override
        protected List<EnFeedItem> doInBackground(String... after) {
            if (!NetworkUtils.hasInternetConnection(context)) {
                return null;
            }
            final List<EnFeedItem> newItems = new ArrayList<EnFeedItem>();
            final List<EnFeedItem> page = BuFeed.retriveFeed(context, source, true, after[0]);
            if (page != null) {
                for (EnFeedItem item : page) {
                    if (knownIds.add(item.getId())) {
                        newItems.add(item);
                    }
                }
            }
            try {
                BuFeed.saveItemListToDatabase(newItems, context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return newItems;
        }

        @Override
        protected void onPostExecute(List<EnFeedItem> newItems) {
            onPageLoaded(newItems);
        }
    }
}
