package com.raltaren.core.adapter.swipetodismiss;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user swipe a list row sideways to delete it. Set it as the list's touch listener and its
 * makeScrollListener() as the list's scroll listener. A row swiped past half the list's width, or
 * flung sideways, slides out and collapses; then the callbacks get its position so the caller can
 * remove the item and refresh the adapter. A row that is not swiped far enough slides back.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    /**
     * Decides which rows may be swiped away and removes them.
     */
    public interface DismissCallbacks {
        boolean canDismiss(int position);

        /**
         * Called once the rows have collapsed, with their positions from the highest down, so the
         * caller can remove them in that order without shifting the ones still to remove.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;
    private int viewWidth = 1;

    /** Rows slid out and collapsing; the callbacks get them when the last collapse ends. */
    private final List<PendingDismiss> pendingDismisses = new ArrayList<PendingDismiss>();
    private int dismissAnimationRefCount = 0;

    private float downX;
    private float downY;
    private boolean swiping;
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    /** Set while the list scrolls under the finger, so no swipe starts then. */
    private boolean paused;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        this.slop = vc.getScaledTouchSlop();
        // A fling must be clearly faster than the least the system counts as a fling.
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.animationTime = listView.getContext().getResources()
                .getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    /**
     * The scroll listener to give the list: it stops swipes from starting while the list scrolls.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            if (paused) {
                return false;
            }
            downView = findChildAt(event.getRawX(), event.getRawY());
            if (downView != null) {
                downX = event.getRawX();
                downY = event.getRawY();
                downPosition = listView.getPositionForView(downView);
                if (callbacks.canDismiss(downPosition)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                } else {
                    downView = null;
                }
            }
            // The list still gets the touch, for clicks and scrolling.
            return false;
        }
        case MotionEvent.ACTION_CANCEL: {
            if (velocityTracker == null) {
                break;
            }
            if (downView != null && swiping) {
                slideBack(downView);
            }
            reset();
            break;
        }
        case MotionEvent.ACTION_UP: {
            if (velocityTracker == null) {
                break;
            }
            float deltaX = event.getRawX() - downX;
            velocityTracker.addMovement(event);
            velocityTracker.computeCurrentVelocity(1000);
            float velocityX = velocityTracker.getXVelocity();
            float absVelocityX = Math.abs(velocityX);
            float absVelocityY = Math.abs(velocityTracker.getYVelocity());
            boolean dismiss = false;
            boolean dismissRight = false;
            if (swiping && Math.abs(deltaX) > viewWidth / 2) {
                dismiss = true;
                dismissRight = deltaX > 0;
            } else if (swiping && minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                    && absVelocityY < absVelocityX) {
                // A fling only counts in the direction the row was dragged.
                dismiss = (velocityX < 0) == (deltaX < 0);
                dismissRight = velocityX > 0;
            }
            if (dismiss && downPosition != ListView.INVALID_POSITION) {
                final View dismissView = downView;
                final int dismissPosition = downPosition;
                ++dismissAnimationRefCount;
                dismissView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
                        .setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                dismissView.animate().setListener(null);
                                collapse(dismissView, dismissPosition);
                            }
                        });
            } else if (swiping) {
                slideBack(downView);
            }
            reset();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            if (velocityTracker == null || paused) {
                break;
            }
            velocityTracker.addMovement(event);
            float deltaX = event.getRawX() - downX;
            float deltaY = event.getRawY() - downY;
            // A mostly sideways move past the touch slop starts the swipe; the list then stops
            // handling this touch, so it neither scrolls nor clicks.
            if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                swiping = true;
                swipingSlop = deltaX > 0 ? slop : -slop;
                listView.requestDisallowInterceptTouchEvent(true);
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                listView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            if (swiping) {
                downView.setTranslationX(deltaX - swipingSlop);
                // Fully faded at half the width.
                downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                return true;
            }
            break;
        }
        default:
            break;
        }
        return false;
    }

    private View findChildAt(float rawX, float rawY) {
        int[] listLocation = new int[2];
        listView.getLocationOnScreen(listLocation);
        int x = (int) rawX - listLocation[0];
        int y = (int) rawY - listLocation[1];
        Rect rect = new Rect();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    private void slideBack(View row) {
        row.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
    }

    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downX = 0;
        downY = 0;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    /**
     * Shrinks the slid-out row to nothing. When the last pending row has collapsed, the callbacks
     * get all their positions, and the row views are restored for reuse by the adapter.
     */
    private void collapse(final View dismissView, int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        // The row's own height setting (usually wrap content) is put back after the collapse.
        final int layoutHeight = lp.height;
        final int originalHeight = dismissView.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --dismissAnimationRefCount;
                if (dismissAnimationRefCount > 0) {
                    return;
                }
                Collections.sort(pendingDismisses);
                int[] positions = new int[pendingDismisses.size()];
                for (int i = 0; i < positions.length; i++) {
                    positions[i] = pendingDismisses.get(i).position;
                }
                callbacks.onDismiss(listView, positions);

                for (PendingDismiss pending : pendingDismisses) {
                    pending.view.setAlpha(1f);
                    pending.view.setTranslationX(0);
                    ViewGroup.LayoutParams params = pending.view.getLayoutParams();
                    params.height = pending.layoutHeight;
                    pending.view.setLayoutParams(params);
                }
                pendingDismisses.clear();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });
        pendingDismisses.add(new PendingDismiss(dismissPosition, dismissView, layoutHeight));
        animator.start();
    }

    /**
     * A row waiting for its collapse to end. Sorts from the highest position down.
     */
    private static class PendingDismiss implements Comparable<PendingDismiss> {
        final int position;
        final View view;
        final int layoutHeight;

        PendingDismiss(int position, View view, int layoutHeight) {
            this.position = position;
            this.view = view;
            this.layoutHeight = layoutHeight;
        }

        @Override
        public int compareTo(PendingDismiss other) {
            return other.position - position;
        }
    }
}
