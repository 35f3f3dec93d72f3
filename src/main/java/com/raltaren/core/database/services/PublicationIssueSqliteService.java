/*
 * Reads and writes publication issue rows in the SQLite issues table, along with each issue's rows
 * in the tags table and, on delete, its rows in the fileslist table. The three full-row loaders
 * run a query, copy each cursor row column by column into an EnPublicationIssue, and close the
 * cursor and database in a finally block. The batch and single savers open the writable database
 * and wrap their statements in the inherited startTransaction, comit and endTransaction sequence.
 * Each save is an upsert: an existence check on uniqueID chooses between a full UPDATE and a full
 * INSERT. A positive scheduledForDownload value acts as a download queue position: scheduling
 * appends after the current maximum, and the next-download query takes the smallest positive
 * value.
 */
package com.raltaren.core.database.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.exceptions.DatabaseException;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Relies on CommonSqliteService for database handles, transaction calls, isExistPrimaryKeyTable
 * and the close helpers. Every statement in this class names its tables and columns directly, so
 * schema changes must be made in each SQL string that uses the column.
 */
public class PublicationIssueSqliteService extends CommonSqliteService {

	/**
	 * Selects issue rows whose clientNoLocalEncryption column holds 0. Rows holding 1, or any
	 * other non-zero value, are excluded. A NULL in that column also fails the comparison.
	 */
	private static final String ENCRYPTED_ISSUE_CRITERIA = "clientNoLocalEncryption = 0";
	/**
	 * Single-argument selection used with whereArgs holding the issue's uniqueID. Binding the
	 * value through the placeholder means quotes in the id need no escaping.
	 */
	private static final String UNIQUE_ID_CRITERIA = "uniqueID = ?";
	/**
	 * Selects tag rows by the owning issue id. The tags table links to issues.uniqueID through its
	 * issueId column.
	 */
	private static final String TAG_UNIQUE_ID_CRITERIA = "issueId = ?";

	public PublicationIssueSqliteService(Context context) {
		super(context);
	}
	
	/**
	 * Returns all issues when tag is blank, and otherwise only the issues carrying that tag. The
	 * result is never null: with no rows it is an empty list. Each row is mapped field by field
	 * into a new EnPublicationIssue. The finally block always closes the cursor and database, so
	 * the returned objects must not depend on an open cursor.
	 */
	public ArrayList<EnPublicationIssue> getPublicationIssuesList(String tag) throws Throwable {
		Cursor results = null;
		String[] params = null;
		ArrayList<EnPublicationIssue> lstIssues = new ArrayList<EnPublicationIssue>();
		try {
			StringBuilder strSql = new StringBuilder();
			EnPublicationIssue publicationIssue;
			// Issues with canNotBeDeleted = 1 come first, and ties keep ROWID order, which follows
			// insertion order unless rows were deleted and their ids reused. For example, rows
			// inserted as A(0), B(1), C(0) are returned B, A, C.
			if(StringUtils.isBlank(tag)) {
				strSql.append("SELECT * from").append(" ").append("issues").append(" order by canNotBeDeleted desc, ROWID");
			} else {
				// The tag is bound as a parameter rather than concatenated, so a tag such as
				// O'Neil needs no quoting.
				params = new String[1];
				params[0] = tag;
				// Inner join on tags, so an issue with no tag rows never appears in this branch.
				// If the same tag text was stored twice for one issue, that issue is returned
				// twice. Only canNotBeDeleted orders this result, so the order among ties is left
				// to SQLite.
				strSql.append("SELECT * FROM issues i, tags t WHERE i.uniqueID = t.issueId")
					 .append(" AND t.tagText = ?")
					 .append(" ORDER BY i.canNotBeDeleted DESC");
			}

			// With a blank tag, params stays null and rawQuery receives no bind arguments, which
			// matches the query having no placeholders.
			results = getReadableDatabase().rawQuery(strSql.toString(), params);
			 // moveToFirst is false on an empty result, so the do-while body runs only when at
			 // least one row exists. This keeps the loop from reading a cursor positioned before
			 // the first row.
			 if (results.moveToFirst()) { 
				 do {
					publicationIssue = new EnPublicationIssue();
					// The trimmed columns must hold text. If getString yields null for any of
					// them, trim throws, the whole load aborts, and the catch block rethrows the
					// error wrapped in a plain Throwable.
					publicationIssue.setUniqueID(results.getString(results.getColumnIndex("uniqueID")).trim());
					publicationIssue.setTitle(results.getString(results.getColumnIndex("title")).trim());
					publicationIssue.setPdfFile(results.getString(results.getColumnIndex("pdfFile")).trim());
					publicationIssue.setCoverLabeltext(results.getString(results.getColumnIndex("coverLabeltext")).trim());
					publicationIssue.setItunesID(results.getString(results.getColumnIndex("itunesID")).trim());
					// googlePlayID is copied without trim, so surrounding whitespace stored in the
					// column reaches the caller unchanged.
					publicationIssue.setPlayId(results.getString(results.getColumnIndex("googlePlayID")));
					publicationIssue.setEpap(results.getString(results.getColumnIndex("epap")).trim());
					publicationIssue.setEpapVersion(results.getInt(results.getColumnIndex("epapVersion")));
					publicationIssue.setPap(results.getString(results.getColumnIndex("pap")).trim());
					publicationIssue.setRenderXOffset(results.getInt(results.getColumnIndex("renderXOffset")));
					publicationIssue.setRenderScalePageFactor(results.getFloat(results.getColumnIndex("renderScalePageFactor")));
					// Flags read with getShort treat any non-zero value as true. A stored 2
					// therefore reads as true here, while the columns compared with == 1 further
					// down would read it as false.
					publicationIssue.setRenderBlackBordersPortrait(results.getShort(results.getColumnIndex("renderBlackBordersPortrait")) == 0 ? false : true);
					publicationIssue.setRenderBlackBordersLandscape(results.getShort(results.getColumnIndex("renderBlackBordersLandscape")) == 0 ? false : true);
					publicationIssue.setFirstPageToDisplay(results.getInt(results.getColumnIndex("firstPageToDisplay")));
					publicationIssue.setVertContentTableFontSize(results.getInt(results.getColumnIndex("vertContentTableFontSize")));
					publicationIssue.setDownloadedAndReady(results.getShort(results.getColumnIndex("isDownloadedAndReady")) == 0 ? false : true);
					publicationIssue.setNeedsCoverDownload(results.getShort(results.getColumnIndex("needsCoverDownload")) == 0 ? false : true);
					publicationIssue.setNonEditable(results.getShort(results.getColumnIndex("isNonEditable")) == 0 ? false : true);
					publicationIssue.setCanNotBeDeleted(results.getShort(results.getColumnIndex("canNotBeDeleted")) == 0 ? false : true);
					publicationIssue.setSingleFirstPageInLandscape(results.getShort(results.getColumnIndex("singleFirstPageInLandscape")) == 0 ? false : true);
					publicationIssue.setHasPreview(results.getShort(results.getColumnIndex("hasPreview")) == 0 ? false : true);
					publicationIssue.setDoNotRemoveClientSideFlag(results.getShort(results.getColumnIndex("doNotRemoveClientSideFlag")) == 0 ? false : true);
					publicationIssue.setVersion(results.getInt(results.getColumnIndex("version")));
					publicationIssue.setIssueServerIndex(results.getInt(results.getColumnIndex("issueServerIndex")));
					publicationIssue.setCoverURL(results.getString(results.getColumnIndex("coverURL")).trim());
					publicationIssue.setSmallCoverURL(results.getString(results.getColumnIndex("smallCoverURL")).trim());
					publicationIssue.setPreviewURL(results.getString(results.getColumnIndex("previewURL")).trim());
					publicationIssue.setPrice(results.getFloat(results.getColumnIndex("price")));
					publicationIssue.setLocalizedPriceStr(results.getString(results.getColumnIndex("localizedPriceStr")).trim());
					publicationIssue.setThumbCreationDuration(results.getFloat(results.getColumnIndex("thumbCreationDuration")));
					publicationIssue.setCacheCreationDuration(results.getFloat(results.getColumnIndex("cacheCreationDuration")));
					publicationIssue.setNeedsThumbCreation(results.getShort(results.getColumnIndex("needsThumbCreation")) == 0 ? false : true);
					publicationIssue.setScheduledForDownload(results.getInt(results.getColumnIndex("scheduledForDownload")));
					publicationIssue.setLandscapeNoFacingPages(results.getShort(results.getColumnIndex("landscapeNoFacingPages")) == 0 ? false : true);
					publicationIssue.setLogEvents(results.getShort(results.getColumnIndex("logEvents")) == 0 ? false : true);
					publicationIssue.setOpenExternally(results.getShort(results.getColumnIndex("openExternally")) == 0 ? false : true);
					publicationIssue.setIssueEmailForwarding(results.getShort(results.getColumnIndex("issueEmailForwarding")) == 0 ? false : true);
					publicationIssue.setFileSize(results.getDouble(results.getColumnIndex("fileSize")));
					publicationIssue.setForceRemove(results.getShort(results.getColumnIndex("isForceDelete")) == 0 ? false : true);
					// Only this list loader reads the nine changeTimestamp columns. The by-id and
					// next-download loaders leave those fields at whatever EnPublicationIssue's
					// constructor sets.
					publicationIssue.setChangeTimestampCover(results.getLong(results.getColumnIndex("changeTimestampCover")));
					publicationIssue.setChangeTimestampDocument(results.getLong(results.getColumnIndex("changeTimestampDocument")));
					publicationIssue.setChangeTimestampTitle(results.getLong(results.getColumnIndex("changeTimestampTitle")));
					publicationIssue.setChangeTimestampSettings(results.getLong(results.getColumnIndex("changeTimestampSettings")));
					publicationIssue.setChangeTimestampContent(results.getLong(results.getColumnIndex("changeTimestampContent")));
					publicationIssue.setChangeTimestampTaparea(results.getLong(results.getColumnIndex("changeTimestampTaparea")));
					publicationIssue.setChangeTimestampAudio(results.getLong(results.getColumnIndex("changeTimestampAudio")));
					publicationIssue.setChangeTimestampVideo(results.getLong(results.getColumnIndex("changeTimestampVideo")));
					publicationIssue.setChangeTimestampGalleryImage(results.getLong(results.getColumnIndex("changeTimestampGalleryImage")));
					// The orderNumberTemplates column is also written by
					// updateOrderDateTemplateInInssue as 0 or 1. After such a call, this string
					// field holds "0" or "1" instead of template text.
					publicationIssue.setOrderNumberTemplates(results.getString(results.getColumnIndex("orderNumberTemplates")));
					publicationIssue.setClientOrderNumberBaseUrl(results.getString(results.getColumnIndex("clientOrderNumberBaseUrl")));
					// These four int columns count as true only when they equal exactly 1. For
					// example, 1 reads true, while 0 and 2 both read false.
					publicationIssue.setOpenHighlightURLsInternally(results.getInt(results.getColumnIndex("openHighlightURLsInternally")) == 1);
					publicationIssue.setExpiration(results.getLong(results.getColumnIndex("expiration")));
					publicationIssue.setShowExpirationIcon(results.getInt(results.getColumnIndex("showExpirationIcon")) == 1);
					publicationIssue.setScanEmails(results.getInt(results.getColumnIndex("scanEmails")) == 1);
					publicationIssue.setScanURIs(results.getInt(results.getColumnIndex("scanURIs")) == 1);
					// The column is sortOrder, but it is stored through setSortOrderDate and
					// copied as text without trim.
					publicationIssue.setSortOrderDate(results.getString(results.getColumnIndex("sortOrder")));
					publicationIssue.setNeedServerKey(results.getShort(results.getColumnIndex("needServerKey")) == 0 ? false : true);
					publicationIssue.setClientNoLocalEncryption(results.getShort(results.getColumnIndex("clientNoLocalEncryption")) == 0 ? false : true);
					publicationIssue.setDownloadLimit(results.getShort(results.getColumnIndex("downloadLimit")) == 0 ? false : true);
					
					// The list receives a distinct object for each row. No objects are merged by
					// uniqueID, so duplicates from the tag join stay as separate entries.
					lstIssues.add(publicationIssue);
				} while (results.moveToNext()); 
			 } 
		} catch (SQLException se) {
			// android.database.SQLException extends RuntimeException, so this clause must stay
			// before the Exception clause. SQL failures surface as DatabaseException carrying the
			// cause.
			se.printStackTrace();
			throw new DatabaseException(se);
		} catch (Exception e) {
			e.printStackTrace();
			// Every other exception, for example a NullPointerException from trim, is wrapped in a
			// plain Throwable. This is why the method declares throws Throwable.
			throw new Throwable(e);
		} finally {
			// Runs on success and on failure alike. The cursor is closed first because it reads
			// from the database connection that closeDatabase then releases.
			closeCursor(results);
			closeDatabase();
			// Asks SQLite to free memory it does not need. This does not affect the returned list,
			// which is already fully materialised.
			SQLiteDatabase.releaseMemory();
		}
		
		// Returned only on success. On failure the method exits by throwing, so callers never
		// receive a partly filled list.
		return lstIssues;
	}

