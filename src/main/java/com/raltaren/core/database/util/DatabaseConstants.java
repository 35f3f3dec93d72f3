/*
 * Collects the database name and version together with every table and column name as string
 * constants, so SQL built elsewhere can name them without retyping literals. Services such as
 * TerritoriesSqliteService bring them in with a static import and use them unqualified. Each table
 * gets a prefix, TABLE_<NAME>, and its columns follow as TABLE_<NAME>_FIELD_<COLUMN>, although the
 * issues group drops the FIELD part. Several constants hold the same string, so a column name can
 * be shared by tables while each table keeps its own constant.
 */
package com.raltaren.core.database.util;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written on each
 * line change nothing.
 */
public interface DatabaseConstants {

	/**
	 * Name of the SQLite database file that the tables below live in.
	 */
	public static final String DATABASE_NAME = "IssuesDatabase";
	/**
	 * Schema version number kept with the name so both are defined in one place.
	 */
	public static final int DATABASE_VERSION = 15;

	public static final String TABLE_ISSUES = "issues";
	/**
	 * ASSET_ID, UNIQUE_ID and TARGET_FILE_NAME carry no table prefix, and UNIQUE_ID has the same
	 * value as TABLE_ISSUES_UNIQUE_ID below.
	 */
	public static final String ASSET_ID = "assetID";
	public static final String UNIQUE_ID = "uniqueID";
	public static final String TARGET_FILE_NAME = "targetFileName";
	/**
	 * Holds the same string as UNIQUE_ID, so both constants name the same column and changing one
	 * without the other splits them apart.
	 */
	public static final String TABLE_ISSUES_UNIQUE_ID = "uniqueID";
	/**
	 * From here to the end of the issues group the constants are column names of the issues table,
	 * written without the FIELD part used by the other tables.
	 */
	public static final String TABLE_ISSUES_SORT_ORDER = "sortOrder";
	public static final String TABLE_ISSUES_EXPIRATION = "expiration";
	public static final String TABLE_ISSUES_SHOW_EXPIRATION_ICON = "showExpirationIcon";
	public static final String TABLE_ISSUES_CLIENT_NO_LOCAL_ENCRYPTION = "clientNoLocalEncryption";
	public static final String TABLE_ISSUES_ISSUE_CHANGE_TIMESTAMP_GALLERY_IMAGE = "changeTimestampGalleryImage";
	public static final String TABLE_ISSUES_ISSUE_CHANGE_TIMESTAMP_VIDEO =  "changeTimestampVideo";
	public static final String TABLE_ISSUES_ISSUE_CHANGE_TIMESTAMP_AUDIO =  "changeTimestampAudio";
	public static final String TABLE_ISSUES_FIRST_TIME_NOTE =  "firstTimeNote";
	public static final String TABLE_ISSUES_FIRST_TIME_BOOKMARK =  "firstTimeBookmark";
	public static final String TABLE_ISSUES_LOG_EVENTS =  "logEvents";
	public static final String TABLE_ISSUES_OPEN_EXTERNALLY = "openExternally";
	public static final String TABLE_ISSUES_OPEN_HIGHLIGHT_URLS_INTERNALLY =  "openHighlightURLsInternally";
	public static final String TABLE_ISSUES_SCAN_EMAILS =  "scanEmails";
	public static final String TABLE_ISSUES_SCAN_URIS =  "scanURIs";
	public static final String TABLE_ISSUES_SCHEDULED_FOR_DOWNLOAD = "scheduledForDownload";
	public static final String TABLE_ISSUES_NEED_SERVER_KEY = "needServerKey";
	public static final String TABLE_ISSUES_DOWNLOAD_LIMIT = "downloadLimit";
	public static final String TABLE_ISSUES_TOTAL_PAGES_FOR_BOOKMARK = "totalPagesForBookmarks";
	public static final String TABLE_ISSUES_ORDER_NUMBER_TEMPLATES = "orderNumberTemplates";
	public static final String TABLE_ISSUES_CLIENT_ORDER_NUMBER_BASE_URL = "clientOrderNumberBaseUrl";
	public static final String TABLE_ISSUES_ISSUE_EMAIL_FORWARDING = "issueEmailForwarding";

	// Territories table
	public static final String TABLE_TERRITORIES = "territories";
	/**
	 * Latitude, longitude and radius are written with ContentValues.put and read back with
	 * Cursor.getDouble in TerritoriesSqliteService.
	 */
	public static final String TABLE_TERRITORIES_FIELD_LATITUDE = "latitude";
	public static final String TABLE_TERRITORIES_FIELD_LONGITUDE = "longitude";
	public static final String TABLE_TERRITORIES_FIELD_RADIUS = "radius";
	public static final String TABLE_TERRITORIES_FIELD_ADDRESS = "address";
	public static final String TABLE_TERRITORIES_FIELD_TITLE = "title";
	public static final String TABLE_TERRITORIES_FIELD_COMMENT = "comment";
	/**
	 * Spelled "issueId"; TerritoriesSqliteService also writes this exact literal in its query
	 * selection, so renaming the constant alone would break that query.
	 */
	public static final String TABLE_TERRITORIES_FIELD_ISSUE_ID = "issueId";
	/**
	 * TerritoriesSqliteService reads this column and deletes by it but never puts a value for it
	 * on insert.
	 */
	public static final String TABLE_TERRITORIES_FIELD_ID = "id";
	
