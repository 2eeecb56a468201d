/*
 * Reads one key from the application's manifest meta-data and returns it as text; a missing
 * bundle, a missing key or an unknown package all end in the empty string, the last one also
 * logged.
 */
package com.cs.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取游戏在 AndroidManifest.xml 中配置的 meta-data
 */
public class ConfigUtil {

    private static final String APPGAME_APP_ID = "APPGAME_APP_ID";

    /**
     * 游戏 ID，未配置时返回 ""
     */
    public static String getAppgameAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(APPGAME_APP_ID) != null) {
                // String.valueOf covers non-string values: a numeric entry such as 20001 comes
                // back as "20001".
                return String.valueOf(info.metaData.get(APPGAME_APP_ID));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("libMaster", "getAppgameAppId:" + e.toString());
        }
        return "";
    }
}
