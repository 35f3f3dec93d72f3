/*
 * Handles push messages delivered by a wakeful broadcast receiver, on the IntentService worker
 * thread. Error and deleted-message types are shown as notifications. Regular messages either
 * start a config refresh service, or broadcast a cover-flow refresh and show their alert text:
 * through an activity when this app's task is on top, and as a status-bar notification otherwise.
 * The wake lock is released after every intent, whether or not anything was handled.
 */
package com.raltaren.core.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.raltaren.core.activity.AcTitleCoversView;
import com.raltaren.core.activity.MyAlert;
import com.raltaren.core.receiver.GCMBroadcastReceiver;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

public class GCMIntentService extends IntentService {

	NotificationCompat.Builder builder;

	public GCMIntentService() {
		super("GcmIntentService");
	}
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;

	@Override
	protected void onHandleIntent(Intent intent) {
		APGLog.d("GCMIntentService onHandleIntent");
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/**
			 * Filter messages based on message type. Since it is likely that
			 * GCM will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 **/
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				showNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				showNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				ActivityManager am = (ActivityManager) getApplicationContext()
						.getSystemService(Context.ACTIVITY_SERVICE);
				// isActivityFound is true only when the first running task's top activity belongs
				// to this package; an empty list leaves it false.
				List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
				boolean isActivityFound = false;
				if (!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().toString()
						.equalsIgnoreCase(getApplicationContext().getPackageName().toString())) {
					isActivityFound = true;
				}
				processInputMessage(extras, isActivityFound);
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GCMBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void processInputMessage(Bundle extras, boolean isActivityFound) {
		APGLog.d("Received Push message: " + extras.toString());
		String content = extras.getString("other");
		// A config refresh takes priority: in that case the message's alert is ignored and no
		// cover-flow broadcast is sent.
		if (StringUtils.isNotBlank(content) && content.contains("padcloud_config_refresh")) {
			Intent intent = new Intent(this, UpdateHeadlinesModeService.class);
			intent.setAction("UPDATE_HEADLINES_MODE_PUSH_SUCCESS");
			startService(intent);
		} else {
			if (extras.getString("other") != null) {
				// This matches only that exact JSON text, ignoring case, so extra whitespace or
				// extra fields in the payload do not trigger the broadcast.
				if (extras.getString("other").equalsIgnoreCase("{\"padcloud_content_refresh\":1}")) {
					Intent intentBroadcast = new Intent();
					intentBroadcast.setAction("com.raltaren.core.action.REFRESH_COVERFLOW");
					sendBroadcast(intentBroadcast);
				}
			}
			String pushAlertMessage = null;
			// An empty alert is treated like a missing one, so nothing is shown.
			if (extras.getString("alert") != null && !extras.getString("alert").equalsIgnoreCase("")) {
				pushAlertMessage = extras.getString("alert");
			}
			// When the app is in front, the text goes to MyAlert; otherwise it is posted as a
			// notification.
			if (isActivityFound && pushAlertMessage != null) {
				showAlertMessage(pushAlertMessage);
			} else if (!isActivityFound && pushAlertMessage != null) {
				showNotification(pushAlertMessage);
			}
		}
	}

	private void showAlertMessage(String msg) {
		if (msg != null) {
			Intent intent = new Intent(this, MyAlert.class);
			Bundle bundleUrl = new Bundle();
			bundleUrl.putString("PushAlertMessage", msg);
			intent.putExtras(bundleUrl);
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(intent);
		}
	}

	// Post notification of received message.
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void showNotification(String msg) {
		APGLog.d("GCMIntentService showNotification " + msg);
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The counter stored through Utils supplies the notification id. It is incremented before
		// use and saved afterwards, so each message gets a new id and does not replace earlier
		// notifications; for example, a stored 4 posts id 5 and saves 5.
		int counter = Utils.loadLastCounterValue(this);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, AcTitleCoversView.class), 0);
		android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setContentTitle(Utils.getApplicationNameV1(this))
				.setTicker(msg)
				.setSmallIcon(getApplicationInfo().icon)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);
		Uri alarmSound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Auto-cancel removes the notification once the user taps it.
		mBuilder.setAutoCancel(true);
		mBuilder.setLights(Color.BLUE, 500, 500);
		// Android reads the pattern as alternating off and on durations in milliseconds, starting
		// with a delay, so these nine values give four 500 ms buzzes separated by 500 ms pauses.
		long pattern[] = { 500, 500, 500, 500, 500, 500, 500, 500, 500 };
		mBuilder.setVibrate(pattern);
		mBuilder.setSound(alarmSound);
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(++counter, mBuilder.build());
		Utils.saveCounter(this, counter);
	}
}
