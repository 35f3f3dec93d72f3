package vn.obnonex.android.core.data.sqlite.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base open helper of the application databases. Subclasses create the tables in onCreate and
 * migrate them in onUpgrade.
 */
public abstract class SqliteHelper extends SQLiteOpenHelper
{
	public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}
}
