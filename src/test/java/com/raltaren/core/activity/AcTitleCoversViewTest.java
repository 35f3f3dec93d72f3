/*
 * Robolectric tests of the launcher screen AcTitleCoversView, each launching it through the
 * package manager's launch intent and then polling the main looper with StandIns.waitFor until the
 * issues reach the cover gallery or headline grid. The @Before step resets the shared database
 * helper and storage for each test. Tests differ in the server state they set first: started,
 * stopped, or started with a changed subscriber config. launch, coversFromTheServer and
 * storedIssues are static or package-level so DownloadIssueTest reuses them.
 */
package com.raltaren.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AcTitleCoversViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() throws Exception {
        // The helper is a static singleton that survives from the previous test, so without this
        // the app would reuse an earlier test's database.
        StandIns.freshDatabase();
        // Mounted external storage and free space are registered again for each test.
        StandIns.mountStorage();
    }

    /** Starts the launcher activity as a launcher does, through the package manager. */
    public static AcTitleCoversView launch(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry, not from this code; asSubclass
        // throws ClassCastException if that activity is not an AcTitleCoversView.
        Class<? extends AcTitleCoversView> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(AcTitleCoversView.class);
        // setup() takes the activity through create, start and resume, so the screen's start-up
        // work is already under way on return.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The start screen's covers on a fresh device, once the server's three issues have arrived. */
    public static Gallery coversFromTheServer(Context context) throws Exception {
        // Reset and server start come before launch, so the screen's first load sees an empty
        // database and a running server.
        StandIns.freshDatabase();
        StandIns.mountStorage();
        StandIns.start();
        Gallery gallery = launch(context).findViewById(R.id.gallery_covers);
        // waitFor runs the main looper until the adapter holds three items, and fails the test
        // after one minute.
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        return gallery;
    }

    static List<EnPublicationIssue> storedIssues(Context context) {
        try {
            // Reads the stored issues straight from the database, so tests check what was saved
            // and not just what the adapter shows.
            return BuPublicationIssue.getPublicationIssuesListFromDatabase(context, false, "1", "publication_1",
                    null, "0000", "0000", null);
        } catch (Throwable t) {
            // Wrapping any Throwable lets callers, lambdas included, use this without a throws
            // clause while a failure still fails the test.
            throw new AssertionError(t);
        }
    }

    @Test
    public void showsTheServersIssuesWithTheirCovers() throws Exception {
        StandIns.start();
        AcTitleCoversView screen = launch(context);
        Gallery gallery = screen.findViewById(R.id.gallery_covers);

        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        List<String> titles = new ArrayList<>();
        for (EnPublicationIssue issue : storedIssues(context)) {
            titles.add(issue.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Spring 2024"));
        assertEquals(3, titles.size());

        // The cover file is expected in the 2024-03 issue folder, its name built from the
        // publication and issue IDs.
        File cover = new File(Utils.getIssueFolderPathInInternal(context, "publication_1", "2024-03"), "coverimg_1_2024-03.jpg");
        // Either the plain file or its .padcloud form counts, as the app may store the cover
        // encrypted.
        StandIns.waitFor(() -> cover.exists() || new File(cover.getPath() + ".padcloud").exists());
    }

    @Test
    public void aCoverCellReusedForAnotherIssueShowsThatIssuesCover() throws Exception {
        Gallery gallery = coversFromTheServer(context);
        Adapter covers = gallery.getAdapter();
        // Position 0's cell is passed as convertView for position 1, so the adapter must rebind
        // it; the image must then be the very bitmap cached under issue 1's unique ID, not issue
        // 0's.
        View cell = covers.getView(1, covers.getView(0, null, gallery), gallery);
        ImageView cover = cell.findViewById(R.id.img_cover);
        assertSame(Utils.findOrCreateCoverCache().get(((EnPublicationIssue) covers.getItem(1)).getUniqueID()),
                ((BitmapDrawable) cover.getDrawable()).getBitmap());
    }

    @Test
    public void showsTheLocalIssuesWhenTheServerCannotBeReached() throws Throwable {
        // With the servers stopped, the only issue the app can find is the one saved to the
        // database here.
        StandIns.stop();
        EnPublicationIssue issue = new EnPublicationIssue();
        issue.setUniqueID("local-1");
        issue.setTitle("Kept on the device");
        BuPublicationIssue.saveIssuesListToDatabase(List.of(issue), context);

        AcTitleCoversView screen = launch(context);
        // The sleep gives the failing network call time on its background thread; waitFor with a
        // condition that is always true then only drains the main looper once.
        Thread.sleep(500);
        StandIns.waitFor(() -> true);

        Gallery gallery = screen.findViewById(R.id.gallery_covers);
        // Exactly one item, the local issue, proves nothing came from the unreachable server and
        // the stored list was still shown.
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals("local-1", ((EnPublicationIssue) gallery.getAdapter().getItem(0)).getUniqueID());
    }

    @Test
    public void aFirstStartShowsTheHeadlineModeTheServerNames() throws Exception {
        // This starts the servers, sets headline_ui_type to 2 and marks the config changed, so a
        // later StandIns.start() restarts the servers with the data folder's config.
        StandIns.setSubscriberConfig("headline_ui_type", "2");
        AcTitleCoversView screen = launch(context);
        GridView grid = screen.findViewById(R.id.grid_headlines);
        // Passing means the grid is visible with all three issues; the gallery must then be
        // hidden.
        StandIns.waitFor(() -> grid.isShown() && grid.getAdapter().getCount() == 3);
        assertFalse(screen.findViewById(R.id.gallery_covers).isShown());
    }

    @Test
    public void aStartWithTheServersDownTellsItAndTryAgainShowsTheServersCovers() throws Exception {
        StandIns.stop();
        AcTitleCoversView screen = launch(context);
        // The screen shows two dialogs: first a retrieving message, then one holding the try-again
        // button; the wait ends when the latest has that button.
        StandIns.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_try_again) != null);
        Dialog waiting = ShadowDialog.getShownDialogs().get(0);
        assertEquals(context.getString(R.string.str_retrieving_infor),
                ((TextView) waiting.findViewById(R.id.txv_refresh)).getText().toString());
        // The first shown dialog, the retrieving message, must have been dismissed while the error
        // dialog stays up.
        assertFalse(waiting.isShowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());

        // The servers come back before the tap, so the retry can reach them.
        StandIns.start();
        error.findViewById(R.id.btn_try_again).performClick();
        Gallery gallery = screen.findViewById(R.id.gallery_covers);
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        // Neither the error dialog nor any dialog shown after it may still be up once the covers
        // have arrived.
        assertFalse(error.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    }
}
