package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnSearchResult;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaNoteEdit;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.NoteEditView;
import com.raltaren.core.view.TwoWayAdapterView;
import com.radaee.pdf.Document;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Reader screen for one publication issue. Handles bookmarks, notes placed on pages, and the
 * temporary plain files written for the open document.
 */
@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
        TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
        AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
        FeedListFragment.OnBackKeyListener {
    private EnPublicationIssue item;

    private ImageView ivBookmark;
    private AnimatingRelativeLayout rlvNavigationBar;
    private AnimatingLinearLayout linBottom;

    private ViewFlipper vfReadPdf;

    private QaContent qaContent;
    private QaNoteEdit qaNoteEdit;

    private APGPDFReaderNew pdfView;
    private ArrayList<EnNote> listNotes;
    private ArrayList<EnBookmark> listBookmarks;
    private ArrayList<EnNote> listNoteLeft;
    private ArrayList<EnNote> listNoteRight;
    /**
     * Page count of the open document. Jump targets and the right-hand page are checked against
     * it.
     */
    private int totalPages;
    private RelativeLayout rlvTapAreas;
    private RelativeLayout layoutNoteLeft;
    private RelativeLayout layoutNoteRight;

    //File List to delete
    private List<File> lstDeletedFiles = new ArrayList<File>();

    //Map save Plain Text files
    private Map<String, String> plainFilesMap = new HashMap<String, String>();

    // The current document.
    private Document document;

    // State
    private boolean inSearchView = false;
    private boolean inNoteEditView = false;

    // note
    private NoteEditView noteEditView;
    /**
     * ID of the note just created, or -1 for none. addNotesToHolder compares against it to find
     * the new note's view.
     */
    private int noteAddedID = -1;
    /**
     * Note to open once its view is laid out. It is cleared after the editor is shown, so later
     * reloads don't reopen it.
     */
    private EnNote noteOpen = null;
    private View noteViewAdded;
    private View noteViewSelected;

    private List<EnSearchResult> searchResults = new ArrayList<EnSearchResult>();
    private String currentQuery;
    private boolean isNoMoreResults = true;
    private int pageNoSearch;
    private int finderNoSearch;

    /**
     * Creates an empty note on the current bookmark page and opens its editor. It reads the rect
     * tagged on layoutNoteRight, so addHolderNotes must already have built the right holder.
     */
    private void changeNote() {

        String issueID = item.getUniqueID();
        int pageNo = getBookmarkPageNo();
        EnRect pageRect = (EnRect) layoutNoteRight.getTag();

        EnNote note = new EnNote();
        note.setNoteID(BuContent.createNewNoteID(this));
        note.setIssueID(issueID);
        note.setPageNo(pageNo);
        note.setNoteText("");

        /*
         * get note view dimention
         */
        int noteDimentions;

        if (isTablet()) {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(64, this);
        } else {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(32, this);
        }

        /*
         * margin left
         */
        int marginLeft = pageRect.width - noteDimentions;
        // Stored as a percent of the page width so the note stays in place at any zoom or screen
        // size. Example: width 800, icon 64 gives 736, and 736 / 800 * 100 = 92.
        marginLeft = (int) (((float) marginLeft / pageRect.width) * 100);

        /*
         * margin top
         */
        int marginTop = (pageRect.height - noteDimentions) / 2;
        // Vertically centred, stored as a percent. Example: height 1000, icon 64 gives (1000 - 64)
        // / 2 = 468, which truncates to 46.
        marginTop = (int) (((float) marginTop / pageRect.height) * 100);

        note.setMarginLeft(marginLeft);
        note.setMarginTop(marginTop);

        // save date time
        Date date = new Date();
        String dateTime = Utils.getDateString(date);
        note.setDateTime(dateTime);

        // add note to db
        boolean saved = BuContent.saveNote(this, note);
        // Reload and redraw only after a successful save. The new view is found by noteAddedID
        // during addHolderNotes.
        if (saved) {
            noteAddedID = note.getNoteID();
            loadNotesOnPage();
            addHolderNotes();

            if (noteViewAdded != null) {
                ViewTreeObserver vto = noteViewAdded.getViewTreeObserver();
                // The popup or editor needs the new view to have a size and position, so this
                // waits for the first layout pass.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so it runs only once. Older APIs only have
                        // the deprecated removal method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            noteViewAdded.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            @SuppressWarnings("deprecation")
                            ViewTreeObserver obs = noteViewAdded.getViewTreeObserver();
                            obs.removeGlobalOnLayoutListener(this);
                        }

                        if (rlvNavigationBar.isShown()) {
                            rlvNavigationBar.hide();
                            hideFeedHandler();
                        }

                        if (linBottom.isShown()) {
                            linBottom.hide();
                        }

                        if (isTablet()) {
                            qaNoteEdit = new QaNoteEdit(AcPdfViewer.this, note, true);
                            qaNoteEdit.setOnDismissListener(qaNoteEditDismissListener);
                            qaNoteEdit.show(noteViewAdded);
                        } else {
                            noteEditView = new NoteEditView(AcPdfViewer.this, note, true);
                            // On phones the editor becomes the second child of the flipper, and
                            // showNext switches to it.
                            vfReadPdf.addView(noteEditView, 1);
                            vfReadPdf.showNext();

                            // auto show keyboard
                            vfReadPdf.findViewById(R.id.edt_note_edit).setOnFocusChangeListener(
                                    new View.OnFocusChangeListener() {

                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            // Posting delays the keyboard request until focus has
                                            // settled. The listener is then cleared so the
                                            // keyboard is forced only once.
                                            vfReadPdf.findViewById(R.id.edt_note_edit).post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.showSoftInput(vfReadPdf.findViewById(R.id.edt_note_edit),
                                                            InputMethodManager.SHOW_IMPLICIT);
                                                    vfReadPdf.findViewById(R.id.edt_note_edit)
                                                            .setOnFocusChangeListener(null);
                                                }
                                            });
                                        }
                                    });

                            // Triggers the focus listener registered just above, so it has to come
                            // after that registration.
                            vfReadPdf.findViewById(R.id.edt_note_edit).requestFocus();
                        }
                    }
                });
            }
        }
    }

    private void setImageBookmark(String issueID, int pageNo) {
        boolean isExisted = BuContent.hasBookmarkAt(this, issueID, pageNo);
        if (isExisted) {
            ivBookmark.setImageResource(R.drawable.ic_bookmarks_blue);
        } else {
            ivBookmark.setImageResource(R.drawable.ic_bookmarks);
        }
    }

    /**
     * Maps the current view page to the page a bookmark or note belongs to. In landscape with
     * facing pages, this moves to the next page of the spread where the code allows it. Returns 0
     * when no document is open.
     */
    private int getBookmarkPageNo() {
        if (document == null) {
            return 0;
        }

        int pageNo = pdfView.viewGetCurPageNo();
        if (!Utils.checkOrientationIsPortrait(this) && !item.isLandscapeNoFacingPages()) {
            if (item.isSingleFirstPageInLandscape()) {
                // A single first page with an even count. Page 0 and the last page are not
                // shifted. Example: 10 pages, 3 becomes 4 and 9 stays 9.
                if (document.GetPageCount() % 2 == 0) {
                    if (pageNo > 0 && pageNo < document.GetPageCount() - 1) {
                        pageNo = pageNo + 1;
                    }
                } else {
                    // A single first page with an odd count. Every page except 0 is shifted by
                    // one.
                    if (pageNo > 0) {
                        pageNo = pageNo + 1;
                    }
                }
            }
            else {
                // No single first page. With an even count every page is shifted by one. With an
                // odd count the last page is not shifted. Example: 9 pages, 4 becomes 5 and 8
                // stays 8.
                if (document.GetPageCount() % 2 == 0) {
                    pageNo = pageNo + 1;
                } else {
                    if (pageNo < document.GetPageCount() - 1) {
                        pageNo = pageNo + 1;
                    }
                }
            }
        }
        return pageNo;
    }

    public ArrayList<EnBookmark> getListBookmarks() {
        // Queries the database on every call and replaces the cached field. The cast assumes the
        // service returns an ArrayList.
        listBookmarks = (ArrayList<EnBookmark>) BuContent.getAllBookmarksInIssue(this, item.getUniqueID());
        return listBookmarks;
    }

    public ArrayList<EnNote> getListNotes() {
        listNotes = (ArrayList<EnNote>) BuContent.getAllNotesInIssue(this, item.getUniqueID());
        return listNotes;
    }

    public void onBookmarkClick(int pageNo) {
        // Clamps to the last page so a bookmark stored against a longer document still opens a
        // page.
        int pageJump = pageNo < totalPages ? pageNo : totalPages - 1;
        pdfView.PDFGotoPage(pageJump);

        if (Utils.isTabletDevice(this) && qaContent != null) {
            rlvNavigationBar.hide();
            linBottom.hide();
            hideFeedHandler();
            qaContent.dismiss();

            setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
        } else {
            goBackPdfpage();
        }

        // search email and urls
        searchEmailsUrls();
    }

    public void onNoteClick(EnNote note) {
        noteOpen = note;

        // go to page note
        int pageJump = note.getPageNo() < totalPages ? note.getPageNo() : totalPages - 1;
        pdfView.PDFGotoPage(pageJump);

        if (Utils.isTabletDevice(this) && qaContent != null) {
            rlvNavigationBar.hide();
            linBottom.hide();
            hideFeedHandler();
            qaContent.dismiss();

            loadNotesOnPage();
            addHolderNotes();
        } else {
            goBackPdfpage();
        }
    }

    public void onUpdateNoteClick() {
        goBackPdfpage();
    }

    @Override
    public void onDeleteBookmark() {
        setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
    }

    @Override
    public void onDeleteNote() {
        loadNotesOnPage();
        addHolderNotes();
    }

    /**
     * Offers to delete all bookmarks when the page count differs from the one recorded for this
     * issue, since stored page numbers may no longer match. The local totalPages shadows the
     * field.
     */
    private void askToRemoveBookmarksWhenDocChanged() {
        PublicationIssueSqliteService pubIssueService = new PublicationIssueSqliteService(this);
        int totalPagesTableDB = pubIssueService.getTotalPagesForBookmarkInIssue(item.getUniqueID());
        int totalPages = document.GetPageCount();

        if (totalPages != totalPagesTableDB) {
            // A recorded count of 0 means nothing was recorded before. In that case the count is
            // only stored and no prompt is shown.
            if (totalPagesTableDB > 0) {
                // check whether the issue has bookmarks
                boolean hasBookmarId = !BuContent.getAllBookmarksInIssue(this, item.getUniqueID()).isEmpty();
                if (hasBookmarId) {
                    new AlertDialog.Builder(this).setMessage(R.string.alert_UpdateBookmark)
                            .setNegativeButton(R.string.buttonKeep, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.buttonRemove, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BuContent.deleteAllBookmarksInInssue(AcPdfViewer.this, item.getUniqueID());
                                    setImageBookmark(item.getUniqueID(), getBookmarkPageNo());

                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }

            // update pubIssue TotalPagesForBookmark
            pubIssueService.updateTotalPagesForBookmarkInIssue(item.getUniqueID(), totalPages);
        }
    }

    /***************************
     * start search text method*
     **************************/
    public List<EnSearchResult> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<EnSearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    public String getCurrentQuery() {
        return currentQuery;
    }

    public void setCurrentQuery(String currentQuery) {
        this.currentQuery = currentQuery;
    }

    public boolean isNoMoreResults() {
        return isNoMoreResults;
    }

    public void setNoMoreResults(boolean isNoMoreResults) {
        this.isNoMoreResults = isNoMoreResults;
    }

    public int getPageNoSearch() {
        return pageNoSearch;
    }

    public void setPageNoSearch(int pageNoSearch) {
        this.pageNoSearch = pageNoSearch;
    }

    public int getFinderNoSearch() {
        return finderNoSearch;
    }

    public void setFinderNoSearch(int finderNoSearch) {
        this.finderNoSearch = finderNoSearch;
    }

    /***************************
     * finish search text method*
     **************************/

    /**********************************
     * start Search Emails Urls method*
     *********************************/

    private void searchEmailsUrls() {
        // Scans only when the issue defines order number templates or enables e-mail or URI
        // scanning.
        if (!StringUtils.isBlank(item.getOrderNumberTemplates()) || item.isScanEmails() || item.isScanURIs()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From Honeycomb on, plain execute() runs tasks one at a time. The thread pool
                // lets this task run alongside other AsyncTasks.
                new SearchUrlsEmailsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new SearchUrlsEmailsAsyncTask().execute();
            }
        }
    }

    /********************************
     * finish Search Emails Urls method*
     ********************************/

    private void addHolderNotes() {
        // Removes the previous holders first so repeated calls don't stack overlays.
        if (layoutNoteLeft != null) {
            rlvTapAreas.removeView(layoutNoteLeft);
        }

        if (layoutNoteRight != null) {
            rlvTapAreas.removeView(layoutNoteRight);
        }

        DisplayMetrics metrics = Utils.getDisplayMetrics(this);
        int widthD = metrics.widthPixels;
        int heightD = metrics.heightPixels;

        int pageNo = pdfView.viewGetCurPageNo();
        EnRect pageRect;

        // One holder for the whole page, using full screen width and page slot 0.
        if (item.isLandscapeNoFacingPages() || Utils.checkOrientationIsPortrait(this)) {
            pageRect = loadInnerPageRect(pageNo, widthD, heightD, 0);
            if (pageRect != null) {
                layoutNoteRight = new RelativeLayout(this);

                // set layout params
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width, pageRect.height);
                params.leftMargin = pageRect.x;
                params.topMargin = pageRect.y;
                layoutNoteRight.setLayoutParams(params);

                // set list note
                layoutNoteRight.setOnDragListener(new NoteDragListener());
                if (!listNoteRight.isEmpty()) {
                    addNotesToHolder(pageRect, layoutNoteRight, listNoteRight);
                }

                // set tag
                layoutNoteRight.setTag(pageRect);

                // add to parent
                rlvTapAreas.addView(layoutNoteRight);
            }
        } else {
            // In landscape the first page is shown alone. It uses half the width, placed in the
            // right-hand slot (2).
            if (pageNo == 0 && item.isSingleFirstPageInLandscape()) {
                pageRect = loadInnerPageRect(pageNo, widthD / 2, heightD, 2);
                if (pageRect != null) {
                    layoutNoteRight = new RelativeLayout(this);

                    // set layout params
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width,
                            pageRect.height);
                    params.leftMargin = pageRect.x;
                    params.topMargin = pageRect.y;
                    layoutNoteRight.setLayoutParams(params);

                    // set list note
                    layoutNoteRight.setOnDragListener(new NoteDragListener());
                    if (!listNoteRight.isEmpty()) {
                        addNotesToHolder(pageRect, layoutNoteRight, listNoteRight);
                    }

                    // set tag
                    layoutNoteRight.setTag(pageRect);

                    // add to parent
                    rlvTapAreas.addView(layoutNoteRight);
                }
            }
            else {

                // Left page of a spread, using half the width and slot 1.
                if (pageNo != 0 || !item.isSingleFirstPageInLandscape()) {
                    pageRect = loadInnerPageRect(pageNo, widthD / 2, heightD, 1);
                    if (pageRect != null) {
                        layoutNoteLeft = new RelativeLayout(this);

                        // set layout params
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width,
                                pageRect.height);
                        params.leftMargin = pageRect.x;
                        params.topMargin = pageRect.y;
                        layoutNoteLeft.setLayoutParams(params);

                        // set list note
                        layoutNoteLeft.setOnDragListener(new NoteDragListener());
                        if (!listNoteLeft.isEmpty()) {
                            addNotesToHolder(pageRect, layoutNoteLeft, listNoteLeft);
                        }

                        // set tag
                        layoutNoteLeft.setTag(pageRect);

                        // add to parent
                        rlvTapAreas.addView(layoutNoteLeft);
                    }
                }

                // The right page exists only when a next page does. For the last page of a spread
                // view, only the left holder is built.
                if (pageNo + 1 < totalPages) {
                    pageRect = loadInnerPageRect(pageNo + 1, widthD / 2, heightD, 2);
                    if (pageRect != null) {
                        layoutNoteRight = new RelativeLayout(this);

                        // set layout params
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width,
                                pageRect.height);
                        params.leftMargin = pageRect.x;
                        params.topMargin = pageRect.y;
                        layoutNoteRight.setLayoutParams(params);

                        // set list note
                        layoutNoteRight.setOnDragListener(new NoteDragListener());
                        if (!listNoteRight.isEmpty()) {
                            addNotesToHolder(pageRect, layoutNoteRight, listNoteRight);
                        }

                        // set tag
                        layoutNoteRight.setTag(pageRect);

                        // add to parent
                        rlvTapAreas.addView(layoutNoteRight);
                    }
                }
            }
        }
    }

    private EnRect loadInnerPageRect(int pageNo, int widthD, int heightD, int page) {
        int pageWidth = (int) document.GetPageWidth(pageNo);
        int pageHeight = (int) document.GetPageHeight(pageNo);

        EnRect pageRect = pdfView.getInnerPageRect(widthD, heightD, pageWidth, pageHeight, page);
        return pageRect;
    }

    /**
     * Must choose pages with the same branches as addHolderNotes. Both lists start empty, so a
     * side without notes is never null.
     */
    private void loadNotesOnPage() {
        listNoteLeft = new ArrayList<EnNote>();
        listNoteRight = new ArrayList<EnNote>();

        int pageNo = pdfView.viewGetCurPageNo();
        if (item.isLandscapeNoFacingPages() || Utils.checkOrientationIsPortrait(this)) {
            listNoteRight = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo);
        } else {
            if (pageNo == 0 && item.isSingleFirstPageInLandscape()) {
                listNoteRight = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo);
            } else {
                if (pageNo != 0 || !item.isSingleFirstPageInLandscape()) {
                    listNoteLeft = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo);
                }

                if (pageNo + 1 < totalPages) {
                    listNoteRight = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo + 1);
                }
            }
        }
    }

    /**
     * Lays out one icon per note, converting the stored percent margins back to pixels within the
     * page rect.
     */
    private void addNotesToHolder(EnRect pageRect, RelativeLayout holder, ArrayList<EnNote> listNote) {
        // get note view dimention
        int noteDimentions;
        if (isTablet()) {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(64, this);
        } else {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(32, this);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        for (EnNote en : listNote) {
            View v = inflater.inflate(R.layout.item_note_in_page, null, false);
            v.setOnClickListener(null);
            v.setOnTouchListener(new NoteTouchListener());
            v.setTag(en);

            // add to holder
            RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(noteDimentions, noteDimentions);
            // Example: width 800 and margin 50 give 400 px.
            int marginLeft = (int) (pageRect.width / 100f * en.getMarginLeft());
            int marginTop = (int) (pageRect.height / 100f * en.getMarginTop());

            // check out of margin
            if (pageRect.width - marginLeft < noteDimentions) {
                marginLeft = pageRect.width - noteDimentions;
            }

            // Same clamp against the bottom edge.
            if (pageRect.height - marginTop < noteDimentions) {
                marginTop = pageRect.height - noteDimentions;
            }

            childParams.leftMargin = marginLeft;
            childParams.topMargin = marginTop;
            v.setLayoutParams(childParams);
            holder.addView(v);

            // find id note added
            if (en.getNoteID() == noteAddedID) {
                noteViewAdded = v;
            }

            // find id note shown
            if (noteOpen != null && en.getNoteID() == noteOpen.getNoteID()) {
                noteViewSelected = v;

                // open note
                if (noteOpen != null && noteViewSelected != null) {
                    ViewTreeObserver vto = noteViewSelected.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                noteViewSelected.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                @SuppressWarnings("deprecation")
                                ViewTreeObserver obs = noteViewSelected.getViewTreeObserver();
                                obs.removeGlobalOnLayoutListener(this);
                            }

                            if (isTablet()) {
                                qaNoteEdit = new QaNoteEdit(AcPdfViewer.this, noteOpen, false);
                                qaNoteEdit.setOnDismissListener(qaNoteEditDismissListener);
                                qaNoteEdit.show(noteViewSelected);
                            } else {
                                noteEditView = new NoteEditView(AcPdfViewer.this, noteOpen, true);
                                vfReadPdf.addView(noteEditView, 1);
                                vfReadPdf.showNext();
                            }

                            // Cleared so this note opens only once.
                            noteOpen = null;
                        }
                    });
                }
            }
        }
    }

    public boolean isInSearchView() {
        return inSearchView;
    }

    public void setInSearchView(boolean inSearchView) {
        this.inSearchView = inSearchView;
    }

    public boolean isInNoteEditView() {
        return inNoteEditView;
    }

    public void setInNoteEditView(boolean inNoteEditView) {
        this.inNoteEditView = inNoteEditView;
    }

    /**
     * Delete Temp Plain files like PDF or RDF ...
     */
    private void deletePlainFiles() {
        // Deletes only regular files that still exist, then empties the list.
        if (lstDeletedFiles != null && lstDeletedFiles.size() > 0) {
            for (File f : lstDeletedFiles) {
                if (f.exists() && f.isFile()) {
                    f.delete();
                }
            }
            lstDeletedFiles.clear();
        }
    }

    /**
     * Store Temp Plain files (Text content) to Map in order to get back later
     */
    private void savePlainFiles() {
        // Keeps the contents in memory as Base64 text so the files can be deleted and written
        // again later.
        if (lstDeletedFiles != null && lstDeletedFiles.size() > 0) {
            try {
                for (File f : lstDeletedFiles) {
                    plainFilesMap.put(f.getAbsolutePath(),
                            Base64.encodeToString(FileUtils.readFileToByteArray(f), Base64.DEFAULT));
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Re-Generate Temp Plain files
     */
    private void reWritePlainFiles() {
        // Writes every saved file back to its original path. The map is cleared afterwards, so
        // each save is restored at most once.
        if (plainFilesMap.size() > 0) {
            List<String> lstFilePaths = new ArrayList<String>(plainFilesMap.keySet());
            try {
                for (String f : lstFilePaths) {

                    FileUtils.writeByteArrayToFile(new File(f),
                            Base64.decode(plainFilesMap.get(f), Base64.DEFAULT));
                }
            } catch (IOException e) {
            }
        }
        plainFilesMap.clear();
    }
}
