/*
 * Stores EnHeadline objects as rows of the SQLite "headline" table and reads them back, using the
 * database, transaction and cursor helpers inherited from CommonSqliteService. Headlines form a
 * tree through the parentId column: a row's parentId names another row's id, and a blank or
 * placeholder parentId marks a top-level headline. Write paths copy eleven entity fields into
 * same-named columns. Read paths rebuild an EnHeadline from those columns. Most methods obtain a
 * database, run one statement or one transaction, and close cursor and database in a finally
 * block, so a later call reopens the database through the helper.
 */
package com.raltaren.core.database.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.raltaren.core.entity.EnHeadline;

import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.exceptions.DatabaseException;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Column names are written as literals in every method, so renaming or adding a column means
 * changing the insert, the save loop and each of the four read paths.
 */
public class HeadlineSqliteService extends CommonSqliteService {
	/**
	 * Bound with a one-element argument array holding the headline id; used for the existence
	 * check, the update and both delete methods.
	 */
	private static final String ID_CRITERIA = "id = ?";
	private static final String PARENT_ID_CRITERIA = "parentId = ?";
	/**
	 * Has no placeholders, so it is always paired with null selection arguments. A row counts as
	 * top-level whether its parentId is SQL NULL, empty, the text 'null' or '0'.
	 */
	private static final String TOP_PARENT_ID_CRITERIA = "parentId = 'null' OR "
										+ "parentId = '' OR "
										+ "parentId IS NULL OR "
										+ "parentId = '0'";


	public HeadlineSqliteService(Context context) {
		super(context);
	}

