package com.raltaren.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Base of the reader's quick-action popups (contents, search, note, help, settings). It tells its
 * listener when the popup closes, however it was closed.
 */
public class BaseQuickAction extends PopupWindows {

	/**
	 * Animation style chosen by subclasses: 1 grow from left, 2 from right, 3 from center, 4 auto.
	 */
	protected int mAnimStyle;

	public BaseQuickAction(Context context) {
		super(context);
	}

	public void setOnDismissListener(final OnDismissListener listener) {
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
	}

	/**
	 * Shows the view at a fixed width, given as a dimen resource.
	 */
	protected void setContentView(View content, int widthDimenId) {
		FrameLayout root = new FrameLayout(mContext);
		int width = mContext.getResources().getDimensionPixelSize(widthDimenId);
		root.addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/**
	 * Makes a click on the button close the popup.
	 */
	protected void dismissOnClick(View button) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Shows the popup centred under the anchor, or above it when there is more room above. The
	 * popup is kept on screen; when it is taller than the chosen side, its height is cut to fit.
	 */
	public void show(View anchor) {
		preShow();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		mRootView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
		int rootWidth = mRootView.getMeasuredWidth();
		int rootHeight = mRootView.getMeasuredHeight();

		// Centred on the anchor, then pushed back inside the screen: on a 1080 px screen a 400 px
		// popup over an anchor centred at 1000 starts at 680.
		int xPos = anchorRect.centerX() - rootWidth / 2;
		xPos = Math.max(0, Math.min(xPos, screenWidth - rootWidth));

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;
		int yPos;
		// Below when it fits or when there is at least as much room below as above.
		if (rootHeight <= dyBottom || dyBottom >= dyTop) {
			yPos = anchorRect.bottom;
			if (rootHeight > dyBottom) {
				mWindow.setHeight(dyBottom);
			}
		} else {
			if (rootHeight > dyTop) {
				yPos = 0;
				mWindow.setHeight(dyTop);
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		}
		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Called once the popup has closed.
	 */
	public interface OnDismissListener {
		void onDismiss();
	}
}
