/*
 * Opens the app's SQLite database under a fixed name and version. When the database is first
 * created, it builds one table keyed by phone, with two integer flags that default to 0 and a
 * level text that defaults to '-1'.
 */
package com.zalbenia.android.jscf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalbenia.android.jscf.constant.GlobalStaticConstants;

public class MySqliteHelper extends SQLiteOpenHelper {

    public MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    /**
     * 针对用户手机唤出弹框内容的维护设置，若该手机在数据表中使用过此次弹框则记录到数据库表中，所有弹框使用的手机号码均需要
     * 保存到表中，因此标识FLAG_VIP在不需要提示时为false，代表此人已经电话使用过弹框，后续再无需判断此手机号，节省则查资源。
     * 在有人使用此号码时按标识信息提示弹框，弹框context在另一个专属的map中
     *
     * @param context
     */
    public MySqliteHelper(Context context) {
        // The name and version come from GlobalStaticConstants, so every instance opens the same
        // database file.
        super(context, GlobalStaticConstants.DATABASE_NAME, null, GlobalStaticConstants.DATEBASE_VERSION);
    }

    /**
     * 创建存放在数据表中的首次存放信息的表
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so existing installs keep whatever
        // schema they already have. The phone column is the primary key, so each phone can be
        // stored only once, and a plain insert with a repeated phone fails.
        db.execSQL("create table " + GlobalStaticConstants.TABLE_NAME +
                "(" + GlobalStaticConstants.PHONE + " varchar(10) primary key," +
                GlobalStaticConstants.FLAG_DA_V + " Integer default 0," +
                GlobalStaticConstants.FLAG_VIP + " Integer default 0," +
                GlobalStaticConstants.LEVEL + " varchar(10) default '-1')"
        );
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
