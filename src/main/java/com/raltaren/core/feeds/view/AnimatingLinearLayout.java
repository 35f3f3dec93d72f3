package com.raltaren.core.feeds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel that fades in on show() and fades out on hide(), like AnimatingRelativeLayout.
 */
public class AnimatingLinearLayout extends LinearLayout {

	public AnimatingLinearLayout(Context context) {
		super(context);
	}

	public AnimatingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		AnimatingRelativeLayout.fadeIn(this);
	}

	public void hide() {
		AnimatingRelativeLayout.fadeOut(this);
	}
}
