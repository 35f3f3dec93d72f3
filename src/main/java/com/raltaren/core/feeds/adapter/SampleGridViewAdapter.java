/*
 * Builds each grid cell as a center-cropped ImageView of fixed height and passes the item's URL to
 * the shared ImageLoader, reusing recycled cells; one set of display options, built in the
 * constructor, serves every cell.
 */
package com.raltaren.core.feeds.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnFeedItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Square thumbnails of a photo feed for a grid. The list is read live, so items appended to it
 * show after notifyDataSetChanged. Album items keep their thumbnail URL in the text field.
 */
public class SampleGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<EnFeedItem> mItems;
    private final DisplayImageOptions mOptions;

    /**
     * A null list shows an empty grid.
     */
    public SampleGridViewAdapter(Context context, ArrayList<EnFeedItem> items) {
        mContext = context;
        mItems = items;
        // Shows a stub while loading, an empty image for a null or empty URL and an error image on
        // failure; caching in memory and on disk spares a reload when a cell scrolls back into
        // view.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public EnFeedItem getItem(int position) {
        // Needs a non-null list; with a null list getCount returns 0, so the grid asks for no
        // items.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is always one created below, since this adapter has a single view type.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(mContext);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.feeds_grid_item_size)));
        }
        // Passing a reused view replaces the load still pending on it, so a recycled cell does not
        // end with its old image.
        ImageLoader.getInstance().displayImage(getItem(position).getText(), view, mOptions);
        return view;
    }
}
