/*
 * Keeps the per-issue list of downloadable files in the fileslist table, where uniqueID holds the
 * issue id. saveFileItemListForIssueID replaces one issue's rows. One reader selects an issue's
 * rows by parent and item type. The other selects them by a targetFileName prefix and keeps only
 * files found in the issue's folder on disk. As in the feed service, cursors and the database are
 * closed in finally blocks, and the write runs between startTransaction() and endTransaction().
 */
package com.raltaren.core.database.services;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.entity.EnFileItem;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.exceptions.DatabaseException;
import vn.obnonex.android.core.util.StringUtils;

public class FileItemIssueSqliteService extends CommonSqliteService
{

    /**
     * Each criterion takes the issue id as its only placeholder and matches targetFileName by
     * prefix; SQLite LIKE ignores ASCII case by default, so 'audio%' also matches Audio1.mp3. The
     * tap-areas criterion accepts both the audio and video prefixes.
     */
    private static final String CONTENT_FILES_LIST_CRITERIA = "uniqueID = ? AND targetFileName like 'tocentry%'";
    private static final String AUDIO_FILES_LIST_CRITERIA = "uniqueID = ? AND targetFileName like 'audio%'";
    private static final String VIDEO_FILES_LIST_CRITERIA = "uniqueID = ? AND targetFileName like 'video%'";
    private static final String GALLERY_IMAGE_FILES_LIST_CRITERIA = "uniqueID = ? AND targetFileName like 'galleryimage%'";
    private static final String TAP_AREAS_FILES_LIST_CRITERIA = "uniqueID = ? AND (targetFileName like 'audio%' OR targetFileName like 'video%')";
    
    public FileItemIssueSqliteService(Context contexts)
    {
        super(contexts);
    }

    /**
     * Replaces the stored file list of one issue: old rows are deleted, then each item is inserted
     * with issueID as its uniqueID, whatever uniqueID the item itself holds. Null or empty input
     * returns before any delete.
     */
    public void saveFileItemListForIssueID(ArrayList<EnFileItem> fileItemList, String issueID) throws Throwable
    {

        if (fileItemList == null || fileItemList.size() == 0)
            return;

        SQLiteDatabase db = getWritableDatabase();
        // The deletes come after startTransaction() and inside the same try as the inserts, so an
        // SQLException in either one reaches rollback().
        startTransaction();

        try
        {

            // Clears the issue's old rows first. If none carry this uniqueID, rows without a
            // uniqueID whose targetFileName contains issueID anywhere are deleted instead. For
            // example, issueID 42 gives the pattern %42%.
            int count = db.delete("fileslist", "uniqueID = ?", new String[] { String.valueOf(issueID) });

            if (count == 0)
                db.delete("fileslist", "(uniqueID IS NULL OR uniqueID = '') AND targetFileName like ?", new String[] { "%" + issueID + "%" });

            for (EnFileItem f : fileItemList)
            {
                // INSERT OR REPLACE makes a row that breaks a unique constraint replace the
                // existing row instead of failing the batch; which columns are unique depends on
                // the table definition.
                StringBuilder strSql = new StringBuilder("INSERT OR REPLACE INTO").append(" ").append("fileslist");
                strSql.append(" (uniqueID, targetFileName, targetDirectory, sourceURL, fileSize, isDownloaded, clientIndex, version,");
                strSql.append(" fileTitle, fileTitleVersion, itemType, assetID, parentID, sort, title)");
                strSql.append(" VALUES (?, ?, ?, ?,");
                strSql.append(" ?, ?, ?, ?,");
                strSql.append(" ?, ?, ?, ?,");
                strSql.append(" ?, ?, ?)");
                // The fifteen arguments must follow the column order listed above, starting with
                // issueID for uniqueID.
                db.execSQL(strSql.toString(), new Object[] { issueID, f.getTargetFileName(), f.getTargetDirectory(), f.getSourceURL(),
                        f.getFileSize(), f.isDownloaded(), f.getClientIndex(), f.getVersion(), f.getFileTitle(), f.getFileTitleVersion(),
                        f.getItemType(), f.getAssetID(), f.getParentID(), f.getSort(), f.getTitle() });
            }
            comit();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            rollback();
            throw new DatabaseException();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Throwable(e);
        }
        finally
        {
            endTransaction();
            closeDatabase();
        }
    }

