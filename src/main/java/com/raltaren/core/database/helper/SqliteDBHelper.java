/*
 * Process-wide helper for the IssuesDatabase file at schema version 15, through which the database
 * services get their connections. It creates and migrates the schema through the shared install
 * script.
 */
package com.raltaren.core.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.database.util.DatabaseInstallScript;
import com.raltaren.core.util.APGLog;

import java.util.Locale;

import vn.obnonex.android.core.data.sqlite.helper.SqliteHelper;

public class SqliteDBHelper extends SqliteHelper {
	private static SqliteDBHelper mInstance = null;
	
    public Context _context;

	private SqliteDBHelper(Context context, int version) {
		super(context, "IssuesDatabase", null, version);
		this._context = context;
	}

	private SqliteDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this._context = context;
	}
	
	public static SqliteDBHelper getInstance(Context ctx) {
	    // Created on the first call with the application context, so the stored context does not
	    // tie the single instance to any activity.
	    if (mInstance == null) {
	        mInstance = new SqliteDBHelper(ctx.getApplicationContext(), 15);
	    }
	    return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		APGLog.d("SqliteDBHelper onCreate DatabaseInstallScript");
		DatabaseInstallScript installScript = new DatabaseInstallScript(_context);
		// Version and locale are set before the install script runs, so the script works on a
		// database already marked as version 15.
		db.setVersion(15);
	    db.setLocale(Locale.getDefault());
	    installScript.initDatabaseVersion1(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DatabaseInstallScript installScript = new DatabaseInstallScript(_context);
		installScript.upgradeDatabaseVersion(db, oldVersion, newVersion);
	}
	
}
