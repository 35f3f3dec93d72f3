/*
 * Drives the subscriber flows end to end under Robolectric, against the PublisherServer that
 * StandIns.start() returns, on a fresh database and mounted storage. Each test opens the start
 * screen and then moves from screen to screen: follow takes each started Intent and builds that
 * activity. Codes go in through enterCode. The server's answers appear as alerts, which confirm
 * waits for and dismisses. Results are checked in three places: the server's registeredLogin for
 * this device, the PreferenceManager flags and the issue files on storage. Because follow takes
 * started activities in order, a flow must follow every screen it opens before it looks for the
 * next one.
 */
package com.raltaren.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.publisher.PublisherServer;
import vn.obnonex.android.core.util.PreferenceManager;

/** The subscriber's screens, reached from the start screen, against the publisher's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriberScreensTest {

    /**
     * Base of every page URL the screens load. Assertions compare the loaded WebView URLs with
     * startsWith, so they pin only the prefix up to the page name and fixed parameters; the device
     * part after udid= or pdid= comes from device().
     */
    private static final String SERVER = "http://127.0.0.1:" + StandIns.PORT + "/padcloud/";

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preferences the app writes. Tests use it to check flags such as
     * UIF_SUBCRIBER_DEREGISTRATION_ALLOWED and to seed DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER
     * before a launch.
     */
    private final PreferenceManager prefs = new PreferenceManager(context);
    /**
     * Set anew before each test. Its registeredLogin tells which login the server holds for a
     * device id, or null when it holds none.
     */
    private PublisherServer server;

    @Before
    public void startServer() throws Exception {
        StandIns.freshDatabase();
        StandIns.mountStorage();
        server = StandIns.start();
    }

    /** Builds the screen that the app started last, which must be of the given class. */
    private static <T extends Activity> T follow(Class<T> screen) throws InterruptedException {
        // peek leaves the Intent queued, so this wait only watches for a start.
        // getNextStartedActivity below removes it, which lets the next call to follow find the
        // screen started after this one.
        StandIns.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Comparing class names fails the test at the first screen that differs from the expected
        // flow, before any activity is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible. Its
        // views are then laid out, and its start-up work is queued, before the test touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the alert showing the message, and clicks its button. */
    private static void confirm(String message) throws InterruptedException {
        // Only the latest alert is checked, and only while it is showing with exactly this
        // message. An older alert still on screen with another text does not end the wait.
        StandIns.waitFor(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && message.contentEquals(shadowOf(alert).getMessage());
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is clicked when it is shown, and otherwise the neutral one, so an
        // alert built with either kind of single button can be dismissed.
        Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        (button.isShown() ? button : alert.getButton(AlertDialog.BUTTON_NEUTRAL)).performClick();
        // Runs the main-thread work the click queued, such as starting the next screen or showing
        // the next alert, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types a code and presses the button while the field has focus. An empty code is passed as it
     * is; the login test relies on this to reach the blank-field message.
     */
    private static void enterCode(EditText field, View button, String code) {
        field.requestFocus();
        if (field.getContext() instanceof Activity) {
            // Robolectric's activity tells the focused view only when told it.
            shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        }
        field.setText(code);
        button.performClick();
    }

    /** Holds a finger on the view's middle for longer than a long press takes. */
    private static void longPress(View view) {
        // Centre of the view in window coordinates. For a view at (100, 40) that is 200 by 60, the
        // press lands on (200, 70).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Dispatching through the root lets the parents, such as the Gallery that holds the cover,
        // route the touch down to the view as they would a real press.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper 100 ms past the long-press timeout, so the pending long-press
        // callback fires while the finger is still down. With a shorter wait the ACTION_UP would
        // count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Uses the same downTime as the press, so this up ends that gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for the tasks that the screens run one after another (AsyncTask.execute). */
    private static void waitForSerialTasks() throws InterruptedException {
        // AsyncTask.SERIAL_EXECUTOR runs one task at a time in the order they were submitted. Once
        // this latch task has run, every task the screens queued before it has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        StandIns.waitFor(() -> done.getCount() == 0);
    }

    /**
     * The last URL that the activity's WebView with this id was told to load, or null if it loaded
     * none.
     */
    private static String loadedUrl(Activity screen, int webView) {
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    /**
     * Launches the start screen and returns once its gallery holds three covers, the count the
     * server's issue list gives in these tests. Callers then rely on that list being loaded.
     */
    private AcTitleCoversView startScreen() throws Exception {
        AcTitleCoversView start = AcTitleCoversViewTest.launch(context);
        Gallery gallery = start.findViewById(R.id.gallery_covers);
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        return start;
    }

    /**
     * The device id the app keeps under udid. The empty default applies until the app has stored
     * one, and registeredLogin would then be asked about an empty id.
     */
    private String device() {
        return prefs.getString("udid", "");
    }

    @Test
    public void theInfoScreenShowsTheContactPageLogsInAndLogsOutDeletingAllIssues() throws Exception {
        // Clicking the first cover downloads that issue, so the log-out at the end has a
        // downloaded file to delete.
        AcTitleCoversView start = startScreen();
        ((Gallery) start.findViewById(R.id.gallery_covers)).performItemClick(null, 0, 0);
        // The pause lets the download started by the click get under way before the wait below
        // watches currentlyDownloadingIssue return to null.
        Thread.sleep(200);
        StandIns.waitFor(() -> AcTitleCoversView.currentlyDownloadingIssue == null);
        // The downloaded issue sits in the publication's issue folder with a .padcloud suffix.
        // This file is checked again after the log-out.
        File issue = new File(Utils.getIssueFolderPathInInternal(context, "publication_1", "2024-03"), "issue_1_2024-03.pdf.padcloud");
        assertTrue(issue.exists());
        start.findViewById(R.id.btn_info).performClick();
        AcInfoScreen info = follow(AcInfoScreen.class);

        info.findViewById(R.id.btn2).performClick();
        AcLandingPageURLInfo contact = follow(AcLandingPageURLInfo.class);
        // The contact page gets lang and the device id in its query; only the part up to udid= is
        // pinned.
        assertTrue(loadedUrl(contact, R.id.webview_pandingpageurlinfo).startsWith(SERVER + "landingpage_apg_contact?lang=en&udid="));
        contact.findViewById(R.id.btn_back_landingpageinfo).performClick();
        // The back button finishes the contact page, which leaves the info screen as the target of
        // the next clicks.
        assertTrue(contact.isFinishing());

        Button subscriber = info.findViewById(R.id.btn1);
        assertEquals("Subscriber login", subscriber.getText().toString());
        subscriber.performClick();
        AcPopupLogin popup = follow(AcPopupLogin.class);
        EditText code = popup.findViewById(R.id.edittext_username_subscriber);
        // The first code is refused: the alert carries the server's answer, and no login is
        // registered for the device.
        enterCode(code, popup.findViewById(R.id.btn_ok_subscriber), "12345-11111");
        confirm("This code is not valid.");
        assertNull(server.registeredLogin(device()));

        // The popup stays open after the refusal, so the second code is typed into the same field.
        enterCode(code, popup.findViewById(R.id.btn_ok_subscriber), "12345-67890");
        confirm("Welcome! Your subscription is active on this device.");
        AcLandingPageURL landing = follow(AcLandingPageURL.class);
        assertTrue(loadedUrl(landing, R.id.webview_pandingpageurl).startsWith(SERVER + "landingpage_welcome?lang=en&pdid=" + device()));
        // The server records the part of the code before the dash as the login: 12345 for
        // 12345-67890.
        assertEquals("12345", server.registeredLogin(device()));
        // A second alert appears once the landing page has started, and it is dismissed here.
        confirm("Your device is registered.");

        // Back from the landing page: the server tells the device is registered; the start screen opens.
        landing.findViewById(R.id.btn_back_landingpage).performClick();
        start = follow(AcTitleCoversView.class);
        // The server's list came in; the server allows this subscriber's log out.
        waitForSerialTasks();
        assertTrue(prefs.getBoolean("UIF_SUBCRIBER_DEREGISTRATION_ALLOWED", false));

        start.findViewById(R.id.btn_info).performClick();
        info = follow(AcInfoScreen.class);
        Button logOut = info.findViewById(R.id.btn1);
        assertEquals("Log out", logOut.getText().toString());
        // With the flag set, btn1 reads Log out instead of Subscriber login, and clicking it asks
        // for confirmation first.
        logOut.performClick();
        confirm("Log this device out of your subscription?");
        // Logged out, the issues deleted, the start screen shows the server's issues again.
        start = follow(AcTitleCoversView.class);
        assertTrue(info.isFinishing());
        assertNull(server.registeredLogin(device()));
        // The issue file downloaded at the start of the test is gone after the log-out.
        assertFalse(issue.exists());
        // The default of true means a removed key fails this check just as a stored true would;
        // only a stored false passes.
        assertFalse(prefs.getBoolean("UIF_SUBCRIBER_DEREGISTRATION_ALLOWED", true));
        Gallery covers = start.findViewById(R.id.gallery_covers);
        // The new start screen loads the server's three covers again, but none of the stored
        // issues counts as downloaded and ready.
        StandIns.waitFor(() -> covers.getAdapter().getCount() == 3);
        assertTrue(AcTitleCoversViewTest.storedIssues(context).stream().noneMatch(EnPublicationIssue::isDownloadedAndReady));
    }

    @Test
    public void theLockScreenComesFirstWhenTheConfigTurnsItOn() throws Exception {
        // Puts has_lock_screen into the subscriber config the server hands out before the app is
        // launched, so the very first start sees it.
        StandIns.setSubscriberConfig("has_lock_screen", "true");
        AcTitleCoversView start = AcTitleCoversViewTest.launch(context);
        AcLockScreen lock = follow(AcLockScreen.class);
        // The start screen finishes itself when the lock screen opens.
        assertTrue(start.isFinishing());
        Dialog login = ShadowDialog.getLatestDialog();
        // The lock screen's login dialog asks only for the code; its password field is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.edittext_password_login).getVisibility());
        EditText code = login.findViewById(R.id.edittext_account_login);

        enterCode(code, login.findViewById(R.id.button_login), "99999-00000");
        confirm("This code is not valid.");
        enterCode(code, login.findViewById(R.id.button_login), "12345-67890");
        confirm("Welcome! Your subscription is active on this device.");
        AcLandingPageURL landing = follow(AcLandingPageURL.class);
        assertTrue(loadedUrl(landing, R.id.webview_pandingpageurl).startsWith(SERVER + "landingpage_welcome?lang=en&pdid=" + device()));
        // With this code the lock screen stays open behind the landing page; a code answered
        // without a landing page finishes it at once.
        assertFalse(lock.isFinishing());

        // Going back from the landing page stores the lock-screen registration as finished and
        // opens a start screen that does not finish.
        landing.onBackPressed();
        start = follow(AcTitleCoversView.class);
        assertTrue(prefs.getBoolean("appState_lockScreenRegistrationFinished", false));
        assertFalse(start.isFinishing());
    }

    @Test
    public void aLandingPageWithAQueryGetsTheDeviceAddedToItsQuery() throws Exception {
        StandIns.setSubscriberConfig("has_lock_screen", "true");
        AcTitleCoversViewTest.launch(context);
        follow(AcLockScreen.class);
        Dialog login = ShadowDialog.getLatestDialog();
        // No confirm step here: with this code the server's answer leads straight to a landing
        // page.
        enterCode(login.findViewById(R.id.edittext_account_login), login.findViewById(R.id.button_login), "13579-97531");
        AcLandingPageURL landing = follow(AcLandingPageURL.class);
        // The landing URL from the server already has a query, edition=spring. lang and the device
        // as pdid follow it, joined by &.
        assertTrue(loadedUrl(landing, R.id.webview_pandingpageurl)
                .startsWith(SERVER + "landingpage_welcome?edition=spring&lang=en&pdid=" + device()));
    }

    @Test
    public void aRightCodeAnsweredYesOpensTheCoversAndTheNextStartSkipsTheLockScreen() throws Exception {
        StandIns.setSubscriberConfig("has_lock_screen", "true");
        AcTitleCoversViewTest.launch(context);
        AcLockScreen lock = follow(AcLockScreen.class);
        Dialog login = ShadowDialog.getLatestDialog();
        // This code is answered with a message and no landing page.
        enterCode(login.findViewById(R.id.edittext_account_login), login.findViewById(R.id.button_login), "24680-13579");
        confirm("Your subscription runs until the end of the year.");
        // Without a landing page the lock screen finishes at once, and the registration flag is
        // stored.
        assertTrue(lock.isFinishing());
        assertTrue(prefs.getBoolean("appState_lockScreenRegistrationFinished", false));

        AcTitleCoversView start = follow(AcTitleCoversView.class);
        // Waits for isReceiveSubcliberConfigDialogShowing to turn false before checking that the
        // start screen stays open.
        StandIns.waitFor(() -> !start.isReceiveSubcliberConfigDialogShowing());
        assertFalse(start.isFinishing());
        // Nothing was started after the start screen, so no second lock screen was opened.
        assertNull(shadowOf(context).peekNextStartedActivity());
    }

    @Test
    public void aLongPressOnACoverShowsTheIssuesPreviewOrTellsThereIsNone() throws Exception {
        AcTitleCoversView start = startScreen();
        Gallery gallery = start.findViewById(R.id.gallery_covers);
        // Walks every cover in the gallery. Only issue 2024-09 opens a preview page; every other
        // cover opens the no-preview screen.
        for (int position = 0; position < gallery.getCount(); position++) {
            EnPublicationIssue issue = (EnPublicationIssue) gallery.getItemAtPosition(position);
            // Selecting the cover and then idling 100 ms lets the gallery settle on that position,
            // so getSelectedView returns the cover that is pressed.
            gallery.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            longPress(gallery.getSelectedView());
            if (issue.getUniqueID().equals("2024-09")) {
                AcLandingPageURLInfo preview = follow(AcLandingPageURLInfo.class);
                assertEquals(SERVER + "preview/2024-09", loadedUrl(preview, R.id.webview_pandingpageurlinfo));
            } else {
                AcPreviewIssueScreen none = follow(AcPreviewIssueScreen.class);
                // The message is waited for, since it may not be set yet when the screen is first
                // built.
                StandIns.waitFor(() -> "No preview is available for this issue."
                        .contentEquals(((TextView) none.findViewById(R.id.tv_ac_preview)).getText()));
                // Cancel finishes the screen, and the loop moves on to the next cover on the start
                // screen.
                none.findViewById(R.id.btn_cancel_ac_preview).performClick();
                assertTrue(none.isFinishing());
            }
        }
    }

    @Test
    public void theLoginAnswerTellsTheStatusThenAMessageThenAToken() throws Exception {
        // Reaches the login popup through the info screen's btn1.
        startScreen().findViewById(R.id.btn_info).performClick();
        follow(AcInfoScreen.class).findViewById(R.id.btn1).performClick();
        AcPopupLogin popup = follow(AcPopupLogin.class);
        EditText code = popup.findViewById(R.id.edittext_username_subscriber);
        View ok = popup.findViewById(R.id.btn_ok_subscriber);

        // A code with no dash is refused for its format, and nothing is registered.
        enterCode(code, ok, "2468013579");
        confirm("The registration code is not in the right format.");
        assertNull(server.registeredLogin(device()));

        // A blank code after a refused one is told to be filled in, not shown the refusal again.
        enterCode(code, ok, "99999-00000");
        confirm("This code is not valid.");
        enterCode(code, ok, "");
        // The expected text comes from the app's string resource, not from a server answer.
        confirm(context.getString(R.string.subscriptionCodeEmptyFieldsError));

        // "yes", the subscriber's message, an access token: logged in, no landing page.
        enterCode(code, ok, "24680-13579");
        confirm("Your subscription runs until the end of the year.");
        // Login and password are the two halves of the code around the dash, 24680 and 13579. The
        // server keeps the login, and the preferences keep both.
        assertEquals("24680", server.registeredLogin(device()));
        assertEquals("24680", prefs.getString("appState_subscriptionLogin", ""));
        assertEquals("13579", prefs.getString("appState_subscriptionPassword", ""));
        // The token stored under cat must be a non-empty run of lowercase hex digits.
        assertTrue(prefs.getString("cat", "").matches("[0-9a-f]+"));
        assertNull(shadowOf(context).peekNextStartedActivity());
        // The OK button is enabled again once the login has finished.
        assertTrue(ok.isEnabled());
    }

    @Test
    public void aStoredCodeLogsInWithoutAskingAndAWrongOneLeavesTheLockScreen() throws Exception {
        StandIns.setSubscriberConfig("has_lock_screen", "true");
        // A subscriber whose devices stay registered: the info screen offers no log out.
        prefs.saveString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER", "55555-00000");
        // With a stored default code and the lock screen turned on, the launch registers that code
        // without showing the lock screen and opens a start screen instead.
        AcTitleCoversViewTest.launch(context);
        AcTitleCoversView start = follow(AcTitleCoversView.class);
        assertTrue(prefs.getBoolean("appState_lockScreenRegistrationFinished", false));
        // 55555 is taken from 55555-00000 and registered for this device at launch.
        assertEquals("55555", server.registeredLogin(device()));
        // Lets the serial tasks finish, so the server's answers from the launch are stored before
        // the info screen opens.
        waitForSerialTasks();

        // The info screen's login checks the stored code: this one is answered with a landing page.
        prefs.saveString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER", "12345-67890");
        start.findViewById(R.id.btn_info).performClick();
        follow(AcInfoScreen.class).findViewById(R.id.btn1).performClick();
        confirm("Welcome! Your subscription is active on this device.");
        AcLandingPageURL landing = follow(AcLandingPageURL.class);
        assertTrue(loadedUrl(landing, R.id.webview_pandingpageurl).startsWith(SERVER + "landingpage_welcome?"));

        // Clearing the finished flag and storing a code the server refuses makes the next launch
        // open the lock screen again.
        prefs.saveBoolean("appState_lockScreenRegistrationFinished", false);
        prefs.saveString("DEFAULT_SUBSCRIBER_REGISTRATION_CODE_SERVER", "99999-00000");
        AcTitleCoversViewTest.launch(context);
        follow(AcLockScreen.class);
    }

    @Test
    public void aLogOutThatTheServerRefusesKeepsTheIssues() throws Exception {
        AcTitleCoversView start = startScreen();
        // Lets the start screen's serial tasks finish before the flag is forced on below.
        waitForSerialTasks();
        // Left from an earlier session; this device's registration has ended on the server since.
        prefs.saveBoolean("UIF_SUBCRIBER_DEREGISTRATION_ALLOWED", true);
        start.findViewById(R.id.btn_info).performClick();
        AcInfoScreen info = follow(AcInfoScreen.class);
        info.findViewById(R.id.btn1).performClick();
        // The confirmation is accepted; the server then refuses the log-out, and a second alert
        // says so.
        confirm("Log this device out of your subscription?");
        confirm("Logging out did not succeed. Please try again later.");
        // The info screen stays open, and all three stored issues remain.
        assertFalse(info.isFinishing());
        assertEquals(3, AcTitleCoversViewTest.storedIssues(context).size());
    }
}