	// Notes table
	public static final String TABLE_NOTES = "notes";
	/**
	 * Notes columns; pageNo and dateTime repeat names also used by the bookmarks table.
	 */
	public static final String TABLE_NOTES_FIELD_PAGE_NO = "pageNo";
	public static final String TABLE_NOTES_FIELD_NOTE_TEXT = "noteText";
	public static final String TABLE_NOTES_FIELD_MARGINTOP = "marginTop";
	public static final String TABLE_NOTES_FIELD_MARGINLEFT = "marginLeft";
	public static final String TABLE_NOTES_FIELD_NOTE_ID = "noteID";
	public static final String TABLE_NOTES_FIELD_DATETIME = "dateTime";
	/**
	 * Spelled "issueID" here and in bookmarks but "issueId" in territories and tags; SQLite
	 * matches column names without regard to case, yet the Java constants differ per table.
	 */
	public static final String TABLE_NOTES_FIELD_ISSUE_ID = "issueID";
	
	// Tags Table
	public static final String TABLE_TAGS = "tags";
	public static final String TABLE_TAGS_FIELD_TAG_TEXT = "tagText";
	/**
	 * Same string as the territories issue id column, defined again so the tags table keeps its
	 * own constant.
	 */
	public static final String TABLE_TAGS_FIELD_ISSUE_ID = "issueId";

	// Bookmarks Table
	public static final String TABLE_BOOKMARKS = "bookmarks";
	/**
	 * Bookmark columns mirror three of the notes columns with identical strings.
	 */
	public static final String TABLE_BOOKMARKS_FIELD_ISSUE_ID = "issueID";
	public static final String TABLE_BOOKMARKS_FIELD_DATETIME = "dateTime";
	public static final String TABLE_BOOKMARKS_FIELD_PAGE_NO = "pageNo";
	
	// Files list table
	public static final String TABLE_FILES_LIST = "fileslist";
	/**
	 * Only the table name is defined for the files list; the headline table name and its columns
	 * follow.
	 */
	public static final String TABLE_HEADLINE = "headline";

	/**
	 * Headline columns; id and title share their strings with columns of other tables.
	 */
	public static final String TABLE_HEADLINE_FIELD_ID = "id";
	
	/**
	 * parentId is a column of the headline table itself.
	 */
	public static final String TABLE_HEADLINE_FIELD_PARENT_ID = "parentId";
	public static final String TABLE_HEADLINE_FIELD_IMAGE_NAME = "image"; 
	public static final String TABLE_HEADLINE_FIELD_IMAGE_URL = "image_url";
	
	public static final String TABLE_HEADLINE_FIELD_PASSWORD = "password";
	public static final String TABLE_HEADLINE_FIELD_TAG_TEXT = "tagText";
	
	public static final String TABLE_HEADLINE_FIELD_TITLE = "title";
	public static final String TABLE_HEADLINE_FIELD_DESCRIPTION = "description";
	public static final String TABLE_HEADLINE_FIELD_POSITION = "position";
	public static final String TABLE_HEADLINE_FIELD_TEXT_ALIGNMENT = "textAlignment";
	/**
	 * Uses underscores, like image_url, while most other column names are camelCase.
	 */
	public static final String TABLE_HEADLINE_FIELD_CHANGE_TS_IMAGE = "change_ts_image";
	
	// Feed Sources table
	public static final String TABLE_FEED_SOURCES = "feedsources";
	/**
	 * Feed source columns; the order column is stored as "orderNum".
	 */
	public static final String TABLE_FEED_SOURCES_FIELD_ITEM_ID = "itemID";
	public static final String TABLE_FEED_SOURCES_FIELD_FEED_TYPE = "feedType";
	public static final String TABLE_FEED_SOURCES_FIELD_TITLE = "title";
	public static final String TABLE_FEED_SOURCES_FIELD_DESCRIPTION = "description";
	public static final String TABLE_FEED_SOURCES_FIELD_ORDER = "orderNum";
	public static final String TABLE_FEED_SOURCES_FIELD_PAGE_URL = "pageUrl";

	// Feed Items table
	public static final String TABLE_FEED_ITEMS = "feeditems";
	/**
	 * Feed item columns; itemID, feedType, title and description repeat the feed source column
	 * strings.
	 */
	public static final String TABLE_FEED_ITEMS_FIELD_ITEM_ID = "itemID";
	/**
	 * The column is named feedSourceId.
	 */
	public static final String TABLE_FEED_ITEMS_FIELD_SOURCE_ID = "feedSourceId";
	public static final String TABLE_FEED_ITEMS_FIELD_FEED_TYPE = "feedType";
	public static final String TABLE_FEED_ITEMS_FIELD_TITLE = "title";
	public static final String TABLE_FEED_ITEMS_FIELD_NAME = "aname";
	public static final String TABLE_FEED_ITEMS_FIELD_DESCRIPTION = "description";
	public static final String TABLE_FEED_ITEMS_FIELD_DATETIME = "dateTime";
	public static final String TABLE_FEED_ITEMS_FIELD_ACCOUNTID = "accountId";	
	/**
	 * Last constant of the file; image columns are "imageUrl" here but "image_url" in the headline
	 * table.
	 */
	public static final String TABLE_FEED_ITEMS_FIELD_IMAGE_URL = "imageUrl";
}
