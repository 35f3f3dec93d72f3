package com.raltaren.core.database.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.database.helper.SqliteDBHelper;

import vn.obnonex.android.core.exceptions.DatabaseException;

/**
 * _context is static, so each new service overwrites it for all instances.
 */
public class CommonSqliteService {
	public static Context _context;
	/**
	 * Holds the last handle fetched. The transaction methods use it, so one getter must have been
	 * called first.
	 */
	protected SQLiteDatabase database;

	public CommonSqliteService(Context context) {
		_context = context;
	}

	public SQLiteDatabase getReadableDatabase() {
		// Every service goes through the one shared helper and so the same connection.
		SqliteDBHelper dbHelper = SqliteDBHelper.getInstance(_context);
		database = dbHelper.getReadableDatabase();
		return database;
	}

	public SQLiteDatabase getWritableDatabase() {
		SqliteDBHelper dbHelper = SqliteDBHelper.getInstance(_context);
		database = dbHelper.getWritableDatabase();
		return database;
	}
	
	/**
	 * Starts the transaction only if a transaction is not already active
	 */
	public void startTransaction() {
		// Calls do not nest, so a single endTransaction closes the transaction.
		if(!database.inTransaction()) {
			database.beginTransaction();
		}
	}
	
	/**
	 * Ends the transaction only if one is active
	 */
	public void endTransaction() {
		if(database.inTransaction()) {
			database.endTransaction();
		}
	}
	
	/**
	 * Sets the transaction as successful 
	 */
	public void comit() {
		// Only marks success. endTransaction commits it, and without this call endTransaction
		// rolls back.
		if(database.inTransaction()) {
			database.setTransactionSuccessful();
		}
	}
	
	public void rollback() {
		
	}

	protected void closeCursor(Cursor _result) {
		if (_result != null) {
			_result.deactivate();
			_result.close();
		}
	}

	public void closeDatabase() {
	}

	/**
	 * Method used to execute query for getting data
	 * 
	 * @param db
	 *            the db
	 * @param criteria
	 *            the criteria
	 * @param TABLE_NAME
	 *            the table name
	 * @return true, if is exist primary key table
	 * @throws DatabaseException
	 */
	protected boolean isExistPrimaryKeyTable(SQLiteDatabase db, String criteria, String TABLE_NAME) throws DatabaseException {
		boolean _isExistPrimaryKeyTable = false;

		Cursor _result = null;
		try {
			// criteria is inserted as raw SQL with no bound arguments. Returns true when any row
			// matches.
			_result = db.query(TABLE_NAME, null, criteria, null, null, null, null);
			if (_result != null) {
				int count = _result.getCount();
				if (count > 0)
					_isExistPrimaryKeyTable = true;
			}
			
		} finally {
			// The cursor is closed even when the query throws.
			this.closeCursor(_result);
		}

		return _isExistPrimaryKeyTable;
	}

	/**
	 * Method used to execute query for getting data
	 * 
	 * @param queryVal
	 *            the query val
	 * @param db
	 *            the db
	 * @param criteria
	 *            the criteria
	 * @param TABLE_NAME
	 *            the table name
	 * @return true, if is exist primary key table
	 * @throws DatabaseException
	 */
	protected boolean isExistPrimaryKeyTable(String[] queryVal, SQLiteDatabase db, String criteria, String TABLE_NAME) throws DatabaseException {
		boolean _isExistPrimaryKeyTable = false;

		Cursor _result = null;
		try {
			// queryVal values bind to the ? placeholders in criteria.
			_result = db.query(TABLE_NAME, null, criteria, queryVal, null, null, null);
			if (_result != null) {
				int count = _result.getCount();
				if (count > 0)
					_isExistPrimaryKeyTable = true;
			}
		} finally {
			this.closeCursor(_result);
		}

		return _isExistPrimaryKeyTable;
	}

}
