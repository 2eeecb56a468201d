package com.hg.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hg.backend.BackEnd;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the example app under Robolectric (its host here) as a device would, against the
 * back-end stand-in. mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin.type=1]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Taps the launcher icon: the splash, then the game activity it starts by hg.game.MAIN, once the plug-in is initialised. */
    public static GameActivity launch(BackEnd backEnd) {
        Application app = RuntimeEnvironment.getApplication();
        hostHeartbeatService();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Intent main = null;
        for (int i = 0; i < 100 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main = shadowOf(splash).getNextStartedActivity();
        }
        if (main == null) {
            throw new AssertionError("the splash started nothing");
        }
        ResolveInfo game = app.getPackageManager().resolveActivity(main, 0);
        GameActivity activity = (GameActivity) Robolectric.buildActivity(
                activityClass(new Intent().setClassName(app, game.activityInfo.name)), main).setup().get();
        idleUntil("the plug-in's init", () -> results(activity).contains("onResult 1 ") && cpmAnswered(backEnd));
        return activity;
    }

    /**
     * The device's part: the heartbeat service runs as Android runs it. A bind creates the service
     * and hands on its binder; once unbound it is destroyed, and the next bind gets a new one.
     */
    public static void hostHeartbeatService() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean cpmAnswered(BackEnd backEnd) {
        return backEnd.requests().stream().anyMatch(r -> r.startsWith("cpm.php"));
    }

    /** What the game shows of the plug-in's results. */
    public static String results(Activity game) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    /** Taps the game's button with this text. */
    public static void tap(Activity game, String text) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Runs the main looper, clock included, until the condition holds (30 s of device time at most). */
    public static void idleUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    @Test
    public void run() throws Exception {
        int loginType = Integer.parseInt(System.getProperty("login.type", "2"));
        BackEnd backEnd = BackEnd.start();
        backEnd.clear();
        backEnd.loginTypes.put(GameApplication.CHANNEL, loginType);
        GameActivity game = launch(backEnd);
        System.out.println("== started: " + game.getLocalClassName() + " (by hg.game.MAIN from the splash)");
        for (String request : backEnd.requests()) {
            if (request.startsWith("cpm.php")) {
                System.out.println("== channel server: " + request);
            }
        }
        System.out.println("== the game shows:\n" + results(game));
        tap(game, "登录");
        if (loginType == 2) {
            Intent top = shadowOf(game).getNextStartedActivity();
            System.out.println("== plug-in login: the screen now on top is " + top.getComponent().getClassName());
        } else {
            int qq = game.getResources().getIdentifier("ysdk_qq_imgbtn", "id", game.getPackageName());
            System.out.println("== plug-in login: the YSDK login view is shown: " + (game.findViewById(qq) != null));
            game.findViewById(qq).performClick();
            idleUntil("the login result", () -> results(game).contains("onLoginResult"));
            System.out.println("== after the QQ button, the game shows:\n" + results(game));
        }
    }
}
