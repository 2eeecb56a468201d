package com.hg.sdk.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.AppContext;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.ss.android.common.util.EventsSender;

public class HGTTApplogUtils {
    private static final String LOGTAG = "-HGTTApplogUtils-";
    private static HGTTApplogUtils instance;
    private boolean isInit = false;

    public static synchronized HGTTApplogUtils getInstance() {
        if (instance == null) {
            instance = new HGTTApplogUtils();
        }
        return instance;
    }

    /**
     * 初始化字节跳动统计数据
     */
    @Keep
    public void init(Context activity, String AppName, String Channel, int AID, boolean Debug) {
        Log.d(LOGTAG, "Init");
        Log.d(LOGTAG, "appName:" + AppName + "\nchannel:" + Channel + "\naid:" + AID);
        boolean isMainProcess = HGCourseUtils.getInstance().isMainProcess(activity);
        Log.d(LOGTAG, "是否主进程：" + isMainProcess);
        if (isMainProcess && !TextUtils.isEmpty(AppName) && AID != 0) {
            if (Debug) {
                Logger.setLogLevel(Log.VERBOSE);
            }
            TeaAgent.init(TeaConfigBuilder.create(activity).setAppName(AppName).setChannel(Channel).setAid(AID).createTeaConfig());
            Log.d(LOGTAG, "isDebug:" + Debug);
            if (Debug) {
                EventsSender.inst().setHost("192.168.1.56:10304");
                EventsSender.inst().setSenderEnable(Debug);
                TeaAgent.setDebug(Debug);
            }
            isInit = true;
            Log.d(LOGTAG, "isInit:" + isInit);
        }
    }

    public void register(boolean is_success) {
        if (isInit) {
            Log.d(LOGTAG, "register");
            EventUtils.setRegister("一键注册", is_success);
        }
    }

    public void onPause(Context AID) {
        if (isInit) {
            Log.d(LOGTAG, "onPause");
            TeaAgent.onPause(AID);
        }
    }

    public void onResume(Context AID) {
        if (isInit) {
            Log.d(LOGTAG, "onResume");
            TeaAgent.onResume(AID);
        }
    }

    @Keep
    private class appContext implements AppContext {
        private String appName;
        private String channel;
        private int aid;

        @Keep
        public appContext(String AppName, String Channel, int AID) {
            appName = AppName;
            channel = Channel;
            aid = AID;
        }

        @Override
        @Keep
        public String getAppName() {
            return appName;
        }

        @Override
        @Keep
        public String getChannel() {
            return channel;
        }

        @Override
        @Keep
        public int getAid() {
            return aid;
        }
    }
}
