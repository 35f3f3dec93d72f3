/*
 * Stores and reads page bookmarks in the bookmarks table, keyed by issue id and page number,
 * through the shared SqliteDBHelper connection. Reads expect the stored date text to follow
 * DATE_FORMAT_DATABASE in English and show it in DATE_FORMAT_DISPLAY in the device's language.
 * When the text cannot be parsed, reads keep it unchanged. The boolean methods report whether the
 * insert or delete touched any row.
 */
package com.raltaren.core.database.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.entity.EnBookmark;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookmarksSqliteService extends CommonSqliteService {
	
	/**
	 * Parsed with Locale.ENGLISH, so day and month names in stored dates must be English whatever
	 * the device language.
	 */
	private static final String DATE_FORMAT_DATABASE = "EEEE, MMMM d, yyyy";
	/**
	 * Display form: the day of month is zero-padded and placed before the month name, so a stored
	 * day 4 shows as 04.
	 */
	private static final String DATE_FORMAT_DISPLAY = "EEEE, dd MMMM yyyy";
	
	private Context context;
	
	public BookmarksSqliteService(Context context) {
		super(context);
		this.context = context;
	}
	
	public boolean saveBookmark(EnBookmark myBookmark) {
		boolean isDataInsertedSuccessfully = false;
		
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("issueID", myBookmark.getIssueID());
		values.put("pageNo", myBookmark.getPageNo());
		values.put("dateTime", myBookmark.getDateTime());
		
		// insert returns -1 when SQLite rejects the row, for example on a constraint violation;
		// any other value is the new row id.
		long rowId = database.insert("bookmarks", null, values);
		
		if(rowId == -1) {
			isDataInsertedSuccessfully = false;
		} else {
			isDataInsertedSuccessfully = true;
		}
		return isDataInsertedSuccessfully;
	}
	
	public boolean deleteBookmark(EnBookmark myBookmark) {
		boolean hasDeletedSuccessfully = false;
		
		SQLiteDatabase database = getReadableDatabase();
		
		StringBuilder whereClause = new StringBuilder("issueID");
		whereClause.append(" = ? AND ").append("pageNo").append(" = ?");
	 
		// The page number is turned into a string because selection arguments are passed as
		// strings; a count of 0 means no bookmark matched.
		int numberRowsAffected = database.delete("bookmarks", whereClause.toString(), new String[] {myBookmark.getIssueID(), myBookmark.getPageNo()+""});
		if(numberRowsAffected != 0) {
			hasDeletedSuccessfully = true;
		} else {
			hasDeletedSuccessfully = false;
		}
		
		return hasDeletedSuccessfully;
	}
	
	public EnBookmark getBookmarkAt(String issueID, int pageNo) {
		// The display locale is read on each call, so a language change shows up in the next
		// lookup.
		Locale current = context.getResources().getConfiguration().locale;
		SimpleDateFormat dateFormatDisplay = new SimpleDateFormat(DATE_FORMAT_DISPLAY, current);
		SimpleDateFormat dateFormatDatabase = new SimpleDateFormat(DATE_FORMAT_DATABASE, Locale.ENGLISH);
		EnBookmark bookmark = null;
		
		SQLiteDatabase database = getReadableDatabase();
		
		StringBuilder whereClause = new StringBuilder("issueID");
		whereClause.append(" = ? AND ").append("pageNo").append(" = ?");
	 
		Cursor cursor = database.query("bookmarks", null, whereClause.toString(), new String[] {issueID, pageNo+""}, null, null, null);
		// Only the first matching row is read; null is returned when none exists.
		if(cursor.moveToFirst()) {
			bookmark = new EnBookmark();
			String issueId = cursor.getString(cursor.getColumnIndex("issueID"));
			int pageNumber = cursor.getInt(cursor.getColumnIndex("pageNo"));
			String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
			
			Date date;
			try {
				// A stored value not in the English database format keeps its raw text instead of
				// failing the lookup.
				date = dateFormatDatabase.parse(dateTime);
				String strDate = dateFormatDisplay.format(date);
				bookmark.setDateTime(strDate);
			} catch (ParseException e) {
				bookmark.setDateTime(dateTime);
			}
			
			bookmark.setIssueID(issueId);
			bookmark.setPageNo(pageNumber);
		}
		closeCursor(cursor);
		return bookmark;
	}
	
	public List<EnBookmark> getAllBookmarksInIssue(String issueID) {
		Locale current = context.getResources().getConfiguration().locale;
		SimpleDateFormat dateFormatDisplay = new SimpleDateFormat(DATE_FORMAT_DISPLAY, current);
		SimpleDateFormat dateFormatDatabase = new SimpleDateFormat(DATE_FORMAT_DATABASE, Locale.ENGLISH);
		
		List<EnBookmark> myBookmarks = new ArrayList<EnBookmark>();
		
		SQLiteDatabase database = getReadableDatabase();
		
		StringBuilder whereClause = new StringBuilder("issueID");
		whereClause.append(" = ? ");
	 
		// No ordering is given, so the list follows SQLite's row order; an issue with no bookmarks
		// yields an empty list, not null.
		Cursor cursor = database.query("bookmarks", null, whereClause.toString(), new String[] {issueID}, null, null, null);
		while(cursor.moveToNext()) {
			EnBookmark bookmark = new EnBookmark();
			String issueId = cursor.getString(cursor.getColumnIndex("issueID"));
			int pageNumber = cursor.getInt(cursor.getColumnIndex("pageNo"));
			String dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
			
			Date date;
			try {
				date = dateFormatDatabase.parse(dateTime);
				String strDate = dateFormatDisplay.format(date);
				bookmark.setDateTime(strDate);
			} catch (ParseException e) {
				bookmark.setDateTime(dateTime);
			}
			
			bookmark.setIssueID(issueId);
			bookmark.setPageNo(pageNumber);
			myBookmarks.add(bookmark);
		}
		closeCursor(cursor);
		return myBookmarks;
	}
	
	public boolean deleteAllBookmarksInIssue(String issueID) {
		boolean hasDeletedSuccessfully = false;
		
		SQLiteDatabase database = getReadableDatabase();
		
		StringBuilder whereClause = new StringBuilder("issueID");
		whereClause.append(" = ? ");
	 
		// Returns false when the issue had no bookmarks, since the deleted row count is the only
		// result checked.
		int numberRowsAffected = database.delete("bookmarks", whereClause.toString(), new String[] {issueID});
		if(numberRowsAffected != 0) {
			hasDeletedSuccessfully = true;
		} else {
			hasDeletedSuccessfully = false;
		}
		
		return hasDeletedSuccessfully;
	}
}
