/*
 * Opens the sample issue 2024-03 in the PDF reader on a 720 dp wide portrait tablet and taps each
 * kind of tap area on its first page. Each test checks what its tap leads to: a page turn, a
 * dialog, a started Intent, or a player added to the page's media layer. Taps go through tap,
 * which sends a down and an up to the reader view and then lets the double-tap timeout pass. area
 * looks up the placed area by target type, so tap positions follow the reader's layout. Screens
 * opened by a tap are built from the captured Intent; removalIsToldOnceAfterAReturn then checks
 * that each shows one dialog when its issue is deleted. Players get decrypted copies of the
 * issue's media, which are compared with the sample files and checked for deletion.
 */
package com.raltaren.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.parser.json.JSONParser;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.GalleryViewPager;
import com.raltaren.core.view.VideoController;
import com.raltaren.core.view.VideoLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The tap areas of the sample issue 2024-03 (stubs/data/2024-03/tapareas.json, one area of each
 * kind on its first page), tapped in the reader on a tablet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w720dp-h1280dp-port")
public class TapAreasTest {

    /**
     * Folder of the unencrypted sample files; sample() reads from it to compare with the decrypted
     * copies the players are given.
     */
    private static final File SAMPLE = new File("stubs/data/2024-03");

    private final Context context = RuntimeEnvironment.getApplication();
    private AcPdfViewer viewer;
    /**
     * Set in openTheIssue. pdf is the reader view that taps are sent to and that lists the placed
     * areas.
     */
    private APGPDFReaderNew pdf;

    @Before
    public void openTheIssue() throws Exception {
        StandIns.freshDatabase();
        StandIns.mountStorage();
        StandIns.start();
        // Opens the issue from its cover, as a reader would, so the tap areas come from the
        // downloaded issue.
        viewer = ReaderTest.openFromItsCover(context);
        pdf = viewer.findViewById(R.id.PDFView);
        // Drops the activities started on the way in, so started() returns only what the tap
        // started, or null.
        shadowOf(viewer).clearNextStartedActivities();
    }

    private void tap(float x, float y) {
        // Both events share one downTime and are 50 ms apart, short enough to count as a tap and
        // not a long press.
        long down = SystemClock.uptimeMillis();
        pdf.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        pdf.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap timeout, after which the tap counts as a single tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The area of that kind on the page shown, as the reader placed it on the screen. */
    private EnTapArea area(int targetType) {
        // The list holds the areas of the page shown, with rects in screen coordinates; the first
        // area whose target type matches is returned.
        for (EnTapArea area : pdf.getBlipTapAreaList()) {
            if (area.getTargetType() == targetType) {
                return area;
            }
        }
        // Fails the test when the page has no area of that type, rather than returning null.
        throw new AssertionError("no area of type " + targetType);
    }

    /** Taps the middle of the area of that kind. */
    private void tapArea(int targetType) {
        EnRect rect = area(targetType).getTapAreaRect();
        // Taps the centre of the rect: an area at x 396 that is 200 wide is tapped at x 496.
        tap(rect.x + rect.width / 2f, rect.y + rect.height / 2f);
    }

    private Intent started() {
        // Takes and removes the viewer's next started Intent, or returns null when the tap started
        // nothing.
        return shadowOf(viewer).getNextStartedActivity();
    }

    /** The screen is left and returned to, then its issue is removed: it says so in one dialog. */
    private void removalIsToldOnceAfterAReturn(ActivityController<? extends Activity> screen, String issueName) {
        // The deletion is broadcast only after the screen has gone through pause, stop, start and
        // resume, so the check covers a screen that was left and returned to.
        screen.pause().stop().start().resume();
        Intent removed = new Intent("com.raltaren.core.DELETE_ISSUES");
        // The broadcast names the deleted issues, here only the one this screen was opened for.
        removed.putStringArrayListExtra("DELETED_ISSUE_LIST", new ArrayList<>(List.of(issueName)));
        context.sendBroadcast(removed);
        // Idling the main looper delivers the broadcast and shows any dialogs its receivers open.
        shadowOf(Looper.getMainLooper()).idle();
        int told = 0;
        // Every dialog shown during the test is examined, not only the latest, so a second dialog
        // for the same screen is counted too.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            // A dialog's context may wrap the activity, for example in a theme wrapper. Base
            // contexts are followed until they reach the screen itself or a context that wraps
            // nothing.
            while (owner != screen.get() && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Only this screen's dialogs that are still showing are counted, and the assertion
            // needs exactly one.
            told += owner == screen.get() && dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, told);
    }

    /**
     * Reads a sample file's bytes in full.
     */
    static byte[] sample(String name) throws Exception {
        return Files.readAllBytes(new File(SAMPLE, name).toPath());
    }

    private static byte[] bytesAt(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void theGoToPageAreaTurnsToItsPage() throws Exception {
        // viewGetCurPageNo counts from 0, as the first page's 0 in the outside-tap test shows, so
        // 1 here is the second page.
        tapArea(1);
        StandIns.waitFor(() -> pdf.viewGetCurPageNo() == 1);
    }

    @Test
    public void theWebsiteAreaAsksFirstThenOpensTheSite() throws Exception {
        // The tap does not open the site. The alert asks first, and nothing is started until its
        // positive button is clicked.
        tapArea(3);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.websiteConfirmMessage), shadowOf(ask).getMessage().toString());
        assertNull(started());

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work so the browser Intent is started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.example.org/spring-2024"), browser.getData());
    }

