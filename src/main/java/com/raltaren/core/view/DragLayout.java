package com.raltaren.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltaren.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * FrameLayout holding the screen content and DraggedDrawer children that slide in from its right
 * edge. A drawer opens and closes by calls, or by a horizontal drag on it (or from the right edge
 * when the drawer is edge draggable) while the layout is unlocked.
 *
 * Lock modes: 0 unlocked, 1 locked closed (closes the drawers, no dragging), 2 locked open (opens
 * the drawers, no dragging). Calls still open and close a locked drawer.
 */
public class DragLayout extends FrameLayout {

    private static final int LOCK_MODE_UNLOCKED = 0;
    private static final int LOCK_MODE_LOCKED_CLOSED = 1;
    private static final int LOCK_MODE_LOCKED_OPEN = 2;
    private static final int EDGE_SIZE_DP = 20;
    private static final int SETTLE_DURATION = 250;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mEdgeSize;
    private int mLockMode = LOCK_MODE_UNLOCKED;
    private boolean mDemoMode;
    /** True while the rest of a gesture that ended the demo is ignored. */
    private boolean mSwallowGesture;
    /** Drawer under the current touch, which a horizontal drag moves. */
    private DraggedDrawer mTouchedDrawer;
    private boolean mIsDragging;
    private float mDownX;
    private float mDownY;
    private float mDragStartOffset;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    /** Running settle animation of each drawer. */
    private final Map<DraggedDrawer, ValueAnimator> mAnimators = new HashMap<>();

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mEdgeSize = (int) (EDGE_SIZE_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * 0 unlocks the drawers, 1 closes them and 2 opens them; both locks stop dragging.
     */
    public void setDrawerLockMode(int lockMode) {
        mLockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DraggedDrawer) {
                DraggedDrawer drawer = (DraggedDrawer) getChildAt(i);
                if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                    closeDrawer(drawer);
                } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                    openDrawer(drawer);
                }
            }
        }
    }

    /**
     * In demo mode the next touch anywhere ends the demo: the drawers stop their animation and
     * close, the demo overlay (R.id.txt_feed_layout) is removed and its label (R.id.tx_label_feed)
     * hidden. That touch goes no further.
     */
    public void setDemoMode(boolean demoMode) {
        mDemoMode = demoMode;
    }

    /**
     * @return true when the drawer is at least partly open
     */
    public boolean isDrawerVisible(DraggedDrawer drawer) {
        return drawer.getOffset() > 0;
    }

    public void openDrawer(DraggedDrawer drawer) {
        settle(drawer, 1);
    }

    public void closeDrawer(DraggedDrawer drawer) {
        settle(drawer, 0);
    }

    /**
     * Makes the drawer width pixels wide and opens it.
     */
    public void openDrawerToOffset(DraggedDrawer drawer, float width) {
        ViewGroup.LayoutParams lp = drawer.getLayoutParams();
        lp.width = (int) width;
        drawer.setLayoutParams(lp);
        openDrawer(drawer);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DraggedDrawer) {
                positionDrawer((DraggedDrawer) getChildAt(i));
            }
        }
    }

    /**
     * Places the drawer for its offset: closed, only its peek width shows at the right edge.
     */
    private void positionDrawer(DraggedDrawer drawer) {
        int peek = drawer.getPeekWidth();
        int left = getWidth() - peek - Math.round(drawer.getOffset() * (drawer.getWidth() - peek));
        drawer.offsetLeftAndRight(left - drawer.getLeft());
    }

    private void moveDrawer(DraggedDrawer drawer, float offset) {
        drawer.setOffset(Math.max(0, Math.min(1, offset)));
        positionDrawer(drawer);
    }

    /**
     * Animates the drawer to the offset, 0 or 1, then reports it idle.
     */
    private void settle(final DraggedDrawer drawer, float target) {
        ValueAnimator running = mAnimators.get(drawer);
        if (running != null) {
            running.cancel();
        }
        if (drawer.getOffset() == target) {
            drawer.setState(DraggedDrawer.STATE_IDLE);
            return;
        }
        drawer.setState(DraggedDrawer.STATE_SETTLING);
        mAnimator = ValueAnimator.ofFloat(drawer.getOffset(), target);
        mAnimators.put(drawer, mAnimator);
        mAnimator.setDuration(SETTLE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveDrawer(drawer, (Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    mAnimators.remove(drawer);
                    drawer.setState(DraggedDrawer.STATE_IDLE);
                }
            }
        });
        mAnimator.start();
    }

    private void endDemo() {
        mDemoMode = false;
        View root = getRootView();
        View overlay = root.findViewById(R.id.txt_feed_layout);
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        View label = root.findViewById(R.id.tx_label_feed);
        if (label != null) {
            label.setVisibility(GONE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DraggedDrawer) {
                getChildAt(i).clearAnimation();
                closeDrawer((DraggedDrawer) getChildAt(i));
            }
        }
    }

    /**
     * The drawer a touch at x, y may drag: one under the touch, or a closed edge-draggable one when
     * the touch is at the right edge.
     */
    private DraggedDrawer findDrawer(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof DraggedDrawer) {
                DraggedDrawer drawer = (DraggedDrawer) getChildAt(i);
                boolean onDrawer = x >= drawer.getLeft() && x < drawer.getRight()
                        && y >= drawer.getTop() && y < drawer.getBottom();
                boolean onEdge = drawer.isEdgeDraggable() && drawer.getOffset() == 0 && x >= getWidth() - mEdgeSize;
                if (onDrawer || onEdge) {
                    return drawer;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mDemoMode && action == MotionEvent.ACTION_DOWN) {
            endDemo();
            mSwallowGesture = true;
        }
        if (mSwallowGesture) {
            return true;
        }
        if (mLockMode != LOCK_MODE_UNLOCKED) {
            return false;
        }
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mIsDragging = false;
            mTouchedDrawer = findDrawer(mDownX, mDownY);
            break;
        case MotionEvent.ACTION_MOVE:
            checkDragStart(ev);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mTouchedDrawer = null;
            mIsDragging = false;
            break;
        }
        return mIsDragging;
    }

    /**
     * Starts dragging once the touch has moved more than the touch slop, and more sideways than
     * up or down.
     */
    private void checkDragStart(MotionEvent ev) {
        if (mTouchedDrawer != null && !mIsDragging) {
            float dx = Math.abs(ev.getX() - mDownX);
            if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mIsDragging = true;
                mDownX = ev.getX();
                mDragStartOffset = mTouchedDrawer.getOffset();
                ValueAnimator running = mAnimators.get(mTouchedDrawer);
                if (running != null) {
                    running.cancel();
                }
                mTouchedDrawer.setState(DraggedDrawer.STATE_DRAGGING);
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Reached only when no child took the touch.
            mDownX = ev.getX();
            mDownY = ev.getY();
            mIsDragging = false;
            mTouchedDrawer = mLockMode == LOCK_MODE_UNLOCKED ? findDrawer(mDownX, mDownY) : null;
            return mTouchedDrawer != null;
        }
        if (mTouchedDrawer == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            checkDragStart(ev);
            if (mIsDragging) {
                int range = mTouchedDrawer.getWidth() - mTouchedDrawer.getPeekWidth();
                if (range > 0) {
                    moveDrawer(mTouchedDrawer, mDragStartOffset + (mDownX - ev.getX()) / range);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mIsDragging) {
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                boolean open;
                if (Math.abs(velocity) > mMinFlingVelocity && action == MotionEvent.ACTION_UP) {
                    // A fling to the left opens, to the right closes.
                    open = velocity < 0;
                } else {
                    open = mTouchedDrawer.getOffset() > 0.5f;
                }
                settle(mTouchedDrawer, open ? 1 : 0);
            }
            mIsDragging = false;
            mTouchedDrawer = null;
            mVelocityTracker.recycle();
            mVelocityTracker = null;
            break;
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Layout parameters of the children of a DragLayout.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
