/*
 * Defines the SDK's local SQLite database, named HGSDKDataBase at version 1, with an account table
 * HG_user and a channel message table keyed by Gid. getInstance hands every caller the same
 * helper. The platform calls onCreate to build both tables when a connection is first opened on a
 * new database file.
 */
package com.hg.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地存储工具
 */
public class HGSQLiteOpenHelper extends SQLiteOpenHelper {
    //数据库名
    private static String DataBaseName = "HGSDKDataBase";
    //数据版本
    private static int DataBaseVersion = 1;

    /**
     * Shared by both DAOs; it is built from the first Context given and reused for every later
     * call.
     */
    private static HGSQLiteOpenHelper instance;

    public HGSQLiteOpenHelper(Context context, String name) {
        this(context, name, null, DataBaseVersion);
    }

    public HGSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized HGSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HGSQLiteOpenHelper(context, DataBaseName);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 用户表 用于存储玩家账号信息
        StringBuilder builder = new StringBuilder();
        // IF NOT EXISTS makes the statement a no-op when the table is already present.
        builder.append("CREATE TABLE IF NOT EXISTS HG_user ( ");
        // AUTOINCREMENT gives each row a fresh id that is not reused after deletes; accounts
        // themselves are matched by hg_username.
        builder.append("hg_userId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT ,");
        builder.append("hg_username VARCHAR(255) ,");
        builder.append("hg_password VARCHAR(255) )");
        db.execSQL(builder.toString());


        //Channel消息表
        StringBuilder gidMsgBuilder = new StringBuilder();
        gidMsgBuilder.append("CREATE TABLE IF NOT EXISTS TABLE_HG_CHANNEL_MSG ( ");
        gidMsgBuilder.append("Cid INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT , ");
        gidMsgBuilder.append("Gid VARCHAR(255) , ");
        gidMsgBuilder.append("ChannelMsg VARCHAT(255) )");
        db.execSQL(gidMsgBuilder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