	/**
	 * Plain insert with no existence check. It returns false when SQLiteDatabase.insert reports
	 * failure with -1, and the database is closed even if an exception escapes.
	 */
	public boolean insertHeadline(EnHeadline enHeadline) {
		SQLiteDatabase dbSQLite = getWritableDatabase();
		long rowId = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("id", enHeadline.getId());
			values.put("parentId", enHeadline.getParentID());
			values.put("image", enHeadline.getImageName());
			values.put("title", enHeadline.getTitle());
			values.put("tagText", enHeadline.getTagText());
			values.put("password", enHeadline.getPassword());
			values.put("textAlignment",
					enHeadline.getTextAlignment());
			values.put("position", enHeadline.getPosition());
			values.put("image_url", enHeadline.getImageUrl());
			values.put("description", enHeadline.getDescription());
			values.put("change_ts_image", enHeadline.getChangeTSImage());
			rowId = dbSQLite.insert("headline", null, values);
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeDatabase();
		}
		return rowId != -1;
	}

	/**
	 * Save all Headline
	 */
	public boolean saveHeadlines(List<EnHeadline> lstEnHeadlines) {
		boolean isSuccess = false;
		if (lstEnHeadlines != null) {
			isSuccess = true;
			SQLiteDatabase dbSQLite = getWritableDatabase();
			// All rows share one transaction, so comit applies them together, while a
			// DatabaseException triggers rollback before being rethrown.
			startTransaction();

			// One ContentValues is reused for every headline. Each pass puts all eleven keys
			// again, so no column value carries over from the previous headline.
			ContentValues values = new ContentValues();
			try {
				for (EnHeadline enHeadline : lstEnHeadlines) {
					String headlineId = enHeadline.getId();
					// The same single-id array serves as the argument for the existence check and
					// for the update's where clause.
					String[] valuesTemp = new String[] { headlineId };
					values.put("id", headlineId);
					values.put("parentId", enHeadline.getParentID());
					values.put("image", enHeadline.getImageName());
					values.put("title", enHeadline.getTitle());
					values.put("tagText", enHeadline.getTagText());
					values.put("password",
							enHeadline.getPassword());
					values.put("textAlignment",
							enHeadline.getTextAlignment());
					values.put("position",
							enHeadline.getPosition());
					values.put("image_url",
							enHeadline.getImageUrl());
					values.put("description",
							enHeadline.getDescription());
					values.put("change_ts_image",
							enHeadline.getChangeTSImage());
					// Update the row if the id already exists, otherwise insert it
					if (isExistPrimaryKeyTable(valuesTemp, dbSQLite, ID_CRITERIA, "headline")) {

						dbSQLite.update("headline", values,
								ID_CRITERIA, valuesTemp);

					} else {
						dbSQLite.insert("headline", null, values);
					}
				}
				// The commit must come before the finally block's endTransaction; without it, the
				// transaction ends with the loop's writes discarded.
				comit();
			} catch (DatabaseException e) {
				rollback();
				throw new DatabaseException(e);
			} finally {
				// Runs on both success and failure, and the database is closed only after the
				// transaction has ended.
				endTransaction();
				closeDatabase();
			}
		}
		return isSuccess;
	}

	/**
	 * Delete the given headlines
	 */
	public void deleteHeadlines(List<EnHeadline> lstEnHeadlines) {
		SQLiteDatabase dbSQLite = getWritableDatabase();

		try {
			startTransaction();

			for (EnHeadline enHeadline : lstEnHeadlines) {
				String headlineId = enHeadline.getId();
				String[] valuesTemp = new String[] { headlineId };

				dbSQLite.delete("headline", ID_CRITERIA, valuesTemp);
			}
			comit();
		} catch (DatabaseException e) {
			rollback();
			throw new DatabaseException(e);
		} finally {
			endTransaction();
			closeDatabase();
		}
	}

	/**
	 * 
	 * Get all headlines in database
	 */
	public ArrayList<EnHeadline> getAllHeadlines() {
		ArrayList<EnHeadline> lstEnHeadlines = new ArrayList<EnHeadline>();
		SQLiteDatabase dbSQLite = getWritableDatabase();
		Cursor cursor = null;

		// Sorts by highest position first, unlike getHeadlineById and both getHeadlinesList
		// variants, which sort ascending.
		String orderBy = "position" + " DESC";

		try {
			cursor = dbSQLite.query("headline", null, null, null,
					null, null, orderBy);

			// moveToNext starts before the first row, so an empty table yields an empty list here
			// rather than null.
			while (cursor.moveToNext()) {
				EnHeadline enHeadline = new EnHeadline();
				enHeadline.setId(cursor.getString(cursor
						.getColumnIndex("id")));
				enHeadline.setParentID(cursor.getString(cursor
						.getColumnIndex("parentId")));
				enHeadline.setImageName(cursor.getString(cursor
						.getColumnIndex("image")));
				enHeadline.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				enHeadline.setTagText(cursor.getString(cursor
						.getColumnIndex("tagText")));
				enHeadline.setPassword(cursor.getString(cursor
						.getColumnIndex("password")));
				enHeadline.setTextAlignment(cursor.getInt(cursor
						.getColumnIndex("textAlignment")));
				enHeadline.setPosition(cursor.getInt(cursor
						.getColumnIndex("position")));
				enHeadline.setImageUrl(cursor.getString(cursor
						.getColumnIndex("image_url")));
				enHeadline.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				enHeadline.setChangeTSImage(cursor.getString(cursor
						.getColumnIndex("change_ts_image")));

				lstEnHeadlines.add(enHeadline);
			}
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeCursor(cursor);
			closeDatabase();
		}
		return lstEnHeadlines;
	}

	/**
	 * Get Headline by Headline ID
	 */
	public EnHeadline getHeadlineById(String headlineID) {
		SQLiteDatabase dbSQLite = getReadableDatabase();
		Cursor mCursor = null;
		EnHeadline enHeadline = null;

		try {
			String[] columns = null;
			String selection = "id" + " = ?";
			String[] selectionArgs = new String[] { headlineID };
			String groupBy = null;
			String having = null;
			String orderBy = "position";
			mCursor = dbSQLite.query("headline", columns, selection,
					selectionArgs, groupBy, having, orderBy);

			if (mCursor.moveToFirst()) {
				enHeadline = new EnHeadline();
				enHeadline.setId(mCursor.getString(mCursor
						.getColumnIndex("id")));
				enHeadline.setParentID(mCursor.getString(mCursor
						.getColumnIndex("parentId")));
				enHeadline.setImageName(mCursor.getString(mCursor
						.getColumnIndex("image")));
				enHeadline.setTitle(mCursor.getString(mCursor
						.getColumnIndex("title")));
				enHeadline.setTagText(mCursor.getString(mCursor
						.getColumnIndex("tagText")));
				enHeadline.setPassword(mCursor.getString(mCursor
						.getColumnIndex("password")));
				enHeadline.setTextAlignment(mCursor.getInt(mCursor
						.getColumnIndex("textAlignment")));
				enHeadline.setPosition(mCursor.getInt(mCursor
						.getColumnIndex("position")));
				enHeadline.setImageUrl(mCursor.getString(mCursor
						.getColumnIndex("image_url")));
				enHeadline.setDescription(mCursor.getString(mCursor
						.getColumnIndex("description")));
				enHeadline.setChangeTSImage(mCursor.getString(mCursor
						.getColumnIndex("change_ts_image")));
			}
		} catch (SQLiteException exception) {
			throw new DatabaseException(exception);
		} finally {
			closeCursor(mCursor);
			closeDatabase();
		}
		return enHeadline;
	}

	public boolean deleteHeadline(EnHeadline enHeadline) {
		SQLiteDatabase dbSQLite = getWritableDatabase();
		int numberRowsAffect = 0;
		try {
			// String.valueOf turns a null id into the text "null", so such a call matches only a
			// row whose id is literally that text.
			numberRowsAffect = dbSQLite.delete("headline",
					ID_CRITERIA, new String[] { String.valueOf(enHeadline.getId()) });
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeDatabase();
		}

		// True only when at least one row was removed.
		return numberRowsAffect > 0;
	}

	/**
	 * Always uses the exact-match parentId clause, so unlike getHeadlinesList(String) a blank
	 * argument does not select top-level headlines.
	 */
	public boolean deleteAllHeadlinesInParentID(String parentId) {
		SQLiteDatabase dbSQLite = getWritableDatabase();
		int numberRowsAffect = 0;
		try {
			numberRowsAffect = dbSQLite.delete("headline",
					PARENT_ID_CRITERIA, new String[] { parentId });
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeDatabase();
		}
		return numberRowsAffect > 0;
	}

	/**
	 * Fetches every row and uses the cursor's count; true when the table holds at least one
	 * headline.
	 */
	public boolean checkIfHasHeads() {
		SQLiteDatabase db = getWritableDatabase();
		int numberOfRows = 0;
		try {
			final Cursor cursor = db.query("headline", null, null,
					null, null, null, null);
			if (cursor != null) {
				numberOfRows = cursor.getCount();
				cursor.close();
			}
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeDatabase();
		}

		return numberOfRows > 0;
	}

	/**
	 * This function is used to delete all headline in database
	 */
	public void deleteAllHeadlines() {
		SQLiteDatabase dbSQLite = getWritableDatabase();
		try {
			dbSQLite.execSQL("DELETE FROM " + "headline");
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Returns all headlines by ascending position, or null rather than an empty list when the
	 * table has no rows, so callers must check for null.
	 */
	public ArrayList<EnHeadline> getHeadlinesList() {
		SQLiteDatabase dbSQLite = getReadableDatabase();
		Cursor mCursor = null;
		ArrayList<EnHeadline> lst = null;

		try {
			String[] columns = null;
			String selection = null;
			String[] selectionArgs = null;
			String groupBy = null;
			String having = null;
			String orderBy = "position";
			mCursor = dbSQLite.query("headline", columns, selection, selectionArgs, groupBy, having, orderBy);
			// The list is created only after moveToFirst succeeds, and the do-while then reads
			// that first row before advancing.
			if (mCursor.moveToFirst()) {
				lst = new ArrayList<EnHeadline>();
				do {
					EnHeadline enHeadline = new EnHeadline();
					enHeadline.setId(mCursor.getString(mCursor.getColumnIndex("id")));
					enHeadline.setParentID(mCursor.getString(mCursor.getColumnIndex("parentId")));
					enHeadline.setImageName(mCursor.getString(mCursor.getColumnIndex("image")));
					enHeadline.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
					enHeadline.setTagText(mCursor.getString(mCursor.getColumnIndex("tagText")));
					enHeadline.setPassword(mCursor.getString(mCursor.getColumnIndex("password")));
					enHeadline.setTextAlignment(mCursor.getInt(mCursor.getColumnIndex("textAlignment")));
					enHeadline.setPosition(mCursor.getInt(mCursor.getColumnIndex("position")));
					enHeadline.setImageUrl(mCursor.getString(mCursor.getColumnIndex("image_url")));
					enHeadline.setDescription(mCursor.getString(mCursor.getColumnIndex("description")));
					enHeadline.setChangeTSImage(mCursor.getString(mCursor.getColumnIndex("change_ts_image")));
					lst.add(enHeadline);
				} while (mCursor.moveToNext());
			}
		} catch (SQLiteException exception) {
			exception.printStackTrace();
			throw new DatabaseException(exception);
		} finally {
			closeCursor(mCursor);
			closeDatabase();
		}
		return lst;
	}

	/**
	 * Lists the children of one parent by ascending position, or the top-level headlines when the
	 * parent id is blank; returns null when nothing matches.
	 */
	public ArrayList<EnHeadline> getHeadlinesList(String parentId) {
		SQLiteDatabase dbSQLite = getReadableDatabase();
		Cursor mCursor = null;
		ArrayList<EnHeadline> lst = null;
		
		try {
			String[] columns = null;
			String selection;
			String[] selectionArgs;
			// A blank parent id selects the top-level headlines
			if (StringUtils.isBlank(parentId)) {
				selection = TOP_PARENT_ID_CRITERIA;
				selectionArgs = null;
			} else {
				selection = PARENT_ID_CRITERIA;
				selectionArgs = new String[] { parentId };
			}
			String groupBy = null;
			String having = null;
			String orderBy = "position";
			mCursor = dbSQLite.query("headline", columns, selection,
					selectionArgs, groupBy, having, orderBy);
			if (mCursor.moveToFirst()) {
				lst = new ArrayList<EnHeadline>();
				do {
					EnHeadline enHeadline = new EnHeadline();
					enHeadline.setId(mCursor.getString(mCursor
							.getColumnIndex("id")));
					enHeadline.setParentID(mCursor.getString(mCursor
							.getColumnIndex("parentId")));
					enHeadline.setImageName(mCursor.getString(mCursor
							.getColumnIndex("image")));
					enHeadline.setTitle(mCursor.getString(mCursor
							.getColumnIndex("title")));
					enHeadline.setTagText(mCursor.getString(mCursor
							.getColumnIndex("tagText")));
					enHeadline.setPassword(mCursor.getString(mCursor
							.getColumnIndex("password")));
					enHeadline.setTextAlignment(mCursor.getInt(mCursor
							.getColumnIndex("textAlignment")));
					enHeadline.setPosition(mCursor.getInt(mCursor
							.getColumnIndex("position")));
					enHeadline.setImageUrl(mCursor.getString(mCursor
							.getColumnIndex("image_url")));
					enHeadline.setDescription(mCursor.getString(mCursor
							.getColumnIndex("description")));
					enHeadline.setChangeTSImage(mCursor.getString(mCursor
							.getColumnIndex("change_ts_image")));
					lst.add(enHeadline);
				} while (mCursor.moveToNext());
			}
		} catch (SQLiteException exception) {
			throw new DatabaseException(exception);
		} finally {
			closeCursor(mCursor);
			closeDatabase();
		}
		// Stays null when the query found no rows, matching the no-argument overload.
		return lst;
	}
}
