package com.raltaren.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.raltaren.core.R;

/**
 * Side panel of a DragLayout, sliding in from its right edge. Opened, the whole panel shows; closed,
 * only its handle (the child R.id.right_handle, if present and not GONE) stays on screen. The
 * DragLayout moves it and reports the movement to the DrawerListener.
 */
public class DraggedDrawer extends LinearLayout {

    /** Drawer states passed to onDrawerStateChanged. */
    static final int STATE_IDLE = 0;
    static final int STATE_DRAGGING = 1;
    static final int STATE_SETTLING = 2;

    /**
     * Receives the drawer's movement.
     */
    public interface DrawerListener {

        /**
         * @param slideOffset 0 closed to 1 fully open
         */
        void onDrawerSlide(float slideOffset);

        void onDrawerOpened();

        void onDrawerClosed();

        /** The drawer starts to open, by a drag or a call, from the closed position. */
        void onDrawerOpening();

        /**
         * @param newState 0 idle, 1 dragged by the user, 2 settling into place
         */
        void onDrawerStateChanged(int newState);
    }

    /**
     * DrawerListener doing nothing, to override only what is needed.
     */
    public static class SimpleDrawerListener implements DrawerListener {

        @Override
        public void onDrawerSlide(float slideOffset) {
        }

        @Override
        public void onDrawerOpened() {
        }

        @Override
        public void onDrawerClosed() {
        }

        @Override
        public void onDrawerOpening() {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }

    private DrawerListener mDrawerListener;
    private boolean mEdgeDraggable;
    /** How far the drawer is open, 0 to 1. */
    private float mOffset;
    private int mState = STATE_IDLE;

    public DraggedDrawer(Context context) {
        super(context);
    }

    public DraggedDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        mDrawerListener = listener;
    }

    /**
     * With true, a drag that starts at the right edge of the DragLayout also pulls the drawer
     * open; otherwise only a drag on the visible part of the drawer moves it.
     */
    public void setEdgeDraggable(boolean edgeDraggable) {
        mEdgeDraggable = edgeDraggable;
    }

    /**
     * An open drawer keeps the touches on it from reaching the content underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) || mOffset > 0;
    }

    boolean isEdgeDraggable() {
        return mEdgeDraggable;
    }

    /**
     * Width that stays on screen when closed: the handle's, if there is a handle not GONE.
     */
    int getPeekWidth() {
        View handle = findViewById(R.id.right_handle);
        return handle != null && handle.getVisibility() != GONE ? handle.getWidth() : 0;
    }

    float getOffset() {
        return mOffset;
    }

    void setOffset(float offset) {
        if (offset != mOffset) {
            if (mOffset == 0 && offset > 0 && mDrawerListener != null) {
                mDrawerListener.onDrawerOpening();
            }
            mOffset = offset;
            if (mDrawerListener != null) {
                mDrawerListener.onDrawerSlide(offset);
            }
        }
    }

    /**
     * Reports a new state. Coming to rest fully open or closed also reports onDrawerOpened or
     * onDrawerClosed.
     */
    void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        if (mDrawerListener == null) {
            return;
        }
        if (state == STATE_IDLE) {
            if (mOffset == 1) {
                mDrawerListener.onDrawerOpened();
            } else if (mOffset == 0) {
                mDrawerListener.onDrawerClosed();
            }
        }
        mDrawerListener.onDrawerStateChanged(state);
    }
}
