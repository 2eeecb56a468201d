/*
 * Stores and reads single values in a private SharedPreferences file whose name sits in a static
 * field, so setFileName must run before the other methods. Writes choose the editor method from
 * the value's runtime type, and reads choose from the default's type.
 */
package com.hg.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，值的类型由传入的值或默认值决定
 */
public class HGSharedPreferencesUtils {

    private static String fileName;

    public static void setFileName(String name) {
        fileName = name;
    }

    /**
     * 保存数据，支持 String、Integer、Boolean、Float、Long
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other value, including null, is stored as its String.valueOf text; for example,
            // a Double 1.5 becomes "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes the file in the background.
        editor.apply();
    }

    /**
     * 读取数据，返回值与默认值同类型
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default is read as a String. A default of any other unlisted type fails this
        // cast, and a stored value of a different type than the default fails the read.
        return sp.getString(key, (String) defaultObject);
    }
}
