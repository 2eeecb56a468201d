/*
 * Wraps the TeaAgent analytics library. init configures it with app name, channel and aid, and
 * only in the main process. register, onPause and onResume forward events and do nothing until
 * init has succeeded. The singleton's isInit flag gates those calls, so init must come first.
 * Debug mode also raises the library log level and redirects the event sender.
 */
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
    /**
     * Set only by a successful init and never reset.
     */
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
    public void init(Context context, String appName, String channel, int aid, boolean isDebug) {
        Log.d(LOGTAG, "Init");
        Log.d(LOGTAG, "appName:" + appName + "\nchannel:" + channel + "\naid:" + aid);
        boolean isMainProcess = HGCourseUtils.getInstance().isMainProcess(context);
        Log.d(LOGTAG, "是否主进程：" + isMainProcess);
        // Skipped outside the main process, for an empty appName or for aid 0; isInit then stays
        // false, so every later call does nothing.
        if (isMainProcess && !TextUtils.isEmpty(appName) && aid != 0) {
            if (isDebug) {
                Logger.setLogLevel(Log.VERBOSE);
            }
            TeaAgent.init(TeaConfigBuilder.create(context).setAppName(appName).setChannel(channel).setAid(aid).createTeaConfig());
            Log.d(LOGTAG, "isDebug:" + isDebug);
            if (isDebug) {
                // In debug mode only, sends events to a fixed local host and turns on sending and
                // TeaAgent debug mode.
                EventsSender.inst().setHost("192.168.1.56:10304");
                EventsSender.inst().setSenderEnable(isDebug);
                TeaAgent.setDebug(isDebug);
            }
            isInit = true;
            Log.d(LOGTAG, "isInit:" + isInit);
        }
    }

    public void register(boolean is_success) {
        if (isInit) {
            Log.d(LOGTAG, "register");
            // Records a registration event with a fixed label and the given success flag.
            EventUtils.setRegister("一键注册", is_success);
        }
    }

    public void onPause(Context context) {
        if (isInit) {
            Log.d(LOGTAG, "onPause");
            // Meant to be called from the matching Activity lifecycle callback; ignored before
            // init.
            TeaAgent.onPause(context);
        }
    }

    public void onResume(Context context) {
        if (isInit) {
            Log.d(LOGTAG, "onResume");
            TeaAgent.onResume(context);
        }
    }

    /**
     * Holds the app name, channel and aid behind the AppContext interface and returns them
     * unchanged.
     */
    @Keep
    private class appContext implements AppContext {
        private String appName;
        private String channel;
        private int aid;

        @Keep
        public appContext(String appName, String channel, int aid) {
            this.appName = appName;
            this.channel = channel;
            this.aid = aid;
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
