package com.raltaren.core.database.util;

import static com.raltaren.core.database.util.DatabaseConstants.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import vn.obnonex.android.core.data.sqlite.util.TableParams;

/**
 * Creates and upgrades the tables of the issues database. Every table is described once below,
 * column by column ({name, type} or {name, type, options}), with the names the SQLite services
 * read and write.
 */
public class DatabaseInstallScript {

	/**
	 * Type names written straight into the SQL as each column's SQLite type.
	 */
	private static final String TEXT = "TEXT";
	private static final String INTEGER = "INTEGER";
	private static final String REAL = "REAL";

	/**
	 * A LinkedHashMap keeps the put order, so tables are created and altered in the order they are
	 * listed in the static block.
	 */
	private static final Map<String, String[][]> TABLES = new LinkedHashMap<String, String[][]>();

	static {
		// The unique id is the primary key, so SQLite refuses a second issue row with the same id
		// unless the insert names a conflict rule.
		TABLES.put(TABLE_ISSUES, new String[][] {
				{ TABLE_ISSUES_UNIQUE_ID, TEXT, "PRIMARY KEY" },
				{ "title", TEXT },
				{ "pdfFile", TEXT },
				{ "coverLabeltext", TEXT },
				{ "itunesID", TEXT },
				{ "googlePlayID", TEXT },
				{ "epap", TEXT },
				{ "epapVersion", INTEGER },
				{ "pap", TEXT },
				{ "renderXOffset", INTEGER },
				{ "renderScalePageFactor", REAL },
				{ "renderBlackBordersPortrait", INTEGER },
				{ "renderBlackBordersLandscape", INTEGER },
				{ "firstPageToDisplay", INTEGER },
				{ "vertContentTableFontSize", INTEGER },
				{ "isDownloadedAndReady", INTEGER },
				{ "needsCoverDownload", INTEGER },
				{ "isNonEditable", INTEGER },
				{ "canNotBeDeleted", INTEGER },
				{ "singleFirstPageInLandscape", INTEGER },
				{ "hasPreview", INTEGER },
				{ "doNotRemoveClientSideFlag", INTEGER },
				{ "version", INTEGER },
				{ "issueServerIndex", INTEGER },
				{ "coverURL", TEXT },
				{ "smallCoverURL", TEXT },
				{ "previewURL", TEXT },
				{ "price", REAL },
				{ "localizedPriceStr", TEXT },
				{ "thumbCreationDuration", REAL },
				{ "cacheCreationDuration", REAL },
				{ "needsThumbCreation", INTEGER },
				{ TABLE_ISSUES_SCHEDULED_FOR_DOWNLOAD, INTEGER },
				{ "landscapeNoFacingPages", INTEGER },
				{ "fileSize", REAL },
				{ "isForceDelete", INTEGER },
				{ "changeTimestampCover", INTEGER },
				{ "changeTimestampDocument", INTEGER },
				{ "changeTimestampTitle", INTEGER },
				{ "changeTimestampSettings", INTEGER },
				{ "changeTimestampContent", INTEGER },
				{ "changeTimestampTaparea", INTEGER },
				{ TABLE_ISSUES_ISSUE_CHANGE_TIMESTAMP_AUDIO, INTEGER },
				{ TABLE_ISSUES_ISSUE_CHANGE_TIMESTAMP_VIDEO, INTEGER },
				{ TABLE_ISSUES_ISSUE_CHANGE_TIMESTAMP_GALLERY_IMAGE, INTEGER },
				{ TABLE_ISSUES_NEED_SERVER_KEY, INTEGER },
				// An issue stored before this column was added must still count as encrypted
				// (clientNoLocalEncryption = 0), as the entity's false says.
				{ TABLE_ISSUES_CLIENT_NO_LOCAL_ENCRYPTION, INTEGER, "DEFAULT 0" },
				{ TABLE_ISSUES_LOG_EVENTS, INTEGER },
				{ TABLE_ISSUES_ORDER_NUMBER_TEMPLATES, TEXT },
				{ TABLE_ISSUES_CLIENT_ORDER_NUMBER_BASE_URL, TEXT },
				{ TABLE_ISSUES_OPEN_HIGHLIGHT_URLS_INTERNALLY, INTEGER },
				{ TABLE_ISSUES_SCAN_EMAILS, INTEGER },
				{ TABLE_ISSUES_SCAN_URIS, INTEGER },
				{ TABLE_ISSUES_EXPIRATION, INTEGER },
				{ TABLE_ISSUES_SHOW_EXPIRATION_ICON, INTEGER },
				{ TABLE_ISSUES_SORT_ORDER, TEXT },
				{ TABLE_ISSUES_DOWNLOAD_LIMIT, INTEGER },
				{ TABLE_ISSUES_OPEN_EXTERNALLY, INTEGER },
				{ TABLE_ISSUES_ISSUE_EMAIL_FORWARDING, INTEGER },
				{ TABLE_ISSUES_TOTAL_PAGES_FOR_BOOKMARK, INTEGER },
				{ TABLE_ISSUES_FIRST_TIME_BOOKMARK, INTEGER },
				{ TABLE_ISSUES_FIRST_TIME_NOTE, INTEGER } });

		// Has no key, so one issue can hold many tag rows and nothing here stops duplicate pairs.
		TABLES.put(TABLE_TAGS, new String[][] {
				{ TABLE_TAGS_FIELD_ISSUE_ID, TEXT },
				{ TABLE_TAGS_FIELD_TAG_TEXT, TEXT } });

		// Column names such as version, title and fileSize repeat across tables, with fileSize
		// INTEGER here and REAL in the issues table; each map entry is its own table, so they do
		// not clash.
		TABLES.put(TABLE_FILES_LIST, new String[][] {
				{ UNIQUE_ID, TEXT },
				{ TARGET_FILE_NAME, TEXT },
				{ "targetDirectory", TEXT },
				{ "sourceURL", TEXT },
				{ "fileSize", INTEGER },
				{ "isDownloaded", INTEGER },
				{ "clientIndex", INTEGER },
				{ "version", INTEGER },
				{ "fileTitle", TEXT },
				{ "fileTitleVersion", TEXT },
				{ "itemType", INTEGER },
				{ ASSET_ID, INTEGER },
				{ "parentID", INTEGER },
				{ "sort", INTEGER },
				{ "title", TEXT } });

		// An INTEGER PRIMARY KEY column aliases the SQLite rowid, so an insert that leaves the id
		// null gets the next id.
		TABLES.put(TABLE_TERRITORIES, new String[][] {
				{ TABLE_TERRITORIES_FIELD_ID, INTEGER, "PRIMARY KEY" },
				{ TABLE_TERRITORIES_FIELD_ISSUE_ID, TEXT },
				{ TABLE_TERRITORIES_FIELD_LATITUDE, REAL },
				{ TABLE_TERRITORIES_FIELD_LONGITUDE, REAL },
				{ TABLE_TERRITORIES_FIELD_RADIUS, REAL },
				{ TABLE_TERRITORIES_FIELD_ADDRESS, TEXT },
				{ TABLE_TERRITORIES_FIELD_TITLE, TEXT },
				{ TABLE_TERRITORIES_FIELD_COMMENT, TEXT } });

		TABLES.put(TABLE_NOTES, new String[][] {
				{ TABLE_NOTES_FIELD_NOTE_ID, INTEGER, "PRIMARY KEY" },
				{ TABLE_NOTES_FIELD_ISSUE_ID, TEXT },
				{ TABLE_NOTES_FIELD_PAGE_NO, INTEGER },
				{ TABLE_NOTES_FIELD_NOTE_TEXT, TEXT },
				{ TABLE_NOTES_FIELD_MARGINLEFT, INTEGER },
				{ TABLE_NOTES_FIELD_MARGINTOP, INTEGER },
				{ TABLE_NOTES_FIELD_DATETIME, TEXT } });

		// Like tags, bookmarks have no key; the same issue and page can be stored more than once.
		TABLES.put(TABLE_BOOKMARKS, new String[][] {
				{ TABLE_BOOKMARKS_FIELD_ISSUE_ID, TEXT },
				{ TABLE_BOOKMARKS_FIELD_PAGE_NO, INTEGER },
				{ TABLE_BOOKMARKS_FIELD_DATETIME, TEXT } });

		TABLES.put(TABLE_HEADLINE, new String[][] {
				{ TABLE_HEADLINE_FIELD_ID, TEXT },
				{ TABLE_HEADLINE_FIELD_PARENT_ID, TEXT },
				{ TABLE_HEADLINE_FIELD_IMAGE_NAME, TEXT },
				{ TABLE_HEADLINE_FIELD_IMAGE_URL, TEXT },
				{ TABLE_HEADLINE_FIELD_PASSWORD, TEXT },
				{ TABLE_HEADLINE_FIELD_TAG_TEXT, TEXT },
				{ TABLE_HEADLINE_FIELD_TITLE, TEXT },
				{ TABLE_HEADLINE_FIELD_DESCRIPTION, TEXT },
				{ TABLE_HEADLINE_FIELD_POSITION, INTEGER },
				{ TABLE_HEADLINE_FIELD_TEXT_ALIGNMENT, INTEGER },
				{ TABLE_HEADLINE_FIELD_CHANGE_TS_IMAGE, TEXT } });

		TABLES.put(TABLE_FEED_SOURCES, new String[][] {
				{ TABLE_FEED_SOURCES_FIELD_ITEM_ID, INTEGER },
				{ TABLE_FEED_SOURCES_FIELD_TITLE, TEXT },
				{ TABLE_FEED_SOURCES_FIELD_DESCRIPTION, TEXT },
				{ TABLE_FEED_SOURCES_FIELD_FEED_TYPE, INTEGER },
				{ TABLE_FEED_SOURCES_FIELD_ORDER, INTEGER },
				{ TABLE_FEED_SOURCES_FIELD_PAGE_URL, TEXT } });

		TABLES.put(TABLE_FEED_ITEMS, new String[][] {
				{ TABLE_FEED_ITEMS_FIELD_ITEM_ID, TEXT },
				{ TABLE_FEED_ITEMS_FIELD_SOURCE_ID, INTEGER },
				{ TABLE_FEED_ITEMS_FIELD_FEED_TYPE, INTEGER },
				{ TABLE_FEED_ITEMS_FIELD_TITLE, TEXT },
				{ TABLE_FEED_ITEMS_FIELD_NAME, TEXT },
				{ TABLE_FEED_ITEMS_FIELD_DESCRIPTION, TEXT },
				{ TABLE_FEED_ITEMS_FIELD_DATETIME, TEXT },
				{ TABLE_FEED_ITEMS_FIELD_ACCOUNTID, INTEGER },
				{ TABLE_FEED_ITEMS_FIELD_IMAGE_URL, TEXT } });
	}

