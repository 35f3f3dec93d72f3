package com.raltaren.core.feeds.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages of zoomable images. A drag with more than one finger is a pinch and stays
 * with the image; a one-finger drag pages unless the TouchImageView under it can still pan that
 * way (ViewPager asks the child through canScrollHorizontally).
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // The pointer-up of a pinch skipped above can leave ViewPager tracking a lifted
            // pointer, whose index it then asks for; such a move is not a page drag.
            return false;
        }
    }
}
