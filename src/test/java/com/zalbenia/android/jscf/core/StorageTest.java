/*
 * Opens the app database through DbManager on the Robolectric application, inserts one row keyed
 * by phone, and reads back the columns the insert did not set. Before each test the static helper
 * is cleared, so getInstance builds a fresh helper instead of reusing one from an earlier test.
 */
package com.zalbenia.android.jscf.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalbenia.android.jscf.constant.GlobalStaticConstants;
import com.zalbenia.android.jscf.db.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dialog record table the home and oil screens keep per phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageTest {

    @Before
    public void freshHelper() {
        // With the helper cleared, getInstance creates a new helper bound to the current test's
        // application.
        DbManager.sqlHelper = null;
    }

    @Test
    public void aPhoneIsRecordedOnceWithLevelMinusOneUntilSet() {
        SQLiteDatabase db = DbManager.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put(GlobalStaticConstants.PHONE, "13800000000");
        row.put(GlobalStaticConstants.FLAG_VIP, 1);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        assertNotEquals(-1L, db.insert(GlobalStaticConstants.TABLE_NAME, null, row));
        // The phone is the key: a second record of it is refused.
        assertEquals(-1L, db.insert(GlobalStaticConstants.TABLE_NAME, null, row));

        // The cursor is filtered by the phone, and the refused second insert added nothing, so the
        // first row is the one inserted above.
        Cursor cursor = db.query(GlobalStaticConstants.TABLE_NAME, null, GlobalStaticConstants.PHONE + "=?",
                new String[]{"13800000000"}, null, null, null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(cursor.getColumnIndex(GlobalStaticConstants.FLAG_VIP)));
        // FLAG_DA_V and LEVEL were not put, so their values come from the table's column defaults:
        // 0, and "-1" read as text.
        assertEquals(0, cursor.getInt(cursor.getColumnIndex(GlobalStaticConstants.FLAG_DA_V)));
        assertEquals("-1", cursor.getString(cursor.getColumnIndex(GlobalStaticConstants.LEVEL)));
        cursor.close();
    }
}