	/**
	 * Returns the uniqueID of every issue matching ENCRYPTED_ISSUE_CRITERIA. With no matching rows
	 * the result is null, not an empty list, so callers must check for null before iterating.
	 */
	public List<String> getEncryptedIssuesList() throws DatabaseException {
		List<String> lstIssues = null;
		Cursor results = null;
		
		try {
			// Only the uniqueID column is fetched. The null arguments mean no selection arguments,
			// grouping, having or ordering, so row order is up to SQLite.
			results = getReadableDatabase().query("issues", new String[] {"uniqueID"}, 
					ENCRYPTED_ISSUE_CRITERIA, null, null, null, null);
		 if (results.moveToFirst()) {
			 // The list is created only after a first row exists, which is what makes the empty
			 // case return null.
			 lstIssues = new ArrayList<String>();
			 do {				
				lstIssues.add(results.getString(results.getColumnIndex("uniqueID")));
			 } while (results.moveToNext()); 
		 } 
		} catch (SQLException se) {
			// Only SQL errors are converted. Any other runtime exception propagates unchanged
			// after the finally block closes the cursor.
			throw new DatabaseException(se);
		} finally {
			closeCursor(results);
		}
		
		return lstIssues;
	}
	
	/**
	 * Looks up one issue by its uniqueID. If no row matches, it still returns a new, unfilled
	 * EnPublicationIssue rather than null, so callers must recognise a missing issue by its
	 * fields.
	 */
	public EnPublicationIssue getPublicationIssueByID(String strID) throws Throwable {
		Cursor results = null;
		EnPublicationIssue publicationIssue = new EnPublicationIssue();
		try {
			String whereClause = "where uniqueID = ?";
			// String.valueOf turns a null strID into the literal text "null", so a null id looks
			// up an issue whose uniqueID is the string "null".
			results = getReadableDatabase().rawQuery("SELECT * from issues " + whereClause, new String[] {String.valueOf(strID)});
			// uniqueID is only read from the first row. If several rows shared an id, the rest
			// would be ignored.
			if (results.moveToFirst()) {
				publicationIssue.setUniqueID(results.getString(results.getColumnIndex("uniqueID")).trim());
				publicationIssue.setTitle(results.getString(results.getColumnIndex("title")).trim());
				publicationIssue.setPdfFile(results.getString(results.getColumnIndex("pdfFile")).trim());
				publicationIssue.setCoverLabeltext(results.getString(results.getColumnIndex("coverLabeltext")).trim());
				publicationIssue.setItunesID(results.getString(results.getColumnIndex("itunesID")).trim());
				// This loader does not read googlePlayID, needServerKey or
				// clientNoLocalEncryption. Those fields keep their constructor defaults in the
				// returned object, unlike the list and next-download loaders, which do read
				// needServerKey and clientNoLocalEncryption.
				publicationIssue.setEpap(results.getString(results.getColumnIndex("epap")).trim());
				publicationIssue.setEpapVersion(results.getInt(results.getColumnIndex("epapVersion")));
				publicationIssue.setPap(results.getString(results.getColumnIndex("pap")).trim());
				publicationIssue.setRenderXOffset(results.getInt(results.getColumnIndex("renderXOffset")));
				publicationIssue.setRenderScalePageFactor(results.getFloat(results.getColumnIndex("renderScalePageFactor")));
				publicationIssue.setRenderBlackBordersPortrait(results.getShort(results.getColumnIndex("renderBlackBordersPortrait")) == 0 ? false : true);
				publicationIssue.setRenderBlackBordersLandscape(results.getShort(results.getColumnIndex("renderBlackBordersLandscape")) == 0 ? false : true);
				publicationIssue.setFirstPageToDisplay(results.getInt(results.getColumnIndex("firstPageToDisplay")));
				publicationIssue.setVertContentTableFontSize(results.getInt(results.getColumnIndex("vertContentTableFontSize")));
				publicationIssue.setDownloadedAndReady(results.getShort(results.getColumnIndex("isDownloadedAndReady")) == 0 ? false : true);
				publicationIssue.setNeedsCoverDownload(results.getShort(results.getColumnIndex("needsCoverDownload")) == 0 ? false : true);
				publicationIssue.setNonEditable(results.getShort(results.getColumnIndex("isNonEditable")) == 0 ? false : true);
				publicationIssue.setCanNotBeDeleted(results.getShort(results.getColumnIndex("canNotBeDeleted")) == 0 ? false : true);
				publicationIssue.setSingleFirstPageInLandscape(results.getShort(results.getColumnIndex("singleFirstPageInLandscape")) == 0 ? false : true);
				publicationIssue.setHasPreview(results.getShort(results.getColumnIndex("hasPreview")) == 0 ? false : true);
				publicationIssue.setDoNotRemoveClientSideFlag(results.getShort(results.getColumnIndex("doNotRemoveClientSideFlag")) == 0 ? false : true);
				publicationIssue.setVersion(results.getInt(results.getColumnIndex("version")));
				publicationIssue.setIssueServerIndex(results.getInt(results.getColumnIndex("issueServerIndex")));
				publicationIssue.setCoverURL(results.getString(results.getColumnIndex("coverURL")).trim());
				publicationIssue.setSmallCoverURL(results.getString(results.getColumnIndex("smallCoverURL")).trim());
				publicationIssue.setPreviewURL(results.getString(results.getColumnIndex("previewURL")).trim());
				publicationIssue.setPrice(results.getFloat(results.getColumnIndex("price")));
				publicationIssue.setLocalizedPriceStr(results.getString(results.getColumnIndex("localizedPriceStr")).trim());
				publicationIssue.setThumbCreationDuration(results.getFloat(results.getColumnIndex("thumbCreationDuration")));
				publicationIssue.setCacheCreationDuration(results.getFloat(results.getColumnIndex("cacheCreationDuration")));
				publicationIssue.setNeedsThumbCreation(results.getShort(results.getColumnIndex("needsThumbCreation")) == 0 ? false : true);
				publicationIssue.setScheduledForDownload(results.getInt(results.getColumnIndex("scheduledForDownload")));
				publicationIssue.setLandscapeNoFacingPages(results.getShort(results.getColumnIndex("landscapeNoFacingPages")) == 0 ? false : true);
				publicationIssue.setLogEvents(results.getShort(results.getColumnIndex("logEvents")) == 0 ? false : true);
				publicationIssue.setOpenExternally(results.getShort(results.getColumnIndex("openExternally")) == 0 ? false : true);
				publicationIssue.setIssueEmailForwarding(results.getShort(results.getColumnIndex("issueEmailForwarding")) == 0 ? false : true);
				publicationIssue.setFileSize(results.getDouble(results.getColumnIndex("fileSize")));
				publicationIssue.setForceRemove(results.getShort(results.getColumnIndex("isForceDelete")) == 0 ? false : true);
				publicationIssue.setOrderNumberTemplates(results.getString(results.getColumnIndex("orderNumberTemplates")));
				publicationIssue.setClientOrderNumberBaseUrl(results.getString(results.getColumnIndex("clientOrderNumberBaseUrl")));
				publicationIssue.setOpenHighlightURLsInternally(results.getInt(results.getColumnIndex("openHighlightURLsInternally")) == 1);
				publicationIssue.setExpiration(results.getLong(results.getColumnIndex("expiration")));
				publicationIssue.setShowExpirationIcon(results.getInt(results.getColumnIndex("showExpirationIcon")) == 1);
				publicationIssue.setScanEmails(results.getInt(results.getColumnIndex("scanEmails")) == 1);
				publicationIssue.setScanURIs(results.getInt(results.getColumnIndex("scanURIs")) == 1);
				publicationIssue.setSortOrderDate(results.getString(results.getColumnIndex("sortOrder")));
				publicationIssue.setDownloadLimit(results.getShort(results.getColumnIndex("downloadLimit")) == 0 ? false : true);
			 } 
		} catch (SQLException se) {
			se.printStackTrace();
			throw new DatabaseException(se);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(e);
		} finally {
			closeCursor(results);
			closeDatabase();
			SQLiteDatabase.releaseMemory();
		}
		
		// The object is created before the query, so the no-row case returns it unchanged.
		return publicationIssue;
	}
	
