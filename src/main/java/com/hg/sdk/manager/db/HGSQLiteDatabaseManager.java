package com.hg.sdk.manager.db;

import android.content.Context;

import com.hg.sdk.db.dao.HGUserDao;
import com.hg.sdk.models.db.HGSQLiteTable;

/**
 * ClassName:HGSQLiteDatabaseManager <br/>
 * Function: SQLiteDatabase Manager类<br>
 */
public class HGSQLiteDatabaseManager {

    /**
     * 实例对象变量
     */
    private static HGSQLiteDatabaseManager instance;

    /**
     * getInstance:(单例模式，同步方法)获取实例对象<br> 
     *
     * @param context 上下文
     * @return HGSQLiteDatabaseManager实例对象
     */
    public static synchronized HGSQLiteDatabaseManager getInstance(Context context) {
        // Synchronized so that concurrent first calls create one instance. The context is used
        // only on the first call and ignored afterwards.
        if (instance == null) {
            instance = new HGSQLiteDatabaseManager(context);
        }
        return instance;
    }

    /**
     * 数据库操作类实例
     */
    private HGUserDao userDao;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HGSQLiteDatabaseManager(Context context) {
        // The public constructor bypasses getInstance; every method of a manager delegates to this
        // userDao.
        userDao = HGUserDao.getInstance(context);
    }

    /**
     * doneUser:添加或更新用户信息(用户名、密码)<br> 
     *
     * @param user 用户信息<br> 
     */
    public void doneUser(HGSQLiteTable.HGUser user) {
        userDao.doneUser(user);
    }

    /**
     * findUserPassword:获取用户密码加密信息<br> 
     *
     * @param username 用户名<br> 
     * @return 用户密码加密信息<br> 
     */
    public String findUserPassword(String username) {
        return userDao.findUserPassword(username);
    }
}
