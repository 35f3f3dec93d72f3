package com.raltaren.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnFeedSource;

/**
 * Rows of the feeds drawer: one feed source each, its title and, when it has one, its
 * description.
 */
public class FeedSourcesAdapter extends ArrayAdapter<EnFeedSource> {

    private final int mResource;

    /**
     * @param resource row layout holding the feeds_source_title and feeds_source_description
     *            TextViews
     */
    public FeedSourcesAdapter(Context context, int resource) {
        super(context, resource);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        }
        final EnFeedSource source = getItem(position);
        ((TextView) convertView.findViewById(R.id.feeds_source_title)).setText(source.getTitle());
        final TextView description = (TextView) convertView.findViewById(R.id.feeds_source_description);
        description.setText(source.getDescription());
        description.setVisibility(TextUtils.isEmpty(source.getDescription()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
