/*
 * Exercises the storage of issues, notes, bookmarks and file lists against a database reset before
 * each test. Issue lists are parsed from server XML with XMLParser, saved through
 * BuPublicationIssue, and read back for publication_1 with the same fixed filter arguments,
 * optionally narrowed by a headline tag. Notes and bookmarks go through BuContent, keyed by issue
 * id and page. File lists go through FileItemIssueSqliteService and BuFileItem, keyed by issue id.
 */
package com.raltaren.core.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raltaren.core.StandIns;
import com.raltaren.core.database.services.FileItemIssueSqliteService;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnFileItem;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.parser.xml.XMLParser;
import com.raltaren.core.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer as the app joins it: the server's issue list parsed and stored, notes and
 * bookmarks kept per issue.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        StandIns.freshDatabase();
    }

    /**
     * Two issues. a1 has an escaped ampersand in its title, a cover URL and the tag news; b2 has
     * neither a cover nor tags. Their serverIndex values are 4 and 7.
     */
    private static final String ISSUE_LIST = "<?xml version=\"1.0\" encoding=\"utf-8\"?><issues>"
            + "<issue><uniqueID>a1</uniqueID><title>First &amp; best</title><serverIndex>4</serverIndex>"
            + "<coverURL>publication_1/a1/cover.png</coverURL><headline_tags><tag>news</tag></headline_tags></issue>"
            + "<issue><uniqueID>b2</uniqueID><title>Second</title><serverIndex>7</serverIndex></issue>"
            + "</issues>";

    @Test
    public void issueListFromTheServerIsStoredAndReadBack() throws Throwable {
        List<EnPublicationIssue> parsed = XMLParser.getIssuesList(ISSUE_LIST);
        assertEquals(2, parsed.size());
        // 7 is b2's serverIndex, both the larger and the later of the two.
        assertEquals(7, BuPublicationIssue.getlastLocalIssueIndex(parsed));

        BuPublicationIssue.saveIssuesListToDatabase(parsed, context);
        // Reads publication_1's issues back; the final null applies no tag filter.
        List<EnPublicationIssue> stored = BuPublicationIssue.getPublicationIssuesListFromDatabase(context, false, "1",
                "publication_1", null, "0000", "0000", null);
        assertEquals(2, stored.size());
        // The XML entity &amp; is stored decoded as &.
        assertEquals("First & best", stored.get(0).getTitle());
        assertEquals("publication_1/a1/cover.png", stored.get(0).getCoverURL());
        // With no cover downloaded, the image path reads missing_cover while the server's cover
        // URL is kept.
        assertEquals("missing_cover", stored.get(0).getCoverImgPath());

        // The same query with the tag news keeps only a1.
        List<EnPublicationIssue> tagged = BuPublicationIssue.getPublicationIssuesListFromDatabase(context, false, "1",
                "publication_1", null, "0000", "0000", "news");
        assertEquals(1, tagged.size());
        assertEquals("a1", tagged.get(0).getUniqueID());
    }

    @Test
    public void savingAgainUpdatesInsteadOfAddingAndDeletingRemovesTheIssue() throws Throwable {
        BuPublicationIssue.saveIssuesListToDatabase(XMLParser.getIssuesList(ISSUE_LIST), context);
        // A second list with b2's title changed is saved over the first. It updates b2 in place,
        // and the single-issue read shows the new title.
        List<EnPublicationIssue> again = XMLParser.getIssuesList(ISSUE_LIST.replace("Second", "Second, revised"));
        BuPublicationIssue.saveIssuesListToDatabase(again, context);
        assertEquals("Second, revised",
                BuPublicationIssue.getPublicationIssueByIDFromDatabase(context, false, "1", "publication_1", "b2").getTitle());

        // Deleting b2 leaves only a1 in the list.
        BuPublicationIssue.deletePublicationIssueByID(context, "1", "publication_1", "b2", true);
        assertEquals(1, BuPublicationIssue.getPublicationIssuesListFromDatabase(context, false, "1", "publication_1",
                null, "0000", "0000", null).size());
    }

    @Test
    public void notesAndBookmarksAreKeptPerIssueAndPage() {
        EnNote note = new EnNote();
        // A note gets its id from createNewNoteID before it is saved.
        note.setNoteID(BuContent.createNewNoteID(context));
        note.setIssueID("a1");
        note.setPageNo(3);
        note.setNoteText("check the chart");
        note.setDateTime(Utils.getDateString(new Date()));
        assertTrue(BuContent.saveNote(context, note));
        assertEquals("check the chart", BuContent.getAllNotesAt(context, "a1", 3).get(0).getNoteText());
        // Notes are looked up by issue and page: a1 has none on page 4.
        assertTrue(BuContent.getAllNotesAt(context, "a1", 4).isEmpty());

        EnBookmark bookmark = new EnBookmark();
        bookmark.setIssueID("a1");
        bookmark.setPageNo(5);
        bookmark.setDateTime(Utils.getDateString(new Date()));
        assertTrue(BuContent.saveBookmark(context, bookmark));
        assertTrue(BuContent.hasBookmarkAt(context, "a1", 5));

        BuContent.deleteAllNotesInInssue(context, "a1");
        BuContent.deleteAllBookmarksInInssue(context, "a1");
        // Both deletions are scoped to a1, and afterwards a1 has no notes and no bookmark on page
        // 5.
        assertTrue(BuContent.getAllNotesInIssue(context, "a1").isEmpty());
        assertFalse(BuContent.hasBookmarkAt(context, "a1", 5));
    }

    @Test
    public void aNewIssueWithTheFlagsOfItsKeyIsStoredWithThem() throws Throwable {
        // b2 from the parsed list, marked as needing a server key and as having no local
        // encryption before it is saved.
        EnPublicationIssue issue = XMLParser.getIssuesList(ISSUE_LIST).get(1);
        issue.setNeedServerKey(true);
        issue.setClientNoLocalEncryption(true);
        BuPublicationIssue.saveIssueToDatabase(issue, context);

        // b2 is the only issue stored, so it is at index 0.
        EnPublicationIssue stored = BuPublicationIssue.getPublicationIssuesListFromDatabase(context, false, "1",
                "publication_1", null, "0000", "0000", null).get(0);
        assertTrue(stored.isNeedServerKey());
        assertTrue(stored.isClientNoLocalEncryption());
    }

    /**
     * Builds file items that carry only a target file name.
     */
    private static ArrayList<EnFileItem> files(String... names) {
        ArrayList<EnFileItem> files = new ArrayList<>();
        for (String name : names) {
            EnFileItem file = new EnFileItem();
            file.setTargetFileName(name);
            files.add(file);
        }
        return files;
    }

    @Test
    public void savingOrDeletingAnIssueLeavesTheFileListsOfOthersWhoseNamesHoldItsId() throws Throwable {
        FileItemIssueSqliteService fileLists = new FileItemIssueSqliteService(context);
        // Both names in 2024-03's list contain the characters 3 and 4, which are the ids used
        // next.
        fileLists.saveFileItemListForIssueID(files("issue_1_2024-03.pdf", "docstruct_1_2024-03.json"), "2024-03");

        // Saving issue 3's list and deleting issue 4 each use an id that appears inside the names
        // of 2024-03's files.
        fileLists.saveFileItemListForIssueID(files("issue_1_3.pdf"), "3");
        BuPublicationIssue.deletePublicationIssueByID(context, "1", "publication_1", "4", true);

        // 2024-03 keeps both its items and 3 keeps its one, so neither the save nor the delete
        // matched lists by text inside file names.
        assertEquals(2, BuFileItem.getFileItemsListForIssueIdByParentIdAndItemTypeFromDatabase(context, "2024-03", 0, 0).size());
        assertEquals(1, BuFileItem.getFileItemsListForIssueIdByParentIdAndItemTypeFromDatabase(context, "3", 0, 0).size());
    }
}
