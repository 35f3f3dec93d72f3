package com.raltaren.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnFeedSource;

/**
 * Rows of the feeds drawer, one per feed source, showing its title. Rows are added with add(), in
 * the order of the shared feed source list, so a row's position is the source's index there.
 */
public class FeedSourcesAdapter extends ArrayAdapter<EnFeedSource> {

    private int resource;

    /**
     * @param resource the row layout, holding the feed_source_title text view
     */
    public FeedSourcesAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) v.findViewById(R.id.feed_source_title)).setText(getItem(position).getTitle());
        return v;
    }
}
