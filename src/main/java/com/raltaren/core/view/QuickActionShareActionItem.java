package com.raltaren.core.view;

import android.graphics.drawable.Drawable;

/**
 * One button of the share popup (QuickActionShare): the id reported on a click, its title and
 * icon. A sticky item leaves the popup open when clicked.
 */
public class QuickActionShareActionItem {
	private int actionId;
	private String title;
	private Drawable icon;
	private boolean sticky;

	public QuickActionShareActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public boolean isSticky() {
		return sticky;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
