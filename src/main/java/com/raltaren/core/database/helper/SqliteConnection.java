/*
 * Abstract base that passes its constructor arguments straight to SQLiteOpenHelper, leaving
 * onCreate and onUpgrade to subclasses.
 */
package com.raltaren.core.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class SqliteConnection extends SQLiteOpenHelper {

	public SqliteConnection(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

}
