/*
 * Runs the SDK's heartbeat as an Android bound service. A client binds, receives the HGBinder, and
 * calls onLine. Each call either posts one heartbeat request or, once FailedCount reaches five,
 * calls HgSdkManager logout instead. Results come back through HeartBeanApiCallback, which resets
 * or increments that count. isRun is static, set true by onLine and false in onDestroy, so other
 * code can read it through isRun() without binding.
 */
package com.hg.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.hg.sdk.api.impl.IHGHeartBeanApiCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGSDKApiManager;
import com.hg.sdk.utils.HGLogUtils;

/**
 * sdk后台心跳的service
 */

public class HGSDKSocketService extends Service {

    /**
     * Created once in onCreate, so every bind during this service's life receives the same binder.
     */
    private HGBinder binder;
    private static boolean isRun = false;
    /**
     * Counts failed online heartbeats in a row; onLine compares it with 5.
     */
    private int FailedCount; // 心跳失败的次数


    @Override
    public void onCreate() {
        super.onCreate();
        this.binder = new HGBinder();
        // Starts each newly created service with no failures counted.
        FailedCount = 0;
        HGLogUtils.LogActivity("HGSDKSocketService==>onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HGLogUtils.LogActivity("HGSDKSocketService==>onStartCommand");
        // Only logs and returns the default result; starting the service sends nothing, because
        // heartbeats run only when onLine is called.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        HGLogUtils.LogActivity("HGSDKSocketService==>onBind");
        return binder;
    }

    @Override
    public void onDestroy() {
        HGLogUtils.LogActivity("HGSDKSocketService==>onDestroy");
        isRun = false;
        super.onDestroy();
    }

    public static boolean isRun() {
        return isRun;
    }


    /**
     * An inner, non-static class, so it reads and writes the enclosing service's FailedCount
     * directly.
     */
    public class HGBinder extends Binder {
        public HGBinder() {
            HGLogUtils.LogActivity("HGBinder");
        }

        /**
         * Sends at most one heartbeat per call, so a steady heartbeat depends on the client
         * calling onLine repeatedly.
         */
        public void onLine() {
            HGSDKSocketService.isRun = true;
            HGLogUtils.LogActivity("onLine");
            // At exactly five failures in a row, onLine logs out instead of sending. A heartbeat
            // that gets through resets the count.
            if (FailedCount != 5) {
                // new Handler() attaches to the calling thread's Looper, so onLine must be called
                // from a thread that has one, such as the main thread, or the constructor throws;
                // post defers the request until after the current message finishes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 marks the result as online, so the callback counts its failures
                        // toward the logout limit.
                        HGSDKApiManager.getInstance().sendHeartbeat(0, new HeartBeanApiCallback(0));
                    }
                });
            } else {
                // Example: five online heartbeats fail and the count climbs from 1 to 5, so the
                // sixth onLine logs out. Nothing is sent then, so the count stays 5 and each later
                // onLine logs out again until onCreate resets it.
                HgSdkManager.getInstance().logout(); // 登出登录界面
            }
        }


        private class HeartBeanApiCallback implements IHGHeartBeanApiCallback {

            /**
             * Only 0 is passed by the shown code, so the outline branches below are not reached
             * from onLine.
             */
            private int status; // 0 == online | 1 == outline

            public HeartBeanApiCallback(int status) {
                this.status = status;
            }

            /**
             * An online failure adds one, an online success resets the count. Outline results
             * reset it whether they succeed or fail.
             */
            @Override
            public void Successed() {
                if (status == 0) {
                    HGLogUtils.LogApi("HeartBeanApiCallback==>onLine--Successed");
                    FailedCount = 0;
                } else {
                    HGLogUtils.LogApi("HeartBeanApiCallback==>outLine--Successed");
                    FailedCount = 0;
                }
            }

            @Override
            public void Failed(String error) {
                if (status == 0) {
                    HGLogUtils.LogApi("HeartBeanApiCallback==>onLine--Failed->" + error);
                    FailedCount++;
                } else {
                    HGLogUtils.LogApi("HeartBeanApiCallback==>outLine--Failed->" + error);
                    FailedCount = 0;
                }
            }
        }

    }
}
