/*
 * On an alarm broadcast, loads the stored publication's issues from the database and deletes each
 * one whose expiration has passed and whose flags allow forced removal, logging the removal when
 * the issue or a preference asks for it. If anything was deleted, it also removes the temporary
 * PDF when it belongs to a deleted issue, sets the isSomeDocumentsExpired preference, and
 * broadcasts the deleted ids so other components can react.
 */
package com.raltaren.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.eventlogging.EventLogger;
import com.raltaren.core.eventlogging.LogEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import vn.obnonex.android.core.util.PreferenceManager;

public class AlarmDeleteIssueReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any Throwable is only printed, so a failure partway through leaves earlier deletions in
		// place and sends no broadcast.
		try {
			PreferenceManager pref = new PreferenceManager(context);
			boolean isTablet = pref.getBoolean("is_tablet", false);
			String mPublicationId = pref.getString("KEY_PUBLICATION_ID", "");
            ArrayList<EnPublicationIssue> issueItems = BuPublicationIssue.getPublicationIssuesListFromDatabase(context,isTablet,mPublicationId,pref.getString("KEY_PUBLICATION_FOLDER", ""), BuEncryption.getAppKey(context, pref,"0000"), "0000", "0000", null);

			// Current time in milliseconds, truncated to a whole second, so 1,234,567 becomes
			// 1,234,000.
			long todaySeconds = ((new Date().getTime()) / 1000) * 1000;
			// Delete all expired issues
			int i;
			int size = issueItems.size();
            ArrayList<String> lstDeletedIssueIds = new ArrayList<String>();
			for (i = 0; i < size && size != 0; i++) {
				EnPublicationIssue issue = issueItems.get(i);
				// An issue with an expiration of 0 is skipped and never removed here.
				if (issue.getExpiration() != 0) {
					// Expiration is held in seconds and scaled to milliseconds: with an expiration
					// of 1,000 and a current time of 1,000,000 ms the difference is 0, which
					// already counts as expired.
					long expiredSeconds = todaySeconds
							- ((new Date(issue.getExpiration() * 1000L)).getTime());
					if (issue != null && expiredSeconds >= 0 && !issue.isCanNotBeDeleted() && issue.isForceRemove() && !issue.isDoNotRemoveClientSideFlag()) {
                        lstDeletedIssueIds.add(issue.getUniqueID());
                        BuPublicationIssue.deletePublicationIssueByID(context, mPublicationId,pref.getString("KEY_PUBLICATION_FOLDER", ""),issue.getUniqueID(),true);
                        if (issue.isLogEvents() || pref.getBoolean("LOG_ALL_ISSUE_EVENTS", false)) {
                            EventLogger.init(context).logEventOfType(LogEvent.EventType_DocumentExpiredRemoved, issue);
                        }
					}
				}
			}
            if (lstDeletedIssueIds.size() > 0) {
                String tempPdfFileUniqueId = pref.getString("tempPdfFileUniqueId","");
                // Only the first deleted id that matches the stored temp PDF id leads to removal
                // of the file.
                if (!tempPdfFileUniqueId.isEmpty()) {
                    for (String deleteIssueId : lstDeletedIssueIds) {
                        if (tempPdfFileUniqueId.equals(deleteIssueId)) {
                            // delete pdfTemp file
                            String tempPdfFilePath = pref.getString("tempPdfFilePath","");
                            // If the stored path is empty, neither preference is cleared and the
                            // loop keeps scanning the remaining ids.
                            if (!tempPdfFilePath.isEmpty()) {
                                File pdfFile = new File(tempPdfFilePath);
                                if (pdfFile.exists()) {
                                    pdfFile.delete();
                                }
                                pref.saveString("tempPdfFileUniqueId","");
                                pref.saveString("tempPdfFilePath","");
                                break;
                            }
                        }
                    }
                }

                // Broadcast the deleted issue ids
                pref.saveBoolean("isSomeDocumentsExpired", true);

                Intent intentBroadcast = new Intent();
                Bundle bundle = new Bundle();
                // Listeners for the EXPIRATION_ISSUES action read the deleted ids from the
                // DELETED_ISSUE_LIST extra.
                bundle.putStringArrayList("DELETED_ISSUE_LIST", lstDeletedIssueIds);
                intentBroadcast.setAction("com.raltaren.core.EXPIRATION_ISSUES");
                intentBroadcast.putExtras(bundle);
                context.sendBroadcast(intentBroadcast);
            }
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

	}
}
