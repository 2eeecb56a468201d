package com.hg.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hg.backend.BackEnd;
import com.hg.demo.Start;
import com.hg.sdk.api.impl.sdk.IHGSDKInitCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLoginCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLogoutCallback;
import com.hg.sdk.models.HGSDKUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
            "com.hg.sdk.utils.HGToastUtils", "com.hg.sdk.service.HGSDKSocketService", "com.tencent.ysdk.api.YSDKApi",
    };

    private SdkTestSupport() {
    }

    private static Map<Field, Object> initial;

    /**
     * Sets every static, non-final field of the SDK's classes back to its value at class load (a
     * singleton's instance to null), then runs the application's onCreate as a new process does.
     */
    public static void reset() {
        // answers to the last test's requests reach the main looper now: let them land first
        BackEnd backEnd = BackEnd.running();
        for (int i = 0; backEnd != null && i < 250 && (i < 5 || backEnd.busy()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            if (initial == null) {
                initial = new HashMap<>();
                for (String name : SINGLETONS) {
                    Class<?> type = Class.forName(name);
                    for (Field field : type.getDeclaredFields()) {
                        int mod = field.getModifiers();
                        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                            field.setAccessible(true);
                            initial.put(field, field.getType() == type ? null : field.get(null));
                        }
                    }
                }
            }
            for (Map.Entry<Field, Object> entry : initial.entrySet()) {
                entry.getKey().set(null, entry.getValue());
            }
            // as a new process: the example app's Application sets the framework up again
            RuntimeEnvironment.getApplication().onCreate();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The back-end stand-in, started once per JVM, with no accounts, orders or settings. */
    public static BackEnd backEnd() {
        try {
            BackEnd backEnd = BackEnd.start();
            backEnd.clear();
            return backEnd;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What the SDK reported to the game. */
    public static final class Game implements IHGSDKInitCallback, IHGSDKLoginCallback, IHGSDKLogoutCallback {
        public final List<String> events = new ArrayList<>();
        public HGSDKUser user;

        public void initSuccessed() {
            events.add("initSuccessed");
        }

        public void initFailed(String msg) {
            events.add("initFailed " + msg);
        }

        public void loginSuccessed(HGSDKUser user) {
            this.user = user;
            events.add("loginSuccessed " + user.getUserName());
        }

        public void loginFailed(String error) {
            events.add("loginFailed " + error);
        }

        public void logout() {
            events.add("logout");
        }
    }

    /** The game activity's lifecycle, as the device drives it. */
    public static ActivityController<Activity> gameController;

    /** A game activity that has initialised the SDK as the example game does (game id, app key, channel 3). */
    public static Activity initSdk(Game game) {
        gameController = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = gameController.get();
        Start.hostHeartbeatService();
        HGSDK.getInstance().initSDK(new HGSDKConfig.Builder(activity).setGameId(BackEnd.GAME_ID)
                .setAppKey(BackEnd.APP_KEY).setSdkChannelId("3").setInitCallback(game).setCallback(game).build());
        return activity;
    }

    /**
     * A game activity with the SDK initialised and this account (made on the back end, with a bound
     * phone or none) logged in through the login screen.
     */
    public static Activity loggedIn(BackEnd backEnd, Game game, String username, String phone) {
        backEnd.addAccount(username, "abc12345").phone = phone;
        Activity activity = initSdk(game);
        Activity login = submitLogin(activity, game, username);
        idleUntil("login", () -> game.user != null);
        if (phone.isEmpty()) {
            next(login).finish(); // skips binding a phone
        }
        return activity;
    }

    /** Opens the login screen from the game and submits this account's name and password. */
    public static Activity submitLogin(Activity gameActivity, Game game, String username) {
        HGSDK.getInstance().login(game);
        Activity login = next(gameActivity);
        type(login, "hg_username_edt", username);
        type(login, "hg_password_edt", "abc12345");
        click(login, "hg_login_btn");
        return login;
    }

    /** Waits until an activity is started, then creates and shows the one started first. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        idleUntil("an activity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a text field looked up by its resource name. */
    public static void type(Activity activity, String id, String text) {
        TextView view = view(activity, id);
        view.setText(text);
    }

    /** Clicks a view looked up by its resource name. */
    public static void click(Activity activity, String id) {
        View view = view(activity, id);
        view.performClick();
    }

    /** Taps a row of a list: position 0 is the header. */
    public static void tapItem(ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        T view = (T) activity.findViewById(res);
        if (view == null) {
            fail("no view " + id);
        }
        return view;
    }

    /** Makes the app's APK one that holds only this META-INF file. */
    public static void apkWith(String metaInfFile, String text) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/" + metaInfFile));
            zip.write(text.getBytes("UTF-8"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    /** Waits for this toast. */
    public static void toast(String text) {
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper, clock included, until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        Start.idleUntil(what, condition);
    }
}
