/*
 * Stand-in for the DataEye tracking SDK, which is not served here. It does no network work: it
 * logs what it is given, under the tag "DCTracking".
 */
package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

public class DCTrackingPoint {

    public static void login(String accountId) {
        Log.i("DCTracking", "login " + accountId);
    }

    public static void createAccount(String accountId) {
        Log.i("DCTracking", "createAccount " + accountId);
    }
}