	/**
	 * Picks the head of the download queue, the issue with the smallest positive
	 * scheduledForDownload. When nothing is queued it returns an unfilled EnPublicationIssue
	 * rather than null.
	 */
	public EnPublicationIssue getNextPublicationIssueToDownload() throws Throwable {
		Cursor results = null;
		EnPublicationIssue publicationIssue = new EnPublicationIssue();
		try {
			StringBuilder strSql = new StringBuilder();
			// Rows with 0 or negative values are skipped and limit 1 keeps the lowest position.
			// For example, values 0, 5 and 2 select the row holding 2. Two rows with equal
			// positions leave the choice to SQLite.
			strSql.append("SELECT * from").append(" ").append("issues").append(" ")
				  .append(" where ").append("scheduledForDownload").append(" > 0")
				  .append(" order by ").append("scheduledForDownload").append(" limit 1");
			
			results = getReadableDatabase().rawQuery(strSql.toString(), null);
			// Zero rows means an empty queue, and the pre-built empty object is returned.
			if (results.moveToFirst()) {
				publicationIssue.setUniqueID(results.getString(results.getColumnIndex("uniqueID")).trim());
				publicationIssue.setTitle(results.getString(results.getColumnIndex("title")).trim());
				publicationIssue.setPdfFile(results.getString(results.getColumnIndex("pdfFile")).trim());
				publicationIssue.setCoverLabeltext(results.getString(results.getColumnIndex("coverLabeltext")).trim());
				publicationIssue.setItunesID(results.getString(results.getColumnIndex("itunesID")).trim());
				publicationIssue.setEpap(results.getString(results.getColumnIndex("epap")).trim());
				publicationIssue.setEpapVersion(results.getInt(results.getColumnIndex("epapVersion")));
				publicationIssue.setPap(results.getString(results.getColumnIndex("pap")).trim());
				publicationIssue.setRenderXOffset(results.getInt(results.getColumnIndex("renderXOffset")));
				publicationIssue.setRenderScalePageFactor(results.getFloat(results.getColumnIndex("renderScalePageFactor")));
				publicationIssue.setRenderBlackBordersPortrait(results.getShort(results.getColumnIndex("renderBlackBordersPortrait")) == 0 ? false : true);
				publicationIssue.setRenderBlackBordersLandscape(results.getShort(results.getColumnIndex("renderBlackBordersLandscape")) == 0 ? false : true);
				publicationIssue.setFirstPageToDisplay(results.getInt(results.getColumnIndex("firstPageToDisplay")));
				publicationIssue.setVertContentTableFontSize(results.getInt(results.getColumnIndex("vertContentTableFontSize")));
				publicationIssue.setDownloadedAndReady(results.getShort(results.getColumnIndex("isDownloadedAndReady")) == 0 ? false : true);
				publicationIssue.setNeedsCoverDownload(results.getShort(results.getColumnIndex("needsCoverDownload")) == 0 ? false : true);
				publicationIssue.setNonEditable(results.getShort(results.getColumnIndex("isNonEditable")) == 0 ? false : true);
				publicationIssue.setCanNotBeDeleted(results.getShort(results.getColumnIndex("canNotBeDeleted")) == 0 ? false : true);
				publicationIssue.setSingleFirstPageInLandscape(results.getShort(results.getColumnIndex("singleFirstPageInLandscape")) == 0 ? false : true);
				publicationIssue.setHasPreview(results.getShort(results.getColumnIndex("hasPreview")) == 0 ? false : true);
				publicationIssue.setDoNotRemoveClientSideFlag(results.getShort(results.getColumnIndex("doNotRemoveClientSideFlag")) == 0 ? false : true);
				publicationIssue.setVersion(results.getInt(results.getColumnIndex("version")));
				publicationIssue.setIssueServerIndex(results.getInt(results.getColumnIndex("issueServerIndex")));
				publicationIssue.setCoverURL(results.getString(results.getColumnIndex("coverURL")).trim());
				publicationIssue.setSmallCoverURL(results.getString(results.getColumnIndex("smallCoverURL")).trim());
				publicationIssue.setPreviewURL(results.getString(results.getColumnIndex("previewURL")).trim());
				publicationIssue.setPrice(results.getFloat(results.getColumnIndex("price")));
				publicationIssue.setLocalizedPriceStr(results.getString(results.getColumnIndex("localizedPriceStr")).trim());
				publicationIssue.setThumbCreationDuration(results.getFloat(results.getColumnIndex("thumbCreationDuration")));
				publicationIssue.setCacheCreationDuration(results.getFloat(results.getColumnIndex("cacheCreationDuration")));
				publicationIssue.setNeedsThumbCreation(results.getShort(results.getColumnIndex("needsThumbCreation")) == 0 ? false : true);
				// The queue position is copied into the object, so a caller can pass it on to
				// scheduleIssueForDownload or saveIssue without losing its place.
				publicationIssue.setScheduledForDownload(results.getInt(results.getColumnIndex("scheduledForDownload")));
				publicationIssue.setLandscapeNoFacingPages(results.getShort(results.getColumnIndex("landscapeNoFacingPages")) == 0 ? false : true);
				publicationIssue.setLogEvents(results.getShort(results.getColumnIndex("logEvents")) == 0 ? false : true);
				publicationIssue.setOpenExternally(results.getShort(results.getColumnIndex("openExternally")) == 0 ? false : true);
				publicationIssue.setIssueEmailForwarding(results.getShort(results.getColumnIndex("issueEmailForwarding")) == 0 ? false : true);
				publicationIssue.setFileSize(results.getDouble(results.getColumnIndex("fileSize")));
				publicationIssue.setForceRemove(results.getShort(results.getColumnIndex("isForceDelete")) == 0 ? false : true);
				publicationIssue.setOrderNumberTemplates(results.getString(results.getColumnIndex("orderNumberTemplates")));
				publicationIssue.setClientOrderNumberBaseUrl(results.getString(results.getColumnIndex("clientOrderNumberBaseUrl")));
				publicationIssue.setOpenHighlightURLsInternally(results.getInt(results.getColumnIndex("openHighlightURLsInternally")) == 1);
				publicationIssue.setExpiration(results.getLong(results.getColumnIndex("expiration")));
				publicationIssue.setShowExpirationIcon(results.getInt(results.getColumnIndex("showExpirationIcon")) == 1);
				publicationIssue.setScanEmails(results.getInt(results.getColumnIndex("scanEmails")) == 1);
				publicationIssue.setScanURIs(results.getInt(results.getColumnIndex("scanURIs")) == 1);
				publicationIssue.setSortOrderDate(results.getString(results.getColumnIndex("sortOrder")));
				publicationIssue.setNeedServerKey(results.getShort(results.getColumnIndex("needServerKey")) == 0 ? false : true);
				publicationIssue.setClientNoLocalEncryption(results.getShort(results.getColumnIndex("clientNoLocalEncryption")) == 0 ? false : true);
				publicationIssue.setDownloadLimit(results.getShort(results.getColumnIndex("downloadLimit")) == 0 ? false : true);
			 } 
		} catch (SQLException se) {
			se.printStackTrace();
			throw new DatabaseException(se);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(e);
		} finally {
			closeCursor(results);
			closeDatabase();
			SQLiteDatabase.releaseMemory();
		}
		
		// The cursor and database are closed before this return, as in the other full-row loaders.
		return publicationIssue;
	}
	
	
	/**
	 * Upserts a batch of issues in one transaction and replaces the tag rows of each issue. A null
	 * or empty list returns immediately, without opening the database or starting a transaction.
	 * An SQLException in any issue triggers rollback, so none of the batch is kept.
	 */
	public void saveIssuesList(List<EnPublicationIssue> issuesList) throws Throwable {
		if((issuesList != null) && (issuesList.size() != 0)) {
			// The handle is obtained before startTransaction so that the inherited transaction has
			// a database to act on. Every statement below uses this same handle.
			SQLiteDatabase dataBase = getWritableDatabase();
			startTransaction();
			String[] whereArgs;
			StringBuilder strSql;
			// Both ContentValues are reused across loop iterations. This works because cv always
			// receives the same six keys and cvTags receives issueId before its tagText puts for
			// each issue, so no value from a previous issue is left over.
			ContentValues cv = new ContentValues();
			ContentValues cvTags = new ContentValues();
			
			try {
				for (EnPublicationIssue issue : issuesList) {	
					strSql = new StringBuilder();
					whereArgs = new String[1];
					// The same whereArgs array serves the conditional timestamp update and the tag
					// delete for this issue.
					whereArgs[0] = issue.getUniqueID();
					
					// The id is embedded as a literal with each single quote doubled, e.g. O'Hare
					// becomes 'O''Hare'. String.valueOf turns a null id into the text null, so a
					// null id checks for a row whose uniqueID is "null".
					if (isExistPrimaryKeyTable(dataBase, "uniqueID = '" + String.valueOf(issue.getUniqueID()).replace("'", "''") + "'"
							, "issues")) {
						// The UPDATE branch sets every column except uniqueID and six change
						// timestamps: document, content, taparea, audio, video and gallery image.
						// Those six are written separately below, and only under a condition.
						strSql.append("UPDATE").append(" ").append("issues");
						strSql.append(" SET title = ?, pdfFile = ?, coverLabeltext = ?, itunesID = ?, epap = ?, epapVersion = ?, pap = ?, renderXOffset = ?,");
						strSql.append(" renderScalePageFactor = ?, renderBlackBordersPortrait = ?, renderBlackBordersLandscape = ?, firstPageToDisplay = ?, vertContentTableFontSize = ?,");
						strSql.append(" isDownloadedAndReady = ?, needsCoverDownload = ?, isNonEditable = ?, canNotBeDeleted = ?, singleFirstPageInLandscape = ?, hasPreview = ?,");
						strSql.append(" doNotRemoveClientSideFlag = ?, version = ?, issueServerIndex = ?, coverURL = ?, smallCoverURL = ?, previewURL = ?,");
						strSql.append(" price = ?, localizedPriceStr = ?, thumbCreationDuration = ?, cacheCreationDuration = ?, needsThumbCreation = ?, scheduledForDownload = ?,");
						strSql.append(" landscapeNoFacingPages = ?, fileSize = ?, isForceDelete = ?, googlePlayID = ?, changeTimestampCover = ?, changeTimestampTitle = ?, changeTimestampSettings = ?, needServerKey = ?, clientNoLocalEncryption = ?, ");
						strSql.append("logEvents = ?, orderNumberTemplates = ?, clientOrderNumberBaseUrl = ?, openHighlightURLsInternally = ?, scanEmails = ?, scanURIs = ?,");
						strSql.append("expiration = ?, showExpirationIcon = ?, ");
						strSql.append("sortOrder = ?, downloadLimit = ?, ");
						strSql.append("openExternally = ?, issueEmailForwarding = ? ");
						strSql.append(" WHERE uniqueID = ?");	  

						// Java booleans in this array are bound by Android's argument binding as 1
						// or 0. The explicit ternaries and boolToInt calls produce the same
						// values. The array has 52 SET values followed by the uniqueID for the
						// WHERE clause, and its order must follow the SET list exactly.
						dataBase.execSQL(strSql.toString(), new Object[] { issue.getTitle(), issue.getPdfFile(), issue.getCoverLabeltext()
								 , issue.getItunesID(), issue.getEpap(), issue.getEpapVersion()
								 , issue.getPap(), issue.getRenderXOffset()
								 , issue.getRenderScalePageFactor(), issue.isRenderBlackBordersPortrait()
								 , issue.isRenderBlackBordersLandscape(), issue.getFirstPageToDisplay()
								 , issue.getVertContentTableFontSize(), issue.isDownloadedAndReady()
								 , issue.isNeedsCoverDownload(), issue.isNonEditable()
								 , issue.isCanNotBeDeleted(), issue.isSingleFirstPageInLandscape() 
								 , issue.isHasPreview(), issue.isDoNotRemoveClientSideFlag()
								 , issue.getVersion(), issue.getIssueServerIndex(), issue.getCoverURL()
								 , issue.getSmallCoverURL(), issue.getPreviewURL(), issue.getPrice()
								 , issue.getLocalizedPriceStr(), issue.getThumbCreationDuration(), issue.getCacheCreationDuration()
								 , issue.isNeedsThumbCreation(), issue.getScheduledForDownload(), issue.isLandscapeNoFacingPages()
								 , issue.getFileSize(), issue.isForceRemove(), issue.getPlayId(), issue.getChangeTimestampCover(),
									issue.getChangeTimestampTitle(), issue.getChangeTimestampSettings(), Utils.boolToInt(issue.isNeedServerKey()), Utils.boolToInt(issue.isClientNoLocalEncryption())
								 , issue.isLogEvents(), issue.getOrderNumberTemplates(), issue.getClientOrderNumberBaseUrl()
								 , issue.isOpenHighlightURLsInternally() , issue.isScanEmails() ? 1 : 0, issue.isScanURIs() ? 1 : 0
								 , issue.getExpiration(), issue.isShowExpirationIcon()
								 , issue.getSortOrderDate(), issue.hasDownloadLimit() ? 1 : 0
								 , issue.isOpenExternally() ? 1 : 0, issue.isIssueEmailForwarding() ? 1 : 0
								 , issue.getUniqueID()
							});
						
						// the document and content timestamps are only refreshed while the issue is not downloaded
						if (!issue.isDownloadedAndReady()) {
							// When the issue is downloaded, these six columns keep their stored
							// values. Cover, title and settings timestamps are still overwritten
							// by the UPDATE above.
							cv.put("changeTimestampDocument", issue.getChangeTimestampDocument());
							cv.put("changeTimestampContent", issue.getChangeTimestampContent());
							cv.put("changeTimestampTaparea", issue.getChangeTimestampTaparea());
							cv.put("changeTimestampAudio", issue.getChangeTimestampAudio());
							cv.put("changeTimestampVideo", issue.getChangeTimestampVideo());
							cv.put("changeTimestampGalleryImage", issue.getChangeTimestampGalleryImage());
							// The update runs inside the same transaction as the main UPDATE, so a
							// later failure rolls back both.
							dataBase.update("issues", cv, UNIQUE_ID_CRITERIA, whereArgs);
						}

					} else {
						// The INSERT writes all 59 columns, including every change timestamp,
						// whatever the download state.
						strSql.append("INSERT INTO").append(" ").append("issues");
						strSql.append(" (uniqueID, title, pdfFile, coverLabeltext, itunesID, epap, epapVersion, pap, renderXOffset,");
						strSql.append(" renderScalePageFactor, renderBlackBordersPortrait, renderBlackBordersLandscape, firstPageToDisplay, vertContentTableFontSize,");
						strSql.append(" isDownloadedAndReady, needsCoverDownload, isNonEditable, canNotBeDeleted, singleFirstPageInLandscape, hasPreview,");
						strSql.append(" doNotRemoveClientSideFlag, version, issueServerIndex, coverURL, smallCoverURL, previewURL,");
						strSql.append(" price, localizedPriceStr, thumbCreationDuration, cacheCreationDuration, needsThumbCreation, scheduledForDownload,");
						strSql.append(" landscapeNoFacingPages, fileSize, isForceDelete, changeTimestampCover, changeTimestampDocument, changeTimestampTitle, changeTimestampSettings, changeTimestampContent, changeTimestampTaparea, googlePlayID, needServerKey, clientNoLocalEncryption, changeTimestampAudio, changeTimestampVideo, changeTimestampGalleryImage, ");
						strSql.append("logEvents, orderNumberTemplates, clientOrderNumberBaseUrl, openHighlightURLsInternally, scanEmails, scanURIs, ");
						strSql.append("expiration, showExpirationIcon, ");
						strSql.append("sortOrder, downloadLimit, ");
						strSql.append("openExternally, issueEmailForwarding)");
						// The placeholder lines are grouped differently from the column lines.
						// There are 59 placeholders in total, matching the 59 columns and the 59
						// values bound below, and a column added to one list must be added to the
						// other two.
						strSql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,");
						strSql.append(" ?, ?, ?, ?, ?,");
						strSql.append(" ?, ?, ?, ?, ?, ?,");
						strSql.append(" ?, ?, ?, ?, ?, ?,");
						strSql.append(" ?, ?, ?, ?, ?, ?,");
						strSql.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,");
						strSql.append(" ?, ?, ?, ?,");
						strSql.append(" ?, ?,");
						strSql.append(" ?, ?, ?, ?, ?)");
						
						// Values follow the column list order exactly; for example, getPlayId sits
						// between the taparea timestamp and needServerKey, just as googlePlayID
						// does in the columns.
						dataBase.execSQL(strSql.toString(), new Object[] {issue.getUniqueID(), issue.getTitle()
								, issue.getPdfFile(), issue.getCoverLabeltext(), issue.getItunesID(), issue.getEpap()
								, issue.getEpapVersion(), issue.getPap(), issue.getRenderXOffset()
								, issue.getRenderScalePageFactor(), issue.isRenderBlackBordersPortrait(), issue.isRenderBlackBordersLandscape()
								, issue.getFirstPageToDisplay(), issue.getVertContentTableFontSize(), issue.isDownloadedAndReady()
								, issue.isNeedsCoverDownload(), issue.isNonEditable(), issue.isCanNotBeDeleted()  
								, issue.isSingleFirstPageInLandscape(), issue.isHasPreview(), issue.isDoNotRemoveClientSideFlag()
								, issue.getVersion(), issue.getIssueServerIndex(), issue.getCoverURL()
								, issue.getSmallCoverURL(), issue.getPreviewURL(), issue.getPrice()
								, issue.getLocalizedPriceStr(), issue.getThumbCreationDuration(), issue.getCacheCreationDuration()
								, issue.isNeedsThumbCreation(), issue.getScheduledForDownload(), issue.isLandscapeNoFacingPages()
								, issue.getFileSize(), issue.isForceRemove(), issue.getChangeTimestampCover()
								, issue.getChangeTimestampDocument(), issue.getChangeTimestampTitle(), issue.getChangeTimestampSettings()
								, issue.getChangeTimestampContent(), issue.getChangeTimestampTaparea(), issue.getPlayId()
								, Utils.boolToInt(issue.isNeedServerKey()), Utils.boolToInt(issue.isClientNoLocalEncryption())
								, issue.getChangeTimestampAudio(), issue.getChangeTimestampVideo(), issue.getChangeTimestampGalleryImage()  								
								, issue.isLogEvents(), issue.getOrderNumberTemplates(), issue.getClientOrderNumberBaseUrl()
								, issue.isOpenHighlightURLsInternally(), issue.isScanEmails() ? 1 : 0, issue.isScanURIs() ? 1 : 0
								, issue.getExpiration(), issue.isShowExpirationIcon()
								, issue.getSortOrderDate(), issue.hasDownloadLimit() ? 1 : 0
								, issue.isOpenExternally() ? 1 : 0, issue.isIssueEmailForwarding() ? 1 : 0} 
								);
					}
					
					//Remove old tags and insert tags for issue
					dataBase.delete("tags", TAG_UNIQUE_ID_CRITERIA, whereArgs);
					// Tags are replaced, not merged. The delete above always runs, so an issue
					// saved with a null or empty tag list ends up with no tag rows.
					List<String> lstTags = issue.getLstTags();
					
					if((lstTags != null) && (lstTags.size() > 0)) {
						// Set once per issue, since issueId is the same for all of its tags. Only
						// tagText changes in the inner loop.
						cvTags.put("issueId", issue.getUniqueID());
						for (String tagText : lstTags) {
							// Each tag text becomes its own row. A tag repeated in the list is
							// inserted twice, which later makes the issue appear twice in a
							// tag-filtered load.
							cvTags.put("tagText", tagText);
							dataBase.insert("tags", null, cvTags);
						}
					}
				}
				
				// Runs only after every issue in the list has been written. The finally block then
				// ends the transaction.
				comit();
			} catch (SQLException se) {
				se.printStackTrace();
				// Rolls back the whole batch before endTransaction runs in finally. The
				// DatabaseException thrown here carries no cause; the stack trace is printed just
				// before it.
				rollback();
				throw new DatabaseException();
			} catch (Exception e) {
				e.printStackTrace();
				// Other exceptions are wrapped in a Throwable without calling rollback. The
				// finally block still ends the transaction and closes the database.
				throw new Throwable(e);
			} finally {
				endTransaction();
				closeDatabase();
			}
		}
	}

