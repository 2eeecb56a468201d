/*
 * Keeps saved login accounts in the HG_user table, one row per username, because the only public
 * write, doneUser, updates a name that findUser already sees instead of inserting it again.
 * findUserPassword and queryAll read every row through getUserInfos and work on the resulting
 * list. Each database method opens a connection from the shared helper and closes it before
 * returning, so none is held between calls.
 */
package com.hg.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hg.sdk.db.HGSQLiteOpenHelper;
import com.hg.sdk.models.db.HGSQLiteTable;
import com.hg.sdk.utils.HGLogUtils;

import java.util.ArrayList;
import java.util.List;

public class HGUserDao {
    /**
     * Built from the first Context passed to getInstance; later contexts are ignored.
     */
    private static HGUserDao instance;
    /**
     * Scratch reference for the current call, reset to null once the connection is closed.
     */
    private SQLiteDatabase database;
    private HGSQLiteOpenHelper helper;

    /**
     * Every instance shares the single helper from HGSQLiteOpenHelper.getInstance.
     */
    public HGUserDao(Context context) {// 构造方法中获取帮助类
        this.helper = HGSQLiteOpenHelper.getInstance(context);
    }

    public static synchronized HGUserDao getInstance(final Context context) {
        if (instance == null) {
            instance = new HGUserDao(context);
        }
        return instance;
    }

    /**
     * 存储用户信息的接口
     *
     * @param user
     */
    public void doneUser(HGSQLiteTable.HGUser user) {
        // Upsert keyed by username: calling this twice for name "a" with passwords p1 then p2
        // leaves one row holding p2.
        if (findUser(user)) {
            updateUser(user);
        } else {
            saveUser(user);
        }
    }

    /**
     * 是否用户已存在
     *
     * @param user
     * @return
     */
    private boolean findUser(HGSQLiteTable.HGUser user) {
        HGLogUtils.LogActivity("findUser");
        boolean isExist = false;
        database = helper.getReadableDatabase();
        if (database.isOpen()) {
            // The name is passed as a bound argument, and the method checks only whether any row
            // matches.
            Cursor cursor = database.rawQuery("SELECT * FROM HG_user WHERE hg_username= ? ",
                    new String[]{user.getUserName()});
            if (cursor.moveToNext()) {//判断是否有下一个
                isExist = true;
            }
            cursor.close();
        }
        // Closing here releases the connection before the result is returned.
        database.close();
        database = null;
        return isExist;
    }

    public String findUserPassword(String userName) {
        HGLogUtils.LogActivity("findUserPassword");
        // Stays empty when no row has the name; if several rows share it, the last one read wins.
        String userPassword = "";
        List<HGSQLiteTable.HGUser> userInfos = getUserInfos();
        for (HGSQLiteTable.HGUser info : userInfos) {
            if (info.getUserName().equals(userName)) {
                userPassword = info.getUserPassword();
            }
        }
        return userPassword;
    }

    /**
     * 添加数据记录
     *
     * @param user
     */
    private void saveUser(HGSQLiteTable.HGUser user) {
        HGLogUtils.LogActivity("saveUser");
        database = helper.getWritableDatabase();
        if (database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("hg_username", user.getUserName());
            values.put("hg_password", user.getUserPassword());
            database.insert("HG_user", null, values);
        }
        database.close();
        database = null;
    }

    /**
     * 更新数据记录
     *
     * @param user
     */
    private void updateUser(HGSQLiteTable.HGUser user) {
        HGLogUtils.LogActivity("updateUser");
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("hg_username", user.getUserName());
            values.put("hg_password", user.getUserPassword());
            // Rows are matched by username and the name is written back unchanged, so only the
            // password actually changes.
            database.update("HG_user", values, "hg_username = ? ", new String[]{user.getUserName()});
        }
        database.close();
    }

    /**
     * 查询整张表
     */
    public void queryAll() {
        // Reads the whole table only to log each row; nothing is returned.
        List<HGSQLiteTable.HGUser> userInfos = getUserInfos();
        for (HGSQLiteTable.HGUser info : userInfos) {
            HGLogUtils.LogActivity("user = " + info.toString());
        }
    }

    /**
     * 获取所有User信息
     *
     * @return
     */
    private List<HGSQLiteTable.HGUser> getUserInfos() {
        List<HGSQLiteTable.HGUser> userInfos = new ArrayList<>();
        database = helper.getReadableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.rawQuery("SELECT * FROM HG_user", null);
            while (cursor.moveToNext()) {
                HGSQLiteTable.HGUser userInfo = new HGSQLiteTable.HGUser();
                // Columns are looked up by name, so their order in the table does not matter.
                userInfo.setUserName(cursor.getString(cursor.getColumnIndex("hg_username")));
                userInfo.setUserPassword(cursor.getString(cursor.getColumnIndex("hg_password")));
                userInfos.add(userInfo);
            }
            cursor.close();
        }
        database.close();
        database = null;
        return userInfos;
    }
}
