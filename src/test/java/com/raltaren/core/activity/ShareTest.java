/*
 * Robolectric tests of sharing from the PDF reader on a tablet layout, driven through the reader's
 * page tap areas, popups and alert dialogs. Each test starts from the issue downloaded in the
 * @Before step and opened through openReader. The share helpers then tap an area or the share
 * button, pick an entry and inspect what the viewer started or showed. The Twitter and Facebook
 * tests also read the posted result back over the network with the session the app stored.
 */
package com.raltaren.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.PopupWindow;

import com.facebook.Session;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.dialog.TwitterDialog;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.twitter.TwitterSession;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;

import vn.obnonex.android.core.util.PreferenceManager;

/**
 * Sharing from the reader on a tablet: the first page's share area (e-mail, Twitter, Facebook) and
 * the share button of an issue that may be opened in another app and forwarded by e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w720dp-h1280dp-port")
public class ShareTest {

    /**
     * The name of the tap area on the first page that offers every way to share. It is matched
     * exactly against each area's name.
     */
    private static final String SHARE_AREA = "Share the cover story";
    private static final String SHARED_TEXT = "Read <b>the cover story</b> of Spring 2024";
    private static final String SHARED_LINK = "http://example.com/spring-2024";
    private static final File ISSUE_PDF = new File("stubs/data/2024-03/issue.pdf");

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set before each test by downloadAnIssue; every test opens the reader from this cover screen.
     */
    private AcTitleCoversView screen;

    @Before
    public void downloadAnIssue() throws Exception {
        screen = ReaderTest.downloadTheFirstIssue(context);
    }

    private AcPdfViewer openReader() throws Exception {
        AcPdfViewer viewer = ReaderTest.openFromItsCover(screen);
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        // The tap area list must be loaded before tapArea iterates over it, or that loop would
        // fail on null.
        StandIns.waitFor(() -> pdf.getBlipTapAreaList() != null);
        return viewer;
    }

    /** Taps the middle of the page's tap area of that name. */
    private static void tapArea(AcPdfViewer viewer, String name) {
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        // The loop does not stop at a match, so every area with that name gets tapped, in list
        // order.
        for (EnTapArea area : pdf.getBlipTapAreaList()) {
            if (name.equals(area.getName())) {
                EnRect rect = area.getTapAreaRect();
                // Taps the rectangle's centre, for example y 100 and height 50 give a vertical
                // position of 125.
                ReaderTest.tap(pdf, rect.centerX(), rect.y + rect.height / 2f);
            }
        }
    }

    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the share area and clicks the share popup's button of that title. */
    private void shareVia(AcPdfViewer viewer, String title) throws Exception {
        tapArea(viewer, SHARE_AREA);
        // Checking for R.id.tracks makes the wait skip any earlier popup and hold until the share
        // popup's content is in place.
        StandIns.waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.tracks) != null);
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case. The
        // first match is clicked, and an empty list throws here.
        latestPopup().getContentView().findViewsWithText(buttons, title, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /**
     * Plays the web view of the Twitter sign-in dialog: loads the page it opens on, the stand-in's
     * authorize address, and hands the dialog the callback address the page redirects to, as edit
     * changes it.
     */
    private static void signInToTwitter(UnaryOperator<String> edit) throws Exception {
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TwitterDialog);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview_twitter);
        String address = shadowOf(page).getLastLoadedUrl();
        // The sign-in page must point at Twitter's authorize endpoint with a request token already
        // attached.
        assertTrue(address.startsWith("https://api.twitter.com/oauth/authorize?oauth_token="));
        HttpURLConnection authorize = (HttpURLConnection) new URL(address).openConnection();
        // Redirects are turned off so the 302 and its Location header, the callback address, can
        // be read rather than followed.
        authorize.setInstanceFollowRedirects(false);
        assertEquals(302, authorize.getResponseCode());
        String callback = edit.apply(authorize.getHeaderField("Location"));
        // Hands the callback to the dialog's WebViewClient as if the web view were navigating
        // there, which is where the sign-in is completed.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback);
    }

    /** The texts of the signed-in reader's Twitter timeline, as the app's key and the reader's token get it. */
    private List<String> readersTweets() throws Exception {
        PreferenceManager settings = new PreferenceManager(context);
        Twitter twitter = new TwitterFactory().getInstance();
        // Uses the consumer key and secret the app saved in its preferences, with empty strings
        // when they are missing.
        twitter.setOAuthConsumer(settings.getString("TWITTER_CONSUMER_KEY", ""),
                settings.getString("TWITTER_SECRET_KEY", ""));
        twitter.setOAuthAccessToken(new TwitterSession(context).getAccessToken());
        // Reads the timeline with the access token TwitterSession stored, so it only works after a
        // successful sign-in.
        return twitter.getUserTimeline().stream().map(Status::getText).collect(Collectors.toList());
    }

    /** Checks that Facebook's feed dialog shows the shared text and clicks its button of that label. */
    private static void clickInTheFeedDialog(String label) {
        // Runs pending main-looper work so the feed dialog is built before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> views = new ArrayList<>();
        dialog.findViewsWithText(views, SHARED_TEXT, View.FIND_VIEWS_WITH_TEXT);
        dialog.findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        // The text's views are collected before the label's, so with exactly one match each, index
        // 1 is the button to click.
        assertEquals(2, views.size());
        views.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the alert shown last, while it shows. */
    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert exists or the last one was dismissed; String.valueOf turns
        // the CharSequence message into a plain String.
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
    }

    /**
     * Shows the bars with a tap on the page if they are hidden and opens the share button's menu,
     * which offers both ways the issue allows.
     */
    private static void shareButtonMenu(AcPdfViewer viewer) throws Exception {
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        View share = viewer.findViewById(R.id.img_share);
        if (!share.isShown()) {
            // The tap at 60% of the width and half the height shows the bars; on a 1000 by 1600
            // page it lands at 600, 800.
            ReaderTest.tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
        }
        StandIns.waitFor(share::isShown);
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Adapter items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter();
        assertEquals(2, items.getCount());
        // The two entries are joined with a space, so their order matters: position 0 is open
        // elsewhere and position 1 is forward by email.
        assertEquals("Open in another app Forward by email", items.getItem(0) + " " + items.getItem(1));
    }

    private static void pick(int position) {
        // Idling after the click lets the dialog's listener and anything it posts run before the
        // caller checks the result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickButton(int which, String label) {
        // which is a DialogInterface button constant. Its label is asserted before the click, so a
        // swapped button fails here rather than after.
        Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
    }

    private static IntentForResult startedForResult(AcPdfViewer viewer) throws Exception {
        // Peeking leaves the intent queued, so the wait does not consume it; the get that follows
        // removes it.
        StandIns.waitFor(() -> shadowOf(viewer).peekNextStartedActivityForResult() != null);
        return shadowOf(viewer).getNextStartedActivityForResult();
    }

    /** The shared file: the issue's PDF decrypted into the issue's folder on external storage, named by its title. */
    private void assertIsTheDecryptedIssue(Uri uri) throws Exception {
        File file = new File(uri.getPath());
        // The expected file sits under the app's external files folder, in publication_1, then the
        // issue's folder, named after the issue's title.
        assertEquals(new File(context.getExternalFilesDir(null), "publication_1/2024-03/Spring 2024.pdf"), file);
        // Compares the content byte for byte with the issue's PDF in the stubs data.
        assertArrayEquals(Files.readAllBytes(ISSUE_PDF.toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void emailHandsTheSharedTextToAMailApp() throws Exception {
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Email");

        // A mail share starts a chooser that wraps the ACTION_SEND intent, not the send intent
        // itself.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[] {"friend@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"editor@example.com"}, send.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Spring 2024: the cover story", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The area's HTML text goes as styled text; its blank BCC is left out.
        Spanned text = (Spanned) send.getCharSequenceExtra(Intent.EXTRA_TEXT);
        assertEquals("Read the cover story of Spring 2024", text.toString());
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("the cover story", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        assertFalse(send.hasExtra(Intent.EXTRA_BCC));
        // Sharing must also close the share popup.
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void twitterWithNobodySignedInSignsTheReaderInAndPostsThenPostsAgainWithNoSignIn() throws Exception {
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Twitter");
        // This progress message is shown before the sign-in dialog opens, because nobody is signed
        // in yet.
        assertEquals("Connecting to Twitter...", shownMessage());
        signInToTwitter(callback -> callback);

        StandIns.waitFor(() -> "Posted to Twitter.".equals(shownMessage()));
        // The tweet holds the shared text as written, HTML tags included, then a newline and the
        // link.
        assertEquals(List.of(SHARED_TEXT + "\n" + SHARED_LINK), readersTweets());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The second share finds the stored token, so there is no sign-in step before it posts.
        shareVia(viewer, "Twitter");
        StandIns.waitFor(() -> "Posted to Twitter.".equals(shownMessage()));
        assertEquals(2, readersTweets().size());
    }

    @Test
    public void aTwitterSignInThatComesBackWithAWrongVerifierSaysItCannotConnect() throws Exception {
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Twitter");
        // The regex drops everything from oauth_verifier= to the end. A callback ending in
        // "&oauth_verifier=v" becomes "&oauth_verifier=wrong".
        signInToTwitter(callback -> callback.replaceFirst("oauth_verifier=.*", "oauth_verifier=wrong"));

        StandIns.waitFor(() -> "Could not connect to Twitter.".equals(shownMessage()));
        // A failed sign-in must leave no access token stored.
        assertNull(new TwitterSession(context).getAccessToken());
    }

    @Test
    public void facebookSignsTheReaderInAndPostsWhatTheFeedDialogShowsOrNothingOnCancel() throws Exception {
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Facebook");
        clickInTheFeedDialog("Share");

        StandIns.waitFor(() -> "Posted to Facebook.".equals(shownMessage()));
        String feed = "https://graph.facebook.com/v2.0/me/feed?access_token=";
        // The feed is read with the active Facebook session's token, and the newest post is taken
        // as the first element of the data array.
        try (InputStream in = new URL(feed + Session.getActiveSession().getAccessToken()).openStream()) {
            JsonObject post = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals(SHARED_TEXT, post.get("description").getAsString());
            assertEquals(SHARED_LINK, post.get("link").getAsString());
        }
        shareVia(viewer, "Facebook");
        // Cancelling the feed dialog is reported as a failed post and must not finish the viewer.
        clickInTheFeedDialog("Cancel");
        assertEquals("Posting to Facebook failed.", shownMessage());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void forwardingTheIssueHandsItsDecryptedPdfToAMailApp() throws Exception {
        AcPdfViewer viewer = openReader();
        shareButtonMenu(viewer);
        // Position 1 forwards by email.
        pick(1);

        IntentForResult started = startedForResult(viewer);
        // The request code tells this result apart from the one for opening the issue in another
        // app.
        assertEquals(43, started.requestCode);
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertIsTheDecryptedIssue(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Forwarding asks no question first, so no alert is showing.
        assertNull(shownMessage());
    }

    @Test
    public void openingTheIssueElsewhereAsksFirstThenHandsItsDecryptedPdfToAViewer() throws Exception {
        AcPdfViewer viewer = openReader();
        shareButtonMenu(viewer);
        pick(0);
        assertEquals("Open this issue in another app?", shownMessage());
        // In this dialog the positive slot carries the Cancel label, and the label assertion in
        // clickButton enforces it.
        clickButton(DialogInterface.BUTTON_POSITIVE, "Cancel");
        // Idling lets any activity start be recorded before the check that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("Cancel opens nothing", shadowOf(viewer).peekNextStartedActivityForResult());

        shareButtonMenu(viewer);
        pick(0);
        // Continue sits in the negative slot, and choosing it goes ahead with opening the issue.
        clickButton(DialogInterface.BUTTON_NEGATIVE, "Continue");

        IntentForResult started = startedForResult(viewer);
        assertEquals(42, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("application/pdf", started.intent.getType());
        // The viewer is started with FLAG_ACTIVITY_NO_HISTORY set.
        assertTrue((started.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertIsTheDecryptedIssue(started.intent.getData());
    }

    @Test
    public void anAreaWithOneWayToShareSharesAtOnce() throws Exception {
        AcPdfViewer viewer = openReader();
        tapArea(viewer, "Mail the editor");
        // With only one way to share, tapping the area starts the mail chooser straight away, with
        // no popup to choose from.
        StandIns.waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(viewer).peekNextStartedActivity().getAction()));

        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"editor@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // This area shares only a recipient, with no subject or body.
        assertFalse(send.hasExtra(Intent.EXTRA_SUBJECT) || send.hasExtra(Intent.EXTRA_TEXT));
        // Passes if no popup was shown, or if the last popup is not the share popup.
        assertTrue(latestPopup() == null || latestPopup().getContentView().findViewById(R.id.tracks) == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void onAPhoneTheShareAreaOffersItsWaysInAContextMenu() throws Exception {
        AcPdfViewer viewer = openReader();
        tapArea(viewer, SHARE_AREA);
        StandIns.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Adapter items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter();
        assertEquals("Facebook Twitter Email", items.getItem(0) + " " + items.getItem(1) + " " + items.getItem(2));
        // Position 2 is Email, matching the order asserted above.
        pick(2);

        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"friend@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
