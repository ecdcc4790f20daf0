/*
 * Keeps call records and a list of excluded numbers in two SQLite tables of one database file,
 * opened through SQLiteOpenHelper. Records are written with toValues and read back row by row in
 * getGroups, which builds the date groups that each filtered getXGroups query returns. The id that
 * addRecord gets from the insert is the only key updateRecord and deleteRecord use, so a record
 * must have been added or read back before it is updated or deleted. Excluded numbers are plain
 * text rows kept in insertion order.
 */
package com.milelia.callrecord.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;

import java.util.ArrayList;

/**
 * The call records and the excluded numbers, kept in SQLite.
 */
public final class CallRecordStore extends SQLiteOpenHelper {
    private static final String RECORDS = "records";
    private static final String EXCLUDED = "excluded_numbers";

    /**
     * Version 1 of call_records.db: onCreate builds the tables only when the file does not exist
     * yet, and onUpgrade runs only if this number is raised.
     */
    public CallRecordStore(Context context) {
        super(context, "call_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must match the keys in toValues and the names read in getGroups; a
        // mismatch makes getColumnIndexOrThrow throw while reading.
        db.execSQL("CREATE TABLE " + RECORDS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contact_name TEXT, number TEXT, date TEXT, time TEXT, timestamp INTEGER,"
                + " duration INTEGER, direction INTEGER, status INTEGER, channel INTEGER,"
                + " file_name TEXT, path TEXT, size INTEGER, note TEXT, alias TEXT)");
        db.execSQL("CREATE TABLE " + EXCLUDED + " (id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Maps every stored field except id, which SQLite assigns on insert and which the update and
     * delete filters use instead.
     */
    private static ContentValues toValues(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("contact_name", record.getContactName());
        values.put("number", record.getPhoneNumber());
        values.put("date", record.getDate());
        values.put("time", record.getTime());
        values.put("timestamp", record.getTimestamp());
        values.put("duration", record.getDuration());
        values.put("direction", record.getDirection());
        values.put("status", record.getStatus());
        values.put("channel", record.getChannel());
        values.put("file_name", record.getFileName());
        values.put("path", record.getFilePath());
        values.put("size", record.getSizeBytes());
        values.put("note", record.getNote());
        values.put("alias", record.getAlias());
        return values;
    }

    public void addRecord(CallRecord record) {
        // insert returns the new row id, or -1 when the insert fails, and that value becomes the
        // record's id.
        record.setRecordId(getWritableDatabase().insert(RECORDS, null, toValues(record)));
    }

    public void updateRecord(CallRecord record) {
        getWritableDatabase().update(RECORDS, toValues(record), "id = ?",
                new String[]{String.valueOf(record.getRecordId())});
    }

    public void deleteRecord(CallRecord record) {
        getWritableDatabase().delete(RECORDS, "id = ?", new String[]{String.valueOf(record.getRecordId())});
    }

    public ArrayList<CallRecordGroup> getAllGroups() {
        return getGroups(null, null);
    }

    public ArrayList<CallRecordGroup> getFavoriteGroups() {
        // The bound text "1" still matches the INTEGER column, since SQLite applies the column's
        // numeric affinity to the parameter.
        return getGroups("channel = ?", new String[]{"1"});
    }

    public ArrayList<CallRecordGroup> getRecordedGroups() {
        return getGroups("status = ?", new String[]{"1"});
    }

    public ArrayList<CallRecordGroup> getUnrecordedGroups() {
        return getGroups("status != ?", new String[]{"1"});
    }

    /**
     * One group per date text, newest first; the records inside a group are newest first too.
     */
    private ArrayList<CallRecordGroup> getGroups(String selection, String[] selectionArgs) {
        ArrayList<CallRecordGroup> groups = new ArrayList<>();
        // Sorting by timestamp makes groups appear in the order their first record is met, so the
        // newest date comes first; id breaks ties between equal timestamps, later inserts first.
        Cursor cursor = getReadableDatabase().query(RECORDS, null, selection, selectionArgs,
                null, null, "timestamp DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                CallRecord record = new CallRecord();
                record.setRecordId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                record.setContactName(cursor.getString(cursor.getColumnIndexOrThrow("contact_name")));
                record.setPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")));
                record.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                record.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                record.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                record.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
                record.setDirection(cursor.getInt(cursor.getColumnIndexOrThrow("direction")));
                record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                record.setChannel(cursor.getInt(cursor.getColumnIndexOrThrow("channel")));
                record.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
                record.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                record.setSizeBytes(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                record.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
                record.setAlias(cursor.getString(cursor.getColumnIndexOrThrow("alias")));
                // Groups are matched by exact date text with a scan over all groups made so far;
                // rows dated A, A, B in that order give group A with two records, then group B
                // with one.
                CallRecordGroup group = null;
                for (CallRecordGroup g : groups) {
                    if (g.getTitle().equals(record.getDate())) {
                        group = g;
                    }
                }
                if (group == null) {
                    group = new CallRecordGroup();
                    group.setTitle(record.getDate());
                    groups.add(group);
                }
                group.getRecords().add(record);
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    public ArrayList<String> getExcludedNumbers() {
        ArrayList<String> numbers = new ArrayList<>();
        // Ordered by id, which AUTOINCREMENT keeps rising, so numbers come back in the order they
        // were added; only the number column is read, hence index 0.
        Cursor cursor = getReadableDatabase().query(EXCLUDED, new String[]{"number"}, null, null,
                null, null, "id");
        try {
            while (cursor.moveToNext()) {
                numbers.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return numbers;
    }

    public void addExcludedNumber(String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        // No duplicate check here: adding the same text twice stores two rows.
        getWritableDatabase().insert(EXCLUDED, null, values);
    }

    public void removeExcludedNumber(String number) {
        // Removes every row with exactly this text; a number stored with different formatting
        // stays.
        getWritableDatabase().delete(EXCLUDED, "number = ?", new String[]{number});
    }
}
