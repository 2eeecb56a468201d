/*
 * Checks HGSDK initialisation and account login against the BackEnd, with each test starting from
 * SdkTestSupport.reset(). The init tests look at the game's callbacks, the requests init sends and
 * that a later start reports no second install. The login tests fill HGLoginActivity's fields by
 * resource id name, press login and wait for the game's user or failure event.
 */
package com.hg.sdk;

import static com.hg.sdk.SdkTestSupport.click;
import static com.hg.sdk.SdkTestSupport.idleUntil;
import static com.hg.sdk.SdkTestSupport.next;
import static com.hg.sdk.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hg.backend.BackEnd;
import com.hg.sdk.SdkTestSupport.Game;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.ui.main.HGLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1 init and J2/J10 account login, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InitLoginTest {

    private BackEnd backEnd;
    private final Game game = new Game();

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        backEnd = SdkTestSupport.backEnd();
    }

    @Test
    public void initReachesInitSuccessedAndReportsTheInstall() {
        SdkTestSupport.initSdk(game);
        assertEquals("[initSuccessed]", game.events.toString());
        assertTrue(HgSdkControl.isInit());
        // Waits until the install is reported once, the vmInstruction request is sent and the
        // virtual-money help message has arrived. The isRealName request is then checked
        // separately.
        idleUntil("install, real-name policy and money help", () -> backEnd.installs() == 1
                && backEnd.requests().contains("vmInstruction @sdk.service-host.example")
                && HGSDK.getInstance() != null && com.hg.sdk.manager.HgSdkManager.getInstance().getVirtualMoneyHelpMessage() != null);
        assertTrue(backEnd.requests().toString(), backEnd.requests().contains("isRealName @sdk.service-host.example"));
        SdkTestSupport.reset(); // the next start of the game reports no install
        SdkTestSupport.initSdk(new Game());
        // Waiting for the help message lets the second start's background requests finish first.
        // Without it, installs() == 1 could pass before a second report arrived.
        idleUntil("the money help", () -> com.hg.sdk.manager.HgSdkManager.getInstance().getVirtualMoneyHelpMessage() != null);
        assertEquals(1, backEnd.installs());
    }

    @Test
    public void initChecks() {
        Activity activity = SdkTestSupport.initSdk(game);
        HGSDK.getInstance().initSDK(new HGSDKConfig.Builder(activity).setGameId(BackEnd.GAME_ID)
                .setAppKey(BackEnd.APP_KEY).setInitCallback(game).setCallback(game).build());
        // A second initSDK after success answers initFailed with its message, right after the
        // first initSuccessed.
        assertEquals("[initSuccessed, initFailed 初始化操作已完成，请不要重复进行初始化操作]", game.events.toString());

        // Each row names the setting left empty, or null for the callback, and the toast that
        // refusal shows.
        String[][] missing = {
                {"gameId", "初始化失败，游戏ID(GameId)不能为空"},
                {"appKey", "初始化失败，AppKey不能为空"},
                {"logout", "初始化失败，账号注销接口不能为空"},
        };
        for (String[] m : missing) {
            SdkTestSupport.reset();
            Game refused = new Game();
            HGSDKConfig.Builder config = new HGSDKConfig.Builder(activity).setGameId(BackEnd.GAME_ID)
                    .setAppKey(BackEnd.APP_KEY).setInitCallback(refused).setCallback(refused);
            // In each row exactly one of the three settings is replaced. The other two keep their
            // valid values.
            config.setGameId("gameId".equals(m[0]) ? "" : BackEnd.GAME_ID);
            config.setAppKey("appKey".equals(m[0]) ? "" : BackEnd.APP_KEY);
            config.setCallback("logout".equals(m[0]) ? null : refused);
            HGSDK.getInstance().initSDK(config.build());
            assertEquals(m[1], ShadowToast.getTextOfLatestToast());
            // A refused init calls back neither initSuccessed nor initFailed.
            assertTrue(refused.events.isEmpty());
        }
        assertFalse(HgSdkControl.isInit());
    }

    /** The account player_01 exists; HGSDK.login's screen is filled with this password and submitted. */
    private void login(String password) {
        // The account's password is abc12345, so any other password given here should be refused
        // by the BackEnd.
        backEnd.addAccount("player_01", "abc12345");
        Activity activity = SdkTestSupport.initSdk(game);
        HGSDK.getInstance().login(game);
        HGLoginActivity login = next(activity);
        type(login, "hg_username_edt", "player_01");
        type(login, "hg_password_edt", password);
        click(login, "hg_login_btn");
    }

    @Test
    public void registeredAccountLogsIn() {
        login("abc12345");
        idleUntil("login", () -> game.user != null);
        assertEquals(backEnd.account("player_01").userId, game.user.getUserID());
        assertEquals(backEnd.account("player_01").token, game.user.getSessionID());

        // 记住密码 unticked at the next login: the start after it fills in the name and no password
        HGLoginActivity login = loginScreen();
        // The first login remembered the password, so the next start fills it in.
        assertEquals("abc12345", text(login, "hg_password_edt"));
        // Clicking the checkbox unticks it before this second login.
        click(login, "hg_remeber_password_cb");
        click(login, "hg_login_btn");
        idleUntil("login", () -> game.user != null);
        login = loginScreen();
        assertEquals("player_01", text(login, "hg_username_edt"));
        assertEquals("", text(login, "hg_password_edt"));
    }

    /** The login screen of a new start of the game, after an earlier login. */
    private HGLoginActivity loginScreen() {
        SdkTestSupport.reset();
        // The user is cleared so that the wait after the next login sees a fresh login, not the
        // one left from before.
        game.user = null;
        Activity activity = SdkTestSupport.initSdk(game);
        HGSDK.getInstance().login(game);
        return next(activity);
    }

    private static String text(Activity activity, String id) {
        return SdkTestSupport.<TextView>view(activity, id).getText().toString();
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("wrong_pwd");
        // Event 0 is initSuccessed, so waiting for more than one event waits for the login answer
        // at index 1.
        idleUntil("login answer", () -> game.events.size() > 1);
        assertEquals("loginFailed 用户名或密码错误", game.events.get(1));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
