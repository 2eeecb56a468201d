/*
 * Stand-in for the Toutiao (ByteDance) AppLog tracker SDK, which is not served here. It does no
 * network work: it logs what it is given, under the tag "TeaAgent".
 */
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {

    public static void setLogLevel(int level) {
        Log.i("TeaAgent", "log level " + level);
    }
}