	/**
	 * Writes only the audio, video and gallery image change timestamps for each issue, in one
	 * transaction. An issue without a matching row makes its UPDATE affect zero rows, with no
	 * error. A null or empty list returns before the database is opened.
	 */
	public void updateIssuesList(List<EnPublicationIssue> issuesList) throws DatabaseException {
		if((issuesList == null) || (issuesList.size() == 0)) {
			return;
		}
		SQLiteDatabase dataBase = getWritableDatabase();
		startTransaction();
		try {
			StringBuilder strSql = new StringBuilder();
			for (EnPublicationIssue publicationIssue : issuesList) {
				// One builder is reused, and clearing it here stops each iteration from appending
				// to the previous statement.
				strSql.setLength(0);
				strSql.append("UPDATE").append(" ").append("issues");
				
				strSql.append(" SET changeTimestampAudio = ?, changeTimestampVideo = ?, changeTimestampGalleryImage = ? ");
				strSql.append(" WHERE uniqueID = ?");	  
				// Bound in SET order, with the uniqueID last for the WHERE clause.
				dataBase.execSQL(strSql.toString(), new Object[] {
						publicationIssue.getChangeTimestampAudio(),
						publicationIssue.getChangeTimestampVideo(),
						publicationIssue.getChangeTimestampGalleryImage(),
						publicationIssue.getUniqueID()
				});
			}
			// Reached only after every UPDATE has succeeded.
			comit();
		} catch (SQLException se) {
			// Only SQLException is converted, and its cause is not attached. Other runtime
			// exceptions pass through after the finally block.
			throw new DatabaseException();
		} finally {
			endTransaction();
			closeDatabase();
		}
	}


