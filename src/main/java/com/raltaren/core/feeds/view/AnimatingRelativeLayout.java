package com.raltaren.core.feeds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * A bar that fades in on show() and fades out on hide(). Each does nothing when the bar already
 * has that state, so repeated calls don't restart the animation.
 */
public class AnimatingRelativeLayout extends RelativeLayout {

	public AnimatingRelativeLayout(Context context) {
		super(context);
	}

	public AnimatingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		fadeIn(this);
	}

	public void hide() {
		fadeOut(this);
	}

	static void fadeIn(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
			view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in));
		}
	}

	/**
	 * The view becomes GONE at once; its parent still draws the fade-out while it runs.
	 */
	static void fadeOut(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out));
			view.setVisibility(View.GONE);
		}
	}
}
