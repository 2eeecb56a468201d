/*
 * Stand-in for the FDSDK host framework, which loads this channel plug-in and is not part of this
 * project. A plain stand-in that lets the plug-in run as the framework would.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bridevan.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's singleton: the game's configuration, the plug-in's listeners and the host
 * activity's lifecycle. Results are fanned out to every registered listener, lifecycle events to
 * every registered activity callback.
 */
public class FDSDK {

    /** The plug-in's classes, as the framework's plug-in configuration names them. */
    private static final String APPLICATION_LISTENER = "com.bridevan.sdk.CommonSdkApplication";
    private static final String USER_PLUGIN = "com.bridevan.sdk.CommonUser";

    private static FDSDK instance;

    private Application application;
    private SDKParams sdkParams;
    private int appID;
    private String appKey;
    private int currChannel;
    private int subId;
    private FDUserAdapter user;
    private final List<IFDSDKListener> listeners = new ArrayList<IFDSDKListener>();
    private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>();

    public static FDSDK getInstance() {
        if (instance == null) {
            instance = new FDSDK();
        }
        return instance;
    }

    /**
     * Called by the host application's onCreate with the game's configuration; runs the plug-in's
     * application hook.
     */
    public void onAppCreate(Application application, SDKParams params, int appID, String appKey,
                            int currChannel, int subId) {
        this.application = application;
        this.sdkParams = params;
        this.appID = appID;
        this.appKey = appKey;
        this.currChannel = currChannel;
        this.subId = subId;
        try {
            IApplicationListener listener = (IApplicationListener) Class.forName(APPLICATION_LISTENER).newInstance();
            listener.onProxyCreate();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called by the game's activity: creates the user plug-in, which starts the plug-in's init. */
    public void init(Activity activity) {
        try {
            user = (FDUserAdapter) Class.forName(USER_PLUGIN).getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FDUserAdapter getUser() {
        return user;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getAppID() {
        return appID;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getCurrChannel() {
        return currChannel;
    }

    public int getSubId() {
        return subId;
    }

    public void setSDKListener(IFDSDKListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void onResult(int code, String msg) {
        for (IFDSDKListener listener : new ArrayList<IFDSDKListener>(listeners)) {
            listener.onResult(code, msg);
        }
    }

    public void onInitResult(InitResult result) {
        for (IFDSDKListener listener : new ArrayList<IFDSDKListener>(listeners)) {
            listener.onInitResult(result);
        }
    }

    /**
     * Hands the login on to the game, then answers the framework's login verification, which
     * accepts every login the plug-in reports.
     */
    public void onLoginResult(String result) {
        UToken token = new UToken(true, result);
        for (IFDSDKListener listener : new ArrayList<IFDSDKListener>(listeners)) {
            listener.onLoginResult(result);
        }
        for (IFDSDKListener listener : new ArrayList<IFDSDKListener>(listeners)) {
            listener.onAuthResult(token);
        }
    }

    public void onLogout() {
        for (IFDSDKListener listener : new ArrayList<IFDSDKListener>(listeners)) {
            listener.onLogout();
        }
    }

    public void onPayResult(PayResult result) {
        for (IFDSDKListener listener : new ArrayList<IFDSDKListener>(listeners)) {
            listener.onPayResult(result);
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
