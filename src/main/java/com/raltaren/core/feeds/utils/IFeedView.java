/*
 * Contract through which FeedUtils reaches the host screen's views by id, its preference store,
 * its fragment manager and a layout mode flag.
 */
package com.raltaren.core.feeds.utils;

import android.support.v4.app.FragmentManager;
import android.view.View;

import vn.obnonex.android.core.util.PreferenceManager;

public interface IFeedView {
    public View requestViewByID(int pViewID);
    public PreferenceManager getPreferencesManager();
    public FragmentManager getActivityFragmentManager();
    public void setFullScreenExpanded(boolean fullscreenExpanded);
    public boolean viewMode();
}
