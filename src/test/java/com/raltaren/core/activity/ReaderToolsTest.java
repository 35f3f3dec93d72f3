/*
 * Exercises the reader's tools on issue 2024-03 under Robolectric on a 720dp tablet. Before each
 * test, the first cover's issue is downloaded into a fresh database. openReader then opens the
 * issue from its cover in an AcPdfViewer and dismisses the opening help hint. A tool is reached by
 * tapping the page to show the bars, clicking a bar button, and waiting until the latest popup
 * window contains a known view of that tool. Helpers find shown views by text, tap list rows,
 * swipe rows off, collect note icons and thumbnails, and count tinted pixels. Results are checked
 * on screen and in the database through BuContent and PublicationIssueSqliteService.
 */
package com.raltaren.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.pdf.view.APGPDFViewCurl;
import com.raltaren.core.pdf.view.APGPDFViewDual;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.view.AnimatedHelpView;
import com.raltaren.core.view.PDFThumbnailsView;
import com.raltaren.core.view.SearchBarView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import vn.obnonex.android.core.util.PreferenceManager;

/**
 * The reader's tools, each opened from the reader's bars on a downloaded issue (2024-03: two
 * pages, a content table, e-mail and web address scanning) on a tablet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w720dp-h1280dp-port")
public class ReaderToolsTest {

    /**
     * Unique id of the first cover's issue. Bookmark and note lookups and the stored page count
     * are all keyed by it.
     */
    private static final String ISSUE = "2024-03";

    private final Context context = RuntimeEnvironment.getApplication();
    private AcTitleCoversView screen;
    private Gallery gallery;
    /**
     * Set by openReader and replaced each time it runs. The two fields are null until the first
     * call.
     */
    private AcPdfViewer viewer;
    private APGPDFReaderNew pdf;

    @Before
    public void downloadAnIssue() throws Exception {
        StandIns.freshDatabase();
        StandIns.mountStorage();
        StandIns.start();
        screen = AcTitleCoversViewTest.launch(context);
        gallery = screen.findViewById(R.id.gallery_covers);
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        // Clicks the first cover once here to get its issue downloaded.
        gallery.performItemClick(null, 0, 0);
        // The pause gives the download time to set currentlyDownloadingIssue. Without it, the wait
        // for null below could pass before the download has started.
        Thread.sleep(200);
        StandIns.waitFor(() -> AcTitleCoversView.currentlyDownloadingIssue == null);
    }

    /** Opens the issue from its cover and closes the help hint shown on opening. */
    private void openReader() throws Exception {
        // A reader who has seen the feeds drawer's first-run demo, which takes the first touch.
        new PreferenceManager(context).saveBoolean("feedAnimationShowed", true);
        // A second click on the now-downloaded cover asks for the reader activity.
        gallery.performItemClick(null, 0, 0);
        // Robolectric does not start the activity itself, so the intent is taken from the recorded
        // startActivityForResult call and built here.
        Intent reader = shadowOf(screen).getNextStartedActivityForResult().intent;
        viewer = Robolectric.buildActivity(AcPdfViewer.class, reader).setup().get();
        pdf = viewer.findViewById(R.id.PDFView);
        // get_viewer() is non-null once the page viewer inside the PDF view exists, which tools
        // and swipes need.
        StandIns.waitFor(() -> pdf.get_viewer() != null);
        PopupWindow hint = popup();
        // popup() may be null when no popup was ever shown. The hint is dismissed only if it is
        // showing, since it would otherwise be taken for the next tool's popup.
        if (hint != null && hint.isShowing()) {
            hint.dismiss();
        }
    }

    /** Taps the page's middle, which shows the bars, and taps the bar's button. */
    private void tapOnBar(int button) throws InterruptedException {
        // img_home serves as the marker of whether the bars are shown.
        View bar = viewer.findViewById(R.id.img_home);
        if (!bar.isShown()) {
            // Taps at 0.6 of the width, mid-height, the same point the other tests use to toggle
            // the bars.
            ReaderTest.tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
            StandIns.waitFor(bar::isShown);
        }
        // Asserting visibility first makes a hidden button fail the test instead of being clicked
        // unseen.
        assertTrue(viewer.findViewById(button).isShown());
        viewer.findViewById(button).performClick();
        StandIns.waitFor(() -> true);
    }

    /** Taps the bar's button and waits for the tool's popup, known by one of its views. */
    private View openTool(int button, int partOfIt) throws InterruptedException {
        tapOnBar(button);
        // The popup is re-read on each check, because the click opens a new one. Requiring
        // partOfIt separates this tool's popup from an older one that may still be showing.
        StandIns.waitFor(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(partOfIt) != null);
        return popup().getContentView();
    }

    private PopupWindow popup() {
        // Returns the last popup the application shadow recorded. It can be null before any popup,
        // or an already dismissed one, so callers check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Swipes the page to the next one. */
    private void turnPage() throws InterruptedException {
        int page = shownPage();
        // Swipes right to left from 90% to 10% of the width, then waits for exactly one page more.
        ReaderTest.swipe(pdf, pdf.getWidth() * 0.9f, pdf.getWidth() * 0.1f);
        StandIns.waitFor(() -> shownPage() == page + 1);
    }

    /** Taps a view as a finger does: the innermost clickable view holding it gets the click. */
    private static void click(View view) {
        // Climbs the parents until one is clickable. For example, a TextView inside a clickable
        // row gets the row clicked. Past the top view, the parent is no longer a View and the cast
        // throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown views under root whose text is text. */
    private static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        // Only a shown TextView whose whole text equals text matches, so "Letters" does not match
        // "Letters page".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** Taps the row of a list that shows text. */
    private static void tapRow(ListView list, String text) {
        // Searches only rows that are laid out. The child index is passed as the position, which
        // equals the adapter position only while the list shows its first row at the top.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!withText(list.getChildAt(i), text).isEmpty()) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Fails the test when no laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    /** Draws the reader's window, as the screen does on each frame (scrolling pages move on). */
    private void drawFrame() {
        View window = viewer.getWindow().getDecorView();
        // The bitmap is thrown away; only the draw pass matters. The window must already have a
        // nonzero size, or createBitmap throws.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private int shownPage() {
        // Zero-based: the issue's second page is 1.
        return pdf.viewGetCurPageNo();
    }

    // Content table

    @Test
    public void theContentTableListsTheIssuesTitlesAndATitleOpensItsPage() throws Exception {
        openReader();
        View table = openTool(R.id.img_content, R.id.sg_contents);
        assertTrue(popup().isShowing());
        // Each title must appear exactly once among the shown views.
        assertEquals(1, withText(table, "Spring 2024").size());
        assertEquals(1, withText(table, "Letters").size());
        // The "Thank you for reading" entry points to the second page. It must jump there (index
        // 1) and close the popup.
        click(withText(table, "Thank you for reading").get(0));
        StandIns.waitFor(() -> shownPage() == 1);
        assertFalse(popup().isShowing());
    }

    // Bookmarks

    @Test
    public void theBookmarkButtonMarksThePageAndTheContentsListTheBookmarkWhichOpensItsPage() throws Exception {
        openReader();
        // The bookmark button marks the page shown, index 0 right after opening.
        tapOnBar(R.id.img_bookmarks);

        List<EnBookmark> bookmarks = BuContent.getAllBookmarksInIssue(context, ISSUE);
        assertEquals(1, bookmarks.size());
        assertEquals(0, bookmarks.get(0).getPageNo());
        // The bookmark icon switches to the blue drawable while the page is marked.
        assertEquals(R.drawable.ic_bookmarks_blue, drawableOf(R.id.img_bookmarks));
        assertEquals(context.getString(R.string.first_bookmark), alertMessage());
        // The first bookmark raises a first_bookmark alert. It is dismissed so later taps reach
        // the reader.
        ShadowDialog.getLatestDialog().dismiss();

        // Moving to page 1 first makes the jump back to the bookmarked page 0 observable.
        turnPage();
        View contents = openTool(R.id.img_content, R.id.sg_contents);
        // Switches the contents popup to its bookmarks tab.
        contents.findViewById(R.id.rb_bookmarks).performClick();
        ListView list = contents.findViewById(R.id.ltv_pdf_bookmarks);
        assertTrue(list.isShown());
        StandIns.waitFor(() -> list.getChildCount() == 1);
        // The row reads "Welcome" for the bookmark on page 0.
        tapRow(list, "Welcome");
        StandIns.waitFor(() -> shownPage() == 0);
        assertFalse(popup().isShowing());
    }

    @Test
    public void aBookmarkToggledTwiceIsGone() throws Exception {
        openReader();
        tapOnBar(R.id.img_bookmarks);
        // Dismisses the first-bookmark alert before the second tap.
        ShadowDialog.getLatestDialog().dismiss();
        tapOnBar(R.id.img_bookmarks);

        assertTrue(BuContent.getAllBookmarksInIssue(context, ISSUE).isEmpty());
        // With no bookmark left, the icon is back to the plain drawable.
        assertEquals(R.drawable.ic_bookmarks, drawableOf(R.id.img_bookmarks));
    }

    @Test
    public void aBookmarkSwipedOffTheContentsIsDeletedAndThePageUnmarked() throws Exception {
        openReader();
        tapOnBar(R.id.img_bookmarks);
        ShadowDialog.getLatestDialog().dismiss();
        View contents = openTool(R.id.img_content, R.id.sg_contents);
        contents.findViewById(R.id.rb_bookmarks).performClick();
        ListView list = contents.findViewById(R.id.ltv_pdf_bookmarks);
        StandIns.waitFor(() -> list.getChildCount() == 1);

        // Swiping the only row off deletes its bookmark. The list then shows the lbl_no_bookmarks
        // message, and the bar icon reverts.
        swipeAway(list, 0);
        StandIns.waitFor(() -> BuContent.getAllBookmarksInIssue(context, ISSUE).isEmpty());
        StandIns.waitFor(() -> contents.findViewById(R.id.tv_message).isShown());
        assertEquals(context.getString(R.string.lbl_no_bookmarks),
                ((TextView) contents.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(R.drawable.ic_bookmarks, drawableOf(R.id.img_bookmarks));
    }

    /** Swipes a row of the list to the right, off the list. */
    private static void swipeAway(ListView list, int row) {
        // Starts 10 px in from the row's left edge, halfway down the row. It moves right in five
        // 20 ms steps to 80% of the list width and lifts at 120 ms. For a 1000 px list, x grows by
        // 160 per step, from left+10 to left+810.
        int[] at = new int[2];
        View child = list.getChildAt(row);
        child.getLocationOnScreen(at);
        float y = at[1] + child.getHeight() / 2f;
        float fromX = at[0] + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 5; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE,
                    fromX + list.getWidth() * 0.8f * step / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP,
                fromX + list.getWidth() * 0.8f, y, 0));
    }

    @Test
    public void whenTheIssuesPageCountChangedItsBookmarksAreRemovedIfTheReaderSaysSo() throws Exception {
        openReader();
        tapOnBar(R.id.img_bookmarks);
        // Closing the viewer lets the next openReader build a new one that reads the stored page
        // count.
        viewer.finish();
        // The issue had three pages when it was read before.
        new PublicationIssueSqliteService(context).updateTotalPagesForBookmarkInIssue(ISSUE, 3);

        // The issue has 2 pages while 3 are stored, so opening asks with alert_UpdateBookmark.
        openReader();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.alert_UpdateBookmark), alertMessage());
        ((android.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(() -> !ask.isShowing());
        assertTrue(BuContent.getAllBookmarksInIssue(context, ISSUE).isEmpty());
        assertEquals(2, new PublicationIssueSqliteService(context).getTotalPagesForBookmarkInIssue(ISSUE));
    }

    private int drawableOf(int imageView) {
        // Returns the resource id the ImageView's drawable was created from, through the
        // Robolectric shadow, so tests can compare icons by id.
        return shadowOf(((ImageView) viewer.findViewById(imageView)).getDrawable()).getCreatedFromResId();
    }

    private static String alertMessage() {
        // The latest dialog must be an AlertDialog. String.valueOf turns a missing message into
        // "null".
        return String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    // Notes

    @Test
    public void aNoteWrittenOnAPageShowsOnItAndInTheContentsAndEmptiedItIsDeleted() throws Exception {
        openReader();
        // The note goes on page index 1, so its stored page number is 1 and the contents list
        // shows "2".
        turnPage();
        EditText text = openTool(R.id.img_notes, R.id.edt_note_edit).findViewById(R.id.edt_note_edit);
        text.setText("Ask about the letters");
        popup().getContentView().findViewById(R.id.btn_save).performClick();
        // Saving closes the note popup.
        StandIns.waitFor(() -> !popup().isShowing());

        List<EnNote> notes = BuContent.getAllNotesInIssue(context, ISSUE);
        assertEquals(1, notes.size());
        assertEquals("Ask about the letters", notes.get(0).getNoteText());
        assertEquals(1, notes.get(0).getPageNo());
        // The saved note adds one icon over the page.
        assertEquals(1, notesOnPage().size());
        assertEquals(context.getString(R.string.first_note), alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        View contents = openTool(R.id.img_content, R.id.sg_contents);
        contents.findViewById(R.id.rb_notes).performClick();
        ListView list = contents.findViewById(R.id.ltv_pdf_notes);
        StandIns.waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, withText(list, "Ask about the letters").size());
        // The contents list shows page numbers starting at 1, so page index 1 is listed as "2".
        assertEquals(1, withText(list, "2").size());
        popup().dismiss();
        // Hiding the bars brings back the notes over the page.
        ReaderTest.tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
        // The tap hides the bars, and with them hidden the note icons are over the page again.
        StandIns.waitFor(() -> !viewer.findViewById(R.id.img_home).isShown());

        // A tap on the note's icon opens it; saved empty, it is deleted.
        View icon = notesOnPage().get(0);
        // (5, 5) is in the icon's own coordinates, just inside its top-left corner.
        ReaderTest.tap(icon, 5, 5);
        StandIns.waitFor(() -> popup().isShowing() && popup().getContentView().findViewById(R.id.edt_note_edit) != null);
        EditText reopened = popup().getContentView().findViewById(R.id.edt_note_edit);
        assertEquals("Ask about the letters", reopened.getText().toString());
        // Saving an empty text deletes the note from the database and removes its icon from the
        // page.
        reopened.setText("");
        popup().getContentView().findViewById(R.id.btn_save).performClick();
        StandIns.waitFor(() -> !popup().isShowing());
        assertTrue(BuContent.getAllNotesInIssue(context, ISSUE).isEmpty());
        assertTrue(notesOnPage().isEmpty());
    }

    @Test
    public void aNoteDraggedOnItsPageKeepsItsNewPlace() throws Exception {
        openReader();
        ((EditText) openTool(R.id.img_notes, R.id.edt_note_edit).findViewById(R.id.edt_note_edit)).setText("Move me");
        popup().getContentView().findViewById(R.id.btn_save).performClick();
        StandIns.waitFor(() -> !popup().isShowing());
        // Dismisses the first-note alert that follows the first saved note.
        ShadowDialog.getLatestDialog().dismiss();

        // Held and moved, the note is lifted off the page and dropped at a quarter of its size.
        View icon = notesOnPage().get(0);
        ViewGroup page = (ViewGroup) icon.getParent();
        // The note starts more than 50 from the left in its stored margin, so a drop at a quarter
        // of the page is a real move.
        assertTrue(BuContent.getAllNotesInIssue(context, ISSUE).get(0).getMarginLeft() > 50);
        long down = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A move after the press starts the drag, and the icon turns INVISIBLE while it is lifted.
        icon.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, -40, 30, 0));
        assertEquals(View.INVISIBLE, icon.getVisibility());
        int dropX = page.getWidth() / 4;
        int dropY = page.getHeight() / 4;
        // Drag events go to the page, not the icon, in the order started, drop, ended. The drop
        // and end carry the icon as local state.
        page.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        page.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(dropX).setY(dropY).setLocalState(icon).build());
        page.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(icon).build());

        // After the drag ends, the icon is visible again.
        assertEquals(View.VISIBLE, icon.getVisibility());
        EnNote moved = BuContent.getAllNotesInIssue(context, ISSUE).get(0);
        // The stored margins are percentages of the page, taken from the icon's top-left corner.
        // For a page 800 wide, an icon 40 wide and a drop at 200, the left margin is (200 - 20) *
        // 100 / 800 = 22.5, truncated to 22.
        assertEquals((int) ((dropX - icon.getWidth() / 2) * 100f / page.getWidth()), moved.getMarginLeft());
        assertEquals((int) ((dropY - icon.getHeight() / 2) * 100f / page.getHeight()), moved.getMarginTop());
    }

    @Test
    public void aNoteSwipedOffTheContentsIsDeletedAndLeavesItsPage() throws Exception {
        openReader();
        ((EditText) openTool(R.id.img_notes, R.id.edt_note_edit).findViewById(R.id.edt_note_edit)).setText("Old note");
        popup().getContentView().findViewById(R.id.btn_save).performClick();
        StandIns.waitFor(() -> !popup().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        View contents = openTool(R.id.img_content, R.id.sg_contents);
        contents.findViewById(R.id.rb_notes).performClick();
        ListView list = contents.findViewById(R.id.ltv_pdf_notes);
        StandIns.waitFor(() -> list.getChildCount() == 1);
        // Swiping the note's row off deletes the note. Once the list is empty, the popup shows its
        // message.
        swipeAway(list, 0);
        StandIns.waitFor(() -> BuContent.getAllNotesInIssue(context, ISSUE).isEmpty());
        StandIns.waitFor(() -> contents.findViewById(R.id.tv_message).isShown());
        popup().dismiss();
        // Hides the bars, so the page's note icons, now none, can be checked.
        ReaderTest.tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
        StandIns.waitFor(() -> !viewer.findViewById(R.id.img_home).isShown());
        assertTrue(notesOnPage().isEmpty());
    }

    /** The note icons over the page shown. */
    private List<View> notesOnPage() {
        List<View> icons = new ArrayList<>();
        // Icons are looked for exactly two levels below rlv_tap_areas: in the children of each
        // child group, kept only when tagged with an EnNote. Icons nested deeper are not found.
        ViewGroup overlay = viewer.findViewById(R.id.rlv_tap_areas);
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View holder = overlay.getChildAt(i);
            if (holder instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) holder).getChildCount(); j++) {
                    View icon = ((ViewGroup) holder).getChildAt(j);
                    if (icon.getTag() instanceof EnNote) {
                        icons.add(icon);
                    }
                }
            }
        }
        return icons;
    }

    // Search

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSearchListsItsHitsAndAHitOpensItsPageWithTheTextHighlighted() throws Exception {
        openReader();
        search("reading");

        View results = popup().getContentView();
        ListView list = results.findViewById(R.id.ltv_search_results);
        StandIns.waitFor(() -> list.isShown() && list.getChildCount() >= 1);
        // "reading" occurs once, on page index 1.
        assertEquals(1, viewer.getSearchResults().size());
        assertEquals(1, viewer.getSearchResults().get(0).getPageNo());
        assertEquals(1, withText(list, "Thank you for reading. Page 2").size());
        tapRow(list, "Thank you for reading. Page 2");
        StandIns.waitFor(() -> shownPage() == 1);
        assertFalse(popup().isShowing());
        // After the jump, the page shows pixels tinted as a search hit.
        StandIns.waitFor(() -> pixels(FOUND) > 0);
    }

    @Test
    public void aSearchWithoutHitsSaysSo() throws Exception {
        openReader();
        // "orchids" has no hit, so the popup shows msg_search_not_found and hides the result list.
        search("orchids");

        View results = popup().getContentView();
        TextView message = results.findViewById(R.id.tv_message);
        StandIns.waitFor(message::isShown);
        assertEquals(context.getString(R.string.msg_search_not_found), message.getText().toString());
        assertFalse(results.findViewById(R.id.ltv_search_results).isShown());
    }

    @Test
    public void anEmptyQueryIsNotSearchedAndClearsTheResults() throws Exception {
        openReader();
        search("reading");
        ListView list = popup().getContentView().findViewById(R.id.ltv_search_results);
        StandIns.waitFor(list::isShown);

        // A query of only spaces counts as empty. The search popup is still open, so search()
        // reuses it: results are cleared, the list and message are hidden, and the current query
        // is "".
        search("  ");
        assertTrue(viewer.getSearchResults().isEmpty());
        assertFalse(list.isShown());
        assertFalse(popup().getContentView().findViewById(R.id.tv_message).isShown());
        assertEquals("", viewer.getCurrentQuery());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void onAPhoneTheSearchBarTakesTheScreenAndAHitGoesBackToItsPage() throws Exception {
        openReader();
        tapOnBar(R.id.img_search);
        ViewFlipper flipper = viewer.findViewById(R.id.vf_readPdf);
        // On a phone, the search bar is a page of the reader's ViewFlipper rather than a popup.
        StandIns.waitFor(() -> flipper.getCurrentView() instanceof SearchBarView);
        EditText field = flipper.getCurrentView().findViewById(R.id.edt_search);
        field.setText("reading");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = flipper.getCurrentView().findViewById(R.id.ltv_search_results);
        StandIns.waitFor(() -> list.getChildCount() == 1);

        tapRow(list, "Thank you for reading. Page 2");
        StandIns.waitFor(() -> shownPage() == 1);
        // Tapping a hit flips back to the reading page, rlv_readPdf.
        assertEquals(R.id.rlv_readPdf, flipper.getCurrentView().getId());
    }

    /** Types the query into the search popup (opening it if need be) and presses the keyboard's search key. */
    private void search(String query) throws InterruptedException {
        // Opens the search tool only when no showing popup holds a search field, so repeated
        // searches type into the same popup.
        if (popup() == null || !popup().isShowing() || popup().getContentView().findViewById(R.id.edt_search) == null) {
            openTool(R.id.img_search, R.id.edt_search);
        }
        EditText field = popup().getContentView().findViewById(R.id.edt_search);
        field.setText(query);
        // Acts as if the keyboard's search key were pressed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIns.waitFor(() -> true);
    }

    // Thumbnails

    @Test
    public void theBottomBarShowsThePageThumbnailsMadeAtDownloadAndOneOpensItsPage() throws Exception {
        openReader();
        // A tap on the page hides the bars shown on opening, the next one shows them again.
        ReaderTest.tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
        StandIns.waitFor(() -> !viewer.findViewById(R.id.img_home).isShown());
        ReaderTest.tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
        ViewGroup strip = viewer.findViewById(R.id.gv_thumnail_bottom);
        // Waits until both page thumbnails show their own bitmaps (see loaded).
        StandIns.waitFor(() -> thumbnails(strip).size() == 2 && loaded(thumbnails(strip)));

        // Clicks the second thumbnail, or its clickable parent, to open page index 1. The strip
        // then hides.
        click(thumbnails(strip).get(1));
        StandIns.waitFor(() -> shownPage() == 1);
        assertFalse(strip.isShown());
    }

    @Test
    public void thePagesPanelShowsThePageThumbnailsAndOneOpensItsPage() throws Exception {
        openReader();
        tapOnBar(R.id.img_doc_structure);
        ViewFlipper flipper = viewer.findViewById(R.id.vf_readPdf);
        // The pages panel is a page of the ViewFlipper, shown in place of the reading page.
        StandIns.waitFor(() -> flipper.getCurrentView() instanceof PDFThumbnailsView);
        View panel = flipper.getCurrentView();
        StandIns.waitFor(() -> thumbnails(panel).size() == 2 && loaded(thumbnails(panel)));

        click(thumbnails(panel).get(1));
        StandIns.waitFor(() -> shownPage() == 1);
        // Choosing a page flips back to the reading page.
        assertEquals(R.id.rlv_readPdf, flipper.getCurrentView().getId());
    }

    /** The thumbnail images under root, in order. */
    private static List<ImageView> thumbnails(View root) {
        List<ImageView> found = new ArrayList<>();
        // Collects views with id thumb_icon depth-first in child order, without searching inside a
        // match. A match that is not an ImageView makes the cast throw.
        if (root.getId() == R.id.thumb_icon) {
            found.add((ImageView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(thumbnails(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * True when each image shows its own page's thumbnail, shaped as the issue's pages (612 x 792
     * points), not the white placeholder the images share while loading.
     */
    private static boolean loaded(List<ImageView> images) {
        List<Bitmap> shown = new ArrayList<>();
        for (ImageView image : images) {
            // A thumbnail still without a BitmapDrawable is not loaded yet.
            if (!(image.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // The same Bitmap object shown twice means the shared placeholder. The ratio test
            // allows 0.01 around 612/792, about 0.773: 306 x 396 passes, a square image does not.
            if (shown.contains(bitmap) || Math.abs(bitmap.getWidth() / (float) bitmap.getHeight() - 612f / 792) > 0.01) {
                return false;
            }
            shown.add(bitmap);
        }
        // An empty list gives true, so callers also check the count.
        return true;
    }

    // Settings

    @Test
    public void slidePagesChosenInTheSettingsTurnsTheReaderToSlidingPagesKeptOnReopening() throws Exception {
        openReader();
        // The curl viewer is the reader's setting before any change.
        assertTrue(pdf.get_viewer() instanceof APGPDFViewCurl);
        // Turning to page 1 first checks that the switch keeps the page shown.
        turnPage();
        View settings = openTool(R.id.img_settings, R.id.sg_page_animation);
        assertTrue(((RadioButton) settings.findViewById(R.id.btn_curl)).isChecked());
        settings.findViewById(R.id.btn_slide).performClick();
        settings.findViewById(R.id.btn_done).performClick();
        StandIns.waitFor(() -> !popup().isShowing());

        // Choosing slide and done replaces the page viewer with APGPDFViewDual.
        assertTrue(pdf.get_viewer() instanceof APGPDFViewDual);
        // Draws a frame on each check, so the sliding viewer advances until page 1 is shown.
        StandIns.waitFor(() -> { drawFrame(); return shownPage() == 1; });

        viewer.finish();
        openReader();
        // After reopening, the slide choice is still in force and still checked in the settings.
        assertTrue(pdf.get_viewer() instanceof APGPDFViewDual);
        assertTrue(((RadioButton) openTool(R.id.img_settings, R.id.sg_page_animation).findViewById(R.id.btn_slide))
                .isChecked());
    }

    // Help

    @Test
    public void theHelpButtonStepsThroughTheAnimatedHelp() throws Exception {
        openReader();
        tapOnBar(R.id.img_help);
        Dialog help = ShadowDialog.getLatestDialog();
        // The help button opens an AnimatedHelpView dialog.
        assertTrue(help instanceof AnimatedHelpView);
        assertTrue(help.isShowing());
        View page = help.findViewById(R.id.layoutDirection);
        assertEquals(1, withText(page, context.getString(R.string.help_top)).size());

        // Next and Back step the help between pages, known by their help_top and help_left texts.
        // Close hides the dialog.
        help.findViewById(R.id.buttonNext).performClick();
        assertEquals(1, withText(page, context.getString(R.string.help_left)).size());
        help.findViewById(R.id.buttonBack).performClick();
        assertEquals(1, withText(page, context.getString(R.string.help_top)).size());
        help.findViewById(R.id.buttonClose).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void theHelpHintOfTheOpeningIsNotShownAgainOnceTheReaderSaysSo() throws Exception {
        // Opens the reader without openReader, so the opening help hint stays up and can be used.
        gallery.performItemClick(null, 0, 0);
        viewer = Robolectric.buildActivity(AcPdfViewer.class, shadowOf(screen).getNextStartedActivityForResult().intent)
                .setup().get();
        StandIns.waitFor(() -> popup() != null && popup().isShowing());
        View hint = popup().getContentView();
        hint.findViewById(R.id.chk_do_not_show_help).performClick();
        // Its button shows the animated help.
        hint.findViewById(R.id.btn_show_help).performClick();
        assertFalse(popup().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnimatedHelpView);
        ShadowDialog.getLatestDialog().dismiss();
        viewer.finish();

        // Remembers the popup recorded before reopening, so a hint shown again would show up as a
        // new popup.
        PopupWindow before = popup();
        openReader();
        assertTrue(popup() == before || !popup().isShowing());
    }

    // E-mail and web addresses

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePageShownHasItsEmailAndWebAddressesMarked() throws Exception {
        openReader();
        // Waits for any marking to be drawn before counting. Page 1 must have no marked pixels.
        Thread.sleep(500);
        StandIns.waitFor(() -> true);
        assertEquals(0, pixels(MARKED));

        turnPage();
        // Page 2 holds addresses, so marked pixels must appear after the turn.
        StandIns.waitFor(() -> pixels(MARKED) > 0);
    }

    /** Marks of a search hit: light blue over the white page. */
    private static final int FOUND = 1;
    /** Marks of e-mail and web addresses: light yellow over the white page. */
    private static final int MARKED = 2;

    /** Counts the pixels of the page view tinted as the marks of the kind. */
    private int pixels(int kind) {
        // Draws the page view into a bitmap of its own size.
        Bitmap screen = Bitmap.createBitmap(pdf.getWidth(), pdf.getHeight(), Bitmap.Config.ARGB_8888);
        pdf.draw(new Canvas(screen));
        int count = 0;
        // Samples every second pixel in each direction, a quarter of all pixels, so a marked area
        // of 100 pixels counts about 25.
        for (int y = 0; y < screen.getHeight(); y += 2) {
            for (int x = 0; x < screen.getWidth(); x += 2) {
                int c = screen.getPixel(x, y);
                int blueness = Color.blue(c) - Color.red(c);
                // FOUND counts pixels whose blue exceeds red by more than 60. MARKED counts pixels
                // whose red exceeds blue by more than 60 with green above 180. White (255, 255,
                // 255) counts as neither. (255, 255, 160) counts as MARKED, and (170, 200, 255) as
                // FOUND.
                if (kind == FOUND ? blueness > 60 : -blueness > 60 && Color.green(c) > 180) {
                    count++;
                }
            }
        }
        return count;
    }

}
