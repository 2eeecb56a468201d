/*
 * Keeps one process-wide wrapper over a private preferences file, opened through the application
 * context so no activity is held. getInstance(Context) is synchronized and creates the wrapper
 * once; instance() returns null until it has run. putString uses apply(), so writes are queued
 * asynchronously while reads see the in-memory value.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，getInstance(Context) 初始化后 instance() 可直接使用
 */
public class AppPreference {

    private static final String FILE_NAME = "cs_master_preference";

    private static AppPreference instance;

    private final SharedPreferences preferences;

    private AppPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreference getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreference(context);
        }
        return instance;
    }

    public static AppPreference instance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
