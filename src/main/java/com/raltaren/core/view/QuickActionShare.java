/*
 * A popup share menu built on PopupWindows. setRootViewId inflates the popup and makes it the
 * window content, and addActionItem appends one button per action to the track. show measures the
 * popup, places it beside an anchor rectangle on whichever side has more room, then positions the
 * arrow and picks the animation. A button click reports its position and action id, then dismisses
 * unless the item is sticky, and the caller's dismiss listener hears only dismissals without such
 * an action.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuickActionShare extends PopupWindows implements PopupWindow.OnDismissListener {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_REFLECT = 4;
	public static final int ANIM_AUTO = 5;
	private View mRootView;
	private ImageView mArrowUp;
	private ImageView mArrowDown;
	private LayoutInflater mInflater;
	private ViewGroup mTrack;
	private ScrollView mScroller;
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;

	/**
	 * Kept in insertion order, so the position captured by each button indexes back to its own
	 * item.
	 */
	private List<QuickActionShareActionItem> actionItems = new ArrayList<QuickActionShareActionItem>();

	/**
	 * Reset by show and set by a non-sticky click, so onDismiss can tell an action-driven close
	 * from a plain dismissal.
	 */
	private boolean mDidAction;

	private int mOrientation;
	/**
	 * Zero means not yet measured; the first show caches the measured width, and later shows reuse
	 * it.
	 */
	private int rootWidth = 0;
	private int mAnimStyle;
	/**
	 * Counts action items only, while mInsertPos counts every child added to the track, separators
	 * included.
	 */
	private int mChildPos;
	private int mInsertPos;
	private TextView mTextViewShare;

	public QuickActionShare(Context context) {
		this(context, VERTICAL);
	}

	public QuickActionShare(Context context, int orientation) {
		super(context);
		mOrientation = orientation;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both orientations inflate the same popup layout; orientation matters only for the
		// separators in addActionItem.
		if (mOrientation == HORIZONTAL) {
			setRootViewId(R.layout.popup_share);
		} else {
			setRootViewId(R.layout.popup_share);
		}
		mAnimStyle = ANIM_AUTO;
		mChildPos = 0;
	}

	public QuickActionShareActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setRootViewId(int id) {
		mRootView = (ViewGroup) mInflater.inflate(id, null);
		mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
		mArrowDown = (ImageView) mRootView.findViewById(R.id.arrow_down);
		mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
		mScroller = (ScrollView) mRootView.findViewById(R.id.scroller);
		mTextViewShare = (TextView) mRootView.findViewById(R.id.tv_share_title);
		mTextViewShare.setText(R.string.str_contextmenu_title);
		mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(mRootView);
	}

	public void setAnimStyle(int mAnimStyle) {
		this.mAnimStyle = mAnimStyle;
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void addActionItem(QuickActionShareActionItem action) {
		actionItems.add(action);
		String title = action.getTitle();
		View container;
		if (mOrientation == HORIZONTAL) {
			container = mInflater.inflate(R.layout.popup_items_share, null);
		} else {
			container = mInflater.inflate(R.layout.popup_items_share, null);
		}
		Button btnItem = (Button) container.findViewById(R.id.btn_item_share);
		if (title != null) {
			btnItem.setText(title);
		} else {
			btnItem.setVisibility(View.GONE);
		}
		// Captured per button at add time, so the first item reports 0, the second 1 and so on,
		// matching its index in actionItems.
		final int pos = mChildPos;
		final int actionId = action.getActionId();
		btnItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickActionShare.this, pos,
							actionId);
				}
				if (!getActionItem(pos).isSticky()) {
					mDidAction = true;
					dismiss();
				}
			}
		});
		container.setFocusable(false);
		container.setClickable(false);
		// In horizontal mode every item after the first is preceded by a separator, so the track
		// becomes item 0, separator 1, item 2, separator 3, item 4.
		if (mOrientation == HORIZONTAL && mChildPos != 0) {
			View separator = mInflater.inflate(R.layout.horiz_separator, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			separator.setLayoutParams(params);
			separator.setPadding(5, 0, 5, 0);
			mTrack.addView(separator, mInsertPos);
			mInsertPos++;
		}
		mTrack.addView(container, mInsertPos);
		mChildPos++;
		mInsertPos++;
	}

	/**
	 * With a 1080 px screen, a 400 px popup and an anchor at x 800 that is 100 wide, 800 + 400
	 * overflows, so xPos = 800 - 300 = 500 and the popup's right edge meets the anchor's right
	 * edge at 900.
	 */
	public void show(final View anchor, EnRect anchorRect) {
		preShow();
		mDidAction = false;
		mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootHeight = mRootView.getMeasuredHeight();
		if (rootWidth == 0) {
			rootWidth = mRootView.getMeasuredWidth();
		}
		final DisplayMetrics metrics = Utils.getDisplayMetrics(mContext);
		int xPos;
		// If the popup would run past the right edge of the screen,
		// align it with the right edge of the anchor;
		// otherwise center it on the anchor.
		if (anchorRect.x + rootWidth > metrics.widthPixels) {
			xPos = anchorRect.x - (rootWidth - anchorRect.width);
			if (xPos < 0) {
				xPos = 0;
			}
		} else {
			xPos = anchorRect.centerX() - rootWidth / 2;
		}
		// Arrow position relative to the popup's left edge, which is where showArrow places the
		// arrow's centre.
		int arrowPos = anchorRect.centerX() - xPos;
		int dyTop = anchorRect.top();
		int dyBottom = metrics.heightPixels - anchorRect.bottom();
		boolean onTop;
		if (dyTop > dyBottom) {
			onTop = true;
		} else {
			onTop = false;
		}
		final int yPos;
		if (onTop) {
			// When the popup is taller than the room above, it is pinned 15 px from the top and
			// the scroller is shrunk so its content can scroll.
			if (rootHeight > dyTop) {
				yPos = 15;
				ViewGroup.LayoutParams l = mScroller.getLayoutParams();
				l.height = dyTop - anchorRect.height;
			} else {
				yPos = anchorRect.top() - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom();
			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = mScroller.getLayoutParams();
				l.height = dyBottom;
			}
		}
		showArrow(onTop ? R.id.arrow_down : R.id.arrow_up, arrowPos);
		final int xPosFinal = xPos;
		final int yPosFinal = yPos;
		setAnimationStyle(metrics.widthPixels, anchorRect.centerX(), onTop);
		// Posting the call to the anchor puts the window show on the anchor's UI message queue,
		// after the current pass.
		anchor.post(new Runnable() {
			@Override
			public void run() {
				mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPosFinal,
						yPosFinal);
			}
		});
	}

	/**
	 * ANIM_AUTO picks the animation from where the arrow lands across the screen; with a 1080 px
	 * screen the quarter is 270, so an arrow at 500 falls in the middle band and gets the centre
	 * animation.
	 */
	private void setAnimationStyle(int screenWidth, int requestedX,
			boolean onTop) {
		int arrowPos = requestedX - mArrowUp.getMeasuredWidth() / 2;
		switch (mAnimStyle) {
		case ANIM_GROW_FROM_LEFT:
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
					: R.style.Animations_PopDownMenu_Left);
			break;
		case ANIM_GROW_FROM_RIGHT:
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
					: R.style.Animations_PopDownMenu_Right);
			break;
		case ANIM_GROW_FROM_CENTER:
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
					: R.style.Animations_PopDownMenu_Center);
			break;
		case ANIM_REFLECT:
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect
					: R.style.Animations_PopDownMenu_Reflect);
			break;
		case ANIM_AUTO:
			if (arrowPos <= screenWidth / 4) {
				mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
						: R.style.Animations_PopDownMenu_Left);
			} else if (arrowPos > screenWidth / 4
					&& arrowPos < 3 * (screenWidth / 4)) {
				mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
						: R.style.Animations_PopDownMenu_Center);
			} else {
				mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
						: R.style.Animations_PopDownMenu_Right);
			}
			break;
		}
	}

	/**
	 * Both arrows share mArrowUp's measured width. The unused arrow is made INVISIBLE and not
	 * GONE, so it keeps its space in the layout.
	 */
	private void showArrow(int whichArrow, int requestedX) {
		final View showArrow = (whichArrow == R.id.arrow_up) ? mArrowUp
				: mArrowDown;
		final View hideArrow = (whichArrow == R.id.arrow_up) ? mArrowDown
				: mArrowUp;
		final int arrowWidth = mArrowUp.getMeasuredWidth();
		showArrow.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow
				.getLayoutParams();
		// The left margin centres the arrow on requestedX.
		param.leftMargin = requestedX - arrowWidth / 2;
		APGLog.e("QuickAction", "requestedX " + requestedX);
		APGLog.e("QuickAction", "arrowWidth " + arrowWidth);
		hideArrow.setVisibility(View.INVISIBLE);
	}

	public void setOnDismissListener(OnDismissListener listener) {
		// Passing this object registers it as the window's PopupWindow.OnDismissListener, and the
		// caller's listener is kept separately for onDismiss to filter.
		setOnDismissListener(this);
		mDismissListener = listener;
	}

	@Override
	public void onDismiss() {
		if (!mDidAction && mDismissListener != null) {
			mDismissListener.onDismiss();
		}
	}

	public static interface OnActionItemClickListener {
		public abstract void onItemClick(QuickActionShare source, int pos,
				int actionId);
	}

	public static interface OnDismissListener {
		public abstract void onDismiss();
	}
}
