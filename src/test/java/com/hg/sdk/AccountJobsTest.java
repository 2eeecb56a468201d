/*
 * Walks the HG account screens under Robolectric from HGSDK.login against an in-process BackEnd.
 * The tests cover auto-login and what it saves, automatic sign-in and switching account, quick
 * register, the agreement page, password reset and phone binding by SMS code, mandatory real-name,
 * and the form rules. Each test resets SDK state, and next returns the activity that the given one
 * started, so screens are followed in order.
 */
package com.hg.sdk;

import static com.hg.sdk.SdkTestSupport.click;
import static com.hg.sdk.SdkTestSupport.idleUntil;
import static com.hg.sdk.SdkTestSupport.next;
import static com.hg.sdk.SdkTestSupport.toast;
import static com.hg.sdk.SdkTestSupport.type;
import static com.hg.sdk.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.hg.backend.BackEnd;
import com.hg.sdk.SdkTestSupport.Game;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.manager.db.HGSQLiteDatabaseManager;
import com.hg.sdk.ui.main.HGAgreementActivity;
import com.hg.sdk.ui.main.HGAutoLoginActivity;
import com.hg.sdk.ui.main.HGLoginActivity;
import com.hg.sdk.ui.main.HGMobilePhoneActivity;
import com.hg.sdk.ui.main.HGReSetPasswordActivity;
import com.hg.sdk.ui.main.HGRealNameActivity;
import com.hg.sdk.ui.main.HGRegisterActivity;
import com.hg.sdk.ui.main.HGRegisterSuccessActivity;
import com.hg.sdk.utils.HGSharedPreferencesUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account jobs J2 and J9-J16, from HGSDK.login through the screens' own buttons. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PHONE = "13812345678";

    private BackEnd backEnd;
    /**
     * Its user field becomes non-null when login succeeds; tests wait on it and reset it to null
     * to await a later login.
     */
    private final Game game = new Game();
    /**
     * Set by loginScreen; later login calls start their screens from this activity.
     */
    private Activity gameActivity;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        backEnd = SdkTestSupport.backEnd();
    }

    private HGLoginActivity loginScreen() {
        // Init must run before login; with no saved auto-login, login opens the HG login form.
        gameActivity = SdkTestSupport.initSdk(game);
        HGSDK.getInstance().login(game);
        return next(gameActivity);
    }

    private void submitLogin(HGLoginActivity login, String username, String password) {
        type(login, "hg_username_edt", username);
        type(login, "hg_password_edt", password);
        click(login, "hg_login_btn");
    }

    private void sendCode(Activity screen) {
        type(screen, "hg_mobile_phone_edt", PHONE);
        click(screen, "hg_get_sms_code_btn");
        toast("验证码已发送，请查看手机短信");
        // The code typed is the one the back end generated for PHONE, so it is valid unless a test
        // overwrites it.
        type(screen, "hg_sms_code_edt", backEnd.smsCode(PHONE));
    }

    /** 忘记密码 on the login screen, for an account with a bound phone; the SMS code is sent and typed. */
    private HGMobilePhoneActivity findPasswordWithCode() {
        // A bound phone is needed so that forgot-password can send the code to it.
        backEnd.addAccount("player_01", "abc12345").phone = PHONE;
        HGLoginActivity login = loginScreen();
        click(login, "hg_forget_password_tv");
        HGMobilePhoneActivity phone = next(login);
        sendCode(phone);
        return phone;
    }

    /** Logs in from the form with 自动登录 ticked. */
    private HGLoginActivity loginWithAutoLogin() {
        backEnd.addAccount("player_01", "abc12345").phone = PHONE;
        HGLoginActivity login = loginScreen();
        click(login, "hg_auto_login_cb");
        submitLogin(login, "player_01", "abc12345");
        idleUntil("login", () -> game.user != null);
        return login;
    }

    @Test
    public void loginWithAutoLoginSavesTheAccount() {
        HGLoginActivity login = loginWithAutoLogin();
        assertEquals("player_01", game.user.getUserName());
        assertTrue(HgSdkControl.isAutoLogin(login));
        assertTrue(HgSdkControl.isRemember(login));
        assertEquals("player_01", HGSharedPreferencesUtils.getParam(login, "HGUsername", ""));
        assertEquals("abc12345", HGSQLiteDatabaseManager.getInstance(login).findUserPassword("player_01"));
        // Auto-login saves the flags, the username in preferences, the password in SQLite and a
        // non-empty cache file on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Hg/HgLocalCacheUtils/HgLocalCacheUtils.txt").length() > 0);
    }

    @Test
    public void autoLoginSignsInWithoutTheFormAndSwitchAccountGoesBackToIt() {
        loginWithAutoLogin();
        // Clearing the user lets the wait below detect the automatic login.
        game.user = null;

        HGSDK.getInstance().login(game);
        // With auto-login saved, login opens HGAutoLoginActivity, which signs in without any
        // input.
        HGAutoLoginActivity auto = next(gameActivity);
        idleUntil("auto-login", () -> game.user != null);
        assertEquals("player_01", game.user.getUserName());

        HGSDK.getInstance().login(game);
        auto = next(gameActivity);
        // The switch-account button on the auto-login screen leads back to the login form.
        click(auto, "hg_logout_btn");
        assertTrue(next(auto) instanceof HGLoginActivity);
    }

    @Test
    public void quickRegisterThenRegisterThenEnterTheGame() {
        HGLoginActivity login = loginScreen();
        click(login, "hg_register_tv");
        HGRegisterActivity register = next(login);
        TextView username = view(register, "hg_username_edt");
        // The register screen fills in a user name from quickRegister asynchronously.
        idleUntil("a user name from quickRegister", () -> username.getText().length() > 0);
        String name = username.getText().toString();
        type(register, "hg_password_edt", "abc12345");
        click(register, "hg_register_btn");
        HGRegisterSuccessActivity success = next(register);
        TextView shownName = view(success, "hg_username_edt");
        assertEquals(name, shownName.getText().toString());
        // The success screen shows the new name read-only.
        assertFalse(shownName.isEnabled());
        assertEquals("abc12345", backEnd.account(name).password);
        click(success, "hg_submit_btn");
        idleUntil("login", () -> game.user != null);
        // Submitting on the success screen logs in as the new account.
        assertEquals(backEnd.account(name).userId, game.user.getUserID());
    }

    @Test
    public void agreementOpensFromTheRegisterScreen() {
        HGLoginActivity login = loginScreen();
        click(login, "hg_register_tv");
        HGRegisterActivity register = next(login);
        click(register, "hg_agreement_tv");
        HGAgreementActivity agreement = next(register);
        WebView web = view(agreement, "hg_web");
        assertEquals("https://sdk.gamesdk.example/WebApp/abregister", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void resetPasswordBySmsCode() {
        HGMobilePhoneActivity phone = findPasswordWithCode();
        click(phone, "hg_next_btn");
        HGReSetPasswordActivity reset = next(phone);
        type(reset, "hg_password_edt", "new_pass99");
        click(reset, "hg_submit_btn");
        toast("重置密码成功，请重新登录");
        assertTrue(next(reset) instanceof HGLoginActivity);
        assertEquals("new_pass99", backEnd.account("player_01").password);
    }

    @Test
    public void bindPhoneAfterLogin() {
        backEnd.addAccount("player_01", "abc12345");
        HGLoginActivity login = loginScreen();
        submitLogin(login, "player_01", "abc12345");
        // An account with no phone is sent to the bind-phone screen after login.
        HGMobilePhoneActivity bind = next(login);
        sendCode(bind);
        click(bind, "hg_next_btn");
        toast("绑定成功");
        assertEquals(PHONE, HgSdkManager.getInstance().getCurrentUser().getPhone());
        assertEquals(PHONE, backEnd.account("player_01").phone);
    }

    /** With real-name mandatory, an unverified account's login opens the real-name form. */
    private HGRealNameActivity realNameForm() {
        // With real-name mandatory and no identity on the account, login must stop at the
        // real-name form.
        backEnd.realNameMandatory = 1;
        backEnd.addAccount("player_01", "abc12345").phone = PHONE;
        HGLoginActivity login = loginScreen();
        // The policy arrives asynchronously, so the wait makes it known before the form is
        // submitted.
        idleUntil("the real-name policy", HgSdkControl::isMandatoryRealName);
        submitLogin(login, "player_01", "abc12345");
        return next(login);
    }

    @Test
    public void mandatoryRealNameCompletesTheLogin() {
        HGRealNameActivity realName = realNameForm();
        assertEquals(null, game.user);
        type(realName, "hg_id_name_edt", "张三");
        // This number passes the check character: its first 17 digits weigh to 167, and 167 % 11 =
        // 2 selects X.
        type(realName, "hg_id_number_edt", "11010519491231002X");
        click(realName, "hg_submit_btn");
        idleUntil("login", () -> game.user != null);
        // Identity 1 marks the account as verified at the back end.
        assertEquals(1, backEnd.account("player_01").identity);
    }

    @Test
    public void loginAndRegisterFormRules() {
        HGLoginActivity login = loginScreen();
        // Each row gives a user name, a password and the toast expected for that mistake.
        String[][] cases = {
                {"", "abc12345", "请输入用户名"},
                {"ab", "abc12345", "请输入6—16位字母数字下划线组成的用户名"},
                {"user-01", "abc12345", "用户名不正确，不能存在中文字符和特殊符号，请重新输入"},
                {"player_01", "", "请输入密码"},
                {"player_01", "abc", "密码长度应为6到24位中英文字符，请重新输入"},
                {"player_01", "abc 12345", "密码不正确，不能存在中文字符和特殊符号，请重新输入"},
        };
        for (String[] c : cases) {
            submitLogin(login, c[0], c[1]);
            toast(c[2]);
        }
        click(login, "hg_register_tv");
        HGRegisterActivity register = next(login);
        type(register, "hg_username_edt", "player_02");
        type(register, "hg_password_edt", "abc12345");
        // A recommender id must be digits only.
        type(register, "hg_recommend_uid_edt", "12a");
        click(register, "hg_register_btn");
        toast("推荐人ID不正确，请重新输入");
        // The agreement box starts ticked, so this click unticks it and register is refused.
        click(register, "hg_agreeded_cb");
        click(register, "hg_register_btn");
        toast("请先阅读并同意服务协议");
        assertEquals(null, backEnd.account("player_02"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        HGMobilePhoneActivity phone = findPasswordWithCode();
        // Types whichever of two codes differs from the one the back end sent.
        type(phone, "hg_sms_code_edt", "000000".equals(backEnd.smsCode(PHONE)) ? "111111" : "000000");
        click(phone, "hg_next_btn");
        toast("验证码错误");
    }

    @Test
    public void realNameFormRules() {
        HGRealNameActivity realName = realNameForm();
        // The Latin name Li is refused by the name check.
        type(realName, "hg_id_name_edt", "Li");
        type(realName, "hg_id_number_edt", "11010519491231002X");
        click(realName, "hg_submit_btn");
        toast("请输入身份证姓名");
        type(realName, "hg_id_name_edt", "张三");
        // This number's check character should be X, so ending in 1 fails validation.
        type(realName, "hg_id_number_edt", "110105194912310021");
        click(realName, "hg_submit_btn");
        toast("请输入身份证号码");
        // Neither refused submission reached the back end, so identity stays 0.
        assertEquals(0, backEnd.account("player_01").identity);
        click(realName, "hg_login_btn");
        assertTrue(next(realName) instanceof HGLoginActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130)); // no heartbeat without a user
    }
}
