package com.raltaren.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.PopupWindow;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.twitter.TwitterSession;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import twitter4j.auth.AccessToken;

/**
 * Sharing from the reader on a tablet: the first page's share area (e-mail, Twitter, Facebook) and
 * the share button of an issue that may be opened in another app and forwarded by e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w720dp-h1280dp-port")
public class ShareTest {

    private static final String SHARE_AREA = "Share the cover story";
    private static final File ISSUE_PDF = new File("stubs/data/2024-03/issue.pdf");

    private final Context context = RuntimeEnvironment.getApplication();
    private AcTitleCoversView screen;

    @Before
    public void downloadAnIssue() throws Exception {
        screen = ReaderTest.downloadTheFirstIssue(context);
    }

    private AcPdfViewer openReader() throws Exception {
        AcPdfViewer viewer = ReaderTest.openFromItsCover(screen);
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        StandIns.waitFor(() -> pdf.getBlipTapAreaList() != null);
        return viewer;
    }

    /** Taps the middle of the page's tap area of that name. */
    private static void tapArea(AcPdfViewer viewer, String name) {
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        for (EnTapArea area : pdf.getBlipTapAreaList()) {
            if (name.equals(area.getName())) {
                EnRect rect = area.getTapAreaRect();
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
        StandIns.waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.tracks) != null);
        ArrayList<View> buttons = new ArrayList<>();
        latestPopup().getContentView().findViewsWithText(buttons, title, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    /** The message of the alert shown last, while it shows. */
    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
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
            ReaderTest.tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
        }
        StandIns.waitFor(share::isShown);
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Adapter items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("Open in another app Forward by email", items.getItem(0) + " " + items.getItem(1));
    }

    private static void pick(int position) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickButton(int which, String label) {
        Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
    }

    private static IntentForResult startedForResult(AcPdfViewer viewer) throws Exception {
        StandIns.waitFor(() -> shadowOf(viewer).peekNextStartedActivityForResult() != null);
        return shadowOf(viewer).getNextStartedActivityForResult();
    }

    /** The shared file: the issue's PDF decrypted into the issue's folder on external storage, named by its title. */
    private void assertIsTheDecryptedIssue(Uri uri) throws Exception {
        File file = new File(uri.getPath());
        assertEquals(new File(context.getExternalFilesDir(null), "publication_1/2024-03/Spring 2024.pdf"), file);
        assertArrayEquals(Files.readAllBytes(ISSUE_PDF.toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void emailHandsTheSharedTextToAMailApp() throws Exception {
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Email");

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
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void twitterWithNobodySignedInStartsSignInAndSaysItCannotConnect() throws Exception {
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Twitter");

        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connecting to Twitter...", shownMessage());
        // The Twitter stand-in has no sign-in: it refuses the request token, so the sign-in page
        // never opens.
        StandIns.waitFor(() -> "Could not connect to Twitter.".equals(shownMessage()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void twitterWithAUserSignedInPostsAndSaysThePostFailed() throws Exception {
        new TwitterSession(context).storeAccessToken(new AccessToken("stored-token", "stored-secret"), "reader");
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Twitter");

        StandIns.waitFor(() -> "Posting to Twitter failed.".equals(shownMessage()));
    }

    @Test
    public void facebookSignsNobodyInAndSaysThePostFailed() throws Exception {
        AcPdfViewer viewer = openReader();
        shareVia(viewer, "Facebook");

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Posting to Facebook failed.", shownMessage());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void forwardingTheIssueHandsItsDecryptedPdfToAMailApp() throws Exception {
        AcPdfViewer viewer = openReader();
        shareButtonMenu(viewer);
        pick(1);

        IntentForResult started = startedForResult(viewer);
        assertEquals(43, started.requestCode);
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertIsTheDecryptedIssue(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(shownMessage());
    }

    @Test
    public void openingTheIssueElsewhereAsksFirstThenHandsItsDecryptedPdfToAViewer() throws Exception {
        AcPdfViewer viewer = openReader();
        shareButtonMenu(viewer);
        pick(0);
        assertEquals("Open this issue in another app?", shownMessage());
        clickButton(DialogInterface.BUTTON_POSITIVE, "Cancel");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("Cancel opens nothing", shadowOf(viewer).peekNextStartedActivityForResult());

        shareButtonMenu(viewer);
        pick(0);
        clickButton(DialogInterface.BUTTON_NEGATIVE, "Continue");

        IntentForResult started = startedForResult(viewer);
        assertEquals(42, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("application/pdf", started.intent.getType());
        assertTrue((started.intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertIsTheDecryptedIssue(started.intent.getData());
    }

    @Test
    public void anAreaWithOneWayToShareSharesAtOnce() throws Exception {
        AcPdfViewer viewer = openReader();
        tapArea(viewer, "Mail the editor");
        StandIns.waitFor(() -> Intent.ACTION_CHOOSER.equals(shadowOf(viewer).peekNextStartedActivity().getAction()));

        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"editor@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(send.hasExtra(Intent.EXTRA_SUBJECT) || send.hasExtra(Intent.EXTRA_TEXT));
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
        pick(2);

        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"friend@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
