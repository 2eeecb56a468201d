/*
 * Drives HGSDK the way a game does under Robolectric, covering logout, the exit screen, role data,
 * tracker start-up, forced update, heartbeats, session end on destroy and the clipboard channel
 * message. Each test checks what follows: the callback names the shared Game records in its events
 * list, started activities, dialogs, log lines and what the BackEnd recorded. Results that arrive
 * later are awaited with idleUntil. Timed work such as the heartbeat is driven by idling the main
 * looper for set durations. Tests that need a second start of the game call SdkTestSupport.reset()
 * part way through and then initialise or log in again.
 */
package com.hg.sdk;

import static com.hg.sdk.SdkTestSupport.click;
import static com.hg.sdk.SdkTestSupport.idleUntil;
import static com.hg.sdk.SdkTestSupport.next;
import static com.hg.sdk.SdkTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.ProgressBar;

import com.hg.backend.BackEnd;
import com.hg.sdk.SdkTestSupport.Game;
import com.hg.sdk.api.impl.sdk.IHGSDKSubmitExtraDataCallback;
import com.hg.sdk.manager.HGFloatViewManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.models.HGSDKParams;
import com.hg.sdk.models.HGUserExtraData;
import com.hg.sdk.ui.main.HGDownLoadActivity;
import com.hg.sdk.ui.main.HGExistGameActivity;
import com.hg.sdk.ui.main.HGLoginActivity;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** What a game calls and what runs by itself: J1's channel message, J4-J7, J29, J30, J32, J33. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    private static final String PHONE = "13812345678";

    private BackEnd backEnd;
    /**
     * JUnit makes a new instance for each test method, so every test gets an empty events list and
     * user.
     */
    private final Game game = new Game();

    @Before
    public void setUp() {
        // Each test starts from a reset SDK, and the BackEnd is taken after the reset. Later
        // resets within a test play the part of the game starting again.
        SdkTestSupport.reset();
        backEnd = SdkTestSupport.backEnd();
    }

    private static boolean logged(String tag, String text) {
        // ShadowLog keeps every line until ShadowLog.clear(), so a check is true if any earlier
        // line under the tag contains the text as a substring. For example, "init ANDROID" does
        // not match "init UNIONANDROID", because the text after "init " differs.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void logoutTellsTheGameHidesTheBallAndTheNextLoginShowsTheForm() {
        Activity gameActivity = SdkTestSupport.loggedIn(backEnd, game, "player_01", PHONE);
        // Auto-login is on, so the last check shows that after logout the next login still shows
        // the form rather than logging in by itself.
        HgSdkControl.setIsAutoLogin(gameActivity, true);
        // The float ball is expected to be shown only after this pause and resume of the game
        // activity.
        SdkTestSupport.gameController.pause().resume();
        HGFloatViewManager ball = HGFloatViewManager.getInstance(gameActivity);
        assertTrue(ball.isShown());
        HGSDK.getInstance().logout();
        // Logout must be the last thing the game heard, after the login events recorded earlier.
        assertEquals("logout", game.events.get(game.events.size() - 1));
        assertFalse(ball.isShown());
        HGSDK.getInstance().login(game);
        assertTrue(next(gameActivity) instanceof HGLoginActivity);
    }

    @Test
    public void exitScreenAnswersTrueOrFalse() {
        Activity gameActivity = SdkTestSupport.initSdk(game);
        List<Boolean> answers = new ArrayList<>();
        HGSDK.getInstance().existGame(answers::add);
        HGExistGameActivity exit = next(gameActivity);
        // Continue answers false. The back press below also answers false.
        click(exit, "hg_contiue_btn");
        HGSDK.getInstance().existGame(answers::add);
        exit = next(gameActivity);
        exit.onBackPressed();
        // This call takes no callback, so when the game is finally left nothing is added. That is
        // why answers ends as [false, false] while the game activity is finishing.
        HGSDK.getInstance().existGame();
        exit = next(gameActivity);
        click(exit, "hg_exist_game_btn");
        assertEquals("[false, false]", answers.toString());
        assertTrue(gameActivity.isFinishing());
    }

    @Test
    public void exitBeforeInitAsksLocally() {
        Activity gameActivity = SdkTestSupport.initSdk(new Game());
        // Destroying the game activity ends initialisation, so existGame falls back to a plain
        // AlertDialog on that activity.
        SdkTestSupport.gameController.destroy(); // the SDK is no longer initialised
        assertFalse(HgSdkControl.isInit());
        HGSDK.getInstance().existGame();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出游戏？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Tapping the neutral button starts no activity.
        assertNull(shadowOf(gameActivity).peekNextStartedActivity());

        // no initSDK at all: there is no activity to ask in
        SdkTestSupport.reset();
        HGSDK.getInstance().existGame();
        // After a full reset there is no activity to show a dialog in, so no new dialog appears
        // and the latest one is still the earlier dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void roleDataReachesTheBackEndOnlyAfterLogin() {
        HGUserExtraData role = new HGUserExtraData();
        role.setDataType(1);
        role.setRoleName("hero");
        role.setRoleLevel("30");
        role.setServerID(12);
        role.setServerName("S12");
        List<String> answers = new ArrayList<>();
        IHGSDKSubmitExtraDataCallback callback = new IHGSDKSubmitExtraDataCallback() {
            public void submitSuccess() {
                answers.add("ok");
            }

            public void submitFailed(String errorMsg) {
                answers.add(errorMsg);
            }
        };
        SdkTestSupport.initSdk(game);
        // This submission comes before any login. The final check expects exactly one "ok", so it
        // adds no answer by the time the later submission is reported.
        HGSDK.getInstance().submitExtraData(role, callback);
        SdkTestSupport.reset();
        SdkTestSupport.loggedIn(backEnd, new Game(), "player_01", PHONE);
        HGSDK.getInstance().submitExtraData(role, callback);
        idleUntil("the report", () -> !answers.isEmpty());
        assertEquals("[ok]", answers.toString());
        // The BackEnd stores one role per accepted submission. The level stays the string "30" and
        // the server id becomes serverId=12.
        assertEquals("[{serverId=12, serverName=S12, roleName=hero, roleLevel=30}]",
                backEnd.account("player_01").roles.toString());
    }

    @Test
    public void buildConfigStartsTheTrackersItNames() throws Exception {
        Activity gameActivity = SdkTestSupport.initSdk(game);
        HGBuildConfig config = new HGBuildConfig();
        config.setContext(gameActivity);
        config.setTtAppName("hgdemo2");
        config.setTtChannel("build");
        config.setTtAid(99);
        config.setDataEyeAppId("DE-1");
        // With the codes 110,21,31 all three trackers start: GDTTracker on UNIONANDROID with
        // activateApp, TeaAgent with the config's name, channel and aid, and DCTracking with DE-1.
        HGSDK.getInstance().initBuildConfig(config); // the app's own file: 110,21,31
        assertTrue(logged("GDTTracker", "init UNIONANDROID"));
        assertTrue(logged("GDTTracker", "activateApp"));
        assertTrue(logged("TeaAgent", "init appName=hgdemo2 channel=build aid=99"));
        assertTrue(logged("DCTracking", "init appId=DE-1"));
        // Pausing the game activity is passed on to DCTracking.
        SdkTestSupport.gameController.pause();
        assertTrue(logged("DCTracking", "pause"));

        // The direct init calls work without the properties file. The log is not cleared, so each
        // check looks for text that no earlier line contains.
        HGSDK.getInstance().initGDTTrack(gameActivity, true, true);
        assertTrue(logged("GDTTracker", "init ANDROID"));
        HGSDK.getInstance().initDataEyeTrack(gameActivity, "DE-2");
        assertTrue(logged("DCTracking", "init appId=DE-2"));
        HGSDK.getInstance().initTTApplog(gameActivity, "hgdemo3", "old", 7, false);
        assertTrue(logged("TeaAgent", "init appName=hgdemo3 channel=old aid=7"));

        // other codes: GDT on ANDROID that activates at registration; 22 and 32 start nothing
        ShadowLog.clear();
        SdkTestSupport.apkWith("HGBuildConfig.properties", "101,22,32");
        HGSDK.getInstance().initBuildConfig(config);
        assertTrue(logged("GDTTracker", "init ANDROID"));
        assertFalse(logged("GDTTracker", "activateApp"));
        // The config still holds hgdemo2, so its absence shows TeaAgent was not started from the
        // config this time.
        assertFalse(logged("TeaAgent", "hgdemo2"));
        assertFalse(logged("DCTracking", "init"));
    }

    @Test
    public void forcedUpdateDownloadsThenInstalls() {
        // Makes the BackEnd demand an update for versions up to 1, so init shows the update dialog
        // this test waits for.
        backEnd.forceUpdateUpToVersion = 1;
        Activity gameActivity = SdkTestSupport.initSdk(game);
        idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(gameActivity.getResources().getIdentifier("hg_update_btn", "id", gameActivity.getPackageName()))
                .performClick();
        SecurityManager before = System.getSecurityManager();
        List<Integer> exits = new ArrayList<>();
        // Calls to System.exit are recorded and turned into exceptions, so the JVM keeps running.
        // checkPermission allows everything else, including putting the old manager back in
        // finally.
        System.setSecurityManager(new SecurityManager() { // the device's part: the process ends
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit");
            }

            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The download screen is built from the intent the update button started on the game
            // activity.
            ActivityController<HGDownLoadActivity> controller = Robolectric.buildActivity(HGDownLoadActivity.class,
                    shadowOf(gameActivity).getNextStartedActivity());
            try {
                // setup can itself throw the SecurityException once the download finishes and exit
                // is called.
                controller.setup();
                idleUntil("the download", () -> !exits.isEmpty());
            } catch (SecurityException e) {
                // System.exit(0) after the install intent
            }
            HGDownLoadActivity download = controller.get();
            // Exactly one exit, with status 0.
            assertEquals("[0]", exits.toString());
            assertEquals(100, ((ProgressBar) SdkTestSupport.view(download, "hg_progress")).getProgress());
            Intent install = shadowOf(download).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            assertTrue(install.getData().getPath().endsWith("/HGUpdate/demo-2.apk")); // the URL's query holds "&"
            // The file behind the install intent has the full size the BackEnd served.
            assertEquals(BackEnd.UPDATE_FILE_BYTES, new File(install.getData().getPath()).length());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void downloadSizes() {
        // Below 1024 the size is plain bytes. 1536 / 1024 = 1.5 gives "1.50KB", with two decimals.
        assertEquals("512bytes", HGDownLoadActivity.getDataSize(512));
        assertEquals("1.50KB", HGDownLoadActivity.getDataSize(1536));
        assertEquals("2.00MB", HGDownLoadActivity.getDataSize(2L << 20));
        // 3L << 30 = 3221225472 is past Integer.MAX_VALUE, so the shifts use long literals.
        assertEquals("3.00GB", HGDownLoadActivity.getDataSize(3L << 30));
    }

    private long events(String prefix) {
        // Counts events by prefix, because repeated logins and logouts add an event each time.
        return game.events.stream().filter(e -> e.startsWith(prefix)).count();
    }

    private long unanswered() {
        // The heartbeat loops treat this count as the heartbeats the back end did not answer.
        return backEnd.requests().stream().filter(r -> r.startsWith("unreachable")).count();
    }

    private static void aMinute() {
        // Runs every main-looper task due within the next 60 seconds, which is one heartbeat
        // interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    private void loginAgain(Activity gameActivity) {
        // The count is taken before submitting, so the wait ends only on this login's success and
        // not on an earlier one.
        long before = events("loginSuccessed");
        SdkTestSupport.submitLogin(gameActivity, game, "player_01");
        idleUntil("login", () -> events("loginSuccessed") > before);
    }

    @Test
    public void heartbeatEveryMinuteUntilLogout() {
        Activity gameActivity = SdkTestSupport.loggedIn(backEnd, game, "player_01", PHONE);
        BackEnd.Account account = backEnd.account("player_01");
        // The first beat comes right after login, with no time advanced.
        idleUntil("the first heartbeat", () -> account.heartbeats == 1);
        aMinute();
        idleUntil("the next heartbeat", () -> account.heartbeats == 2);
        HGSDK.getInstance().logout();
        // 130 seconds spans two more intervals, and the count stays at 2, so logout stops the
        // loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
        assertEquals(2, account.heartbeats);

        // five beats the back end can't answer: the next one logs out, and the loop ends there
        loginAgain(gameActivity);
        idleUntil("the heartbeat after login", () -> account.heartbeats == 3);
        backEnd.unreachable = true;
        for (int i = 1; i <= 5; i++) {
            aMinute();
            int failed = i;
            // Each minute must end with exactly i unanswered beats and the BackEnd idle, so the
            // next minute starts only after the previous request is finished.
            idleUntil("failed heartbeat " + i, () -> unanswered() == failed && !backEnd.busy());
        }
        aMinute();
        // One logout is the explicit one above. The second comes from the sixth minute after five
        // failures.
        assertEquals(2, events("logout"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
        // The count still reads 5 after another 130 seconds, so the sixth minute sent no beat and
        // nothing runs after the logout.
        assertEquals(5, unanswered());

        // reachable again: the next login binds a new service (on a device, unbinding a connection
        // that is no longer bound throws) and beats reach the back end every minute again
        backEnd.unreachable = false;
        shadowOf(gameActivity.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        loginAgain(gameActivity);
        idleUntil("the heartbeat after the new login", () -> account.heartbeats == 4);
        aMinute();
        idleUntil("the next heartbeat", () -> account.heartbeats == 5);
        // Beats are answered again, so no further logout happens.
        assertEquals(2, events("logout"));

        // failures with a good beat between them don't add up: four, a good one, two more
        shadowOf(gameActivity.getApplication()).setUnbindServiceShouldThrowIllegalArgument(false);
        for (int i = 1; i <= 7; i++) {
            backEnd.unreachable = i != 5;
            aMinute();
            // Before this loop there are 5 unanswered and 5 answered beats, a sum of 10. Each
            // minute adds one beat of either kind, so after minute i the sum is 10 + i. Only
            // minute 5 is answered, so the failures never reach five in a row.
            int beats = 10 + i;
            idleUntil("heartbeat " + i, () -> unanswered() + account.heartbeats == beats && !backEnd.busy());
        }
        assertEquals(2, events("logout"));
    }

    @Test
    public void gameActivityDestroyedEndsTheSession() {
        SdkTestSupport.loggedIn(backEnd, game, "player_01", PHONE);
        // Taking the game activity through pause, stop and destroy ends initialisation and clears
        // the current user.
        SdkTestSupport.gameController.pause().stop().destroy();
        assertFalse(HgSdkControl.isInit());
        assertNull(HgSdkManager.getInstance().getCurrentUser());
    }

    @Test
    public void channelMessageFromTheClipboard() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "channelMsg=1001_promo")); // not Base64: no message
        SdkTestSupport.initSdk(game);
        // Init succeeds whatever the clipboard holds.
        assertEquals("[initSuccessed]", game.events.toString());
        // A value that is not Base64 leaves the stored channel message as the Base64 of "0".
        assertEquals("0", new String(Base64.decode(HGSDKParams.getInstance().getChannelMsg(), Base64.DEFAULT)));

        SdkTestSupport.reset();
        // NO_WRAP keeps a line break out of the clipboard text.
        String ours = Base64.encodeToString("1001_promo7".getBytes(), Base64.NO_WRAP);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "channelMsg=" + ours));
        SdkTestSupport.initSdk(new Game());
        assertEquals("1001_promo7", new String(Base64.decode(HGSDKParams.getInstance().getChannelMsg(), Base64.DEFAULT)));

        SdkTestSupport.reset();
        clipboard.setPrimaryClip(ClipData.newPlainText("", "channelMsg="
                + Base64.encodeToString("2002_other".getBytes(), Base64.NO_WRAP)));
        SdkTestSupport.initSdk(new Game());
        // A different message on a later start does not replace the first accepted one, which
        // survives reset().
        assertEquals("1001_promo7", new String(Base64.decode(HGSDKParams.getInstance().getChannelMsg(), Base64.DEFAULT)));
    }
}
