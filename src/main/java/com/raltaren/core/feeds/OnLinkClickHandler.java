/*
 * Handles clicks on links in FeedsLinkify text. Plain links are opened with an ACTION_VIEW intent,
 * and nothing happens unless the handler was built with an Activity context.
 */
package com.raltaren.core.feeds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltaren.core.feeds.view.FeedsLinkify;

public class OnLinkClickHandler implements FeedsLinkify.OnLinkClickListener, Constants {

	protected final Activity activity;
	
	public OnLinkClickHandler(final Context context) {
		
		// A non-Activity context leaves this null, and every click is then ignored.
		activity = context instanceof Activity ? (Activity) context : null ;
	}
	
	
	@Override
	public void onLinkClick(String link, String orig, long account_id, int type, boolean sensitive) {

        if (activity == null) return;

        switch (type) {
            case 6: {

                // Splits on "/", but neither outcome takes any action.
                final String[] mention_list = link.split("\\/");

                if (mention_list == null || mention_list.length != 2) break;
                break;
            }
            case FeedsLinkify.LINK_TYPE_LINK: {
                // Opens the link and then falls through to default, which does nothing more.
                openLink(link);

            }
            default: {
                break;
            }
        }
		
		
	}

	
    protected void openLink(final String link) {
        if (activity == null) return;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK starts the viewer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can handle the URI, the exception is swallowed and the click has no effect.
        try {
            activity.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            // Ignore.
        }
    }
	
	
	
}