	/**
	 * Upserts one issue. Unlike saveIssuesList, it writes all six document and content timestamps
	 * on update whatever the download state, and it leaves the tags table untouched. A null issue
	 * returns before the database is opened.
	 */
	public void saveIssue(EnPublicationIssue issue) throws Throwable {
		if(issue == null) {
			return;
		}
		SQLiteDatabase dataBase = getWritableDatabase();
		startTransaction();
		StringBuilder strSql;
		
		try {
			strSql = new StringBuilder();
			
			// Same quote-doubling existence check as in saveIssuesList, which decides between the
			// UPDATE and INSERT branches.
			if (isExistPrimaryKeyTable(dataBase, "uniqueID = '" + String.valueOf(issue.getUniqueID()).replace("'", "''") + "'", "issues")) {
				//issue already in database, update issue fields
				strSql.append("UPDATE").append(" ").append("issues");
				// Apart from uniqueID, this UPDATE sets the same 58 columns that the INSERT below
				// writes.
				strSql.append(" SET title = ?, pdfFile = ?, coverLabeltext = ?, itunesID = ?, epap = ?, epapVersion = ?, pap = ?, renderXOffset = ?,");
				strSql.append(" renderScalePageFactor = ?, renderBlackBordersPortrait = ?, renderBlackBordersLandscape = ?, firstPageToDisplay = ?, vertContentTableFontSize = ?,");
				strSql.append(" isDownloadedAndReady = ?, needsCoverDownload = ?, isNonEditable = ?, canNotBeDeleted = ?, singleFirstPageInLandscape = ?, hasPreview = ?,");
				strSql.append(" doNotRemoveClientSideFlag = ?, version = ?, issueServerIndex = ?, coverURL = ?, smallCoverURL = ?, previewURL = ?,");
				strSql.append(" price = ?, localizedPriceStr = ?, thumbCreationDuration = ?, cacheCreationDuration = ?, needsThumbCreation = ?, scheduledForDownload = ?,");
				strSql.append(" landscapeNoFacingPages = ?, fileSize = ?, isForceDelete = ?, changeTimestampCover = ?, changeTimestampDocument = ?, changeTimestampTitle = ?, changeTimestampSettings = ?, changeTimestampContent = ?, changeTimestampTaparea = ?, googlePlayID = ?, needServerKey = ?, clientNoLocalEncryption = ?, changeTimestampAudio = ?, changeTimestampVideo = ?, changeTimestampGalleryImage = ?, ");
				strSql.append("logEvents = ?, orderNumberTemplates = ?, clientOrderNumberBaseUrl = ?, openHighlightURLsInternally = ?, scanEmails = ?, scanURIs = ?,");
				strSql.append("expiration = ?, showExpirationIcon = ?, ");
				strSql.append("sortOrder = ?, downloadLimit = ?, ");
				strSql.append("openExternally = ?, issueEmailForwarding = ? ");
				strSql.append(" WHERE uniqueID = ?");	  
				// 58 SET values then the uniqueID for WHERE, in SET order.
				dataBase.execSQL(strSql.toString(), new Object[] { 
						issue.getTitle(), 
						issue.getPdfFile(), 
						issue.getCoverLabeltext(),
						issue.getItunesID(), 
						issue.getEpap(), 
						issue.getEpapVersion(),
						issue.getPap(), 
						issue.getRenderXOffset(),
						issue.getRenderScalePageFactor(), 
						issue.isRenderBlackBordersPortrait(),
						issue.isRenderBlackBordersLandscape(), 
						issue.getFirstPageToDisplay(),
						issue.getVertContentTableFontSize(), 
						issue.isDownloadedAndReady(),
						issue.isNeedsCoverDownload(), 
						issue.isNonEditable(),
						issue.isCanNotBeDeleted(), 
						issue.isSingleFirstPageInLandscape(), 
						issue.isHasPreview(), 
						issue.isDoNotRemoveClientSideFlag(),
						issue.getVersion(), 
						issue.getIssueServerIndex(), 
						issue.getCoverURL(),
						issue.getSmallCoverURL(), 
						issue.getPreviewURL(), 
						issue.getPrice(),
						issue.getLocalizedPriceStr(), 
						issue.getThumbCreationDuration(), 
						issue.getCacheCreationDuration(),
						issue.isNeedsThumbCreation(), 
						issue.getScheduledForDownload(), 
						issue.isLandscapeNoFacingPages(),
						issue.getFileSize(),
						issue.isForceRemove(), 
						issue.getChangeTimestampCover(),
						issue.getChangeTimestampDocument(),
						issue.getChangeTimestampTitle(), 
						issue.getChangeTimestampSettings(),
						issue.getChangeTimestampContent(),
						issue.getChangeTimestampTaparea(),
						issue.getPlayId(), 
						Utils.boolToInt(issue.isNeedServerKey()),
						Utils.boolToInt(issue.isClientNoLocalEncryption()),
						issue.getChangeTimestampAudio(),
						issue.getChangeTimestampVideo(),
						issue.getChangeTimestampGalleryImage(),
						issue.isLogEvents(), 
						issue.getOrderNumberTemplates(), 
						issue.getClientOrderNumberBaseUrl(),
						issue.isOpenHighlightURLsInternally(), 
						issue.isScanEmails() ? 1 : 0, 
						issue.isScanURIs() ? 1 : 0,
						issue.getExpiration(), 
						issue.isShowExpirationIcon(),
						issue.getSortOrderDate(),
						issue.hasDownloadLimit() ? 1 : 0,
						issue.isOpenExternally() ? 1 : 0, 
						issue.isIssueEmailForwarding() ? 1 : 0,
						issue.getUniqueID()
				});
			} else {
				//issue not in database, insert issue fields to table
				strSql.append("INSERT INTO").append(" ").append("issues");
				// Same 59 columns as the batch INSERT.
				strSql.append(" (uniqueID, title, pdfFile, coverLabeltext, itunesID, epap, epapVersion, pap, renderXOffset,");
				strSql.append(" renderScalePageFactor, renderBlackBordersPortrait, renderBlackBordersLandscape, firstPageToDisplay, vertContentTableFontSize,");
				strSql.append(" isDownloadedAndReady, needsCoverDownload, isNonEditable, canNotBeDeleted, singleFirstPageInLandscape, hasPreview,");
				strSql.append(" doNotRemoveClientSideFlag, version, issueServerIndex, coverURL, smallCoverURL, previewURL,");
				strSql.append(" price, localizedPriceStr, thumbCreationDuration, cacheCreationDuration, needsThumbCreation, scheduledForDownload,");
				strSql.append(" landscapeNoFacingPages, fileSize, isForceDelete, changeTimestampCover, changeTimestampDocument, changeTimestampTitle, changeTimestampSettings, changeTimestampContent, changeTimestampTaparea, googlePlayID, needServerKey, clientNoLocalEncryption, changeTimestampAudio, changeTimestampVideo, changeTimestampGalleryImage,");
				strSql.append("logEvents, orderNumberTemplates, clientOrderNumberBaseUrl, openHighlightURLsInternally, scanEmails, scanURIs, ");
				strSql.append("expiration, showExpirationIcon, ");
				strSql.append("sortOrder, downloadLimit, ");
				strSql.append("openExternally, issueEmailForwarding)");
				// 59 placeholders in total, grouped differently from the column lines, matching 59
				// values.
				strSql.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,");
				strSql.append(" ?, ?, ?, ?, ?,");
				strSql.append(" ?, ?, ?, ?, ?, ?,");
				strSql.append(" ?, ?, ?, ?, ?, ?,");
				strSql.append(" ?, ?, ?, ?, ?, ?,");
				strSql.append(" ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,");
				strSql.append(" ?, ?, ?, ?, ?, ?,");
				strSql.append(" ?, ?,");
				strSql.append(" ?, ?,");
				strSql.append(" ?, ?, ?, ?, ?)");
				
				dataBase.execSQL(strSql.toString(), new Object[] {
						issue.getUniqueID(), 
						issue.getTitle(), 
						issue.getPdfFile(), 
						issue.getCoverLabeltext(), 
						issue.getItunesID(), 
						issue.getEpap(),
						issue.getEpapVersion(), 
						issue.getPap(), 
						issue.getRenderXOffset(),
						issue.getRenderScalePageFactor(), 
						issue.isRenderBlackBordersPortrait(), 
						issue.isRenderBlackBordersLandscape(),
						issue.getFirstPageToDisplay(), 
						issue.getVertContentTableFontSize(), 
						issue.isDownloadedAndReady(),
						issue.isNeedsCoverDownload(), 
						issue.isNonEditable(), 
						issue.isCanNotBeDeleted(),
						issue.isSingleFirstPageInLandscape(), 
						issue.isHasPreview(), 
						issue.isDoNotRemoveClientSideFlag(),
						issue.getVersion(), 
						issue.getIssueServerIndex(), 
						issue.getCoverURL(),
						issue.getSmallCoverURL(), 
						issue.getPreviewURL(), 
						issue.getPrice(),
						issue.getLocalizedPriceStr(), 
						issue.getThumbCreationDuration(), 
						issue.getCacheCreationDuration(), 
						issue.isNeedsThumbCreation(),
						issue.getScheduledForDownload(), 
						issue.isLandscapeNoFacingPages(), 
						issue.getFileSize(),
						issue.isForceRemove(),
						issue.getChangeTimestampCover(),
						issue.getChangeTimestampDocument(),
						issue.getChangeTimestampTitle(), 
						issue.getChangeTimestampSettings(),
						issue.getChangeTimestampContent(),
						issue.getChangeTimestampTaparea(),
						issue.getPlayId(), 
						Utils.boolToInt(issue.isNeedServerKey()),
						Utils.boolToInt(issue.isClientNoLocalEncryption()),
						issue.getChangeTimestampAudio(),
						issue.getChangeTimestampVideo(),
						issue.getChangeTimestampGalleryImage(),
						issue.isLogEvents(), 
						issue.getOrderNumberTemplates(), 
						issue.getClientOrderNumberBaseUrl(), 
						issue.isOpenHighlightURLsInternally(), 
						issue.isScanEmails() ? 1 : 0, 
						issue.isScanURIs() ? 1 : 0, 
						issue.getExpiration(), 
						issue.isShowExpirationIcon(),
						issue.getSortOrderDate(),
						issue.hasDownloadLimit() ? 1 : 0, 
						issue.isOpenExternally() ? 1 : 0, 
						issue.isIssueEmailForwarding() ? 1 : 0
				});
			}
			// Commits the single statement; endTransaction follows in the finally block.
			comit();
		} catch (SQLException se) {
			// Rolls back before throwing. The DatabaseException carries no cause.
			rollback();
			throw new DatabaseException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(e);
		} finally {
			endTransaction();
			closeDatabase();
		}
	}
	
