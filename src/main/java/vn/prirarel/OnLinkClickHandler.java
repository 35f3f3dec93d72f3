/*
 * Handles clicks on linkified text by sending web links to any app that can view the URI through
 * an ACTION_VIEW intent started from the activity captured at construction.
 */
package vn.prirarel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltaren.core.feeds.view.FeedsLinkify;

public class OnLinkClickHandler implements FeedsLinkify.OnLinkClickListener, Constants {

	protected final Activity activity;

	public OnLinkClickHandler(final Context context) {
		// A non-Activity context leaves activity null, and both methods then return without doing
		// anything.
		activity = context instanceof Activity ? (Activity) context : null;
	}

	/**
	 * Opens web links (type 4); mentions (type 6) are split but not acted on
	 */
	@Override
	public void onLinkClick(final String link, final String orig, final long account_id, final int type, final boolean sensitive) {
		if (activity == null) return;
		switch (type) {
			case 6:
				final String[] mention_list = link.split("\\/");
				if (mention_list != null && mention_list.length != 2) {
				}
				break;
			case 4:
				openLink(link);
				break;
		}
	}

	protected void openLink(final String link) {
		if (activity == null) return;
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// NEW_TASK lets the viewing app start in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If no app can view the URI, the exception is caught and the click has no effect.
		try {
			activity.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
		}
	}

}
