package com.hg.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Robolectric keeps one class loader for all tests of an SDK level, so the SDK's singletons and
 * static flags outlive a test: each test starts from a clean process state through reset().
 */
public final class SdkTestSupport {

    private static final String[] SINGLETONS = {
            "com.bridevan.sdk.CommonSDK", "com.bridevan.sdk.YSDK", "com.bridevan.sdk.HgSDK",
            "com.bridevan.sdk.FDSDK", "com.bridevan.sdk.HgSplashActivity",
            "com.cs.master.utils.AppPreference", "com.hg.sdk.HGSDK", "com.hg.sdk.manager.HGUpdateManager",
            "com.hg.sdk.manager.HgSdkManager", "com.hg.sdk.manager.HGFloatViewManager",
            "com.hg.sdk.manager.api.HGSDKApiManager", "com.hg.sdk.manager.api.HGUserApiManager",
            "com.hg.sdk.manager.api.HGDownloadManager", "com.hg.sdk.manager.api.HGPayApiManager",
            "com.hg.sdk.manager.HGBuildConfigManager", "com.hg.sdk.manager.HGWechatManager",
            "com.hg.sdk.manager.HGActivityManager", "com.hg.sdk.manager.db.HGSQLiteDatabaseManager",
            "com.hg.sdk.manager.HGServiceManager", "com.hg.sdk.models.HGSDKParams",
            "com.hg.sdk.db.dao.HgChannelMsgDao", "com.hg.sdk.db.dao.HGUserDao", "com.hg.sdk.db.HGSQLiteOpenHelper",
            "com.hg.sdk.utils.HGTTApplogUtils", "com.hg.sdk.utils.HGGDTTrackerUtils",
            "com.hg.sdk.utils.HGDataEyeTrackingUtils", "com.hg.sdk.utils.HgLocalCacheUtils",
            "com.hg.sdk.utils.HGHttpUtils", "com.hg.sdk.manager.control.HgSdkControl",
            "com.hg.sdk.utils.HGToastUtils", "com.tencent.ysdk.api.YSDKApi",
    };

    private SdkTestSupport() {
    }

    private static Map<Field, Object> initial;

    /** Sets every static, non-final field of the SDK's classes back to its value at class load. */
    public static void reset() {
        try {
            if (initial == null) {
                initial = new HashMap<>();
                for (String name : SINGLETONS) {
                    Class<?> type;
                    try {
                        type = Class.forName(name);
                    } catch (ClassNotFoundException e) {
                        continue; // not in the build yet
                    }
                    for (Field field : type.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                            field.setAccessible(true);
                            initial.put(field, field.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> entry : initial.entrySet()) {
                entry.getKey().set(null, entry.getValue());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
