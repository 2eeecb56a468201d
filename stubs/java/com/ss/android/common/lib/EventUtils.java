/*
 * Stand-in for the Toutiao (ByteDance) AppLog tracker SDK, which is not served here. It does no
 * network work: it logs what it is given, under the tag "TeaAgent".
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

    public static void setRegister(String method, boolean success) {
        Log.i("TeaAgent", "register method=" + method + " success=" + success);
    }
}
