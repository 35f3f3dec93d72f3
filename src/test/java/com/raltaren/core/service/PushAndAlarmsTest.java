/*
 * Checks push and alarm handling against the covers screen and a running server. Push tests
 * broadcast a message intent and then run GCMIntentService, which the receiver started. The tasks
 * set on the ActivityManager shadow decide whether a notification or an alert follows. Alarm tests
 * run OnRebootService, then fire or count the alarms it scheduled.
 */
package com.raltaren.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.activity.AcTitleCoversView;
import com.raltaren.core.activity.AcTitleCoversViewTest;
import com.raltaren.core.activity.MyAlert;
import com.raltaren.core.entity.EnPublicationIssue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.stream.IntStream;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import standin.publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class PushAndAlarmsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private PublisherServer server;
    private Gallery gallery;

    @Before
    public void startScreen() throws Exception {
        gallery = AcTitleCoversViewTest.coversFromTheServer(context);
        server = StandIns.start();
    }

    private Intent pushMessage(String alert, String other) {
        // Setting the package limits delivery to this app's receivers; the alert and other extras
        // carry the message text and its data.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        message.putExtra("alert", alert);
        message.putExtra("other", other);
        return message;
    }

    @Test
    public void theStartRegistersThePushTokenAtTheServer() throws Exception {
        // Registration runs in the background after startup, so the test waits for the call before
        // reading the push_token parameter of the first one.
        StandIns.waitFor(() -> server.calls().stream().anyMatch(c -> c.path().equals("register_push_token")));
        String token = server.calls().stream().filter(c -> c.path().equals("register_push_token")).findFirst()
                .get().query().get("push_token");
        assertTrue(token, token.length() > 10);
    }

    @Test
    public void aMessageInTheBackgroundShowsANotificationThatOpensTheStartScreen() throws Exception {
        // Another app's activity on top of the only task means this app is in the background.
        ActivityManager.RunningTaskInfo otherApp = new ActivityManager.RunningTaskInfo();
        otherApp.topActivity = new ComponentName("other.app", "other.app.Main");
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(otherApp));

        context.sendBroadcast(pushMessage("A new issue is out", "{\"padcloud_content_refresh\":1}"));
        StandIns.waitFor(() -> true);
        // The receiver only starts the service, which Robolectric records; this runs it.
        StandIns.runStartedService(GCMIntentService.class);

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("A new issue is out", shadowOf(notification).getBigText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AcTitleCoversView.class.getName(), opens.getComponent().getClassName());
        // The content refresh flag in the other extra also leads to the refresh broadcast.
        assertTrue(shadowOf(context).getBroadcastIntents().stream()
                .anyMatch(i -> "com.raltaren.core.action.REFRESH_COVERFLOW".equals(i.getAction())));
    }

    @Test
    public void aMessageWhileTheAppIsInFrontShowsAnAlert() throws Exception {
        ActivityManager.RunningTaskInfo app = new ActivityManager.RunningTaskInfo();
        // The app's own screen on top means it is in front, so the message shows as an alert.
        app.topActivity = new ComponentName(context, AcTitleCoversView.class);
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(app));

        context.sendBroadcast(pushMessage("Hello", null));
        StandIns.waitFor(() -> true);
        StandIns.runStartedService(GCMIntentService.class);

        Intent alert = shadowOf(context).getNextStartedActivity();
        assertEquals(MyAlert.class.getName(), alert.getComponent().getClassName());
        assertEquals("Hello", alert.getStringExtra("PushAlertMessage"));
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void aMessageWithNoRunningTaskShowsANotification() throws Exception {
        // No tasks are set here, and this case is also expected to show a notification.
        context.sendBroadcast(pushMessage("Hello", null));
        StandIns.waitFor(() -> true);
        StandIns.runStartedService(GCMIntentService.class);

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Hello", shadowOf(notification).getBigText());
    }

    /** The publisher puts a new issue on its server (a folder of the stand-in's data, for this test only). */
    @Test
    public void aContentRefreshMessageShowsAnIssueJustAddedOnTheServer() throws Exception {
        // The new issue folder gets a copy of an existing cover and its own properties, and is
        // deleted in finally so later tests see only the usual issues.
        File added = new File("stubs/data/2024-12");
        FileUtils.copyFile(new File("stubs/data/2024-09/cover.png"), new File(added, "cover.png"));
        try {
            Files.writeString(new File(added, "issue.properties").toPath(),
                    "title=Winter 2024\nserverIndex=4\nversion=1\nsortOrder=2024-12-01\ncoverLabeltext=Winter 2024\n");
            context.sendBroadcast(pushMessage(null, "{\"padcloud_content_refresh\":1}"));
            StandIns.waitFor(() -> true);
            StandIns.runStartedService(GCMIntentService.class);

            // The gallery grows from three issues to four once the refresh has fetched the new
            // list.
            StandIns.waitFor(() -> gallery.getAdapter().getCount() == 4);
            assertTrue(IntStream.range(0, 4).anyMatch(
                    i -> "Winter 2024".equals(((EnPublicationIssue) gallery.getItemAtPosition(i)).getTitle())));
        } finally {
            FileUtils.deleteDirectory(added);
        }
    }

    @Test
    public void theHourlyAlarmRemovesTheExpiredIssueAndLogsItsEvent() throws Exception {
        StandIns.runStartedService(OnRebootService.class);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // OnRebootService schedules two alarms.
        assertEquals(2, alarms.getScheduledAlarms().size());

        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm's pending intent is fired; the gallery then drops from three issues to
            // two, and a log_event call reaches the server.
            alarm.operation.send();
        }
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 2);
        StandIns.waitFor(() -> server.calls().stream().anyMatch(c -> c.path().equals("log_event")));
    }

    /** The reboot sets the alarms again where the device is rooted, as OnRebootReceiver asks. */
    @Test
    public void aRebootSetsTheAlarmsAgainOnARootedDeviceOnly() throws Exception {
        // The loop drains the services recorded during setup, so each later check sees only what
        // the boot started.
        while (shadowOf(context).getNextStartedService() != null) {
            // what the start asked for is set aside: only the reboot's work counts here
        }
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());
        context.sendBroadcast(boot);
        StandIns.waitFor(() -> true);
        // On a device that is not rooted the boot starts no service.
        assertEquals(null, shadowOf(context).getNextStartedService());

        // The test-keys build tag makes the device count as rooted.
        ShadowBuild.setTags("test-keys");
        context.sendBroadcast(boot);
        StandIns.waitFor(() -> true);
        StandIns.runStartedService(OnRebootService.class);
        assertEquals(2, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }
}
