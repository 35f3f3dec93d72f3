/*
 * Touch events go through onTouchEvent, which turns the offset from the centre into an angle in
 * setProgressFromTouch and passes it to the private setProgress with fromUser true. setProgress
 * clamps and stores mProgress and calls invalidate, and onDraw reads mProgress to size the arc and
 * place the thumb. Drawing and hit-testing use the same centre and radius, both taken from the
 * view size minus padding. mIsTracking ties together the down, move and up events of one gesture,
 * so the listener sees a start, the changes, then a stop.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltaren.core.R;

/**
 * Seek bar drawn as a ring: a full circle track, an arc clockwise from the top for the progress
 * and a round thumb at its end. Touching the ring and dragging along it sets the progress.
 * Progress runs from 0 to 100.
 */
public class CircularSeekBar extends View {

    /**
     * Notified of progress changes and of the start and end of a touch on the ring.
     */
    public interface OnCircularSeekBarChangeListener {

        /**
         * @param fromUser true when the change comes from a touch
         */
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        /**
         * Called on a down event on the ring, before the progress from that first touch is
         * applied.
         */
        void onStartTrackingTouch(CircularSeekBar circularSeekBar);

        /**
         * Called on up or cancel only when the gesture began on the ring.
         */
        void onStopTrackingTouch(CircularSeekBar circularSeekBar);
    }

    private static final int STROKE_WIDTH_DP = 4;
    private static final int THUMB_RADIUS_DP = 7;
    private static final int MAX = 100;

    private int mProgress;
    private boolean mIsTracking;
    private OnCircularSeekBarChangeListener mListener;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * In pixels, and also subtracted from the ring radius so the thumb fits inside the padding.
     */
    private final float mThumbRadius;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = THUMB_RADIUS_DP * density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(STROKE_WIDTH_DP * density);
        mTrackPaint.setColor(getResources().getColor(R.color.circular_seekbar_track_views));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(STROKE_WIDTH_DP * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(getResources().getColor(R.color.circular_seekbar_progress_views));
        mThumbPaint.setColor(getResources().getColor(R.color.circular_seekbar_progress_views));
    }

    public void setOnCircularSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Sets the progress, kept within 0..100, and tells the listener with fromUser false.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        progress = Math.max(0, Math.min(progress, MAX));
        // A value equal to the current one does nothing, so the listener hears only real changes:
        // setProgress(150) when progress is already 100 is silent.
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(this, mProgress, fromUser);
            }
        }
    }

    private float getRadius() {
        // Half the smaller content side minus the thumb radius: 200 by 300 px of content with a 10
        // px thumb gives 90. It can be zero or negative on a very small view.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - mThumbRadius;
    }

    private float getCenterX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float getCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getRadius();
        if (radius <= 0) {
            return;
        }
        float cx = getCenterX();
        float cy = getCenterY();
        canvas.drawCircle(cx, cy, radius, mTrackPaint);
        // The arc starts at -90 degrees, which is the top in the canvas's clockwise angles;
        // progress 25 sweeps 90 degrees to the right side.
        float sweep = 360f * mProgress / MAX;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcRect, -90, sweep, false, mProgressPaint);
        // Puts the thumb at the arc's end. Progress 0 gives -90 degrees, so cos is 0 and sin is
        // -1, placing the thumb at the top of the ring.
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getCenterX();
        float dy = event.getY() - getCenterY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Only a touch on the ring, within two thumb radii of it, starts seeking.
            double distance = Math.sqrt(dx * dx + dy * dy);
            if (Math.abs(distance - getRadius()) > mThumbRadius * 2) {
                return false;
            }
            mIsTracking = true;
            // Keeps an enclosing scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mListener != null) {
                mListener.onStartTrackingTouch(this);
            }
            setProgressFromTouch(dx, dy);
            return true;
        case MotionEvent.ACTION_MOVE:
            if (mIsTracking) {
                setProgressFromTouch(dx, dy);
            }
            return mIsTracking;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mIsTracking) {
                mIsTracking = false;
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
            }
            return false;
        }
        return mIsTracking;
    }

    /**
     * Turns the touch angle, clockwise from the top, into progress: for example 90 degrees (the
     * right side) gives 25.
     */
    private void setProgressFromTouch(float dx, float dy) {
        // With y growing downward, atan2(dx, -dy) measures clockwise from straight up: a touch
        // directly left gives -90, shifted to 270.
        double degrees = Math.toDegrees(Math.atan2(dx, -dy));
        if (degrees < 0) {
            degrees += 360;
        }
        // Rounds to the nearest step, so 359 degrees gives 99.7, rounded to 100, and 2 degrees
        // gives 0.56, rounded to 1.
        setProgress((int) Math.round(degrees * MAX / 360), true);
    }
}
