/*
 * Turns feed entries into list rows whose layout and filled views depend on each entry's feed
 * type. Rows are inflated by the adapter itself and tagged with their layout ID, so a recycled row
 * is reused only when the layout matches. One DisplayImageOptions set drives every image load. A
 * listener shared across all instances fades in each image URI only the first time it loads.
 * Facebook and Twitter text is parsed as HTML and linked through the FeedsLinkify built from the
 * constructor's context.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.feeds.OnLinkClickHandler;
import com.raltaren.core.feeds.view.FeedsLinkify;
import com.raltaren.core.feeds.view.HandleSpanClickTextView;
import com.raltaren.core.feeds.view.ShortTimeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows feed entries from YouTube, RSS, Facebook and Twitter sources, with the layout chosen by
 * feed type. Images load through Universal Image Loader with memory and disk caching.
 */
public class FeedItemAdapter extends ArrayAdapter<EnFeedItem> {

    /**
     * Built once per adapter from the constructor's context and shared by every row through
     * getLinkify.
     */
    private final FeedsLinkify mLinkify;

    DisplayImageOptions options;

    /**
     * Universal Image Loader's process-wide singleton.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public FeedItemAdapter(Context context) {
        // The resource ID is 0 because getView inflates its own layouts and never relies on
        // ArrayAdapter's default row.
        super(context, 0);
        mLinkify = new FeedsLinkify(new OnLinkClickHandler(context));

        // Loading shows the stub, a null or empty URI shows the empty image, and a failed load
        // shows the error image; results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())

                .build();
    }

    public final FeedsLinkify getLinkify() {
        return mLinkify;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnFeedItem rowItem = getItem(position);
        // The numeric feed type is mapped through FeedType.forValue for both switches below.
        int feedSource = getItem(position).getFeedType();
        // The layout is chosen for every row, and a recycled row with another layout is inflated
        // again. YouTube and RSS types get their own layout, and every other type uses R.layout.row.
        int lId = R.layout.row;

        switch (FeedType.forValue(feedSource)) {
        case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
        case FEED_TYPE_YOUTUBE_PLAYLIST:
        case FEED_TYPE_YOUTUBE_CHANNEL:
        case FEED_TYPE_RSS_FEED:
            lId = R.layout.feed_source_list_item_youtube;
        default:
            break;
        }
        // The row's tag holds the boxed layout ID, so a null tag or a row from the other layout
        // forces a fresh inflate.
        if (convertView == null || !Integer.valueOf(lId).equals(convertView.getTag())) {
            // Inflating with a null root ignores the layout's own root layout parameters.
            convertView = LayoutInflater.from(getContext()).inflate(lId, null);
            convertView.setTag(lId);
        }

        final FeedsLinkify linkify = getLinkify();
        final ShortTimeView time = (ShortTimeView) convertView.findViewById(R.id.time);
        // Looked up for every layout but only filled for Facebook and Twitter entries.
        final HandleSpanClickTextView summary = (HandleSpanClickTextView) convertView.findViewById(R.id.text);

        switch (FeedType.forValue(feedSource)) {

        case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
        case FEED_TYPE_YOUTUBE_PLAYLIST:
        case FEED_TYPE_YOUTUBE_CHANNEL:
        case FEED_TYPE_RSS_FEED:

            ImageView video = (ImageView) convertView.findViewById(R.id.video);

            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(getItem(position).getTitle());

            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(getItem(position).getName());

            // YouTube and RSS rows show no time prefix.
            time.setTimePrefixText("");
            // fill image description

            imageLoader.displayImage(rowItem.getImageUrl(), video, options, animateFirstListener);
            break;

        case FEED_TYPE_FACEBOOK_PAGE_ALBUM:
        case FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS:
        case FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS:

            ImageView avatar = (ImageView) convertView.findViewById(R.id.profile_image);
            // Entry text is parsed as HTML before links are applied to the resulting spans.
            Spanned texts = Html.fromHtml(getItem(position).getText());

            summary.setText(texts);
            linkify.applyAllLinks(summary, getItem(position).getAccountId(), getItem(position)
                    .isIsPossiblySensitive());
            summary.setMovementMethod(null);

            imageLoader.displayImage(rowItem.getImageUrl(), avatar, options, animateFirstListener);
            // Facebook entries get a localized time prefix, unlike YouTube and RSS rows.
            time.setTimePrefixText(getContext().getString(R.string.facebook_prefix));

            break;

        case FEED_TYPE_TWITTER_USERS_LATEST_TWEETS:

            ImageView icon = (ImageView) convertView.findViewById(R.id.profile_image);
            Spanned tweet = Html.fromHtml(getItem(position).getText());
            summary.setText(tweet);
            linkify.applyAllLinks(summary, getItem(position).getAccountId(), getItem(position)
                    .isIsPossiblySensitive());
            summary.setMovementMethod(null);

            // Twitter entries get their own localized time prefix.
            time.setTimePrefixText(getContext().getString(R.string.twitter_prefix));

            imageLoader.displayImage(rowItem.getImageUrl(), icon, options, animateFirstListener);
            break;
        }

        // The time is set only when the entry has a date.
        if (getItem(position).getDate() != null) {
            time.setTime(getItem(position).getDate().getTime());
        }

        return convertView;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every adapter instance shares one record of URIs already
         * shown, and load callbacks can update it safely; entries are never removed.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URI fades in over 500 ms on its first successful load and appears without the
                // fade on later loads.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public class ViewHolder {
        ImageView image;
        TextView title;
        TextView description;
        LinearLayout card;
    }
}
