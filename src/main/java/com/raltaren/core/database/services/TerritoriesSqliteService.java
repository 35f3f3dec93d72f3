/*
 * Stores and reads location territories tied to an issue in the SQLite territories table, using
 * column names from DatabaseConstants and the database helpers inherited from CommonSqliteService.
 * Each public method opens the writable database and closes it again in a finally block, so calls
 * do not share an open connection. Writes map each EnTerritory getter to one column, and
 * getAllTerritoriesInIssue maps the same columns back through setters, also reading the id column
 * that the inserts never supply. Results are reported as booleans from insert and delete row
 * counts, while DatabaseException is rethrown wrapped.
 */
package com.raltaren.core.database.services;

import static com.raltaren.core.database.util.DatabaseConstants.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raltaren.core.entity.EnTerritory;

import java.util.ArrayList;

import vn.obnonex.android.core.exceptions.DatabaseException;

public class TerritoriesSqliteService extends CommonSqliteService {

	public TerritoriesSqliteService(Context context) {
		super(context);
	}

	/**
	 * Writes one territory as a single row; success is judged only by the row id that
	 * SQLiteDatabase.insert returns.
	 */
	public boolean insertTerritory(EnTerritory territory) {
		SQLiteDatabase db = getWritableDatabase();
		long rowAffected;
		try {
			ContentValues values = new ContentValues();
			values.put(TABLE_TERRITORIES_FIELD_ADDRESS,
					territory.getAddress());
			values.put(TABLE_TERRITORIES_FIELD_COMMENT,
					territory.getComment());
			values.put(TABLE_TERRITORIES_FIELD_ISSUE_ID,
					territory.getIssueId());
			values.put(TABLE_TERRITORIES_FIELD_LATITUDE,
					territory.getLatitude());
			values.put(TABLE_TERRITORIES_FIELD_LONGITUDE,
					territory.getLongitude());
			values.put(TABLE_TERRITORIES_FIELD_RADIUS, territory.getRadius());
			values.put(TABLE_TERRITORIES_FIELD_TITLE, territory.getTitle());
			// SQLiteDatabase.insert returns -1 when the row could not be written, otherwise the
			// new row id, so an id of 7 yields true and -1 yields false.
			rowAffected = db.insert(TABLE_TERRITORIES, null, values);

		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeDatabase();
		}
		return (rowAffected == -1 ? false : true);
	}

	/**
	 * Writes a whole list inside one transaction; a null list returns false without touching the
	 * database, and an empty list commits nothing and returns true.
	 */
	public boolean insertTerritories(ArrayList<EnTerritory> territories) {
		boolean rowAffected = true;
		if (territories == null) {
			return false;
		} else {
			SQLiteDatabase db = getWritableDatabase();
			// The transaction is opened before the loop so every row lands together at the commit
			// rather than as separate writes.
			startTransaction();
			try {
				for (EnTerritory item : territories) {
					ContentValues values = new ContentValues();
					values.put(TABLE_TERRITORIES_FIELD_ADDRESS,
							item.getAddress());
					values.put(TABLE_TERRITORIES_FIELD_COMMENT,
							item.getComment());
					values.put(TABLE_TERRITORIES_FIELD_ISSUE_ID,
							item.getIssueId());
					values.put(TABLE_TERRITORIES_FIELD_LATITUDE,
							item.getLatitude());
					values.put(TABLE_TERRITORIES_FIELD_LONGITUDE,
							item.getLongitude());
					values.put(TABLE_TERRITORIES_FIELD_RADIUS,
							item.getRadius());
					values.put(TABLE_TERRITORIES_FIELD_TITLE, item.getTitle());
					// The result of each row insert is not checked, so the returned flag only
					// means the loop and commit finished without an exception.
					db.insert(TABLE_TERRITORIES, null, values);
				}
				comit();
			} catch (DatabaseException e) {
				// On failure the transaction is rolled back before the exception is rethrown, so
				// none of the list's rows are kept.
				rollback();
				throw new DatabaseException(e);
			} finally {
				// The transaction is ended before the database is closed, whichever path was
				// taken.
				endTransaction();
				closeDatabase();
			}
		}
		return rowAffected;
	}