    @Test
    public void theNotesAreaShowsItsPageInTheWebScreen() throws Exception {
        // The notes area starts AcWebViewScreen instead of loading the page into the reader.
        tapArea(2);
        Intent intent = started();
        assertEquals(AcWebViewScreen.class.getName(), intent.getComponent().getClassName());

        ActivityController<AcWebViewScreen> screen = Robolectric.buildActivity(AcWebViewScreen.class, intent).setup();
        AcWebViewScreen web = screen.get();
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("http://www.example.com/spring-2024/notes.html", shadowOf(page).getLastLoadedUrl());
        Button back = web.findViewById(R.id.btn_back);
        // The back button names the page the area was on and the page count, built from the app's
        // strings: page 1 of the issue's 2 pages.
        assertEquals(context.getString(R.string.backToPage) + " 1 " + context.getString(R.string.of) + " 2",
                back.getText().toString());
        // The deletion broadcast must carry the Intent's issueName extra for this screen to react.
        removalIsToldOnceAfterAReturn(screen, intent.getStringExtra("issueName"));
    }

    @Test
    public void theVideoAreaPlaysTheIssuesVideoFullScreen() throws Exception {
        tapArea(4);
        Intent intent = started();
        assertEquals(AcVideoFullscreen.class.getName(), intent.getComponent().getClassName());
        // TargetURL holds a file path, not a URL: the decrypted copy the player is handed.
        String path = intent.getStringExtra("TargetURL");
        // the downloaded copy is kept encrypted; the player gets a decrypted copy of it
        assertTrue(new File(new File(path).getParent(), "video-clip.mp4.padcloud").exists());
        // The decrypted copy matches the sample byte for byte.
        assertArrayEquals(sample("video-clip.mp4"), bytesAt(path));

        ActivityController<AcVideoFullscreen> player = Robolectric.buildActivity(AcVideoFullscreen.class, intent).setup();
        VideoView video = player.get().findViewById(R.id.video_view);
        assertEquals(path, shadowOf(video).getVideoURIString());

        // the decrypted copy is off the device while the player is in the background
        player.pause();
        // Pausing removes the decrypted copy and resuming writes it back; each change is waited
        // for.
        StandIns.waitFor(() -> !new File(path).exists());
        player.resume();
        StandIns.waitFor(() -> new File(path).exists());
        removalIsToldOnceAfterAReturn(player, intent.getStringExtra("issueName"));
    }

    @Test
    public void theVideoOnThePageAreaPlaysTheVideoInThePagesFrameUntilItEnds() throws Exception {
        tapArea(5);
        ViewGroup media = viewer.findViewById(R.id.rlv_video_areas);
        // This area gives the page's media layer two children: the VideoLayout holding the
        // VideoView, then its VideoController.
        assertEquals(2, media.getChildCount());
        VideoLayout frame = (VideoLayout) media.getChildAt(0);
        assertTrue(media.getChildAt(1) instanceof VideoController);
        VideoView video = (VideoView) frame.getChildAt(0);
        String path = shadowOf(video).getVideoURIString();
        assertArrayEquals(sample("video-clip.mp4"), bytesAt(path));

        // the video sits in the page's video frame
        EnRect frameRect = pdf.getVideoFrameTapAreaList().get(0).getTapAreaRect();
        // The frame's margins and width come from the page's video frame area, in the same screen
        // coordinates as the tap areas.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
        assertEquals(frameRect.x, params.leftMargin);
        assertEquals(frameRect.y, params.topMargin);
        assertEquals(frameRect.width, params.width);

        // at its end the video leaves the page and the decrypted copy is deleted
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // The completion listener is called directly to mark the end of playback, and the looper
        // is idled so the work it queues runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, media.getChildCount());
        assertFalse(new File(path).exists());
    }