	/**
	 * The context is taken for the helpers that call this script; building the tables does not
	 * need it.
	 */
	public DatabaseInstallScript(Context context) {
	}

	/**
	 * Creates every table in its current form. Any table of the same name is dropped first.
	 */
	public void initDatabaseVersion1(SQLiteDatabase db) {
		// Every table goes through createTable, whatever already exists in the database.
		for (Map.Entry<String, String[][]> table : TABLES.entrySet()) {
			createTable(db, table.getKey(), table.getValue());
		}
	}

	/**
	 * Brings a database of any older version to the current tables while keeping its rows: a
	 * missing table is created and a missing column is added (with its type and any default, as
	 * ALTER TABLE allows). Nothing is removed.
	 */
	public void upgradeDatabaseVersion(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Map.Entry<String, String[][]> table : TABLES.entrySet()) {
			Set<String> existing = getColumnNames(db, table.getKey());
			if (existing.isEmpty()) {
				// A freshly created table already has every listed column, so the column loop is
				// skipped for it.
				createTable(db, table.getKey(), table.getValue());
				continue;
			}
			// Columns are compared one by one; existing columns not in the list stay untouched.
			for (String[] column : table.getValue()) {
				// SQLite matches column names without regard to case.
				if (!existing.contains(column[0].toLowerCase(Locale.ENGLISH))) {
					// Only a DEFAULT option is carried into ALTER TABLE, since SQLite's ADD COLUMN
					// cannot add a PRIMARY KEY. For example, clientNoLocalEncryption is added as
					// "INTEGER DEFAULT 0", so existing issue rows read 0. A missing primary-key
					// column would be added as a plain column.
					String options = column.length > 2 && column[2].startsWith("DEFAULT") ? " " + column[2] : "";
					db.execSQL("ALTER TABLE " + table.getKey() + " ADD COLUMN " + column[0] + " " + column[1] + options);
				}
			}
		}
	}

	private void createTable(SQLiteDatabase db, String tableName, String[][] columns) {
		TableParams params = new TableParams();
		params.setTableName(tableName);
		for (String[] column : columns) {
			// Three-element rows carry options such as PRIMARY KEY or DEFAULT 0; two-element rows
			// have only name and type.
			if (column.length > 2) {
				params.setColumn(column[0], column[1], column[2]);
			} else {
				params.setColumn(column[0], column[1]);
			}
		}
		params.commit(db, "");
	}

	/**
	 * Lower-cased column names of the table; empty when the table does not exist.
	 */
	private Set<String> getColumnNames(SQLiteDatabase db, String tableName) {
		Set<String> names = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
		try {
			// table_info returns one row per column, with the column's name in its "name" field.
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				// Lower-casing here matches the lower-cased lookup in upgradeDatabaseVersion.
				// Locale.ENGLISH keeps locale rules, such as the Turkish dotless i, from changing
				// names.
				names.add(cursor.getString(nameIndex).toLowerCase(Locale.ENGLISH));
			}
		} finally {
			// Closed in finally so the cursor is released even when reading a row throws.
			cursor.close();
		}
		return names;
	}

}
