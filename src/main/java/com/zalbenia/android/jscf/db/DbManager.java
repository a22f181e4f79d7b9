/*
 * Lazily creates one MySqliteHelper from the first context passed and returns that same instance
 * on every later call.
 */
package com.zalbenia.android.jscf.db;

import android.content.Context;

/**
 * 数据库脚本，针对用户数据通话记录弹框想数据表更改，记录此次弹框的状态
 */

public  class DbManager {

    public static MySqliteHelper sqlHelper;

    public static  MySqliteHelper getInstance(Context context){
        if(sqlHelper==null){
            sqlHelper=new MySqliteHelper(context);
        }
        return sqlHelper;
    }

}
