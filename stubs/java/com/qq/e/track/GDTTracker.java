/*
 * Stand-in for Tencent GDT's conversion tracker, which is not served here. It does no network
 * work: it logs what it is given, under the tag "GDTTracker".
 */
package com.qq.e.track;

import android.content.Context;
import android.util.Log;

public class GDTTracker {

    public static void init(Context context, String platform) {
        Log.i("GDTTracker", "init " + platform);
    }

    public static void logEvent(Context context, String eventName) {
        Log.i("GDTTracker", "logEvent " + eventName);
    }

    public static void activateApp(Context context) {
        Log.i("GDTTracker", "activateApp");
    }
}
