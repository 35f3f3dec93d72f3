package com.raltaren.core.business;

import android.content.Context;

import com.raltaren.core.database.services.BookmarksSqliteService;
import com.raltaren.core.database.services.NotesSqliteService;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnNote;

import java.util.List;

/**
 * This is a stateless static facade over the bookmark, note and issue SQLite services. Every call
 * builds a fresh service from the given context, and nothing is cached between calls.
 */
public class BuContent {
	
	/**
	 * Check the existence of a bookmark in a page of an issue
	 *
	 * @param context context
	 * @param strIssueID IssueID you want to check the existence
	 * @param nPageNo	pageNo you want to check the existence
	 * @return true if exist, otherwise false
	 */
	public static boolean hasBookmarkAt(Context context, String strIssueID, int nPageNo) {
		BookmarksSqliteService bookmarkSqliteService = new BookmarksSqliteService(context);
		// This is true whenever the service finds any bookmark for this issue and page, and false
		// when it returns null.
		return (bookmarkSqliteService.getBookmarkAt(strIssueID, nPageNo) != null);
	}
	
	/**
	 * Save Bookmark into database
	 *
	 * @param context context to use
	 * @param pEnBookmark bookmark entity (pID, pPageNo, pCreateDate, pIssueID)
	 * @return true successfully, otherwise false
	 */
	public static boolean saveBookmark(Context context, EnBookmark pEnBookmark) { 
		BookmarksSqliteService bookmarkSqliteService = new BookmarksSqliteService(context);
		// The success flag comes straight from the service. Whether an existing bookmark for the
		// same page is replaced is up to the service.
		return bookmarkSqliteService.saveBookmark(pEnBookmark);
	}
	
	/**
	 * Delete bookmark from database
	 *
	 * @param context context to use
	 * @param bookmark bookmark entity (pID, pPageNo, pCreateDate, pIssueID)
	 * @return true successfully, otherwise false
	 */
	public static boolean deleteBookmark(Context context, EnBookmark bookmark) {
		BookmarksSqliteService bookmarkSqliteService = new BookmarksSqliteService(context);
		// The whole entity is passed, so the service decides which of its fields identify the row.
		return bookmarkSqliteService.deleteBookmark(bookmark);
	}
	
	/**
	 * Delete All Bookmarks in Inssue
	 *
	 * @param context context to use
	 * @param issueID the issue you want to delete all bookmarks in.
	 * @return true successfully, otherwise false
	 */
	public static boolean deleteAllBookmarksInInssue(Context context, String issueID) {
		BookmarksSqliteService bookmarkSqliteService = new BookmarksSqliteService(context);
		// This removes every bookmark of the issue in one call.
		return bookmarkSqliteService.deleteAllBookmarksInIssue(issueID);
	}
	
	/**
	 * Get All Bookmarks in Inssue
	 *
	 * @param context context to use
	 * @param issueID the issue you want to get all bookmarks.
	 * @return List[EnBookmark]
	 */
	public static List<EnBookmark> getAllBookmarksInIssue(Context context,String issueID) {
		BookmarksSqliteService bookmarkSqliteService = new BookmarksSqliteService(context);
		return bookmarkSqliteService.getAllBookmarksInIssue(issueID);
	}
	
	/**
	 * Update FirstTimeBookmarkInIssue
	 *
	 * @param context context to use
     * @param issueID the issue you want to update
	 */
	public static void updateFirstTimeBookmarkInIssue(Context context, String issueID){
		PublicationIssueSqliteService pisSqliteService = new PublicationIssueSqliteService(context);
		// The first-time bookmark flag is stored per issue in the publication issue table, not in
		// the bookmark table.
		pisSqliteService.updateFirstTimeBookmarkInIssue(issueID);
	}
	
	/**
	 * Get FirstTimeBookmarkInIssue
	 *
	 * @param context context to use
     * @param strIssueID the issue you want to get
	 * @return the first-time bookmark flag of this issue
	 */
	public static int getFirstTimeBookmarkInIssue(Context context,String strIssueID){
		PublicationIssueSqliteService pisSqliteService = new PublicationIssueSqliteService(context);
		// The flag is returned as the raw int stored for the issue.
		return pisSqliteService.getFirstTimeBookmarkInIssue(strIssueID);
	}
	
