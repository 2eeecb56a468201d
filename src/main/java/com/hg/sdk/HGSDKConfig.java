/*
 * Settings consumed by HGSDK.initSDK: the game Activity, a debug flag, game id, app key, channel
 * id, and the init and logout callbacks. It can be filled through public fields and setters on a
 * no-argument instance, or through the nested Builder, whose build copies its values into a new
 * config. initSDK refuses a config with a null activity or a null initCallback, so both must be
 * set whichever way it is built.
 */
package com.hg.sdk;

import android.app.Activity;

import com.hg.sdk.api.impl.sdk.IHGSDKInitCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLogoutCallback;

public class HGSDKConfig {

    public Activity activity;

    /** 是否调试模式 */
    public boolean isDebug;

    /** 游戏id */
    public String gameId;

    /** 游戏密钥 */
    public String appKey;

    /** 渠道ID */
    public String sdkChannelId;

    /** 初始化回调接口 */
    public IHGSDKInitCallback initCallback;

    /** 登出回调接口 */
    public IHGSDKLogoutCallback logoutCallback;

    @Override
    public String toString() {
        // sdkChannelId is left out of this output.
        return "HGSDKConfig{" +
                "\nactivity=" + activity +
                "\n, isDebug=" + isDebug +
                "\n, gameId='" + gameId +
                "\n, appKey='" + appKey +
                "\n, initCallback=" + initCallback +
                "\n, logoutCallback=" + logoutCallback +
                "\n}";
    }

    /**
     * Fields start as null and false; set activity and initCallback before passing the config to
     * initSDK.
     */
    public HGSDKConfig() {}

    /**
     * Copies every builder field, so changing the builder afterwards does not alter this config.
     */
    public HGSDKConfig(Builder builder) {
        this.activity = builder.activity;
        this.isDebug = builder.isDebug;
        this.gameId = builder.gameId;
        this.appKey = builder.appKey;
        this.sdkChannelId = builder.sdkChannelId;
        this.initCallback = builder.initCallback;
        this.logoutCallback = builder.logoutCallback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSdkChannelId(String sdkChannelId) {
        this.sdkChannelId = sdkChannelId;
    }

    public void setInitCallback(IHGSDKInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void setLogoutCallback(IHGSDKLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public static class Builder {
        private Activity activity;
        private boolean isDebug;
        private String gameId;
        private String appKey;
        public String sdkChannelId;
        private IHGSDKInitCallback initCallback;
        private IHGSDKLogoutCallback logoutCallback;

        /**
         * The Activity is supplied only here, because the builder has no setter for it.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setSdkChannelId(String sdkChannelId) {
            this.sdkChannelId = sdkChannelId;
            return this;
        }

        public Builder setInitCallback(IHGSDKInitCallback callback) {
            this.initCallback = callback;
            return this;
        }

        /**
         * Despite its name, this sets the logout callback, not the init callback.
         */
        public Builder setCallback(IHGSDKLogoutCallback callback) {
            this.logoutCallback = callback;
            return this;
        }

        /**
         * Each call returns a new config holding the builder's current values, so one builder can
         * produce several configs.
         */
        public final HGSDKConfig build() {
            return new HGSDKConfig(this);
        }
    }
}
