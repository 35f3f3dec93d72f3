package com.raltaren.core.feeds.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.raltaren.core.feeds.utils.MathUtils;

/**
 * ImageView whose image fits the view and can be zoomed up to three times by pinching or double
 * tapping, and panned with one finger while zoomed. A single tap performs a click, so a click
 * listener still works.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Matrix mMatrix;
    /**
     * Zoom relative to the fitted image; 1 is the image fitted into the view.
     */
    private float mZoom = 1f;
    private TouchGestureDetector mDetector;
    /**
     * True while the image's left edge is in view, so it cannot be panned further right; always
     * true at the fitted zoom. A ViewPager reads it to decide whether a drag may turn the page.
     */
    public boolean onLeftSide = true;
    /**
     * True while the image's right edge is in view, so it cannot be panned further left; always
     * true at the fitted zoom.
     */
    public boolean onRightSide = true;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        mDetector = new TouchGestureDetector(context, new TouchGestureDetector.OnTouchGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mZoom <= 1f) {
                    return false;
                }
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy((mZoom > 1f ? 1f : DOUBLE_TAP_ZOOM) / mZoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return true;
    }

    /**
     * True while the image is at its fitted zoom, so a pager holding it may change pages.
     */
    public boolean pagerCanScroll() {
        return mZoom <= 1f;
    }

    /**
     * True while the zoomed image extends past the view on that side: negative direction for the
     * left side, positive for the right.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        final RectF bounds = imageBounds();
        if (bounds == null || mZoom <= 1f) {
            return false;
        }
        return direction < 0 ? bounds.left < -0.5f : bounds.right > getWidth() + 0.5f;
    }

    /**
     * Scales the image to fit the view, centred, and resets the zoom. The ImageView constructor
     * sets an XML source before mMatrix exists, so that call waits for init.
     */
    private void fitImage() {
        final Drawable drawable = getDrawable();
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        final float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
        final float scale = Math.min(getWidth() / width, getHeight() / height);
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        mZoom = 1f;
        setImageMatrix(mMatrix);
        updateSides();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        final float zoom = MathUtils.clamp(mZoom * factor, MAX_ZOOM, 1f);
        final float applied = zoom / mZoom;
        mZoom = zoom;
        mMatrix.postScale(applied, applied, focusX, focusY);
        keepInView();
    }

    /**
     * Moves the image so that it covers the view on each axis where it is larger, and centres it
     * on each axis where it is smaller.
     */
    private void keepInView() {
        final RectF bounds = imageBounds();
        if (bounds == null) {
            return;
        }
        mMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(mMatrix);
        updateSides();
    }

    /**
     * Sets onLeftSide and onRightSide from the current matrix.
     */
    private void updateSides() {
        onLeftSide = !canScrollHorizontally(-1);
        onRightSide = !canScrollHorizontally(1);
    }

    private static float correction(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private RectF imageBounds() {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        final RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(bounds);
        return bounds;
    }
}
