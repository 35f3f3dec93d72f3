/*
 * Robolectric tests of downloading issues from the cover gallery: each test starts from
 * coversFromTheServer's screen with three issues, taps covers, and waits until
 * AcTitleCoversView.currentlyDownloadingIssue is back to null. Checks go to the issue's database
 * record, its folder on internal storage, the calls and byte ranges recorded by the
 * PublisherServer, and the ranges recorded by the S3 server. Encrypted files are read back with
 * decrypted; resumed downloads are set up by downloadAfterPart, which leaves a partial file before
 * the tap. The @After wait keeps one test's download from running into the next.
 */
package com.raltaren.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Gallery;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.publisher.PublisherServer;
import vn.obnonex.android.core.util.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadIssueTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private PublisherServer server;
    private Gallery gallery;

    @Before
    public void startScreen() throws Exception {
        gallery = AcTitleCoversViewTest.coversFromTheServer(context);
        // This is the server coversFromTheServer started: start() returns it without restarting,
        // since it is running and no config change is pending.
        server = StandIns.start();
    }

    private EnPublicationIssue stored(String id) {
        try {
            // Reads the record anew on each call, so calls before and after a tap see the state
            // the app wrote in between.
            return BuPublicationIssue.getPublicationIssueByIDFromDatabase(context, false, "1", "publication_1", id);
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }

    private void tapCover(int position) {
        // With a null view the listener gets no cell, and the id passed equals the position;
        // position 0 is issue 2024-03, 1 is 2024-06.
        gallery.performItemClick(null, position, position);
    }

    private void waitForDownloads() throws InterruptedException {
        // Without the sleep, a download not yet begun leaves the field null and waitFor would
        // return at once.
        Thread.sleep(200);
        StandIns.waitFor(() -> AcTitleCoversView.currentlyDownloadingIssue == null);
    }

    @After
    public void letDownloadsEnd() throws InterruptedException {
        // Also runs after each test, so a download a test leaves running ends before the next test
        // resets the database.
        waitForDownloads();
    }

    private File issueFolder(String id) {
        return new File(Utils.getIssueFolderPathInInternal(context, "publication_1", id));
    }

    /** An issue file kept encrypted, decrypted as the reader does (the app's device id 0000 as password and token). */
    private byte[] decrypted(String id, String name) throws Exception {
        String folder = Utils.getIssueFolderPathInInternal(context, "publication_1", id);
        byte[] appKey = BuEncryption.getAppKey(context, new PreferenceManager(context), "0000");
        byte[] fileKey = BuEncryption.getFileKey(context, "0000", folder, name);
        // The password joins the file name, the Base64 app key, the Base64 file key and 0000 in
        // that order; Base64.DEFAULT ends each encoding with a line break, which becomes part of
        // the password.
        return CryptoUtils.decryptGCM(new File(folder, name + ".padcloud"), name + Base64.encodeToString(appKey, Base64.DEFAULT)
                + Base64.encodeToString(fileKey, Base64.DEFAULT) + "0000");
    }

    @Test
    public void tappingACoverDownloadsTheIssueStoresItEncryptedAndMarksItReady() throws Exception {
        tapCover(0);
        waitForDownloads();
        assertTrue(stored("2024-03").isDownloadedAndReady());

        File folder = issueFolder("2024-03");
        // The PDF may be kept plain or encrypted, but the cover must be encrypted.
        assertTrue(Arrays.toString(folder.list()), new File(folder, "issue_1_2024-03.pdf").exists()
                || new File(folder, "issue_1_2024-03.pdf.padcloud").exists());
        assertTrue(new File(folder, "coverimg_1_2024-03.jpg.padcloud").exists());
        // A non-empty folder named after the issue inside the publication folder is taken as the
        // rendered page cache.
        assertTrue("page cache", new File(Utils.getPublicationFolderInInternal(context, "publication_1"), "2024-03").list().length > 0);
        // The server must have received an issue_downloaded call whose issue query parameter is
        // 2024-03.
        assertTrue(server.calls().stream().anyMatch(c -> c.path().endsWith("issue_downloaded")
                && "2024-03".equals(c.query().get("issue"))));
    }

    @Test
    public void aSecondTapWaitsForTheRunningDownloadThenDownloadsToo() throws Exception {
        // A tap while a download runs queues the issue.
        AcTitleCoversView.currentlyDownloadingIssue = stored("2024-03");
        // With the field set by hand, the tap on 2024-06 only schedules it: its record gets
        // scheduledForDownload 1 and it is not downloaded.
        tapCover(1);
        assertEquals(1, stored("2024-06").getScheduledForDownload());
        assertFalse(stored("2024-06").isDownloadedAndReady());

        // The queued issue is downloaded once the running download ends.
        AcTitleCoversView.currentlyDownloadingIssue = null;
        // With no download running, this tap downloads 2024-03, then the queued 2024-06 follows;
        // 2024-09, never tapped, stays not downloaded.
        tapCover(0);
        waitForDownloads();
        assertTrue(stored("2024-03").isDownloadedAndReady() && stored("2024-06").isDownloadedAndReady());
        // The schedule mark is cleared once the queued download has finished.
        assertEquals(0, stored("2024-06").getScheduledForDownload());
        assertFalse(stored("2024-09").isDownloadedAndReady());
    }

    @Test
    public void theDeleteIconRemovesTheFilesAndTheIssueGoesBackToNotDownloaded() throws Exception {
        tapCover(0);
        waitForDownloads();

        // The first laid-out cell of the gallery, which shows issue 2024-03.
        View deleteIcon = gallery.getChildAt(0).findViewById(R.id.img_issue_delete);
        deleteIcon.performClick();
        // Deletion takes effect at once, before any wait: the record is no longer ready and the
        // plain PDF is gone.
        assertFalse(stored("2024-03").isDownloadedAndReady());
        assertFalse(new File(issueFolder("2024-03"), "issue_1_2024-03.pdf").exists());
        // The issue stays listed after deletion: the gallery still holds all three issues.
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
    }

    @Test
    public void aFileTheServerListsByItsAddressIsDownloadedByLinkAndStoredEncrypted() throws Exception {
        // Counting the ranges asked before the tap lets the check below search only this tap's
        // requests.
        int asked = server.ranges().size();
        tapCover(0);
        waitForDownloads();
        assertTrue(stored("2024-03").isDownloadedAndReady());

        // fetched from the publisher's server by its address, not from S3
        assertTrue(server.ranges().subList(asked, server.ranges().size()).contains("2024-03/audio-clip.mp3 bytes=0-"));
        File folder = issueFolder("2024-03");
        // The decrypted file must equal the sample's original bytes.
        assertArrayEquals(TapAreasTest.sample("audio-clip.mp3"), decrypted("2024-03", "audio-clip.mp3"));
        // Only the .padcloud form may remain: neither the plain file nor its .download part.
        assertFalse(Arrays.toString(folder.list()), new File(folder, "audio-clip.mp3").exists()
                || new File(folder, "audio-clip.mp3.download").exists());
    }

    /**
     * Leaves the first bytes of the 2024-03 sample file as the part of an earlier download that
     * stopped, where the downloader keeps its parts, then taps the cover.
     */
    private byte[] downloadAfterPart(String sample, String name, int length) throws Exception {
        byte[] whole = TapAreasTest.sample(sample);
        File folder = issueFolder("2024-03");
        // The issue folder does not exist yet, since nothing has been downloaded, so it is made
        // before writing the part.
        folder.mkdirs();
        // The first length bytes go to name + .download, e.g. bytes 0 to 999 of the audio sample
        // for length 1000.
        Files.write(new File(folder, name + ".download").toPath(), Arrays.copyOf(whole, length));
        tapCover(0);
        waitForDownloads();
        assertTrue(stored("2024-03").isDownloadedAndReady());
        return whole;
    }

    @Test
    public void aPartlyDownloadedLinkedFileIsResumedWhereItStopped() throws Exception {
        byte[] audio = downloadAfterPart("audio-clip.mp3", "audio-clip.mp3", 1000);
        // bytes=1000- asks for everything from byte 1000 on, so the 1000 bytes already written are
        // not fetched again.
        assertTrue(server.ranges().toString(), server.ranges().contains("2024-03/audio-clip.mp3 bytes=1000-"));
        assertArrayEquals(audio, decrypted("2024-03", "audio-clip.mp3"));
    }

    @Test
    public void aPartlyDownloadedS3FileIsResumedWhereItStopped() throws Exception {
        byte[] pdf = downloadAfterPart("issue.pdf", "issue_1_2024-03.pdf", 300);
        // The S3 request names an end as well: for a 1300-byte PDF the recorded range would be
        // bytes=300-1300.
        assertTrue(StandIns.s3().ranges().toString(),
                StandIns.s3().ranges().contains("publication_1/2024-03/issue.pdf bytes=300-" + pdf.length));
        // A full match shows the 300 bytes kept from before were joined with the rest in order.
        assertArrayEquals(pdf, decrypted("2024-03", "issue_1_2024-03.pdf"));
    }
}
