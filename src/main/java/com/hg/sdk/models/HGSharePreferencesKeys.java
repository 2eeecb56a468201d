/*
 * Collects the SharedPreferences key strings for stored login and startup flags in one place, so
 * readers and writers use identical names; changing a value leaves data saved under the old key
 * unread.
 */
package com.hg.sdk.models;

/**
 * 本地化存储的key统一管理
 */

public class HGSharePreferencesKeys {


    public static final String IS_AUTO_LOGIN = "HG_isAutoLogin"; // 是否自动登录

    public static final String IS_REMEBER_PASSWORD = "HG_isRemeberPassword"; // 是否记住密码

    public static final String IS_SHOW_PASSWORD = "HG_isShowPassword"; // 是否显示密码

    public static final String USERNAME = "HGUsername"; // 用户名

    public static final String IS_FIRST_INIT = "HG_isFirstInit"; // 第一次init状态
}
