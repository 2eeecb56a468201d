/*
 * Wraps GDTTracker with two flags that decide whether tracking is on and when activation is
 * reported. One of the init methods must run before logEvent does anything. With
 * isRegisterActivateApp false the app is activated once during init; with it true, activation is
 * sent after every logged event instead.
 */
package com.hg.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.qq.e.track.GDTTracker;

public class HGGDTTrackerUtils {

    private final static String TAG = "-HGGDTTrackerUtils-";
    private static HGGDTTrackerUtils instance;
    /**
     * initGDTTrackBuild always sets this; initGDTTrack sets it from isOpen. activateApp checks it
     * too.
     */
    private boolean isOpenGDTTracker = false;
    /**
     * false reports activation at init time; true reports it after each logEvent.
     */
    private boolean isRegisterActivateApp = false;

    public static synchronized HGGDTTrackerUtils getInstance() {
        if (instance == null) {
            instance = new HGGDTTrackerUtils();
        }
        return instance;
    }

    public void initGDTTrack(Context context, boolean isOpen, boolean isAndroid) {
        Log.d(TAG, "GDTTracker:Init");
        isOpenGDTTracker = isOpen;
        Log.d(TAG, "GDTTracker==>isOpenGDTTracker:" + isOpenGDTTracker);
        if (isOpenGDTTracker) {
            if (isAndroid) {
                // The second argument is a platform string that depends on isAndroid: "ANDROID" or
                // "UNIONANDROID".
                GDTTracker.init(context, "ANDROID");
            } else {
                GDTTracker.init(context, "UNIONANDROID");
            }
            // initGDTTrack does not change this flag, so it keeps a value set earlier by
            // initGDTTrackBuild or otherwise defaults to false, which activates here.
            if (!isRegisterActivateApp) {
                activateApp(context);
            }
        }
    }

    public void initGDTTrackBuild(Context context, boolean isAndroid, boolean isRegisterActivate) {
        Log.d(TAG, "GDTTracker:initGDTTrackBuild");
        Log.d(TAG, "GDTTracker==>isAndroid:" + isAndroid);
        Log.d(TAG, "GDTTracker==>isRegisterActivate:" + isRegisterActivate);
        isRegisterActivateApp = isRegisterActivate;
        isOpenGDTTracker = true;
        if (isAndroid) {
            GDTTracker.init(context, "ANDROID");
        } else {
            GDTTracker.init(context, "UNIONANDROID");
        }
        if (!isRegisterActivateApp) {
            activateApp(context);
        }
    }

    public void logEvent(Context context, String eventName) {
        if (isOpenGDTTracker) {
            Log.d(TAG, "GDTTracker:logEvent");
            Log.d(TAG, "GDTTracker:logEvent==>eventName:" + eventName);
            // logEvent passes the application context, while activateApp receives the caller's
            // context unchanged.
            GDTTracker.logEvent(context.getApplicationContext(), eventName);
            if (isRegisterActivateApp) {
                activateApp(context);
            }
        }
    }

    private void activateApp(Context context) {
        if (isOpenGDTTracker) {
            Log.d(TAG, "GDTTracker:activateApp");
            GDTTracker.activateApp(context);
        }
    }

}
