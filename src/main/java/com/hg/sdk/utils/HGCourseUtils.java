/*
 * Decides whether code runs in the app's main process by resolving the current process name. The
 * lookup first asks ActivityManager for the running process with this pid. If that finds nothing,
 * it reads /proc/<pid>/cmdline instead. Only the /proc result is cached in the static
 * sCurProcessName for later calls.
 */
package com.hg.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class HGCourseUtils {

    private static HGCourseUtils instance;
    /**
     * Shared across all calls; it is set only on the /proc path, so a name found through
     * ActivityManager is looked up again every time.
     */
    private static String sCurProcessName = null;

    public static synchronized HGCourseUtils getInstance() {
        if (null == instance) {
            instance = new HGCourseUtils();
        }
        return instance;
    }

    /**
     * 判断当前进程是否为主进程
     *
     * @param context 传入一个上下文
     * @return 返回TRUE表明为主进程,FALSE则为子进程
     */
    public boolean isMainProcess(Context context) {
        String curProcName = getCurProcessName(context);
        // Secondary processes declared with a ":name" suffix, e.g. "pkg:push", contain a colon and
        // are rejected before the package-name comparison.
        boolean hasSub = (curProcName != null && curProcName.contains(":"));
        // A null name, meaning both lookups failed, yields false.
        return (!hasSub) && curProcName != null && curProcName.equals(context.getPackageName());
    }

    private String getCurProcessName(Context context) {
        String result = sCurProcessName;
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses may return null; the resulting exception is caught and the
            // method falls through to /proc.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sCurProcessName = getCurProcessNameFromProc();
        result = sCurProcessName;
        return result;
    }

    private String getCurProcessNameFromProc() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1")
            );
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline holds NUL-separated arguments, so reading stops at the first 0 byte or at
            // end of file (-1), leaving just the process name; ISO-8859-1 maps each byte to one
            // char.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            HGLogUtils.LogE("getCurProcessNameFromProc==>" + e.toString());
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Exception e) {
                    HGLogUtils.LogE("getCurProcessNameFromProc==>" + e.toString());
                }
            }
        }
        return null;
    }
}
