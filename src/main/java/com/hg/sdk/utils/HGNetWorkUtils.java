/*
 * Reports network state from the system ConnectivityManager. isNetOk checks whether the active
 * network is connected, and isWifi compares a type label from getNetTypeName against "WIFI". That
 * label is the platform type name for Wi-Fi, a fixed placeholder when there is no manager or no
 * active network, and otherwise up to four characters of the mobile subtype name.
 */
package com.hg.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络通信
 */
public class HGNetWorkUtils {
    private static HGNetWorkUtils instance;

    /**
     * Synchronized so that concurrent first calls share one instance; the constructor is still
     * public, so other instances can be made directly.
     */
    public static synchronized HGNetWorkUtils getInstance() {
        if (instance == null) {
            instance = new HGNetWorkUtils();
        }
        return instance;
    }

    public HGNetWorkUtils() {
    }

    /**
     * 判断网络是否连通正常
     */
    public boolean isNetOk(Context ctx) {
        // Stays false unless a manager exists, an active network exists and that network reports
        // connected; a null manager or no active network both give false.
        boolean bNetCheck = false;

        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    bNetCheck = true;
                }
            }
        }
        return bNetCheck;
    }

    public boolean isWifi(Context context) {
        HGLogUtils.LogD("TypeName:" + getNetTypeName(context));
        // getNetTypeName runs twice, once for the log and once for the result, so the two can
        // differ if the network changes in between. The match is case-sensitive, and only the
        // Wi-Fi branch returns the platform type name.
        return getNetTypeName(context).equals("WIFI");
    }

    private String getNetTypeName(Context context) {
        String strNetworkType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == connectivityManager) {
            strNetworkType = "无网络";
            return strNetworkType;
        }

        /*
         * 获取网络连接信息
         */
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        /*
         * 根据不同网络情况,获取相应的连接信息描述字符串
         */
        if (info == null) {
            strNetworkType = "无网络";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = info.getTypeName();
        } else {
            /*
             * 移动网络取子类型名称的前4个字符
             */
            String subType = info.getSubtypeName();
            // A null or empty subtype yields the unknown-network placeholder instead of an empty
            // label.
            if (subType == null || subType.length() == 0) {
                strNetworkType = "未知网络";
            } else {
                // Keeps at most four characters: a subtype "HSDPA" becomes "HSDP", while a
                // three-character "LTE" is kept whole by substring(0, 3).
                strNetworkType = info.getSubtypeName().length() > 3 ?
                        info.getSubtypeName().substring(0, 4) :
                        info.getSubtypeName().substring(0, subType.length());
            }
        }

        return strNetworkType;
    }
}
