/*
 * Drives the start screen through its headline modes under Robolectric. Before each test, the
 * database is emptied and storage mounted. The activity named by the app's launcher intent is then
 * started, and the test waits for its cover gallery to hold three issues. The mode is switched by
 * setting the subscriber config value headline_ui_type and simulating a leave-and-return. Helpers
 * read headline titles from any list or grid adapter, pick a headline by title, and read the
 * gallery's issue ids. The last test also checks the headline database and the stored image files
 * after a second launch.
 */
package com.raltaren.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.database.services.HeadlineSqliteService;
import com.raltaren.core.entity.EnHeadline;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.service.CheckAppForegroundService;
import com.raltaren.core.service.UpdateHeadlinesModeService;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Wildcard type because the activity class comes from the launcher intent at run time and is
     * only known to extend AcTitleCoversView. leaveAndComeBackIn steps this controller through
     * pause, stop, restart and resume.
     */
    private ActivityController<? extends AcTitleCoversView> controller;
    private Gallery gallery;

    @Before
    public void startScreen() throws Exception {
        // These three run before launch(), so the screen starts against the state they prepare.
        StandIns.freshDatabase();
        StandIns.mountStorage();
        StandIns.start();
        controller = launch();
        gallery = controller.get().findViewById(R.id.gallery_covers);
        // The mode tests switch modes from here, so the gallery's first load of three covers must
        // be complete first.
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
    }

    private ActivityController<? extends AcTitleCoversView> launch() throws Exception {
        // The class is looked up from the launcher intent rather than named, so whichever activity
        // the manifest launches is tested. asSubclass throws ClassCastException if that class is
        // not an AcTitleCoversView. setup() takes the activity through create, start and resume.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(AcTitleCoversView.class), intent).setup();
    }

    /** The server names the headline mode; the user leaves the app and comes back to the start screen. */
    private void leaveAndComeBackIn(String headlineMode) throws Exception {
        // The mode value ("1" gives stripes and "2" gives the grid in the tests below) is set
        // before any of the lifecycle and service steps run.
        StandIns.setSubscriberConfig("headline_ui_type", headlineMode);
        controller.pause().stop();
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        // Marks the app's own process as cached, that is, in the background, so ActivityManager
        // reports it as not in the foreground while the screen is stopped.
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(app));
        // Runs the foreground check while the process still looks cached, before the screen comes
        // back.
        StandIns.runStartedService(CheckAppForegroundService.class);
        controller.restart().resume();
        // Runs only after restart and resume, so the screen is already back when the mode update
        // runs.
        StandIns.runStartedService(UpdateHeadlinesModeService.class);
    }

    /**
     * Reads titles from the adapter rather than from row views, so it works for ListView and
     * GridView alike and for rows not yet laid out. Every item must be an EnHeadline or the cast
     * fails. An empty adapter gives an empty array.
     */
    private static String[] titles(AbsListView headlines) {
        String[] titles = new String[headlines.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((EnHeadline) headlines.getAdapter().getItem(i)).getTitle();
        }
        return titles;
    }

    private static void pick(AbsListView headlines, String title) {
        // An unknown title gives indexOf -1, and that position is passed to the click unchanged.
        int position = List.of(titles(headlines)).indexOf(title);
        headlines.performItemClick(null, position, 0);
    }

    /**
     * Returns the unique ids in gallery order. For example, after picking the Spring headline it
     * returns ["2024-03"].
     */
    private List<String> shownIssues() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
            ids.add(((EnPublicationIssue) gallery.getAdapter().getItem(i)).getUniqueID());
        }
        return ids;
    }

    /** The stored image of a headline, kept encrypted where the config asks for it. */
    private File headlineImage(String id) {
        // For id "2" this is headline2.jpg in the publication_1 headlines folder.
        File plain = new File(Utils.getHeadlinesFolderPathInInternal(context, "publication_1"), "headline" + id + ".jpg");
        File encrypted = new File(plain.getPath() + ".padcloud");
        // The .padcloud file is preferred when it exists. Otherwise the plain path is returned
        // even if no file is there, so callers test exists() to see whether the image has been
        // stored.
        return encrypted.exists() ? encrypted : plain;
    }

    /** The server's headlines list as stripes by position (its file has them in another order). */
    @Test
    public void stripesModeListsTheHeadlinesAndAPickedOneShowsItsIssues() throws Exception {
        leaveAndComeBackIn("1");
        ListView stripes = controller.get().findViewById(R.id.list_headlines);
        StandIns.waitFor(() -> stripes.isShown() && stripes.getAdapter().getCount() == 3);
        assertFalse(gallery.isShown());
        // The adapter order must be this exact order of positions.
        assertArrayEquals(new String[] {"All of 2024", "Warm seasons", "For subscribers"}, titles(stripes));

        // populateItems lays out the list's rows, so getChildAt(0) returns the first row's view
        // instead of null.
        shadowOf(stripes).populateItems();
        ImageView image = stripes.getChildAt(0).findViewById(R.id.headline_image_view);
        // The exact class must be BitmapDrawable, so the wait ends only once the first row shows a
        // bitmap drawable.
        StandIns.waitFor(() -> image.getDrawable().getClass() == BitmapDrawable.class);
        assertEquals(View.VISIBLE, image.getVisibility());

        // A headline with children replaces the list's content with them: "Warm seasons" gives
        // "Spring" and "Summer".
        pick(stripes, "Warm seasons");
        assertArrayEquals(new String[] {"Spring", "Summer"}, titles(stripes));
        pick(stripes, "Spring");
        // A headline without children hides the list and shows the gallery, limited to that
        // headline's issues.
        assertTrue(gallery.isShown());
        assertFalse(stripes.isShown());
        assertEquals(List.of("2024-03"), shownIssues());

        // Back returns to the list at the same level, still showing the children of "Warm
        // seasons".
        controller.get().onBackPressed();
        assertTrue(stripes.isShown());
        assertArrayEquals(new String[] {"Spring", "Summer"}, titles(stripes));
    }

    /** A 600dp xhdpi tablet sizes the stripes itself; the title stays right of the image. */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp-port-xhdpi")
    public void stripesModeOnA600dpXhdpiTabletShowsTheHeadlines() throws Exception {
        leaveAndComeBackIn("1");
        ListView stripes = controller.get().findViewById(R.id.list_headlines);
        StandIns.waitFor(() -> stripes.isShown() && stripes.getAdapter().getCount() == 3);
        shadowOf(stripes).populateItems();
        TextView title = stripes.getChildAt(0).findViewById(R.id.headline_title_text_view);
        assertEquals("All of 2024", title.getText().toString());
        // The title's left edge is at or beyond the image's right edge, so the two sit side by
        // side in the row.
        assertTrue(title.getLeft() >= stripes.getChildAt(0).findViewById(R.id.headline_image_view).getRight());
    }

    @Test
    public void gridModeShowsTheHeadlinesWithImageOrDescriptionAndAPickedOneShowsItsIssues() throws Exception {
        leaveAndComeBackIn("2");
        GridView grid = controller.get().findViewById(R.id.grid_headlines);
        StandIns.waitFor(() -> grid.isShown() && grid.getAdapter().getCount() == 3);
        assertFalse(controller.get().findViewById(R.id.list_headlines).isShown());
        assertArrayEquals(new String[] {"All of 2024", "Warm seasons", "For subscribers"}, titles(grid));
        // getView builds the third headline's view directly from the adapter, without needing a
        // laid-out grid.
        View withoutImage = grid.getAdapter().getView(2, null, grid);
        assertEquals("The subscribers' issues, behind a password",
                ((TextView) withoutImage.findViewById(R.id.headline_description_text_view)).getText().toString());
        // This headline has no image, so the image view is GONE and its description is shown
        // instead.
        assertEquals(View.GONE, withoutImage.findViewById(R.id.headline_image_view).getVisibility());

        pick(grid, "Warm seasons");
        pick(grid, "Summer");
        assertEquals(List.of("2024-06"), shownIssues());
    }

    @Test
    public void aHeadlineWithAPasswordOpensOnlyWithIt() throws Exception {
        leaveAndComeBackIn("1");
        ListView stripes = controller.get().findViewById(R.id.list_headlines);
        StandIns.waitFor(() -> stripes.isShown() && stripes.getAdapter().getCount() == 3);

        pick(stripes, "For subscribers");
        // A wrong password shows the headline_wrong_password toast and leaves the list shown.
        enterPassword("spring");
        assertEquals(context.getString(R.string.headline_wrong_password), ShadowToast.getTextOfLatestToast());
        assertTrue(stripes.isShown());

        pick(stripes, "For subscribers");
        enterPassword("autumn");
        assertEquals(List.of("2024-09"), shownIssues());
    }

    private void enterPassword(String password) {
        // Takes the dialog opened by the last pick and treats its custom view as the EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the OK button runs before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * At the next start the image of a headline whose change_ts_image changed is fetched anew, the
     * others are kept, a headline the server no longer has goes, and the issues keep their tags.
     */
    @Test
    public void theNextStartFetchesOnlyTheChangedImagesAndDropsTheHeadlinesThatWent() throws Throwable {
        leaveAndComeBackIn("1");
        HeadlineSqliteService headlines = new HeadlineSqliteService(context);
        // Waits until headlines are saved and headline 2's image is on disk, so the files exist
        // before they are overwritten.
        StandIns.waitFor(() -> headlines.checkIfHasHeads() && headlineImage("2").exists());
        // Both images get the same marker bytes, so a refetch shows up as different content and a
        // kept image as identical content.
        byte[] old = "an older image".getBytes();
        Files.write(headlineImage("1").toPath(), old);
        Files.write(headlineImage("2").toPath(), old);
        EnHeadline changed = headlines.getHeadlineById("1");
        // "0" is a change_ts_image value that differs from the one just saved, so headline 1 looks
        // changed at the next start.
        changed.setChangeTSImage("0");
        EnHeadline gone = new EnHeadline();
        gone.setId("9");
        // Headline 9 exists only in the database, so the next start must remove it.
        headlines.saveHeadlines(List.of(changed, gone));

        // A second launch with the same database and files plays the part of the next start.
        launch();
        StandIns.waitFor(() -> headlines.getHeadlineById("9") == null);
        assertFalse("0".equals(headlines.getHeadlineById("1").getChangeTSImage()));
        assertFalse(new String(Files.readAllBytes(headlineImage("1").toPath())).equals(new String(old)));
        assertArrayEquals(old, Files.readAllBytes(headlineImage("2").toPath()));
        // The issue query filtered by the tag "spring" must still find exactly 2024-03 after the
        // update.
        List<EnPublicationIssue> spring = BuPublicationIssue.getPublicationIssuesListFromDatabase(context, false, "1",
                "publication_1", null, "0000", "0000", "spring");
        assertEquals(1, spring.size());
        assertEquals("2024-03", spring.get(0).getUniqueID());
    }
}