	/**
	 * Builds one EnTerritory per row whose issue id equals the argument; no match gives an empty
	 * list, never null.
	 */
	public ArrayList<EnTerritory> getAllTerritoriesInIssue(String issueId) {
		ArrayList<EnTerritory> territories = new ArrayList<EnTerritory>();
		SQLiteDatabase db = getWritableDatabase();
		// This literal column name must stay equal to TABLE_TERRITORIES_FIELD_ISSUE_ID, and the
		// value is bound through the ? placeholder rather than pasted into the SQL.
		String mSelectionClause = "issueId = ?";
		String[] mSelectionArgs = { issueId };
		Cursor cursor = null;
		try {
			// Passing null for the column list returns every column, so each getColumnIndex lookup
			// below can find its field.
			cursor = db.query(TABLE_TERRITORIES, null, mSelectionClause,
					mSelectionArgs, null, null, null);
			while (cursor.moveToNext()) {
				EnTerritory territory = new EnTerritory();
				territory.setId(cursor.getInt(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_ID)));
				territory.setAddress(cursor.getString(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_ADDRESS)));
				territory.setComment(cursor.getString(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_COMMENT)));
				territory.setIssueId(cursor.getString(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_ISSUE_ID)));
				territory.setLatitude(cursor.getDouble(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_LATITUDE)));
				territory.setLongitude(cursor.getDouble(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_LONGITUDE)));
				territory.setRadius(cursor.getDouble(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_RADIUS)));
				territory.setTitle(cursor.getString(cursor
						.getColumnIndex(TABLE_TERRITORIES_FIELD_TITLE)));
				territories.add(territory);
			}
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			// The cursor is closed before the database it came from.
			closeCursor(cursor);
			closeDatabase();
		}
		return territories;
	}

	/**
	 * Deletes by primary id only, so the territory must carry the id it was read with; other
	 * fields are ignored.
	 */
	public boolean deleteTerritory(EnTerritory territory) {
		SQLiteDatabase db = getWritableDatabase();
		int rowAffected;
		try {
			String whereClause = TABLE_TERRITORIES_FIELD_ID + " = ?";
			String[] whereArgs = { String.valueOf(territory.getId()) };
			rowAffected = db.delete(TABLE_TERRITORIES, whereClause, whereArgs);
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeDatabase();
		}
		// delete returns the number of rows removed, so 0 gives false and 1 or more gives true.
		return (rowAffected > 0 ? true : false);
	}

	/**
	 * Removes every territory of one issue; an issue with no territories yields false even though
	 * nothing failed.
	 */
	public boolean deleteAllTerritoriesInIssue(String issueId) {
		SQLiteDatabase db = getWritableDatabase();
		int rowAffected;
		try {
			String whereClause = TABLE_TERRITORIES_FIELD_ISSUE_ID + " = ?";
			String[] whereArgs = { issueId };
			rowAffected = db.delete(TABLE_TERRITORIES, whereClause, whereArgs);
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeDatabase();
		}
		return (rowAffected > 0 ? true : false);
	}

	/**
	 * Counts all rows in the table by loading them into a cursor and reading its size; true when
	 * at least one exists.
	 */
	public boolean checkIfHasTerrs() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = db.query(TABLE_TERRITORIES, null, null, null, null, null,
					null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (DatabaseException e) {
			throw new DatabaseException(e);
		} finally {
			closeCursor(cursor);
			closeDatabase();
		}
		// The count is logged under the tag "DevTag" before the check, so a value of 0 is logged
		// and then false is returned.
		Log.d("DevTag", "Territories --- " + count);
		return count > 0;
	}
}