    @Test
    public void theAudioAreaPlaysTheIssuesAudioOnThePageUntilItEnds() throws Exception {
        // Path of the decrypted copy the audio player is expected to open: in the issue's folder,
        // with a .download suffix.
        String played = new File(Utils.getIssueFolderPathInInternal(context, "publication_1", "2024-03"),
                "audio-clip.mp3.download").getPath();
        // One-slot array, so the lambda below can hand back the bytes it reads.
        byte[][] content = new byte[1][];
        // The provider runs when the player is given its data source. The copy is read at that
        // moment because it is deleted when playback ends. The assert also checks that the player
        // was given this path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            assertEquals(DataSource.toDataSource(played), source);
            try {
                content[0] = bytesAt(played);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Reports a duration of 1152 ms and no preparation delay. The player shows this as
            // 0:01, and playback ends well within the two seconds idled below.
            return new ShadowMediaPlayer.MediaInfo(1152, 0);
        });
        tapArea(15);
        ViewGroup media = viewer.findViewById(R.id.rlv_video_areas);
        assertEquals(1, media.getChildCount());
        AudioPlayView player = (AudioPlayView) media.getChildAt(0);
        // the player gets a decrypted copy of the downloaded, encrypted file
        assertArrayEquals(sample("audio-clip.mp3"), content[0]);
        // 200 ms lets the player prepare and display the total duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0:01", ((TextView) player.findViewById(R.id.total_duration_text)).getText().toString());

        // at its end the player leaves the page and the decrypted copy is deleted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, media.getChildCount());
        assertFalse(new File(played).exists());
    }

    @Test
    public void theGalleryAreaShowsTheGallerysImagesFullScreen() throws Exception {
        tapArea(10);
        Intent intent = started();
        assertEquals(AcImageGalleryFullscreen.class.getName(), intent.getComponent().getClassName());

        ActivityController<AcImageGalleryFullscreen> controller = Robolectric.buildActivity(AcImageGalleryFullscreen.class, intent).setup();
        GalleryViewPager pager = controller.get().findViewById(R.id.image_gallery_view);
        // The gallery area's adapter holds two images.
        assertEquals(2, pager.getAdapter().getCount());
        // Idling lets the pager create its first page and set its image.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = pager.getChildAt(0).findViewById(R.id.img_pdf1);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // 48 by 32 pixels, the size of the gallery's first image as decoded.
        assertEquals(48, bitmap.getWidth());
        assertEquals(32, bitmap.getHeight());
        removalIsToldOnceAfterAReturn(controller, intent.getStringExtra("issueName"));
    }

    @Test
    public void theMailAreaHandsItsTextToAnEmailApp() throws Exception {
        tapArea(13);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail Intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"editor@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Spring 2024", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Read the Spring 2024 issue.", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void theRegisterAreaOpensTheContactPageWithItsText() throws Exception {
        tapArea(14);
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The area's text goes into the txt parameter form-encoded, with spaces written as +.
        assertEquals("http://www.vendor.example/contact/contact.php?txt=Spring+2024+readers&prj=1",
                browser.getDataString());
    }

    @Test
    public void aTapOutsideEveryAreaRunsNoActionButShowsOrHidesTheBars() throws Exception {
        // The page-number bar's visibility is recorded first, so the check holds whether the bars
        // start shown or hidden.
        View bar = viewer.findViewById(R.id.txv_pageNo);
        boolean shown = bar.isShown();
        // between the two columns of areas, on the left edge of the right one
        EnRect right = area(2).getTapAreaRect();
        // the file puts it at 0.55 of the width of the page, which fills the 720 px wide screen
        // (to a pixel or two: the reader rounds down on the way)
        assertEquals(0.55 * 720, right.x, 2);
        // Taps the left edge of the right column, halfway down the notes area, at an x of about
        // 396.
        tap(right.x, right.y + right.height / 2f);
        StandIns.waitFor(() -> bar.isShown() != shown);
        // The tap started nothing, added no media and left the reader on the first page.
        assertNull(started());
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.rlv_video_areas)).getChildCount());
        assertEquals(0, pdf.viewGetCurPageNo());
    }

    @Test
    public void tapAreasAreReadAsFractionsOfTheFullPageWithTheirSharingOptions() {
        // One mail area on page 1, placed by fractions of the page.
        String json = "[{\"taparea\":{\"pageNumber\":1,\"targetType\":13,\"x\":0.5,\"y\":0.25,"
                + "\"width\":0.25,\"height\":0.5,\"options_flags\":5}}]";
        List<EnTapArea> areas = JSONParser.loadTapareasFromJson(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
        EnTapArea area = areas.get(0);
        // Fractions are scaled to a 768 by 1024 page: x 0.5 × 768 = 384, y 0.25 × 1024 = 256,
        // width 0.25 × 768 = 192, height 0.5 × 1024 = 512.
        assertEquals(384, area.getX(), 0.001);
        assertEquals(256, area.getY(), 0.001);
        assertEquals(192, area.getWidth(), 0.001);
        assertEquals(512, area.getHeight(), 0.001);
        // options_flags 5 turns on the Twitter and email sharing options and leaves Facebook off.
        assertTrue(area.isOptionSocialSharingTwitter() && area.isOptionSocialSharingEmail());
        assertFalse(area.isOptionSocialSharingFacebook());
    }
}
