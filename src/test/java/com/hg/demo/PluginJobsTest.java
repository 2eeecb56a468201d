/*
 * Drives the demo game through the channel plug-in under Robolectric against an in-process
 * BackEnd. The tests cover init and its order extension, login by the HG screens (type 2) and by
 * QQ through YSDK (type 1), payment on each path, logout and exit, role data, the application
 * hook's app log, the splash screen, and the device-id lookup with its HTTP helpers. Each test
 * starts from SdkTestSupport.reset, and results(game) is the game's callback log, read as text.
 */
package com.hg.demo;

import static com.hg.demo.Start.results;
import static com.hg.demo.Start.tap;
import static com.hg.sdk.SdkTestSupport.click;
import static com.hg.sdk.SdkTestSupport.idleUntil;
import static com.hg.sdk.SdkTestSupport.next;
import static com.hg.sdk.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.bridevan.sdk.CommonSDK;
import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.HgSplashActivity;
import com.bridevan.sdk.PayParams;
import com.bridevan.sdk.UserExtraData;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.utils.AppPreference;
import com.cs.master.utils.CSUniqueIDUtil;
import com.hg.backend.BackEnd;
import com.hg.sdk.SdkTestSupport;
import com.hg.sdk.ui.main.HGExistGameActivity;
import com.hg.sdk.ui.main.HGPayActivity;
import com.tencent.ysdk.api.YSDKApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The channel plug-in's jobs J40-J49, run from the example's start. */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {

    /**
     * A fresh BackEnd for each test; tests add accounts to it, read its request log and toggle
     * unreachable.
     */
    private BackEnd backEnd;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        backEnd = SdkTestSupport.backEnd();
    }

    private GameActivity launch(int loginType) {
        // The login type is stored for the channel before launch because init reports it in the
        // order extension as login_type; 1 gives the QQ path and 2 the HG path.
        backEnd.loginTypes.put(GameApplication.CHANNEL, loginType);
        return Start.launch(backEnd);
    }

    /** Plug-in login on the HG path: the HG login screen, an account's name and password. */
    private GameActivity loggedInThroughHg() {
        // A bound phone makes this login end in onLoginResult instead of the bind-phone screen
        // that an account without a phone gets.
        backEnd.addAccount("player_01", "abc12345").phone = "13812345678";
        GameActivity game = launch(2);
        tap(game, "登录");
        Activity login = next(game);
        type(login, "hg_username_edt", "player_01");
        type(login, "hg_password_edt", "abc12345");
        click(login, "hg_login_btn");
        // Login completes asynchronously, so the test waits until the callback text appears.
        idleUntil("the login result", () -> results(game).contains("onLoginResult"));
        return game;
    }

    private GameActivity loggedInThroughQq() {
        GameActivity game = launch(1);
        tap(game, "登录");
        // The QQ button is part of the YSDK login view placed in the game activity itself, found
        // by resource name in the game's package.
        game.findViewById(game.getResources().getIdentifier("ysdk_qq_imgbtn", "id", game.getPackageName())).performClick();
        idleUntil("the login result", () -> results(game).contains("onLoginResult"));
        return game;
    }

    @Test
    public void initReadsTheChannelFileAndImei() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stubs the IMEI so the extension can be checked to carry it; the other tests leave it
        // unset and so expect imei=null.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        GameActivity game = launch(2);
        assertTrue(results(game).startsWith("onResult 1 sdk init success\n"));
        // The extension joins the channel id read from the channel file (77 by default), the IMEI
        // and the login type.
        assertEquals("sdk_channelid=77&imei=861234567890123&login_type=2", CommonSDK.getInstance().getOrderExtension());
        assertEquals("77", com.hg.sdk.models.HGSDKParams.getInstance().getChannelID());

        // a channel file that ends in a blank line
        SdkTestSupport.reset();
        // A channel file with trailing blank lines must still parse to channel id 78.
        SdkTestSupport.apkWith("HGChannelID", "channel:78\n\n");
        launch(2);
        assertTrue(CommonSDK.getInstance().getOrderExtension().startsWith("sdk_channelid=78&"));
        assertEquals("78", com.hg.sdk.models.HGSDKParams.getInstance().getChannelID());
    }

    @Test
    public void loginThroughHg() {
        GameActivity game = loggedInThroughHg();
        String token = backEnd.account("player_01").token;
        // The session id is the token the back end issued to player_01, followed by the SDK
        // version and the extension fields.
        assertTrue(results(game), results(game).contains("onLoginResult sessionId=" + token
                + "&sdkVersion=3.0.0&sdk_channelid=77&imei=null&login_type=2\n"));
    }

    @Test
    public void loginThroughQq() {
        GameActivity game = loggedInThroughQq();
        // openid, openkey and accessToken are matched with \w+, so only their presence and order
        // are checked.
        assertTrue(results(game), results(game).matches("(?s).*onLoginResult platform=1&openid=qq-\\w+&openkey=\\w+"
                + "&accessToken=\\w+&sdk_channelid=77&imei=null&login_type=1\n.*"));
        int qq = game.getResources().getIdentifier("ysdk_qq_imgbtn", "id", game.getPackageName());
        // A successful QQ login removes the YSDK login view from the game.
        assertEquals(null, game.findViewById(qq));

        // the stored login has expired: login logs out, and the next one shows the login view
        YSDKApi.logout();
        tap(game, "登录");
        // The first tap after the YSDK logout reports onLogout instead of logging in.
        assertTrue(results(game), results(game).endsWith("onLogout\n"));
        tap(game, "登录");
        assertNotNull(game.findViewById(qq));
    }

    @Test
    public void loginWithoutNetworkIsReported() {
        GameActivity game = launch(2);
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping login must report code 0 and start no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(game, "登录");
        assertTrue(results(game), results(game).endsWith("onResult 0 The network now is unavailable\n"));
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    /**
     * Builds an order for 2 × gem60 at price 600 on server 1; the extension carries the pay way as
     * JSON, and the YSDK path logs this order as value=120.
     */
    private PayParams order(String extension) {
        PayParams params = new PayParams();
        params.setOrderID("G1");
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setProductDesc("60颗钻石");
        params.setPrice(600);
        params.setBuyNum(2);
        params.setServerId("1");
        params.setRoleId("r1001");
        params.setRoleName("勇者");
        params.setExtension(extension);
        return params;
    }

    @Test
    public void payThroughHgOpensThePayScreen() {
        GameActivity game = loggedInThroughHg();
        tap(game, "支付 6 元");
        HGPayActivity pay = next(game);
        // The pay screen shows the amount of the 6-yuan button as ￥6.0 in its full-width-spaced
        // label.
        assertEquals("金　　　额：￥6.0元", SdkTestSupport.<android.widget.TextView>view(pay, "hg_order_aoumnt_tv").getText().toString());
        click(pay, "hg_pay_btn");
        next(pay);
        // By the time pressing pay has opened the next screen, the order has reached the back end
        // under player_01.
        assertEquals("gem60", backEnd.account("player_01").orders.get(0).get("product_id"));
    }

    @Test
    public void payThroughYsdkIsUnpaidUnlessTheTestPays() throws Exception {
        GameActivity game = loggedInThroughQq();
        tap(game, "支付 6 元");
        idleUntil("the pay result", () -> results(game).contains("onResult 11 "));
        // Without a paid state in YSDKApi, the recharge ends as code 11, pay cancel.
        assertTrue(results(game).endsWith("onResult 11 pay cancel\n"));
        // The recharge log shows zone 1 (the server id) and value 60 for the 6-yuan button.
        assertTrue(ShadowLog.getLogsForTag("YSDKApi").stream().anyMatch(l -> l.msg.startsWith("recharge zone=1 value=60 ")));

        Field paid = YSDKApi.class.getDeclaredField("rechargePayState");
        paid.setAccessible(true);
        // Setting YSDKApi's private static rechargePayState to 0 by reflection lets the next
        // recharge succeed with code 10.
        paid.set(null, 0);
        CommonSDK.getInstance().pay(order("{\"payWay\":1}"));
        idleUntil("the pay result", () -> results(game).contains("onPayResult"));
        assertTrue(results(game).contains("onResult 10 y sdk pay success\nonPayResult PayResult{productID=gem60"));
        // After a paid YSDK order, the SDK reports order G1 to finishOrderId.php; the wait fails
        // if that request never arrives.
        idleUntil("the order check", () -> backEnd.requests().contains("finishOrderId.php G1"));
    }

    @Test
    public void payWayFromTheExtension() {
        GameActivity game = loggedInThroughQq();
        CommonSDK.getInstance().pay(order("{\"payWay\":3}"));
        CommonSDK.getInstance().pay(order("not json"));
        idleUntil("the pay result", () -> results(game).contains("onResult 11 "));
        // Exactly one value=120 recharge is logged for the two orders, so the pay way follows each
        // order's extension instead of being fixed.
        assertEquals(1, ShadowLog.getLogsForTag("YSDKApi").stream().filter(l -> l.msg.startsWith("recharge zone=1 value=120 ")).count());
    }

    @Test
    public void logoutExitAndExtensionThroughHg() {
        GameActivity game = loggedInThroughHg();
        // On the HG path, the extension has only the channel, IMEI and login-type fields.
        assertEquals("sdk_channelid=77&imei=null&login_type=2", CommonSDK.getInstance().getOrderExtension());
        tap(game, "退出");
        // On the HG path, exit opens HGExistGameActivity, while the YSDK path shows a confirm
        // dialog instead.
        assertTrue(next(game) instanceof HGExistGameActivity);
        tap(game, "注销");
        assertTrue(results(game).endsWith("onLogout\n"));
    }

    @Test
    public void logoutExitAndExtensionThroughYsdk() {
        GameActivity game = loggedInThroughQq();
        // On the YSDK path, the extension also carries the QQ platform, openid, openkey, pf,
        // pfkey, pay_token and accessToken fields.
        assertTrue(CommonSDK.getInstance().getOrderExtension().matches(
                "platform=1&openid=qq-\\w+&openkey=\\w+&pf=desktop_m_qq&pfkey=\\w+&pay_token=\\w+&accessToken=\\w+"
                        + "&sdk_channelid=77&imei=null&login_type=1"));
        tap(game, "退出");
        assertEquals("是否退出游戏", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        tap(game, "注销");
        assertTrue(results(game).endsWith("onLogout\n"));
    }

    @Test
    public void roleDataTypesThreeAndFiveReachTheBackEnd() {
        GameActivity game = loggedInThroughHg();
        // All four data types are submitted, but only types 3 and 5 must create roles at the back
        // end.
        for (int type : new int[]{1, 3, 4, 5}) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            data.setRoleName("role" + type);
            data.setRoleLevel("1");
            data.setServerID(1);
            data.setServerName("一区");
            FDSDK.getInstance().getUser().submitExtraData(data);
        }
        idleUntil("two roles", () -> backEnd.account("player_01").roles.size() == 2);
        // After two roles arrive, waiting until the back end is idle lets a late third role show
        // up in the assertion.
        idleUntil("no more", () -> !backEnd.busy());
        // Names are sorted because the requests may finish in any order.
        assertEquals("[role3, role5]", backEnd.account("player_01").roles.stream().map(r -> r.get("roleName"))
                .sorted().collect(java.util.stream.Collectors.toList()).toString());
        assertTrue(FDSDK.getInstance().getUser().isSupportMethod("submitExtraData"));
        // submitExtraData is reported as supported and pay is not.
        assertFalse(FDSDK.getInstance().getUser().isSupportMethod("pay"));
    }

    @Test
    public void applicationHookStartsTheAppLog() {
        // The application is created before each test runs, so the TeaAgent init log exists
        // without launching the game.
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").stream()
                .anyMatch(l -> l.msg.equals("init appName=hgdemo channel=demo aid=164001")));
    }

    @Test
    public void splashShowsEachImageThenStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<HgSplashActivity> first = Robolectric.buildActivity(HgSplashActivity.class, launcher).setup();
        HgSplashActivity splash = first.get();
        ImageView image = SdkTestSupport.view(splash, "img_hg_splash");
        // Five seconds of main-looper time run the splash animations to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(image.getDrawable() != null);
        // two images: one fade, one repeat, then the game
        assertEquals("[onAnimationStart>>>, onAnimationRepeat>>>, onAnimationEnd>>>]", ShadowLog.getLogsForTag("infohg")
                .stream().map(l -> l.msg).filter(m -> m.startsWith("onAnimation"))
                .collect(java.util.stream.Collectors.toList()).toString());
        // When the splash finishes, it starts the game through the hg.game.MAIN action.
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals("hg.game.MAIN", main.getAction());

        HgSplashActivity again = Robolectric.buildActivity(HgSplashActivity.class, launcher).setup().get();
        // A second splash created while the first is alive finishes itself at once.
        assertTrue(again.isFinishing());
        splash.authGame();
        // Calling authGame again on the first splash starts nothing further.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // the process lives on after the splash is gone: the next launch shows it and starts the game again
        first.destroy();
        HgSplashActivity relaunched = Robolectric.buildActivity(HgSplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the first splash is destroyed, a new launch runs the animations again and starts
        // the game.
        assertEquals("hg.game.MAIN", shadowOf(relaunched).getNextStartedActivity().getAction());
    }

    @Test
    public void deviceIdFromTheBackEndWhenNothingIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> id = new AtomicReference<>();
        // With nothing stored, the id comes from the back end, which records the request as
        // deviceId with game id 1001.
        CSUniqueIDUtil.getUniqueId(app, id::set);
        idleUntil("the device id", () -> id.get() != null);
        assertTrue(id.get().startsWith("dev-"));
        assertEquals(id.get(), AppPreference.getInstance(app).getString("CSUNIQUEID", ""));
        assertTrue(backEnd.requests().contains("deviceId 1001"));

        // the server can't be reached: the caller is answered with no id
        backEnd.unreachable = true;
        // Clearing the preference forces another server request, which now cannot connect.
        AppPreference.getInstance(app).putString("CSUNIQUEID", "");
        AtomicReference<String> none = new AtomicReference<>();
        CSUniqueIDUtil.getUniqueId(app, none::set);
        idleUntil("the answer", () -> none.get() != null);
        // An unreachable server is answered with an empty string, not null.
        assertEquals("", none.get());

        // a request's own fields reach the server whole, in a GET's query and in a POST's form
        backEnd.unreachable = false;
        HashMap<String, Object> fields = new HashMap<>();
        // A space, ampersand, equals sign and accented letter test that GET query and POST form
        // encoding both survive the round trip.
        fields.put("game_id", "10 01&x=é");
        CSMasterHttpCallBack ignored = new CSMasterHttpCallBack() {
            public void onResponse(String feedback) {
            }

            public void onCancel() {
            }
        };
        CSMasterAsyTask.newInstance().doGET(CSMasterHttp.URL_DEVICEID, fields, ignored);
        CSMasterAsyTask.newInstance().doPost(CSMasterHttp.URL_DEVICEID, fields, ignored);
        // A count of 2 means both requests reached the back end with the exact original value.
        idleUntil("both requests", () -> backEnd.requests().stream().filter("deviceId 10 01&x=é"::equals).count() == 2);
    }
}
