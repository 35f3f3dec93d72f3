/*
 * Shows one full-screen image whose URL is handed in through the fragment arguments. getInstance
 * stores the URL in a Bundle, and onCreateView reads it back, inflates the page layout and starts
 * loading the image into a TouchImageView through the shared ImageLoader. A tap on the image shows
 * or hides the host activity's panels, and a scroll gesture only hides them. The listeners cast
 * the host to FeedsGridViewActivity, so the fragment must be hosted by that activity or a
 * subclass.
 */
package com.raltaren.core.feeds.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.raltaren.core.R;
import com.raltaren.core.feeds.FeedsGridViewActivity;
import com.raltaren.core.feeds.view.TouchGestureDetector;
import com.raltaren.core.feeds.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Display a large image.
 *
 */
public class GalleryFragment extends Fragment
{
    /**
     * Argument key, written by getInstance and read back in onCreateView.
     */
    private static final String KEY_URL = "imageUrl";
    private TouchImageView image;
    private TouchGestureDetector mTouchGestureDetector;

    private DisplayImageOptions options;
    /**
     * Universal Image Loader singleton, shared by every GalleryFragment; displayImage returns at
     * once and fills the view later.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    ProgressBar progress;

    /**
     *  Create a fragment that displays the given image.
     *
     * @param imageUrl Url of image will be displayed.
     */
    public static GalleryFragment getInstance(final String imageUrl)
    {
        // The URL goes into the arguments rather than a field because the framework keeps
        // arguments when it re-creates a fragment, for example when a state pager adapter restores
        // pages.
        final GalleryFragment galleryFragment = new GalleryFragment();
        final Bundle params = new Bundle();
        params.putString(KEY_URL, imageUrl);
        galleryFragment.setArguments(params);

        return galleryFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.gallery_view_pager_sample_item, null);

        image = (TouchImageView) v.findViewById(R.id.gallery_view_pager_sample_item_image);

        // Get url of image will be displayed on this Fragment.
        final String imageUrl = getArguments().getString(KEY_URL);
        progress = (ProgressBar) v.findViewById(R.id.gallery_view_pager_sample_item_progress);
        // The load is keyed by the view, so a view reused for another URL drops the earlier
        // request.
        imageLoader.displayImage(imageUrl, image, options, null);

        // When click on image, hide/show controls of the Activity containing this Fragment.
        image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the action bar's visibility as the panel state. A host that is not a
                // FeedsGridViewActivity throws ClassCastException here.
                if (getActivity().getActionBar().isShowing())
                {
                    ((FeedsGridViewActivity) getActivity()).hidePanels();
                }
                else
                {
                    ((FeedsGridViewActivity) getActivity()).showPanels();
                }
            }
        });

        // A gesture detector to host with a TouchImageView.
        final TouchGestureDetector.OnTouchGestureListener listener = new TouchGestureDetector.OnTouchGestureListener()
        {
            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                    final float distanceY)
            {
                final FeedsGridViewActivity activity = (FeedsGridViewActivity) getActivity();

                // A scroll only ever hides the panels and never shows them, so panning a zoomed
                // image clears the screen.
                if (activity.isPanelsVisible())
                {
                    ((FeedsGridViewActivity) getActivity()).hidePanels();
                }

                // The gesture's result is left to the listener's default handling.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        };

        // A new detector is made each time the view is created, bound to the scroll listener
        // above.
        mTouchGestureDetector = new TouchGestureDetector(getActivity(), listener);

        image.setOnTouchListener(new View.OnTouchListener()
        {
            // Each event reaches the detector first. Because it is not consumed, the view's own
            // touch handling and its click listener still receive the same event.
            @Override
            public boolean onTouch(final View v, final MotionEvent event)
            {
                // Dispatch TouchEvent into TouchGestureDetector.
                mTouchGestureDetector.onTouchEvent(event);

                // Return false so the touch event is not consumed here.
                return false;
            }
        });

        return v;
    }
}
