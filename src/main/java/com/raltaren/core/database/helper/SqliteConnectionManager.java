/*
 * Opens the IssuesDatabase file at schema version 15. On first open it builds the file with the
 * install script, and when an older version is found it migrates the file with the same script.
 */
package com.raltaren.core.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.database.util.DatabaseInstallScript;
import com.raltaren.core.util.APGLog;

import java.util.Locale;

public class SqliteConnectionManager extends SqliteConnection {

	/**
	 * SQLite database
	 */
	private SQLiteDatabase myDataBase;

	private final Context _context;

	
	public SqliteConnectionManager(Context context) {
		// The name and version 15 are the same ones SqliteDBHelper uses, so either helper sees the
		// file as current once the other has created it.
		super(context, "IssuesDatabase", null, 15);
		this._context = context;
		APGLog.d("super(context, DatabaseConstants.DATABASE_NAME, null, VERSION);");
	}

	@Override
	public synchronized void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
    	super.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseInstallScript installScript = new DatabaseInstallScript(_context);
		
		installScript.initDatabaseVersion1(db);
	    db.setVersion(15);
        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);
        
	}

	/**
	 * Runs the same upgrade script as SqliteDBHelper, since both helpers open one database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DatabaseInstallScript installScript = new DatabaseInstallScript(_context);
		installScript.upgradeDatabaseVersion(db, oldVersion, newVersion);
	}
	
	/**
	 * Returns a new helper on every call, unlike SqliteDBHelper.getInstance, so each caller holds
	 * its own open helper.
	 */
	public static SqliteConnection getInstance(Context ctx) {
		return new SqliteConnectionManager(ctx);
	}
}
