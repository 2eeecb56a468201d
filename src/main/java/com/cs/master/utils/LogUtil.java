/*
 * Thin wrappers over android.util.Log: errors take the caller's tag, info always uses libMaster.
 */
package com.cs.master.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "libMaster";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
