package com.raltaren.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;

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

@RunWith(RobolectricTestRunner.class)
public class AcTitleCoversViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() throws Exception {
        StandIns.freshDatabase();
        StandIns.mountStorage();
    }

    /** Starts the launcher activity as a launcher does, through the package manager. */
    public static AcTitleCoversView launch(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends AcTitleCoversView> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(AcTitleCoversView.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The start screen's covers on a fresh device, once the server's three issues have arrived. */
    public static Gallery coversFromTheServer(Context context) throws Exception {
        StandIns.freshDatabase();
        StandIns.mountStorage();
        StandIns.start();
        Gallery gallery = launch(context).findViewById(R.id.gallery_covers);
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        return gallery;
    }

    static List<EnPublicationIssue> storedIssues(Context context) {
        try {
            return BuPublicationIssue.getPublicationIssuesListFromDatabase(context, false, "1", "publication_1",
                    null, "0000", "0000", null);
        } catch (Throwable t) {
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

        File cover = new File(Utils.getIssueFolderPathInInternal(context, "publication_1", "2024-03"), "coverimg_1_2024-03.jpg");
        StandIns.waitFor(() -> cover.exists() || new File(cover.getPath() + ".padcloud").exists());
    }

    @Test
    public void showsTheLocalIssuesWhenTheServerCannotBeReached() throws Throwable {
        StandIns.stop();
        EnPublicationIssue issue = new EnPublicationIssue();
        issue.setUniqueID("local-1");
        issue.setTitle("Kept on the device");
        BuPublicationIssue.saveIssuesListToDatabase(List.of(issue), context);

        AcTitleCoversView screen = launch(context);
        Thread.sleep(500);
        StandIns.waitFor(() -> true);

        Gallery gallery = screen.findViewById(R.id.gallery_covers);
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals("local-1", ((EnPublicationIssue) gallery.getAdapter().getItem(0)).getUniqueID());
    }
}