	/**
	 * Appends an issue to the download queue by giving it the next position after the current
	 * maximum. It changes both the passed object's scheduledForDownload and its row. A null issue
	 * returns before the database is opened.
	 */
	public void scheduleIssueForDownload(EnPublicationIssue issue) throws Throwable {
		if(issue == null) {
			return;
		}
		// The maximum is read through the readable handle, and the same transaction then covers
		// the write made through the writable handle below.
		SQLiteDatabase dataBase = getReadableDatabase();
		String selectMaxSql = "SELECT MAX(scheduledForDownload) AS scheduledForDownload FROM issues";
		ContentValues cv = new ContentValues();
		
		try {
			int finalResult = 0;
			startTransaction();
			Cursor results = dataBase.rawQuery(selectMaxSql, null);
			if (results.moveToFirst()) {
				// MAX aggregates over every row, so the cursor always has one row. For example, a
				// maximum of 3 gives this issue 4, and a maximum of 0 starts a new queue at 1.
				finalResult = results.getInt(results.getColumnIndex("scheduledForDownload"));
			}
			results.close();
			
			//finalResult == 0 means: no issue is scheduled. We start here a new series of downloads by 1
			
			//finalResult > 0 means: there is an issue scheduled. add this one to the end of the last scheduled one
			issue.setScheduledForDownload(finalResult + 1);
			// Reads the value back from the object so that the row and the object hold the same
			// position.
			cv.put("scheduledForDownload", issue.getScheduledForDownload());
			
			//update this issue with the scheduled for download value
			dataBase = getWritableDatabase();
			// If no row has this uniqueID, zero rows change, but the object passed in still holds
			// the new position.
			dataBase.update("issues", cv, UNIQUE_ID_CRITERIA, new String[]{issue.getUniqueID()});
			comit();
		} catch (SQLException se) {
			rollback();
			throw new DatabaseException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(e);
		} finally {
			endTransaction();
			closeDatabase();
		}
	}
	
