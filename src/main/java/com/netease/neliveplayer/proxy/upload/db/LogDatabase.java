/*
 * Opens "neliveplayer_log.db" through an anonymous SQLiteOpenHelper that creates the upload_log
 * table on first open, and keeps the writable handle in the public database field. queryAll and
 * getCount return empty results instead of throwing when open failed or never ran, so open must be
 * called first for them to return any data.
 */
package com.netease.neliveplayer.proxy.upload.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's table of log files waiting to be uploaded. database stays null when it can't be
 * opened.
 */
public class LogDatabase {
    private static final String NAME = "neliveplayer_log.db";
    private static final int VERSION = 1;

    public SQLiteDatabase database;

    public void open(Context context) {
        try {
            // getWritableDatabase creates the file and runs onCreate when the file doesn't exist
            // yet; while VERSION stays 1, onUpgrade is not reached.
            database = new SQLiteOpenHelper(context, NAME, null, VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS upload_log(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " sdkInfo TEXT, sdkLog TEXT, status INTEGER, createTime TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            database = null;
        }
    }

    /**
     * Every row, oldest first; empty when the database is not open.
     */
    public List<LogEntry> queryAll() {
        List<LogEntry> entries = new ArrayList<>();
        if (database == null) {
            return entries;
        }
        // Ordering by the autoincrement id lists rows in insertion order. The column indexes below
        // follow this SELECT list, so the two must change together.
        try (Cursor cursor = database.rawQuery("SELECT id, sdkInfo, sdkLog, status, createTime FROM upload_log ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                LogEntry entry = new LogEntry();
                entry.id = cursor.getInt(0);
                entry.sdkInfo = cursor.getString(1);
                entry.sdkLog = cursor.getString(2);
                entry.status = cursor.getInt(3);
                entry.createTime = cursor.getString(4);
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Number of rows; 0 when the database is not open.
     */
    public int getCount() {
        if (database == null) {
            return 0;
        }
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM upload_log", null)) {
            // COUNT(*) returns one row, so moveToFirst normally succeeds and the fallback 0 only
            // guards the cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
