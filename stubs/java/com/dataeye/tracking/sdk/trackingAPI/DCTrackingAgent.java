/*
 * Stand-in for the DataEye tracking SDK, which is not served here. It does no network work: it
 * logs what it is given, under the tag "DCTracking".
 */
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.util.Log;

public class DCTrackingAgent {

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        Log.i("DCTracking", "init appId=" + appId + " channelId=" + channelId);
    }

    public static void resume(Context context) {
        Log.i("DCTracking", "resume " + context);
    }

    public static void pause(Context context) {
        Log.i("DCTracking", "pause " + context);
    }
}
