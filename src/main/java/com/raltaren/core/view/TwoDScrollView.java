/*
 * Lets a finger drag and fling one child across both axes while keeping the offset inside that
 * child's bounds. onInterceptTouchEvent and onTouchEvent share mLastMotionX/Y and mIsBeingDragged,
 * so a gesture that starts over a child can be taken over once it moves past the touch slop. Drags
 * go straight to scrollTo, which clamps to 0..getMaxScrollX/Y. On release, a fling is started on
 * mScroller and advanced one frame at a time in computeScroll. startScrollerTask separately polls
 * the offset until it stops changing.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * FrameLayout whose single child can be larger than it in both directions and is scrolled by
 * dragging and flinging horizontally and vertically at once.
 */
public class TwoDScrollView extends FrameLayout {

    /** Delay between two position checks of startScrollerTask, in ms. */
    private static final int SCROLL_CHECK_DELAY = 100;

    /**
     * Called once the scroll position has stopped changing after startScrollerTask.
     */
    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    /**
     * Runs flings only; its position is read and applied in computeScroll.
     */
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private boolean mIsBeingDragged;
    private float mLastMotionX;
    private float mLastMotionY;
    private OnScrollStoppedListener mOnScrollStoppedListener;
    /**
     * Offset recorded at the previous check of mScrollerTask; the task compares the current offset
     * against it.
     */
    private int mCheckedScrollX;
    private int mCheckedScrollY;

    private final Runnable mScrollerTask = new Runnable() {
        @Override
        public void run() {
            // Example: 120,40 at one check and still 120,40 at the next calls the listener once,
            // and no further check is posted; any change records the new offset and checks again
            // after 100 ms.
            if (mCheckedScrollX == getScrollX() && mCheckedScrollY == getScrollY()) {
                if (mOnScrollStoppedListener != null) {
                    mOnScrollStoppedListener.onScrollStopped();
                }
            } else {
                mCheckedScrollX = getScrollX();
                mCheckedScrollY = getScrollY();
                postDelayed(this, SCROLL_CHECK_DELAY);
            }
        }
    };

    public TwoDScrollView(Context context) {
        this(context, null);
    }

    public TwoDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        mOnScrollStoppedListener = listener;
    }

    /**
     * Checks the scroll position every 100 ms and calls the OnScrollStoppedListener once it stays
     * the same between two checks.
     */
    public void startScrollerTask() {
        mCheckedScrollX = getScrollX();
        mCheckedScrollY = getScrollY();
        // Removing first keeps repeated calls from running two polling chains at once.
        removeCallbacks(mScrollerTask);
        postDelayed(mScrollerTask, SCROLL_CHECK_DELAY);
    }

    /**
     * The child is measured without limit in both directions unless it asks for a fixed size.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // The parent's specs and used sizes are ignored. lp.width 500 gives EXACTLY 500;
        // MATCH_PARENT or WRAP_CONTENT, being negative, give UNSPECIFIED, so the child takes its
        // own desired size.
        child.measure(unlimitedSpec(lp.width), unlimitedSpec(lp.height));
    }

    private static int unlimitedSpec(int size) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Clamps the current offset to the new sizes.
        scrollTo(getScrollX(), getScrollY());
    }

    /**
     * Example: child 800 wide, view 500 with padding 20 on each side gives an inner width of 460
     * and a maximum of 340; a child narrower than the inner width gives 0.
     */
    private int getMaxScrollX() {
        return getChildCount() == 0 ? 0
                : Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getMaxScrollY() {
        return getChildCount() == 0 ? 0
                : Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /**
     * Scrolls to x, y kept within the child's bounds.
     */
    @Override
    public void scrollTo(int x, int y) {
        x = Math.max(0, Math.min(x, getMaxScrollX()));
        y = Math.max(0, Math.min(y, getMaxScrollY()));
        if (x != getScrollX() || y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // Returns true while a fling runs; invalidate asks for another frame, so this repeats
        // until the fling ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();
            // A touch during a fling stops it and takes over the scrolling.
            mIsBeingDragged = !mScroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving past the slop on either axis starts a drag. The last position is reset here,
            // so scrolling starts from this point instead of jumping by the slop.
            if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop || Math.abs(ev.getY() - mLastMotionY) > mTouchSlop) {
                mIsBeingDragged = true;
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // Stops ancestors, such as an enclosing scroll view, from taking the rest of the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mIsBeingDragged = false;
            break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and cancels it for the
        // touched child.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no child there is nothing to scroll; returning false on the down event means no
        // further events arrive.
        if (getChildCount() == 0) {
            return false;
        }
        // Created lazily and released in endDrag at up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // The delta is positive when the finger moves left or up, so the content scrolls to
            // larger offsets. Example: last 100, now 92.6 gives deltaX 7, and mLastMotionX becomes
            // 93.
            int deltaX = (int) (mLastMotionX - ev.getX());
            int deltaY = (int) (mLastMotionY - ev.getY());
            if (!mIsBeingDragged && (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop)) {
                mIsBeingDragged = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mIsBeingDragged) {
                // Only the whole pixels scrolled are consumed, so slow drags are not lost.
                mLastMotionX -= deltaX;
                mLastMotionY -= deltaY;
                scrollTo(getScrollX() + deltaX, getScrollY() + deltaY);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (mIsBeingDragged) {
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityX) > mMinimumVelocity || Math.abs(velocityY) > mMinimumVelocity) {
                    // Velocities are negated because a finger moving left scrolls to larger x. The
                    // bounds 0..max make the fling stop at the edges.
                    mScroller.fling(getScrollX(), getScrollY(), -velocityX, -velocityY,
                            0, getMaxScrollX(), 0, getMaxScrollY());
                    invalidate();
                }
            }
            endDrag();
            break;
        case MotionEvent.ACTION_CANCEL:
            endDrag();
            break;
        }
        return true;
    }

    private void endDrag() {
        mIsBeingDragged = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending position check so the listener is not called after detaching.
        removeCallbacks(mScrollerTask);
        super.onDetachedFromWindow();
    }
}
