/*
 * Keeps the socket service running and reports the user as online. bindService starts and binds
 * HGSDKSocketService; once it connects, the binder's onLine is called at once and then every 60
 * seconds by reposting runnable on handler. unbindService stops and unbinds the service and
 * removes the pending runnable, but only while HGSDKSocketService.isRun reports it running.
 */
package com.hg.sdk.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.hg.sdk.service.HGSDKSocketService;

public class HGServiceManager {
    private static HGServiceManager instance;   //单例模式

    private Activity mActivity; //上下文

    private Intent serviceIntent;
    /**
     * Null until onServiceConnected, which is also where the repeating runnable is first posted.
     */
    private HGSDKSocketService.HGBinder hgBinder;

    private Handler handler;
    private Runnable runnable;
    private ServiceConnection connection;

    //单例模式
    public static synchronized HGServiceManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new HGServiceManager(activity);
        }
        return instance;
    }

    HGServiceManager(Activity activity) {
        mActivity = activity;
        serviceIntent = new Intent(mActivity, HGSDKSocketService.class);
        // A Handler built without a Looper uses the constructing thread's looper, so the 60-second
        // posts run on that thread.
        handler = new Handler();
        //每60秒通知一次在线
        runnable = new Runnable() {
            @Override
            public void run() {
                // hgBinder is assigned in onServiceConnected before the first post, so it is set
                // whenever this runs. The next run is posted first, so that a logout in onLine
                // removes it and ends the loop.
                handler.postDelayed(this, 60000);
                hgBinder.onLine();
            }
        };

        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                hgBinder = (HGSDKSocketService.HGBinder) service;
                hgBinder.onLine();
                handler.postDelayed(runnable, 60000);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    public void bindService() {
        // A running service is stopped and unbound first, which also removes the pending online
        // post before the new connection schedules its own.
        if (HGSDKSocketService.isRun()) {
            unbindService();
        }
        mActivity.startService(serviceIntent);
        mActivity.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        if (HGSDKSocketService.isRun()) {
            mActivity.stopService(serviceIntent);
            mActivity.unbindService(connection);
            handler.removeCallbacks(runnable);
        }
    }
}
