/*
 * On an alarm broadcast, deletes the temporary PDF whose path is stored in preferences and clears
 * both the stored path and its issue id; errors are only printed.
 */
package com.raltaren.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import vn.obnonex.android.core.util.PreferenceManager;

public class AlarmDeletePdfReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			PreferenceManager pref = new PreferenceManager(context);
			// delete pdfTemp file
			String tempPdfFilePath = pref.getString("tempPdfFilePath","");
			// An empty path means no file is pending, so both preferences are left untouched.
			if (!tempPdfFilePath.isEmpty()) {
				File pdfFile = new File(tempPdfFilePath);
				if (pdfFile.exists()) {
					pdfFile.delete();
				}
                pref.saveString("tempPdfFileUniqueId","");
				pref.saveString("tempPdfFilePath","");
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

	}
}
