package com.raltaren.core.database.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltaren.core.entity.EnNote;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the context so the current locale can be read when dates are formatted for display.
 */
public class NotesSqliteService extends CommonSqliteService {
    private Context context;

    /**
     * Stored dates use an unpadded day after the month name. The display pattern pads the day to
     * two digits and puts it before the month.
     */
    private static final String DATE_FORMAT_DATABASE = "EEEE, MMMM d, yyyy";
    private static final String DATE_FORMAT_DISPLAY = "EEEE, dd MMMM yyyy";

    public NotesSqliteService(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This method uses a combination of MAX() and IFNULL() SQL methods to find the highest currently-used value for the noteID field. It adds 1 to that value and returns that new
     * number.
     * 
     * @return An integer that represents a new noteID that is available to use.
     */
    public int createNewNoteID() {

        SQLiteDatabase dbSQLite = getReadableDatabase();
        // Stays 0 only if the query returns no row.
        int noteID = 0;

        String sql = "SELECT IFNULL(MAX(" + "noteID" + "), 0) + 1 FROM " + "notes" + ";";
        Cursor c = dbSQLite.rawQuery(sql, null);

        if (c.moveToFirst()) {
            noteID = c.getInt(0);
        }

        c.close();

        return noteID;
    }

    /**
     * This function saves a single note record to the database and returns true or false to indicate whether the save was successful.
     * 
     * @return A boolean value, true or false, to indicate whether the save was successful.
     */
    public boolean saveNote(EnNote note) {

        SQLiteDatabase dbSQLite = getWritableDatabase();

        // Save the note
        ContentValues values = new ContentValues();

        values.put("noteID", note.getNoteID());
        values.put("issueID", note.getIssueID());
        values.put("pageNo", note.getPageNo());
        values.put("noteText", note.getNoteText());
        values.put("marginLeft", note.getMarginLeft());
        values.put("marginTop", note.getMarginTop());

        values.put("dateTime", note.getDateTime());

        // Check SQL Return Value.
        long returnValue = dbSQLite.insert("notes", null, values);

        return returnValue != -1;
    }

    /**
     * This function updates a single note record in the database and returns true or false to indicate whether the update was successful.
     * 
     * @return A boolean value, true or false, to indicate whether the update was successful.
     */
    public boolean updateNote(EnNote note) {

        SQLiteDatabase dbSQLite = getWritableDatabase();

        // Update the note
        ContentValues values = new ContentValues();

        values.put("noteID", note.getNoteID());
        values.put("issueID", note.getIssueID());
        values.put("pageNo", note.getPageNo());
        values.put("noteText", note.getNoteText());
        values.put("marginLeft", note.getMarginLeft());
        values.put("marginTop", note.getMarginTop());
        values.put("dateTime", note.getDateTime());

        // Update note base on column Note ID
        StringBuilder str = new StringBuilder("noteID");
        str.append(" = ?");

        String WHERE_CLAUSE = str.toString();
        // The int is turned into a string because selection arguments are bound as strings.
        String[] args = new String[] { note.getNoteID() + "" };

        long returnValue = dbSQLite.update("notes", values, WHERE_CLAUSE, args);

        return returnValue > 0;

    }

    /**
     * Delete 1 note
     */
    public boolean deleteNote(int noteID) {

        SQLiteDatabase dbSQLiteWritable = getReadableDatabase();

        StringBuilder str = new StringBuilder("noteID");
        str.append(" = ?");

        String WHERE_CLAUSE = str.toString();
        String[] args = new String[] { noteID + "" };

        int numberRowsAffect = dbSQLiteWritable.delete("notes", WHERE_CLAUSE, args);

        return numberRowsAffect != 0;
    }

    /**
     * Load all Notes at the current page
     */
    public List<EnNote> getAllNotesAt(String issueID, int pageNo) {
        List<EnNote> noteList = new ArrayList<EnNote>();
        EnNote note = null;

        Locale locale = context.getResources().getConfiguration().locale;
        SimpleDateFormat displayFormat = new SimpleDateFormat(DATE_FORMAT_DISPLAY, locale);
        // Stored day and month names are parsed in English whatever the device locale is. The
        // display format then uses the current locale's names.
        SimpleDateFormat databaseFormat = new SimpleDateFormat(DATE_FORMAT_DATABASE, Locale.ENGLISH);

        SQLiteDatabase dbSQLiteReadable = getReadableDatabase();

        // execute sql
        StringBuilder str = new StringBuilder("issueID");
        str.append(" = ? AND ").append("pageNo").append(" = ?");
        String WHERE_CLAUSE = str.toString();
        String[] args = new String[] { issueID, pageNo + "" };
        String orderBy = null;

        Cursor cur = dbSQLiteReadable.query("notes", null, WHERE_CLAUSE, args, null, null, orderBy);

        while (cur.moveToNext()) {
            note = new EnNote();

            int enNoteNoteID = cur.getInt(cur.getColumnIndex("noteID"));
            String enNoteIssueID = cur.getString(cur.getColumnIndex("issueID"));

            int enNotePageNo = cur.getInt(cur.getColumnIndex("pageNo"));

            String enNoteTextNo = cur.getString(cur.getColumnIndex("noteText"));

            int enNoteMarginLeft = cur.getInt(cur.getColumnIndex("marginLeft"));

            int enNoteMarginTop = cur.getInt(cur.getColumnIndex("marginTop"));

            String enNoteDateTimeNo = cur.getString(cur.getColumnIndex("dateTime"));

            note.setNoteID(enNoteNoteID);
            note.setIssueID(enNoteIssueID);
            note.setPageNo(enNotePageNo);
            note.setNoteText(enNoteTextNo);
            note.setMarginLeft(enNoteMarginLeft);
            note.setMarginTop(enNoteMarginTop);

            // Convert to display date format
            try {
                // On ParseException the raw stored text is kept, so a date in an unexpected format
                // is still shown rather than dropped.
                Date date = databaseFormat.parse(enNoteDateTimeNo);
                String dateText = displayFormat.format(date);
                note.setDateTime(dateText);
            } catch (ParseException e) {
                note.setDateTime(enNoteDateTimeNo);
            }

            noteList.add(note);

        }

        cur.close();

        return noteList;
    }

    /**
     * Load all Notes in the issue
     */
    public List<EnNote> getAllNotesInIssue(String issueID) {
        List<EnNote> noteList = new ArrayList<EnNote>();
        EnNote note = null;

        Locale locale = context.getResources().getConfiguration().locale;
        SimpleDateFormat displayFormat = new SimpleDateFormat(DATE_FORMAT_DISPLAY, locale);
        SimpleDateFormat databaseFormat = new SimpleDateFormat(DATE_FORMAT_DATABASE, Locale.ENGLISH);

        SQLiteDatabase dbSQLiteReadable = getReadableDatabase();

        // execute sql
        StringBuilder str = new StringBuilder("issueID");
        str.append(" = ? ");
        String WHERE_CLAUSE = str.toString();
        String[] args = new String[] { issueID };
        // Order by PageNumber , NoteId
        StringBuilder orderBySQl = new StringBuilder("pageNo");
        orderBySQl.append(",").append("noteID");
        String orderBy = orderBySQl.toString();

        Cursor cur = dbSQLiteReadable.query("notes", null, WHERE_CLAUSE, args, null, null, orderBy);

        while (cur.moveToNext()) {
            note = new EnNote();

            int enNoteNoteID = cur.getInt(cur.getColumnIndex("noteID"));
            String enNoteIssueID = cur.getString(cur.getColumnIndex("issueID"));

            int enNotePageNo = cur.getInt(cur.getColumnIndex("pageNo"));

            String enNoteTextNo = cur.getString(cur.getColumnIndex("noteText"));

            int enNoteMarginLeft = cur.getInt(cur.getColumnIndex("marginLeft"));

            int enNoteMarginTop = cur.getInt(cur.getColumnIndex("marginTop"));

            String enNoteDateTimeNo = cur.getString(cur.getColumnIndex("dateTime"));

            note.setNoteID(enNoteNoteID);
            note.setIssueID(enNoteIssueID);
            note.setPageNo(enNotePageNo);
            note.setNoteText(enNoteTextNo);
            note.setMarginLeft(enNoteMarginLeft);
            note.setMarginTop(enNoteMarginTop);

            // Convert to display date format
            try {
                Date date = databaseFormat.parse(enNoteDateTimeNo);
                String dateText = displayFormat.format(date);
                note.setDateTime(dateText);
            } catch (ParseException e) {
                note.setDateTime(enNoteDateTimeNo);
            }

            noteList.add(note);

        }

        cur.close();

        return noteList;
    }

    /**
     * Delete all notes in the issue
     */
    public boolean deleteAllNotesInIssue(String issueID) {

        SQLiteDatabase dbSQLiteWritable = getReadableDatabase();

        StringBuilder str = new StringBuilder("issueID");
        str.append(" = ? ");

        String WHERE_CLAUSE = str.toString();
        String[] args = new String[] { issueID };

        int numberRowsAffect = dbSQLiteWritable.delete("notes", WHERE_CLAUSE, args);

        return numberRowsAffect != 0;
    }

}
