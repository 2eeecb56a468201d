package com.hg.demo;

import android.app.Application;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.SDKParams;

/**
 * The example game's application: hands the game's configuration to the FDSDK framework, which runs
 * the channel plug-in's application hook.
 */
public class GameApplication extends Application {

    public static final int APP_ID = 20001;
    public static final String APP_KEY = "fd-demo-app-key";
    public static final int CHANNEL = 3;
    public static final int SUB_ID = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKParams params = new SDKParams()
                .put("Ratio", "10")
                .put("HgGameID", "1001")
                .put("HgPayKey", "hg-demo-pay-key")
                .put("TT_AppLog_name", "hgdemo")
                .put("TT_AppLog_channel", "demo")
                .put("TT_AppLog_aid", "164001");
        FDSDK.getInstance().onAppCreate(this, params, APP_ID, APP_KEY, CHANNEL, SUB_ID);
    }
}
