/*
 * Runs HGSDK.pay as a game does: a logged-in game opens HGPayActivity, a test picks a list row and
 * presses the pay button, then checks the screen, web page, dialog or toast that follows. It also
 * checks what the BackEnd recorded for the order and the balance. order builds a fixed 6.0 order,
 * so balances can be worked out by hand. Adding pay types to the BackEnd's markup, plug-in and
 * mini-program sets changes how the chosen payment is carried out. Each test starts from
 * SdkTestSupport.reset().
 */
package com.hg.sdk;

import static com.hg.sdk.SdkTestSupport.click;
import static com.hg.sdk.SdkTestSupport.idleUntil;
import static com.hg.sdk.SdkTestSupport.next;
import static com.hg.sdk.SdkTestSupport.toast;
import static com.hg.sdk.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.hg.backend.BackEnd;
import com.hg.sdk.SdkTestSupport.Game;
import com.hg.sdk.models.HGSDKOrder;
import com.hg.sdk.ui.main.HGPayActivity;
import com.hg.sdk.ui.main.HGPayWebActivity;
import com.hg.sdk.ui.main.HGVirtualMoneyNoPayActivity;
import com.hg.sdk.ui.main.HGVirtualMoneyPayActivity;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Pay jobs J3 and J24-J28, from HGSDK.pay as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private static final String PHONE = "13812345678";

    private BackEnd backEnd;
    private final Game game = new Game();

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        backEnd = SdkTestSupport.backEnd();
    }

    private static HGSDKOrder order(String customInfo) {
        // Only customInfo varies between orders. The amount 6.0 is what the balance checks
        // subtract.
        HGSDKOrder order = new HGSDKOrder();
        order.setAmount(6.0);
        order.setOrderId("A1");
        order.setServerId("s1");
        order.setRoleId("r1");
        order.setRoleName("hero");
        order.setProductId("p1");
        order.setProductName("60钻");
        order.setProductDescription("d");
        order.setCustomInfo(customInfo);
        return order;
    }

    private HGPayActivity payScreen(String phone, HGSDKOrder order) {
        // The phone given here is passed to loggedIn. virtualMoneyRules passes an empty one and
        // gets a different screen.
        Activity gameActivity = SdkTestSupport.loggedIn(backEnd, game, "player_01", phone);
        HGSDK.getInstance().pay(order);
        return next(gameActivity);
    }

    /** Taps a row of the pay list: 0 is the header, then 仙钻, 支付宝, 微信, 银联, then the pay button row. */
    private static void tapRow(HGPayActivity pay, int position) {
        SdkTestSupport.tapItem(view(pay, "hg_listview"), position);
    }

    @Test
    public void payOpensTheOrderWithAnEmptyCustomInfo() {
        // An empty customInfo still opens the order screen.
        HGPayActivity pay = payScreen(PHONE, order(""));
        assertEquals("订　单　号：A1", ((TextView) view(pay, "hg_order_id_tv")).getText().toString());
        assertEquals("金　　　额：￥6.0元", ((TextView) view(pay, "hg_order_aoumnt_tv")).getText().toString());
    }

    @Test
    public void alipayOrdersAndOpensThePayPageWhichItsCallbackCloses() {
        HGPayActivity pay = payScreen(PHONE, order("x"));
        // No row is tapped, so the default choice opens the web pay page after an order is placed
        // with the BackEnd.
        click(pay, "hg_pay_btn");
        HGPayWebActivity web = next(pay);
        Map<String, String> order = backEnd.account("player_01").orders.get(0);
        // The order is recorded with amount 6.0, the product name as subject and status 0.
        assertEquals("6.0 60钻 0", order.get("pay_money") + " " + order.get("subject") + " " + order.get("order_status"));
        WebView page = view(web, "hg_web");
        assertEquals("https://platform.example/pay?order=A1", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://sdk.gamepay.example", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));
        // Loading the pay callback URL makes the web activity finish.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://sdk.paycallback.example/pay/swiftcallback?order=A1");
        assertTrue(web.isFinishing());
    }

    @Test
    public void payPageGivenAsMarkupReachesThePageAsItIs() {
        // Adding "12" changes how the default choice's page arrives, so the default choice is pay
        // type 12 here.
        backEnd.markupPayTypes.add("12");
        HGPayActivity pay = payScreen(PHONE, order("x"));
        click(pay, "hg_pay_btn");
        WebView page = view(next(pay), "hg_web");
        ShadowWebView.LoadData shown = shadowOf(page).getLastLoadData();
        assertEquals("base64", shown.encoding);
        // The markup decodes as UTF-8 to exactly what the BackEnd sent, so it reaches the WebView
        // unchanged.
        assertEquals("<html><body><h3>收银台 #1</h3><p>订单 A1 待支付，立减 5%</p></body></html>",
                new String(Base64.decode(shown.data, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void virtualMoneyPaysFromTheBalance() {
        HGPayActivity pay = payScreen(PHONE, order("x"));
        // The credit comes after the screen opened, so the balance is read when paying, not when
        // the screen opens.
        backEnd.credit("player_01", 100);
        tapRow(pay, 1);
        click(pay, "hg_pay_btn");
        HGVirtualMoneyPayActivity confirm = next(pay);
        assertEquals("此次订单将消费6.0仙钻", ((TextView) view(confirm, "id_virtual_pay_tip_tv")).getText().toString());
        click(confirm, "hg_pay_btn");
        toast("支付成功");
        // 100 - 6.0 = 94, and the order is recorded with status 1.
        assertEquals(94.0, backEnd.account("player_01").balance, 0);
        assertEquals("1", backEnd.account("player_01").orders.get(0).get("order_status"));
    }

    @Test
    public void virtualMoneyDialogVariant() {
        Activity gameActivity = SdkTestSupport.loggedIn(backEnd, game, "player_01", PHONE);
        backEnd.credit("player_01", 10);
        // The second argument selects the confirm dialog instead of the confirm screen. The
        // balance goes 10 - 6.0 = 4.
        HGSDK.getInstance().pay(order("x"), true);
        HGPayActivity pay = next(gameActivity);
        tapRow(pay, 1);
        click(pay, "hg_pay_btn");
        idleUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int payBtn = pay.getResources().getIdentifier("hg_pay_btn", "id", pay.getPackageName());
        dialog.findViewById(payBtn).performClick();
        toast("支付成功");
        assertEquals(4.0, backEnd.account("player_01").balance, 0);
    }

    @Test
    public void virtualMoneyRules() {
        HGPayActivity pay = payScreen("", order("x"));
        tapRow(pay, 1);
        click(pay, "hg_pay_btn");
        // With no credit at all, one message is shown.
        toast("仙钻不足，请选择其他支付方式");
        backEnd.credit("player_01", 5);
        tapRow(pay, 1);
        click(pay, "hg_pay_btn");
        // Crediting 5 gives a balance of 5, below 6.0, which shows the other message.
        toast("仙钻不足以支付此次订单，请选择其他支付方式");
        backEnd.credit("player_01", 5);
        tapRow(pay, 1);
        click(pay, "hg_pay_btn");
        // A second 5 brings the balance to 10, enough to pay. This account logged in with an empty
        // phone gets HGVirtualMoneyNoPayActivity instead, and no order is created.
        assertTrue(next(pay) instanceof HGVirtualMoneyNoPayActivity);
        assertTrue(backEnd.account("player_01").orders.isEmpty());
    }

    @Test
    public void tapOnThePayButtonRowKeepsTheChoice() {
        HGPayActivity pay = payScreen(PHONE, order("x"));
        // Position 5 is the pay-button row. Tapping it leaves the default choice, which still
        // opens the web page.
        tapRow(pay, 5);
        click(pay, "hg_pay_btn");
        assertTrue(next(pay) instanceof HGPayWebActivity);
    }

    /** Pays on the SwiftPass plug-in, which answers unpaid; returns the trade type it was handed. */
    private static String payOnThePlugIn(HGPayActivity pay) {
        click(pay, "hg_pay_btn");
        Activity plugin = next(pay);
        // Robolectric does not deliver activity results by itself, so the plug-in's result code
        // and intent are passed back to the pay screen by hand.
        Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
        shadowOf(pay).receiveResult(request, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        toast("取消支付");
        assertTrue(pay.isFinishing());
        return request.getStringExtra("tradeType");
    }

    @Test
    public void swiftPassPayAnswersUnpaid() {
        // Pay type 12 goes through the plug-in and pay type 9 through the mini-program path. The
        // trade type each is handed is returned for checking.
        backEnd.swiftPassPayTypes.add("12");
        backEnd.miniProgramPayTypes.add("9");
        Activity gameActivity = SdkTestSupport.loggedIn(backEnd, game, "player_01", PHONE);
        HGSDK.getInstance().pay(order("x"));
        assertEquals("pay.alipay.wap", payOnThePlugIn(next(gameActivity)));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package is installed before row 3 is tapped. That row then hands the plug-in the
        // mini-program trade type.
        shadowOf(gameActivity.getPackageManager()).installPackage(weChat);
        HGSDK.getInstance().pay(order("x"));
        HGPayActivity pay = next(gameActivity);
        tapRow(pay, 3);
        assertEquals("pay.weixin.miniprogram", payOnThePlugIn(pay));
    }

    @Test
    public void payRefusals() {
        Activity gameActivity = SdkTestSupport.initSdk(game);
        HGSDK.getInstance().pay(order("x"));
        // Paying before any login only shows a toast.
        toast("支付失败，请先登录");
        SdkTestSupport.reset();
        gameActivity = SdkTestSupport.loggedIn(backEnd, game, "player_02", PHONE);
        HGSDKOrder noRole = order("x");
        noRole.setRoleName("");
        HGSDK.getInstance().pay(noRole);
        // An order with an empty role name starts no activity.
        assertNull(shadowOf(gameActivity).getNextStartedActivity());
    }
}
