/*
 * Stores one channel message string per Gid in TABLE_HG_CHANNEL_MSG. init must run with a Context
 * before findDataByGid or saveData, since both use the helper it sets. saveData keeps Gid unique
 * by deleting old rows before inserting, and each step opens and closes its own connection through
 * mDatabase.
 */
package com.hg.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hg.sdk.db.HGSQLiteOpenHelper;

public class HgChannelMsgDao {
    private SQLiteDatabase mDatabase;
    private HGSQLiteOpenHelper mHelper;

    /**
     * Created without a helper; init supplies it.
     */
    private static HgChannelMsgDao instance;

    public static synchronized HgChannelMsgDao getInstance() {
        if (instance == null) {
            instance = new HgChannelMsgDao();
        }
        return instance;
    }

    public void init(Context context) {
        mHelper = HGSQLiteOpenHelper.getInstance(context);
    }

    public String findDataByGid(String gid) {
        // Returns an empty string when no row has the Gid, otherwise the message of the first
        // matching row.
        String channelMsg = "";
        mDatabase = this.mHelper.getReadableDatabase();
        if (mDatabase.isOpen()) {
            Cursor cursor = mDatabase.rawQuery("SELECT * FROM TABLE_HG_CHANNEL_MSG WHERE Gid = ? ",
                    new String[]{gid});
            if (cursor.moveToNext()) {
                channelMsg = cursor.getString(cursor.getColumnIndex("ChannelMsg"));
            }
            cursor.close();
        }
        mDatabase.close();
        mDatabase = null;
        return channelMsg;
    }

    public void saveData(String gid, String channelMsg){
        //先删除 再插入
        deleteData(gid);

        // deleteData has already closed its connection and cleared mDatabase, so reusing the field
        // here does not clash.
        mDatabase = this.mHelper.getReadableDatabase();
        if (mDatabase.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("Gid", gid);
            values.put("ChannelMsg", channelMsg);
            mDatabase.insert("TABLE_HG_CHANNEL_MSG",null,values);
        }
        mDatabase.close();
        mDatabase = null;
    }

    private void deleteData(String gid) {
        this.mDatabase = this.mHelper.getReadableDatabase();
        if (mDatabase.isOpen()) {
            mDatabase.delete("TABLE_HG_CHANNEL_MSG", "Gid = ? ", new String[]{gid});
        }
        mDatabase.close();
        mDatabase = null;
    }
}