    /**
     * Get items from the fileslist table with the given uniqueID, parentID and itemType, ordered by sort.
     * 
     * @param issueId
     * @param parentId
     * @param itemType
     * @return
     * @throws Throwable
     */
    public ArrayList<EnFileItem> getFileItemsListForIssueIdByParentIdAndItemType(String issueId, int parentId, int itemType)
            throws Throwable
    {
        EnFileItem item;
        Cursor results = null;
        ArrayList<EnFileItem> fileItemsList = new ArrayList<EnFileItem>();
        try
        {
            // For issueId "A1", parentId 3 and itemType 2 the query ends with "where uniqueID = ?
            // and parentID = 3 and itemType = 2 order by sort asc"; only the issue id is bound,
            // and the two ints are written into the SQL text. DISTINCT drops rows that are
            // identical across the seven selected columns.
            String query = "SELECT DISTINCT uniqueID, targetFileName, itemType, assetID, parentID, sort, title FROM "
                    + "fileslist";
            String where = " where " + "uniqueID" + " = ?";
            String orderBy = " order by " + "sort" + " asc";
            String _parentId = " and " + "parentID" + " = " + parentId;
            String _itemType = " and " + "itemType" + " = " + itemType;

            query += where + _parentId + _itemType + orderBy;
            SQLiteDatabase db = getReadableDatabase();
            results = db.rawQuery(query, new String[] { String.valueOf(issueId) });
            // An issue with no matching rows returns the empty list created above, not null.
            if (results.moveToFirst())
            {
                do
                {
                    item = new EnFileItem();
                    // uniqueID, targetFileName and title are trimmed, so a NULL in any of them
                    // throws, and the generic catch rethrows it wrapped in a Throwable.
                    item.setUniqueID(results.getString(results.getColumnIndex("uniqueID")).trim());
                    item.setTargetFileName(results.getString(results.getColumnIndex("targetFileName")).trim());
                    item.setItemType(results.getInt(results.getColumnIndex("itemType")));
                    item.setAssetID(results.getInt(results.getColumnIndex("assetID")));
                    item.setParentID(results.getInt(results.getColumnIndex("parentID")));
                    item.setSort(results.getInt(results.getColumnIndex("sort")));
                    item.setTitle(results.getString(results.getColumnIndex("title")).trim());
                    fileItemsList.add(item);
                } while (results.moveToNext());
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            throw new DatabaseException(e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Throwable(e);
        }
        finally
        {
            closeCursor(results);
            closeDatabase();
            SQLiteDatabase.releaseMemory();
        }
        return fileItemsList;
    }
    /**
     * Lists one issue's files whose kind matches type and that exist in the issue's internal
     * folder. It returns null when an argument is blank or null, when the folder is missing or is
     * not a directory, or when no row matches. If rows match but none of the files are on disk, it
     * returns an empty list.
     */
    public List<EnFileItem> getFileItemsListTapAreasContent(String issueId, String type, Context context,String strTargetPublicationFolder)
    {
        if(StringUtils.isBlank(issueId) || StringUtils.isBlank(type) || context == null || StringUtils.isBlank(strTargetPublicationFolder))
            return null;
        File folderPath = new File(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, issueId));
        if(!folderPath.exists() || !folderPath.isDirectory()) return null;
        List<EnFileItem> lstFileItems = null;
        String[] selectionArgs = { issueId };
        Cursor results = null;
        String where;
        String[] columns = { "targetFileName", "assetID" };
        // type is compared ignoring case; any value other than audio, video, galleryimage or
        // tapareas falls back to the tocentry criterion.
        if ("audio".equalsIgnoreCase(type)){
            where = AUDIO_FILES_LIST_CRITERIA;
        }          
        else if("video".equalsIgnoreCase(type)){
            where = VIDEO_FILES_LIST_CRITERIA;
        }
        else if("galleryimage".equalsIgnoreCase(type)){
            where = GALLERY_IMAGE_FILES_LIST_CRITERIA;
        }
        else if("tapareas".equalsIgnoreCase(type)){
            where = TAP_AREAS_FILES_LIST_CRITERIA;
        }
        else{
            where = CONTENT_FILES_LIST_CRITERIA;
        }
        try
        {
            SQLiteDatabase db = getReadableDatabase();
            // The leading true makes the query DISTINCT over targetFileName and assetID, so
            // duplicate rows yield a single item.
            results = db.query(true, "fileslist", columns, where, selectionArgs, null, null, null, null);

            if (results.moveToFirst())
            {
                lstFileItems = new ArrayList<EnFileItem>();
                String fileName;
                StringBuilder temp = new StringBuilder();
                do
                {
                    fileName = results.getString(results.getColumnIndex("targetFileName"));
                    // a file counts as present if either its plain or its encrypted copy exists
                    temp.setLength(0);
                    // One builder is reused for every row and cleared by setLength(0); for
                    // fileName audio1.mp3 the check looks for audio1.mp3 and audio1.mp3.padcloud
                    // inside folderPath.
                    temp.append(fileName).append(".padcloud");
                    File plainFile = new File(folderPath,fileName);
                    File encryptedFile = new File(folderPath,temp.toString());
                    if(plainFile.exists() || encryptedFile.exists())
                    {
                        EnFileItem item = new EnFileItem();
                        // The returned items carry only uniqueID, targetFileName and assetID;
                        // their other fields keep their defaults.
                        item.setUniqueID(issueId);
                        item.setTargetFileName(fileName);
                        item.setAssetID(results.getInt(results.getColumnIndex("assetID")));
                        lstFileItems.add(item);
                    }                   
                }
                while (results.moveToNext());
            }
        }
        catch (SQLException e)
        {
            // Only SQLException is converted; any other runtime exception propagates unchanged
            // once the finally block has run.
            throw new DatabaseException(e);
        }
        finally
        {
            closeCursor(results);
            closeDatabase();
            SQLiteDatabase.releaseMemory();
        }
        return lstFileItems;
    }
}
