/*
 * Turns on tracking integrations from a build marker packed into the installed APK. init asks
 * getBuildConfigProperties for the last line of META-INF/HGBuildConfig.properties and splits that
 * line on commas. Each code picks one integration: codes starting with "1" start the GDT tracker
 * with two flags, "21" starts the TT app log with the config's name, channel and aid, and "31"
 * starts DataEye with its app id. An absent, empty or unreadable marker leaves every integration
 * off.
 */
package com.hg.sdk.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.hg.sdk.HGBuildConfig;
import com.hg.sdk.utils.HGDataEyeTrackingUtils;
import com.hg.sdk.utils.HGGDTTrackerUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGTTApplogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds no state apart from the lazily built singleton, so calling init again calls the listed
 * integrations' init methods again.
 */
public class HGBuildConfigManager {
    private static final String LOGTAG = "-HGBuildConfigManager-";

    private static HGBuildConfigManager instance;

    //单例模式
    public static synchronized HGBuildConfigManager getInstance() {
        if (instance == null) instance = new HGBuildConfigManager();
        return instance;
    }

    public void init(HGBuildConfig hgBuildConfig) {
        Log.d(LOGTAG, "Init");
        Log.d(LOGTAG, "config:" + hgBuildConfig.toString());
        // The Context from the config is used to locate the installed APK whose entries are
        // scanned.
        String configProperties = getBuildConfigProperties(hgBuildConfig.getContext());
        Log.d(LOGTAG, "configProperties:" + configProperties);
        if (TextUtils.isEmpty(configProperties)) {
            Log.d(LOGTAG, "configProperties is empty");
            return;
        }
        // Example: a marker line "101,21" gives the codes "101" and "21", so the GDT tracker
        // starts with both flags true and the TT app log starts too. Codes are not trimmed, so "
        // 21" matches nothing.
        String[] split = configProperties.split(",");
        for (String s : split) {
            Log.d(LOGTAG, "configStr:" + s);
            if (s.startsWith("1")) {
                boolean isAndroid = false;
                boolean isRegisterActive = false;
                // The middle digit 0 sets isAndroid and the last digit 1 sets isRegisterActive. A
                // code that starts with "1" but is none of these four, such as "12", still starts
                // the GDT tracker, with both flags false.
                switch (s) {
                    case "100":
                        isAndroid = true;
                        isRegisterActive = false;
                        break;
                    case "101":
                        isAndroid = true;
                        isRegisterActive = true;
                        break;
                    case "110":
                        isAndroid = false;
                        isRegisterActive = false;
                        break;
                    case "111":
                        isAndroid = false;
                        isRegisterActive = true;
                        break;
                }
                Log.d(LOGTAG, "isAndroid:" + isAndroid);
                Log.d(LOGTAG, "isRegisterActive:" + isRegisterActive);
                HGGDTTrackerUtils.getInstance().initGDTTrackBuild(hgBuildConfig.getContext(), isAndroid, isRegisterActive);
            }
            // In the "2" and "3" families only the exact codes "21" and "31" act; others such as
            // "20" are logged and ignored.
            if (s.startsWith("2")) {
                if (s.equals("21")) {
                    HGTTApplogUtils.getInstance().init(hgBuildConfig.getContext(), hgBuildConfig.getTtAppName(), hgBuildConfig.getTtChannel(), hgBuildConfig.getTtAid(), false);
                }
            }
            if (s.startsWith("3")) {
                if (s.equals("31")) {
                    HGDataEyeTrackingUtils.getInstance().init(hgBuildConfig.getContext(), hgBuildConfig.getDataEyeAppId());
                }
            }
        }
    }

    //获取打包配置参数
    private String getBuildConfigProperties(Context context) {
        Log.d(LOGTAG, "getBuildConfigProperties");

        // Stays empty when the entry is missing, reports a size of zero or less, or cannot be
        // read, and init treats an empty result as no configuration.
        String ret = "";
        String apkPath = "";    //apk的完整路径
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // sourceDir is the path of the installed base APK, which is opened below as a plain zip
        // archive.
        apkPath = applicationInfo.sourceDir;
        ZipFile zf = null;
        try {
            zf = new ZipFile(apkPath);  //一个ZIP文件的只读视图
            Enumeration<? extends ZipEntry> entries = zf.entries();  //获取此Zip文件的枚举
            while (entries.hasMoreElements()) {
                //ZipEntry:文件名，大小，时间信息，CRC-32校检和，压缩和解压大小，压缩方法，压缩数据和文件注解
                ZipEntry entry = entries.nextElement();
                // This is a prefix test, so the first entry whose name begins with this path is
                // used and the scan stops there.
                if (entry.getName().startsWith("META-INF/HGBuildConfig.properties")) {
                    long ze_size = entry.getSize();
                    Log.d(LOGTAG, "size:" + ze_size);
                    // ZipEntry.getSize returns -1 when the size is not known, so such an entry is
                    // skipped just like an empty one.
                    if (ze_size > 0) {
                        // InputStreamReader without a charset decodes with the platform default,
                        // which is UTF-8 on Android.
                        BufferedReader br = new BufferedReader(new InputStreamReader(zf.getInputStream(entry)));
                        String line;
                        // Earlier lines of a multi-line file are dropped, and a blank final line
                        // makes the result empty.
                        while ((line = br.readLine()) != null) {
                            Log.d(LOGTAG, "line:" + line);
                            ret = line;  //保留最后读取到的一行
                        }
                        br.close();
                    }
                    break; //找到配置文件后终止循环
                }
            }
        } catch (IOException e) {
            // An IOException from opening or reading is only logged; whatever was read so far is
            // still returned.
            HGLogUtils.LogE("getBuildConfigProperties==>" + e.toString());
        } finally {
            // Closing the ZipFile also closes every stream it handed out, including the reader's
            // stream if readLine threw before br.close.
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(LOGTAG, "ret:" + ret);
        return ret;
    }
}