	/**
	 * Deletes an issue row and its file list entries in one transaction. A null, empty or blank id
	 * returns immediately. Only the issues and fileslist tables are changed here.
	 */
	public void deletePublicationIssueByID(String strID) throws Throwable {
		int result = 0;
		
		if(StringUtils.isBlank(strID)) {
			return;
		}
		
		SQLiteDatabase dataBase = getWritableDatabase();
		startTransaction();
		try {
			dataBase.delete("issues", UNIQUE_ID_CRITERIA, new String[] {strID});
			// The count of deleted fileslist rows decides whether the fallback match below runs.
			result = dataBase.delete("fileslist", UNIQUE_ID_CRITERIA, new String[] {strID});
			// Only when no row carried this id, entries with a null or empty uniqueID whose
			// targetFileName contains the id are removed. For example, id abc matches target paths
			// such as /x/abc.pdf. Characters % and _ inside the id act as LIKE wildcards.
			if (result == 0) {
				//no entry with this id, remove the entries without an id whose target file name contains it
				dataBase.delete("fileslist", "(uniqueID IS NULL OR uniqueID = '') AND targetFileName like ?", new String[] {"%" + strID + "%"});
			}
			// Commits both deletes together, so a failure in either leaves both tables as they
			// were.
			comit();
		} catch (SQLException se) {
			se.printStackTrace();
			rollback();
			throw new DatabaseException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Throwable(e);
		} finally {
			endTransaction();
			closeDatabase();
		}
	}
	
