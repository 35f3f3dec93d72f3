/*
 * Stores and reads feed sources and their feed items in two SQLite tables, feedsources and
 * feeditems, linked by feeditems.feedSourceId matching feedsources.itemID. Every method gets the
 * database through the inherited helpers, does one job, and calls closeDatabase() in a finally
 * block, with cursors closed there too. Inserts and updates keep a fixed order: get the writable
 * database, startTransaction(), run the statements, comit(), then endTransaction() and
 * closeDatabase() in finally. In those writes an SQLException is rolled back and rethrown as
 * DatabaseException, and any other exception is wrapped in a Throwable.
 */
package com.raltaren.core.database.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.util.APGLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.obnonex.android.core.exceptions.DatabaseException;

public class FeedSqliteService extends CommonSqliteService
{
    /**
     * Pattern for showing a date in the device locale as the full weekday, two-digit day, full
     * month name and four-digit year.
     */
    private static final String DATE_FORMAT_DISPLAY = "EEEE, dd MMMM yyyy";
    /**
     * Pattern that getAllFeedItemsForSource uses to parse the dateTime column back into a Date; it
     * is paired with Locale.ENGLISH so English day and month names parse whatever the device
     * language is.
     */
    private static final String DATE_FORMAT_DATABASE = "EEE MMM dd HH:mm:ss zzzz yyyy";

