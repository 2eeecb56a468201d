/*
 * Wraps the DCTrackingAgent tracking library in a singleton. init must run first: it fetches the
 * channel from HGChannelUtils and marks the wrapper ready only when the context, app id and
 * channel are all present. Every later lifecycle or account call silently does nothing until then.
 */
package com.hg.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;

public class HGDataEyeTrackingUtils {
    private final static String LOGTAG = "-HGDataEyeTrackingUtils-";
    private static HGDataEyeTrackingUtils instance;
    /**
     * Set by a successful init and never cleared; it gates every other method.
     */
    private boolean isInit = false;

    private HGDataEyeTrackingUtils() {
    }

    public static synchronized HGDataEyeTrackingUtils getInstance() {
        if (instance == null) {
            instance = new HGDataEyeTrackingUtils();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        Log.d(LOGTAG, "初始化");
        // getChaanelId falls back to "0" rather than returning an empty value, so the check below
        // mostly depends on context and appId.
        String channelId = HGChannelUtils.getInstance().getChaanelId(context);
        Log.d(LOGTAG, "appId:" + appId + ",channelId:" + channelId);
        if (context != null && appId != null && channelId != null && !(TextUtils.isEmpty(appId)) && !(TextUtils.isEmpty(channelId))) {
            DCTrackingAgent.initWithAppIdAndChannelId(context, appId, channelId);
            isInit = true;
        } else {
            Log.d(LOGTAG, "失败");
        }
    }

    public void onResume(Context context) {
        if (isInit) {
            Log.d(LOGTAG, "onResume");
            // Forwarded only after a successful init; calls made earlier are dropped, not queued.
            DCTrackingAgent.resume(context);
        }
    }

    public void onPause(Context context) {
        if (isInit) {
            Log.d(LOGTAG, "onPause");
            DCTrackingAgent.pause(context);
        }
    }

    public void login(String accountID) {
        if (isInit) {
            Log.d(LOGTAG, "login");
            Log.d(LOGTAG, "DataEye:login--accountID:" + accountID);
            // The same account id is sent to DCTrackingPoint.login here and to createAccount in
            // register.
            DCTrackingPoint.login(accountID);
        }
    }

    public void register(String accountID) {
        if (isInit) {
            Log.d(LOGTAG, "register");
            Log.d(LOGTAG, "DataEye:register--accountID:" + accountID);
            DCTrackingPoint.createAccount(accountID);
        }
    }

}
