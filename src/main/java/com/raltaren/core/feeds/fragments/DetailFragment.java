package com.raltaren.core.feeds.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.feeds.FeedDataSource;
import com.raltaren.core.feeds.adapter.FullScreenImageAdapter;
import com.raltaren.core.feeds.view.GalleryViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images of one feed source, opened at the tapped item. Its bottom bar
 * (previous, next, back) calls the host activity's prevPhoto, nextPhoto and goBack.
 */
public class DetailFragment extends Fragment {

    private static final String KEY_SOURCE_ID = "sourceId";
    private static final String KEY_POSITION = "position";

    /**
     * @param sourceId id of the feed source whose items FeedDataSource holds
     * @param position index of the item to show first
     */
    public static DetailFragment newInstance(int sourceId, int position) {
        final DetailFragment fragment = new DetailFragment();
        final Bundle args = new Bundle();
        args.putInt(KEY_SOURCE_ID, sourceId);
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.feeds_detail_fragment, container, false);
        final GalleryViewPager pager = (GalleryViewPager) v.findViewById(R.id.gallery_view_pager_sample_gallery);

        List<EnFeedItem> items = FeedDataSource.getInstance().getFeedItemListForSource(
                getArguments().getInt(KEY_SOURCE_ID));
        if (items == null) {
            items = new ArrayList<EnFeedItem>();
        }
        pager.setAdapter(new FullScreenImageAdapter(getActivity(), items));
        if (savedInstanceState == null) {
            pager.setCurrentItem(getArguments().getInt(KEY_POSITION), false);
        }
        return v;
    }
}
