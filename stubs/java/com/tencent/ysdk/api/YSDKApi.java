/*
 * Stand-in for Tencent YSDK (QQ / WeChat sign-in and the app store's billing), which is not served
 * here. A plain stand-in: login succeeds for the chosen platform, recharge answers unpaid.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

/**
 * Keeps the last made-up login in static state that login, getLoginRecord and logout share, and
 * posts the login and recharge answers to a main-looper Handler, so listeners run on the main
 * thread after the call has returned; the lifecycle and intent methods only log.
 */
public class YSDKApi {

    private static final String TAG = "YSDKApi";
    /** What recharge answers: 1, the user left the payment (unpaid). */
    private static int rechargePayState = 1;

    private static UserListener userListener;
    private static UserLoginRet loginRecord;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public static void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        Log.i(TAG, "setBuglyListener");
    }

    /** Signs in on the chosen platform and answers through the UserListener. */
    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        // In this stub the open_id and every token are random UUID hex made on the device, new at
        // each login, where the real YSDK gets them from QQ or WeChat sign-in.
        ret.open_id = platform.name().toLowerCase() + "-" + UUID.randomUUID().toString().replace("-", "");
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString().replace("-", "");
        ret.accessToken = UUID.randomUUID().toString().replace("-", "");
        ret.payToken = UUID.randomUUID().toString().replace("-", "");
        loginRecord = ret;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    /** Fills ret with the current login; flag 3100 (not logged in) when there is none. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.flag = 3100;
            return 0;
        }
        ret.flag = loginRecord.flag;
        ret.platform = loginRecord.platform;
        ret.open_id = loginRecord.open_id;
        ret.pf = loginRecord.pf;
        ret.pf_key = loginRecord.pf_key;
        ret.accessToken = loginRecord.accessToken;
        ret.payToken = loginRecord.payToken;
        return ret.platform;
    }

    public static void logout() {
        loginRecord = null;
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    /** Answers through the listener; the payment is not made (unpaid). */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExt, final PayListener listener) {
        Log.i(TAG, "recharge zone=" + zoneId + " value=" + saveValue + " ext=" + ysdkExt);
        final PayRet ret = new PayRet();
        ret.payState = rechargePayState;
        ret.realSaveNum = rechargePayState == 0 ? Integer.parseInt(saveValue) : 0;
        ret.extendInfo = ysdkExt;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }
}
