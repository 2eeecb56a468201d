/*
 * Single entry point a game calls into. getInstance returns one lazily created HGSDK, and initSDK
 * validates an HGSDKConfig, keeps its Activity and hands the config to HgSdkManager. The login,
 * pay, logout, exit and role-data methods forward to HgSdkManager only while HgSdkControl.isInit()
 * is true. When that check fails, they return without calling anything or logging, except the
 * no-argument existGame, which falls back to a log line or its own confirmation dialog. Invalid
 * arguments are reported through HGLogUtils.logSDK rather than exceptions. The third-party setup
 * methods do not depend on initialization and only require a non-null Context.
 */
package com.hg.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hg.sdk.api.impl.sdk.IHGSDKExistGameCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLoginCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKSubmitExtraDataCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.models.HGSDKOrder;
import com.hg.sdk.models.HGUserExtraData;
import com.hg.sdk.utils.HGLogUtils;

public class HGSDK {

    private static HGSDK instance;

    /**
     * Synchronized so that two threads calling it for the first time at once cannot each create an
     * instance.
     */
    public static synchronized HGSDK getInstance() {
        if (instance == null) {
            instance = new HGSDK();
        }
        return instance;
    }

    /**
     * Assigned only when initSDK accepts a config; the no-argument existGame finishes or confirms
     * against this Activity.
     */
    private Activity gameActivity;

    /**
     * 初始化
     */
    public void initSDK(HGSDKConfig config) {
        // config must be non-null, since its fields are read directly. The checks run in order, so
        // only the first problem found is logged, and nothing is stored or forwarded.
        if (instance == null) {
            HGLogUtils.logSDK("初始化失败，HGSDK为空指针");
        } else if (config.initCallback == null) {
            HGLogUtils.logSDK("初始化失败，初始化回调接口不能为空");
        } else if (config.activity == null) {
            HGLogUtils.logSDK("初始化失败，Activity为空指针");
        } else {
            // The activity is stored before the manager call, so the no-argument existGame can use
            // it even while isInit() reports false.
            gameActivity = config.activity;
            HgSdkManager.getInstance().initSDK(config);
        }
    }

    /**
     * 登录
     */
    public void login(IHGSDKLoginCallback callback) {
        if (HgSdkControl.isInit()) {
            if (callback == null) {
                HGLogUtils.logSDK("登录失败，回调接口不能为Null");
            } else {
                HgSdkManager.getInstance().login(callback);
            }
        }
    }

    /**
     * 支付
     */
    public void pay(HGSDKOrder order) {
        if (HgSdkControl.isInit()) {
            // The single-argument pay always passes isDialog as false to the manager.
            HgSdkManager.getInstance().pay(order, false);
        }
    }

    /**
     * 支付
     * 非推荐接口    已废弃的
     */
    @Deprecated
    public void pay(HGSDKOrder order, boolean isDialog) {
        if (HgSdkControl.isInit()) {
            HgSdkManager.getInstance().pay(order, isDialog);
        }
    }

    /**
     * 登出
     */
    public void logout() {
        if (HgSdkControl.isInit()) {
            HgSdkManager.getInstance().logout();
        }
    }

    /**
     * 退出游戏
     */
    public void existGame() {
        if (HgSdkControl.isInit()) {
            // When the manager reports isExist as true, only the activity is finished; unlike the
            // dialog path, the process is not ended here.
            existGame(new IHGSDKExistGameCallback() {

                @Override
                public void existGame(boolean isExist) {
                    if (isExist) {
                        // 关闭
                        gameActivity.finish();
                    }
                }
            });
        } else if (gameActivity == null) {
            // gameActivity is null only when initSDK has never accepted a config. The dialog below
            // is reached when an activity was stored but isInit() still reports false.
            HGLogUtils.logSDK("退出游戏失败，请先初始化");
        } else {
            //退出
            AlertDialog.Builder builder = new AlertDialog.Builder(gameActivity);
            builder.setTitle("退出确认");
            builder.setMessage("确认退出游戏？");
            builder.setCancelable(true);
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // 关闭
                    gameActivity.finish();
                    // After the activity is finished, the whole process is ended as well.
                    System.exit(0);
                }

            });
            // The neutral button, like cancelling with the back key, only dismisses the dialog,
            // and the game keeps running.
            builder.setNeutralButton("继续游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // 不处理
                }
            });
            builder.show();
        }
    }

    /**
     * 退出
     */
    public void existGame(IHGSDKExistGameCallback callback) {
        if (HgSdkControl.isInit()) {
            if (callback == null) {
                HGLogUtils.logSDK("退出游戏失败，回调接口不能为Null");
            } else {
                HgSdkManager.getInstance().existGame(callback);
            }
        }
    }

    /**
     * 角色信息上报
     */
    public void submitExtraData(HGUserExtraData extraData, IHGSDKSubmitExtraDataCallback callback) {
        if (HgSdkControl.isInit()) {
            if (callback == null) {
                HGLogUtils.logSDK("角色信息上报失败，回调接口不能为Null");
            } else {
                // extraData is not checked here; only the callback is required.
                HgSdkManager.getInstance().submitExtraData(extraData, callback);
            }
        }
    }

    /**
     *  配置第三方SDK
     */
    public void initBuildConfig(HGBuildConfig config) {
        // Not gated by isInit(), so this can be called before initSDK. A null config throws
        // NullPointerException here.
        if (config.getContext() == null) {
            HGLogUtils.logSDK("配置第三方SDK 参数，Context不能为Null");
        } else {
            HgSdkManager.getInstance().initBuildConfig(config);
        }
    }

    /**
     * 初始化广告投放SDK
     */
    @Deprecated
    public void initGDTTrack(Context context, boolean isOpen, boolean isAndroid) {
        // The deprecated setup methods validate only the Context; every other argument goes to the
        // manager as given.
        if (context == null) {
            HGLogUtils.logSDK("初始化广告投放SDK失败，Context不能为Null");
        } else {
            HgSdkManager.getInstance().initGDTTrack(context, isOpen, isAndroid);
        }
    }

    /**
     * 初始化DataEye_Tracking
     */
    @Deprecated
    public void initDataEyeTrack(Context context, String appId) {
        if (context == null) {
            HGLogUtils.logSDK("初始化DataEye_Tracking，Context为Null");
        } else {
            HgSdkManager.getInstance().initDataEyeTrack(context, appId);
        }
    }

    /**
     * 初始化头条SDK
     */
    @Deprecated
    public void initTTApplog(Context context, String appName, String channel,
                             int aid, boolean isDebug) {
        if (context == null) {
            HGLogUtils.logSDK("初始化头条SDK，Context为Null");
        } else {
            HgSdkManager.getInstance().initTTApplog(context, appName, channel, aid, isDebug);
        }
    }

}
