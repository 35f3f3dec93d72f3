package com.raltaren.core.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.raltaren.core.receiver.AlarmDeleteIssueReceiver;
import com.raltaren.core.receiver.AlarmDeletePdfReceiver;

/**
 * Sets the app's alarms, which a reboot clears: every hour the expired issues and the decrypted
 * plain PDF are removed. Started after a boot and by the start screen.
 */
public class OnRebootService extends IntentService {

	public OnRebootService() {
		super(OnRebootService.class.getSimpleName());
	}

	public static void beginStartingService(Context context, Intent intent) {
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = this;
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		long firstTime = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR;
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_HOUR,
				PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmDeleteIssueReceiver.class), 0));
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_HOUR,
				PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmDeletePdfReceiver.class), 0));
	}
}
