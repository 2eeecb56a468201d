/*
 * When the proxy application is created, reads the TT_AppLog name, channel and aid parameters from
 * FDSDK. It passes them with the application context to HGSDK.initTTApplog. The other lifecycle
 * hooks do nothing.
 */
package com.bridevan.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.hg.sdk.HGSDK;

public class CommonSdkApplication implements IApplicationListener {
    
    @Override
    public void onProxyCreate() {
        Log.d("infojd","YSdkApplication>>>>>onProxyCreate");
        initTT();
    }

    @Override
    public void onProxyAttachBaseContext(Context newBase) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    /**
     * 初始化头条统计
     */
    private void initTT(){
        Log.d("infohg","HgApplication>>>>>onProxyCreate");
        String AppLog_name = FDSDK.getInstance().getSDKParams().getString("TT_AppLog_name");
        String AppLog_channel = FDSDK.getInstance().getSDKParams().getString("TT_AppLog_channel");
        String AppLog_aid = FDSDK.getInstance().getSDKParams().getString("TT_AppLog_aid");
        Log.d("infohg","AppLog_aid="+AppLog_aid);
        // aid stays 0 when the parameter is empty. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException, which is not caught here and leaves onProxyCreate.
        int aid = 0;
        if(!TextUtils.isEmpty(AppLog_aid)){
            aid = Integer.parseInt(AppLog_aid);
        }

        Log.d("infohg","AppLog_name="+AppLog_name+"\nAppLog_channel="+AppLog_channel+"\nAppLog_aid="+aid);
        HGSDK.getInstance().initTTApplog(FDSDK.getInstance().getApplication().getApplicationContext(),AppLog_name,AppLog_channel,aid,false);
    }

}
