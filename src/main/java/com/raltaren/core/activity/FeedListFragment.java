package com.raltaren.core.activity;

import android.support.v4.app.ListFragment;

/**
 * List pane of the feeds drawer. The screen hosting the drawer implements OnBackKeyListener.
 */
public class FeedListFragment extends ListFragment {

	/**
	 * Implemented by the screen that hosts the feeds drawer.
	 */
	public interface OnBackKeyListener {
		/**
		 * Handles the back key for the drawer: leaves an opened feed or closes the drawer.
		 *
		 * @return true when the key was used
		 */
		boolean onBackKeyPressed();

		/**
		 * Opens the drawer over the full screen width.
		 */
		void expandDrawerPanel();
	}
}