	/**
	 * Update total page for bookmark in issue in this record table issues
	 * totalPagesForBookmarks = totalPages
	 * @param issueID
	 * @param totalPages
	 */
	public void updateTotalPagesForBookmarkInIssue(String issueID, int totalPages) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuilder builder = new StringBuilder();
		// totalPages is an int, so it is appended directly as a number. Only the issue id is
		// bound. The statement runs outside any transaction and the database is not closed here.
		builder.append("UPDATE ").append("issues").append(" SET ").append("totalPagesForBookmarks").append(" = ")
									.append(totalPages).append(" WHERE ")
									.append("uniqueID").append(" = ?")
									.append(";");
		// An id with no matching row changes nothing and raises no error.
		db.execSQL(builder.toString(), new Object[] {issueID});
	}

	/**
	 * Get total pages for bookmark in Issue in issue table
	 * @param issueID
	 * @return total page bookmark in Issue
	 */
	public int getTotalPagesForBookmarkInIssue(String issueID) {
		//where clause
		int totalPagesBookmarkinIssueDB = 0;
		String whereClause = "where uniqueID = ?";
		// String.valueOf maps a null id to the text "null". When no row matches, the method
		// returns 0.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT totalPagesForBookmarks from "
				+ "issues " + whereClause, new String[] {String.valueOf(issueID)});
		if(cursor.moveToFirst()){
			totalPagesBookmarkinIssueDB = cursor.getInt(cursor.getColumnIndex("totalPagesForBookmarks"));
		}
		// Only the cursor is closed here, with no wrapping try. A query failure propagates
		// directly to the caller.
		cursor.close();
		return totalPagesBookmarkinIssueDB;
	}
	
	/**
	 * Update first time bookmark in issue
	 * @param issueID
	 */
	public void updateFirstTimeBookmarkInIssue(String issueID) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuilder builder = new StringBuilder();
		// Always stores 1. No method in this class writes the flag back to 0.
		builder.append("UPDATE ").append("issues").append(" SET ").append("firstTimeBookmark").append(" = ")
									.append(1).append(" WHERE ")
									.append("uniqueID").append(" = ?")
									.append(";");
		db.execSQL(builder.toString(), new Object[] {issueID});
	}

	/**
	 * Get first time bookmark in Issue in issue table
	 * @param issueID
	 * @return int first time bookmark in Issue
	 */
	public int getFirstTimeBookmarkInIssue(String issueID) {
		//where clause
		int firstTimeBookMark = 0;
		String whereClause = "where uniqueID = ?";
		Cursor cursor = getReadableDatabase().rawQuery("SELECT firstTimeBookmark from "
				+ "issues " + whereClause, new String[] {String.valueOf(issueID)});
		// Returns 0 when the issue row is missing, the same value as a flag that was never set.
		if(cursor.moveToFirst()){
			firstTimeBookMark = cursor.getInt(cursor.getColumnIndex("firstTimeBookmark"));
		}
		cursor.close();
		return firstTimeBookMark;
	}
	
	
	/**
	 * Update first time note in issue
	 * @param issueID
	 */
	public void updateFirstTimeNoteInIssue(String issueID) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuilder builder = new StringBuilder();
		// Like the bookmark flag, this stores 1 directly and uses no transaction.
		builder.append("UPDATE ").append("issues").append(" SET ").append("firstTimeNote").append(" = ")
									.append(1).append(" WHERE ")
									.append("uniqueID").append(" = ?")
									.append(";");
		db.execSQL(builder.toString(), new Object[] {issueID});
	}

	/**
	 * Get first time note in Issue in issue table
	 * @param issueID
	 * @return int first time note in Issue, default = 0
	 */
	public int getFirstTimeNoteInIssue(String issueID) {
		//where clause
		int firstTimeNote = 0;
		String whereClause = "where uniqueID = ?";
		Cursor cursor = getReadableDatabase().rawQuery("SELECT firstTimeNote from "
				+ "issues " + whereClause, new String[] {String.valueOf(issueID)});
		// A missing row yields the default 0.
		if(cursor.moveToFirst()){
			firstTimeNote = cursor.getInt(cursor.getColumnIndex("firstTimeNote"));
		}
		cursor.close();
		return firstTimeNote;
	}
	
	
	/**
	 * Set orderNumberTemplates of the issue to 1 or 0 depending on hightLight
	 * @param issueID
	 * @param hightLight
	 */
	public void updateOrderDateTemplateInInssue(String issueID, boolean hightLight) {
		// This writes 0 or 1 into orderNumberTemplates, the same column the savers fill with
		// issue.getOrderNumberTemplates() and the loaders read as a string. A later save
		// overwrites the flag, and a later load returns "0" or "1" as the template value.
		int valueUpdate = 0; 
		if(hightLight){
			valueUpdate = 1;
		}
		SQLiteDatabase db = getWritableDatabase();
		StringBuilder builder = new StringBuilder();
		builder.append("UPDATE ").append("issues").append(" SET ").append("orderNumberTemplates").append(" = ")
									.append(valueUpdate).append(" WHERE ")
									.append("uniqueID").append(" = ?")
									.append(";");
		// The id is bound and the value is inlined as 0 or 1. The statement runs outside any
		// transaction.
		db.execSQL(builder.toString(), new Object[] {issueID});
	}

	/**
	 * Get order date template in Issue in issue table
	 * @param issueID
	 * @return true or false
	 */
	public boolean getOderDateTemplate(String issueID) {
		//where clause
		int isShowHighLight = 0;
		String whereClause = "where uniqueID = ?";
		// Reads the orderNumberTemplates column shared with the template text.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT orderNumberTemplates from "
				+ "issues " + whereClause, new String[] {String.valueOf(issueID)});
		if(cursor.moveToFirst()){
			isShowHighLight = cursor.getInt(cursor.getColumnIndex("orderNumberTemplates"));
		}
		cursor.close();
		// True only when the stored value reads as exactly 1. A missing row, 0 or any other number
		// gives false.
		return isShowHighLight == 1 ? true : false;
	}
}
