package com.raltaren.core.feeds.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.feeds.fragments.GalleryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for view pager class. User can swipe right/left to see more images.
 *
 */
public class FullScreenImageAdapter extends FragmentStatePagerAdapter
{
    // Hold the image urls.
    private List<String> urls = new ArrayList<>();

    /**
     * Image URLs are copied once here, so later changes to feedItems do not show until a new
     * adapter is built.
     */
    public FullScreenImageAdapter(FragmentActivity activity, List<EnFeedItem> feedItems)
    {
        super(activity.getSupportFragmentManager());

        for (EnFeedItem feedItem : feedItems)
        {
            urls.add(feedItem.getImageUrl());
        }
    }


    // This is where a given fragment will be added into prepared ViewPager
    // depends on position.
    @Override
    public Fragment getItem(int position)
    {
        // Get instance of GalleryFragment, provide an image url to this fragment.
        return GalleryFragment.getInstance(urls.get(position));


    }

    /**
     * Positions passed to getItem range from 0 to this count minus one, with one page per feed
     * item.
     */
    @Override
    public int getCount()
    {
        return urls.size();
    }
}