    public FeedSqliteService(Context contexts)
    {
        super(contexts);
    }
    /**
     * Inserts the given feed items in a single transaction.
     * @param feedItemList
     * @throws Throwable
     * @exception SQLException
     */
    public void saveFeedItemList(List<EnFeedItem> feedItemList) throws Throwable
    {
        StringBuilder strSql = null;
        // Null or empty input returns before the database is opened, so no transaction is started
        // and nothing needs closing.
        if (feedItemList == null || feedItemList.size() == 0)
            return;

        SQLiteDatabase db = getWritableDatabase();
        // The writable database is obtained before the transaction starts; the loop below reuses
        // this one handle for every insert.
        startTransaction();
        try
        {
            for (EnFeedItem i : feedItemList)
            {
                strSql = new StringBuilder("INSERT INTO").append(" ").append("feeditems");
                strSql.append(" ");
                strSql.append(" (itemID,title,description,feedType,aname,imageUrl,accountId,feedSourceId,dateTime) ");
                strSql.append(" VALUES (");
                strSql.append(" ?, ?, ?, ?,");
                strSql.append(" ?, ?, ?, ?,");
                strSql.append(" ? )");
                // The bind order must match the column list above: getText() fills description,
                // getName() fills aname and getDate() fills dateTime.
                db.execSQL(strSql.toString(), new Object[] { i.getId(), i.getTitle(), i.getText(), i.getFeedType(), i.getName(),
                        i.getImageUrl(), i.getAccountId(), i.getFeedSourceId(), i.getDate() });

            }
            // comit() sits at the end of the try, so an exception in any insert skips it and the
            // batch is not committed.
            comit();
        }
        catch (SQLException e)
        {
            // Only SQL failures reach rollback(); other exceptions skip it and are wrapped by the
            // next catch.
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
            // Runs on every path, including both rethrows, so the transaction is always ended and
            // the database closed.
            endTransaction();
            closeDatabase();
        }

    }
    /**
     * Clears the feed items and inserts the given feed sources in a single transaction.
     * @param feedSourceList
     * @throws Throwable
     * @exception SQLException
     */
    public void saveFeedSourcesList(List<EnFeedSource> feedSourceList) throws Throwable
    {
        StringBuilder strSql = null;
        // Null or empty input returns before the delete below, so existing feed items are kept.
        if (feedSourceList == null || feedSourceList.size() == 0)
            return;

        SQLiteDatabase db = getWritableDatabase();
        try
        {
            // Removes every row of feeditems, not feedsources, before any source is inserted; it
            // runs before startTransaction(), so a later rollback does not bring those items back.
            db.delete("feeditems", null, new String[] {});
        }
        catch (DatabaseException e)
        {
            throw new DatabaseException(e);
        }
        startTransaction();
        try
        {  
            for (EnFeedSource i : feedSourceList)
            {
                strSql = new StringBuilder("INSERT INTO").append(" ").append("feedsources");
                strSql.append(" ");
                strSql.append(" (itemID,title,description,feedType,orderNum,pageUrl) ");
                strSql.append(" VALUES (");
                strSql.append(" ?, ?, ?,");
                strSql.append(" ?, ?, ?");
                strSql.append(")");
                // The bind order must match the column list: getOrder() fills orderNum and
                // getPageurl() fills pageUrl.
                db.execSQL(strSql.toString(), new Object[] { i.getId(), i.getTitle(), i.getDescription(), i.getFeedType(), i.getOrder(),
                        i.getPageurl() });               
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
     * Deletes the feed items of one source and returns true only if at least one row was removed;
     * the int id is bound as its decimal string, so 7 becomes "7".
     */
    public boolean deleteFeedItemsBySourceId(int sourceID)
    {
        int rowAffected;
        SQLiteDatabase db = getWritableDatabase();
        String whereClause;
        try
        {
            whereClause = "feedSourceId" + " = ?";
            rowAffected = db.delete("feeditems", whereClause, new String[]{String.valueOf(sourceID)});
        }
        catch (DatabaseException e)
        {
            throw new DatabaseException(e);
        }
        finally
        {
            closeDatabase();
        }

        if (rowAffected <= 0)
            return false;
        return true;
    }

    /**
     * Empties feedsources, since a null where clause matches all rows, and returns false when the
     * table was already empty; feed items are left untouched.
     */
    public boolean deleteAllFeedSources()
    {
        int rowAffected;
        SQLiteDatabase db = getWritableDatabase();
        try
        {
            rowAffected = db.delete("feedsources", null, new String[] {});
        }
        catch (DatabaseException e)
        {
            throw new DatabaseException(e);
        }
        finally
        {
            closeDatabase();
        }

        if (rowAffected > 0)
            return true;

        return false;
    }

    /**
     * Looks up one feed source by itemID and returns null when no row matches; if several rows
     * share the id only the first is read. A NULL title, description or pageUrl makes trim()
     * throw, and the generic catch wraps that in a Throwable.
     */
    public EnFeedSource findOneById(String strID) throws Throwable
    {
        EnFeedSource item = null;
        StringBuilder selection = null;
        Cursor results = null;
        SQLiteDatabase db = getReadableDatabase();
        try
        {
            selection = new StringBuilder("itemID");
            selection.append(" = ?");
            results = db.query("feedsources", null, selection.toString(), new String[] { strID }, null, null, null);

            if (results.moveToFirst())
            {
                item = new EnFeedSource();
                item.setId(results.getInt(results.getColumnIndex("itemID")));
                item.setTitle(results.getString(results.getColumnIndex("title")).trim());
                item.setDescription(results.getString(results.getColumnIndex("description")).trim());
                item.setFeedType(results.getInt(results.getColumnIndex("feedType")));
                item.setOrder(results.getInt(results.getColumnIndex("orderNum")));
                item.setPageurl(results.getString(results.getColumnIndex("pageUrl")).trim());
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
        return item;
    }

    /**
     * Returns all sources sorted by orderNum ascending, or an empty list when the table is empty.
     */
    public List<EnFeedSource> getAllFeedSources()
    {
        List<EnFeedSource> feedSourceList = new ArrayList<EnFeedSource>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("feedsources", null, null, new String[] {}, null, null, "orderNum" + " ASC");
        try
        {
        while (cursor.moveToNext())
        {
            EnFeedSource fs = new EnFeedSource();
            fs.setId(cursor.getInt(cursor.getColumnIndex("itemID")));
            fs.setTitle(cursor.getString(cursor.getColumnIndex("title")).trim());
            fs.setDescription(cursor.getString(cursor.getColumnIndex("description")).trim());
            fs.setFeedType(cursor.getInt(cursor.getColumnIndex("feedType")));
            fs.setOrder(cursor.getInt(cursor.getColumnIndex("orderNum")));
            fs.setPageurl(cursor.getString(cursor.getColumnIndex("pageUrl")).trim());
            feedSourceList.add(fs);
        }
        }
        finally
        {
            closeCursor(cursor);
            closeDatabase();
        }
        return feedSourceList;
    }

    /**
     * Reads every item whose feedSourceId equals the source's id, in the order the query returns
     * them; only getId() of feedSource is used.
     */
    public List<EnFeedItem> getAllFeedItemsForSource(Context context, final EnFeedSource feedSource)
    {
        SimpleDateFormat displayFormatter;
        Locale currentLocale;
        currentLocale = context.getResources().getConfiguration().locale;
        displayFormatter = new SimpleDateFormat(DATE_FORMAT_DISPLAY, currentLocale);

        SimpleDateFormat databaseFormatter = new SimpleDateFormat(DATE_FORMAT_DATABASE, Locale.ENGLISH);
        List<EnFeedItem> feedItemsList = new ArrayList<EnFeedItem>();
        StringBuilder selection = new StringBuilder("feedSourceId");
        selection.append(" = ?");
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("feeditems", null, selection.toString(), new String[] { String.valueOf(feedSource.getId()) }, null, null, null);
        try
        {

        while (cursor.moveToNext())
        {
            EnFeedItem fs1 = new EnFeedItem();
            fs1.setId(cursor.getString(cursor.getColumnIndex("itemID")).trim());
            fs1.setTitle(cursor.getString(cursor.getColumnIndex("title")).trim());
            fs1.setText(cursor.getString(cursor.getColumnIndex("description")).trim());
            fs1.setFeedType(cursor.getInt(cursor.getColumnIndex("feedType")));
            // aname is not trimmed, so a NULL there stays null on the item, while a NULL in the
            // trimmed columns would throw.
            fs1.setName(cursor.getString(cursor.getColumnIndex("aname")));
            fs1.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")).trim());
            fs1.setAccountId(cursor.getLong(cursor.getColumnIndex("accountId")));
            fs1.setFeedSourceId(cursor.getInt(cursor.getColumnIndex("feedSourceId")));
            // A NULL dateTime leaves the item's date unset and an unparsable one is only logged;
            // in both cases the item is still added to the list.
            try
            {
                String strDate = cursor.getString(cursor.getColumnIndex("dateTime"));
                Date date;
                if (strDate != null)
                {
                    strDate.trim();
                    date = databaseFormatter.parse(strDate);
                    fs1.setDate(date);
                }  
            }
            catch (ParseException e)
            {
                APGLog.d("Error parsing date" + e.getMessage());
            }           
            
            feedItemsList.add(fs1);

        }
        }
        finally
        {
            closeCursor(cursor);
            closeDatabase();
        }
        return feedItemsList;
    }

    /**
     * Rewrites every column except dateTime for rows matching both itemID and feedSourceId, so the
     * stored date is kept. A null item returns at once, and when no row matches nothing is updated
     * and no error is raised.
     */
    public void updateFeedItem(EnFeedItem item) throws Throwable
    {
        if (item == null)
            return;

        SQLiteDatabase db = getWritableDatabase();
        startTransaction();
        try
        {
            ContentValues updateValues = new ContentValues();           
            updateValues.put("itemID", item.getId());
            updateValues.put("title", item.getTitle());
            updateValues.put("description", item.getText());
            updateValues.put("feedType", item.getFeedType());
            updateValues.put("aname", item.getName());
            updateValues.put("imageUrl", item.getImageUrl());
            updateValues.put("accountId", item.getAccountId());
            updateValues.put("feedSourceId", item.getFeedSourceId());            
            String whereClause="itemID=? AND feedSourceId=?";
            // The arguments follow the two placeholders in order; feedSourceId is bound as a
            // string, so 5 becomes "5".
            String[] whereArgs={item.getId(),String.valueOf(item.getFeedSourceId())};
            db.update("feeditems",updateValues,whereClause,whereArgs);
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

}