	/**
	 * Create new ID for a Note
	 *
	 * @param context context to use
     * @return New Note's ID
	 */
	public static int createNewNoteID(Context context) {
		NotesSqliteService notesSqliteService = new NotesSqliteService(context);
		// The ID is produced by the notes service. Callers should take it from here before
		// building a note to save.
		return notesSqliteService.createNewNoteID();
	}
	
	/**
	 * Save Note into database
	 *
	 * @param context context to use
	 * @param enNote the note entity to save
	 * @return true successfully, otherwise false
	 */
	public static boolean saveNote(Context context, EnNote enNote) {
		NotesSqliteService notesSqliteService = new NotesSqliteService(context);
		// The note is inserted as a new row. Use updateNote for a note that is already stored.
		return notesSqliteService.saveNote(enNote);
	}
	
	/**
	 * Update a  note to database
	 *
	 * @param context context to use
	 * @param note the note entity is updated
	 * @return true successfully, otherwise false
	 */
	public static boolean updateNote(Context context, EnNote note) {
		NotesSqliteService notesSqliteService = new NotesSqliteService(context);
		// This changes an existing note in place. The result is false when the service reports no
		// success.
		return notesSqliteService.updateNote(note);
	}
	
	/**
	 * Delete a note from database
	 *
	 * @param context context to use
	 * @param note the note entity is deleted.
	 * @return true successfully, otherwise false
	 */
	public static boolean deleteNote(Context context, EnNote note) {
		NotesSqliteService notesSqliteService = new NotesSqliteService(context);
		// Only the note ID is used to delete, so the note must not be null, and its other fields
		// are ignored.
		return notesSqliteService.deleteNote(note.getNoteID());
	}
	
	/**
	 * Delete All Notes in Inssue
	 *
	 * @param context context to use
	 * @param issueID the issue you want to delete all notes in.
	 * @return true successfully, otherwise false
	 */
	public static boolean deleteAllNotesInInssue(Context context, String issueID) {
		NotesSqliteService notesSqliteService = new NotesSqliteService(context);
		// This removes every note of the issue regardless of page.
		return notesSqliteService.deleteAllNotesInIssue( issueID);
	}
	
	/**
	 * Get All Notes at Page
	 *
	 * @param context context to use
	 * @param strIssueID the issue you want to get all notes in.
	 * @param nPageNo the page you want to get all notes at.
	 * @return List[EnNote]
	 */
	public static List<EnNote> getAllNotesAt(Context context, String strIssueID, int nPageNo) {
		NotesSqliteService notesSqliteService = new NotesSqliteService(context);
		// The notes are filtered by both issue and page number.
		return notesSqliteService.getAllNotesAt(strIssueID, nPageNo);
	}
	
	/**
	 * Get All Notes in issue
	 *
	 * @param context context to use
	 * @param strIssueID the issue you want to get all notes in.
	 * @return List[EnNote]
	 */
	public static List<EnNote> getAllNotesInIssue(Context context, String strIssueID) {
		NotesSqliteService pisSqliteService = new NotesSqliteService(context);
		// This returns the notes of all pages of the issue.
		return pisSqliteService.getAllNotesInIssue(strIssueID);
	}
	
	/**
	 * Update FirstTimeNoteInIssue
	 *
	 * @param context context to use
	 * @param issueID the issue you want to update
	 */
	public static void updateFirstTimeNoteInIssue(Context context, String issueID){
		PublicationIssueSqliteService pisSqliteService = new PublicationIssueSqliteService(context);
		// Like the bookmark flag, this flag lives in the publication issue table.
		pisSqliteService.updateFirstTimeNoteInIssue(issueID);
	}
	
	/**
	 * GetFirstTimeNoteInIssue
	 *
	 * @param context context to use
	 * @param strIssueID the issue you want to get first time note in.
	 * @return the first-time note flag of this issue
	 */
	public static int getFirstTimeNoteInIssue(Context context,String strIssueID){
		PublicationIssueSqliteService pisSqliteService = new PublicationIssueSqliteService(context);
		return pisSqliteService.getFirstTimeNoteInIssue(strIssueID);
	}
}
