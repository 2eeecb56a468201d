/*
 * Drives the SDK's user centre under Robolectric the way a player reaches it. Each test resets
 * process state, logs player_01 in against the in-process back end, taps the float ball to open
 * the user centre, then taps a list row to reach one screen. It then checks what that screen
 * shows, which toasts appear and what the back end recorded. The helpers chain together:
 * loggedInWithBall waits for the share settings and cycles the game activity so the ball is shown,
 * userCentre taps the ball, and row taps a row and returns the activity it started. Between steps
 * the tests change back-end state (orders, balance, token, reachability) to steer the SDK into its
 * success and failure paths.
 */
package com.hg.sdk;

import static com.hg.sdk.SdkTestSupport.click;
import static com.hg.sdk.SdkTestSupport.idleUntil;
import static com.hg.sdk.SdkTestSupport.next;
import static com.hg.sdk.SdkTestSupport.tapItem;
import static com.hg.sdk.SdkTestSupport.toast;
import static com.hg.sdk.SdkTestSupport.type;
import static com.hg.sdk.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.hg.backend.BackEnd;
import com.hg.sdk.SdkTestSupport.Game;
import com.hg.sdk.manager.HGFloatViewManager;
import com.hg.sdk.manager.HGWechatManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.main.HGAboutActivity;
import com.hg.sdk.ui.main.HGConsumeListActivity;
import com.hg.sdk.ui.main.HGCustomerServiceActivity;
import com.hg.sdk.ui.main.HGHelpActivity;
import com.hg.sdk.ui.main.HGReSetPasswordFullActivity;
import com.hg.sdk.ui.main.HGRealNameFullActivity;
import com.hg.sdk.ui.main.HGUserCenterActivity;
import com.hg.sdk.ui.widget.HGPullListView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** User-centre jobs J8, J17-J23 and J31, from the float ball as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    /**
     * Every test logs in with this bound phone. So loggedIn never has to skip the phone-binding
     * screen, and the phone row reports the phone as bound.
     */
    private static final String PHONE = "13812345678";
    /** Rows of the user centre, after the header at 0. */
    private static final int CONSUME = 1, PASSWORD = 2, PHONE_ROW = 3, REAL_NAME = 4, HELP = 5, SHARE = 6,
            ABOUT = 7, SERVICE = 8;

    /**
     * Obtained afresh in setUp with no accounts, orders or settings, so each test adds player_01
     * itself through loggedIn.
     */
    private BackEnd backEnd;
    /**
     * Collects the SDK's init, login and logout callbacks; tests look for "logout" in its events.
     */
    private final Game game = new Game();
    /**
     * Set by loggedInWithBall; next(gameActivity) picks up the screens the SDK starts from the
     * game.
     */
    private Activity gameActivity;

    /**
     * reset must run before the back end is cleared: it restores the SDK's static fields left by
     * the previous test and reruns Application.onCreate.
     */
    @Before
    public void setUp() {
        SdkTestSupport.reset();
        backEnd = SdkTestSupport.backEnd();
    }

    /**
     * Logs player_01 in with the given phone, waits until the share image setting has been
     * fetched, then pauses and resumes the game activity. The first test shows the ball is hidden
     * on pause and shown on resume, so the cycle leaves it visible.
     */
    private HGFloatViewManager loggedInWithBall(String phone) {
        gameActivity = SdkTestSupport.loggedIn(backEnd, game, "player_01", phone);
        idleUntil("the share settings", () -> !HGWechatManager.getInstance().getShareImg().isEmpty());
        SdkTestSupport.gameController.pause().resume();
        return HGFloatViewManager.getInstance(gameActivity);
    }

    /**
     * Sends one touch event at (x, y) with down time and event time both now and no meta state. A
     * DOWN and UP at one point make a tap; a MOVE between them makes a drag.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the docked float ball. */
    private HGUserCenterActivity userCentre(String phone) {
        HGFloatViewManager ball = loggedInWithBall(phone);
        // Down and up at the same point near the left edge count as a tap, not a drag, so the ball
        // starts the user centre.
        touch(ball, MotionEvent.ACTION_DOWN, 5, 300);
        touch(ball, MotionEvent.ACTION_UP, 5, 300);
        return next(gameActivity);
    }

    /**
     * Taps a row by position (header at 0) and returns the activity it starts. Rows that only
     * toast, such as PHONE_ROW with a bound phone or SHARE without WeChat, are tapped with tapItem
     * directly instead.
     */
    private <T extends Activity> T row(HGUserCenterActivity centre, int row) {
        tapItem(view(centre, "hg_listview"), row);
        return next(centre);
    }

    /**
     * view fails the test when the id has no view, so a missing field reports its id rather than a
     * null pointer.
     */
    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void floatBallSnapsToTheEdgeAndATapOpensTheUserCentre() {
        HGFloatViewManager ball = loggedInWithBall(PHONE);
        assertTrue(ball.isShown());
        // Pausing hides the ball and resuming shows it again.
        SdkTestSupport.gameController.pause();
        assertFalse(ball.isShown());
        SdkTestSupport.gameController.resume();
        ball = HGFloatViewManager.getInstance(gameActivity);
        assertTrue(ball.isShown());
        // A drag from (10, 300) to (60, 200) must snap the ball to x 0 and start no activity, so a
        // move is not taken as a tap.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 60, 200);
        touch(ball, MotionEvent.ACTION_UP, 60, 200);
        assertEquals(0, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertNull(shadowOf(gameActivity).peekNextStartedActivity());
        // A tap after the snap opens the user centre, and the ball is hidden while the centre is
        // up.
        touch(ball, MotionEvent.ACTION_DOWN, 5, 190);
        touch(ball, MotionEvent.ACTION_UP, 5, 190);
        assertTrue(next(gameActivity) instanceof HGUserCenterActivity);
        assertFalse(ball.isShown());
    }

    @Test
    public void userCentreShowsTheAccountAndLogsOut() {
        // A second account exists on the back end; the centre must still show player_01's details.
        backEnd.addAccount("other_01", "abc12345");
        HGUserCenterActivity centre = userCentre(PHONE);
        // The balance is credited after the first centre opened, so a new centre is built to read
        // it. Its balance text arrives later, hence idleUntil.
        backEnd.credit("player_01", 12.5);
        centre = Robolectric.buildActivity(HGUserCenterActivity.class).setup().get();
        // The lambdas below need an effectively final reference, and centre is reassigned above.
        HGUserCenterActivity shown = centre;
        assertEquals("player_01", text(centre, "hg_user_name_tv"));
        assertEquals(backEnd.account("player_01").userId, text(centre, "hg_user_uid_tv"));
        assertEquals(PHONE, text(centre, "hg_user_mobile_tv"));
        idleUntil("the balance", () -> "12.5".equals(text(shown, "hg_user_virtual_money_tv")));
        ListView list = view(centre, "hg_listview");
        // Rows exist only after populateItems; the phone row's attribute text changes to the bound
        // marker once the user info arrives.
        idleUntil("the phone row marked", () -> {
            shadowOf(list).populateItems();
            return "已绑定".equals(((TextView) list.getChildAt(PHONE_ROW).findViewById(
                    centre_id(shown, "hg_item_attribute_tv"))).getText().toString());
        });
        // With a phone bound, this row only toasts and starts nothing.
        tapItem(list, PHONE_ROW);
        toast("该账号已绑定手机号");
        // Logging out must reach the game's logout callback and clear the SDK's current user.
        click(centre, "hg_logout_tv");
        assertTrue(game.events.contains("logout"));
        assertNull(HgSdkManager.getInstance().getCurrentUser());
    }

    /**
     * Same lookup by resource name as view, but the id is then used inside a list row rather than
     * on the activity.
     */
    private static int centre_id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * One order in the shape the back end serves; only orderid varies (A1 to A12 in the paging
     * test).
     */
    private static Map<String, String> order(int i) {
        Map<String, String> order = new HashMap<>();
        order.put("orderid", "A" + i);
        order.put("create_time", "1700000000");
        order.put("pay_money", "6.0");
        order.put("order_status", "0");
        order.put("game_status", "0");
        order.put("subject", "60钻");
        return order;
    }

    /**
     * Builds the adapter's last item, the footer, and clicks it; the list takes this as a request
     * for the next page.
     */
    private static void tapFooter(HGPullListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    @Test
    public void consumeListPagesRefreshesAndLoadsMore() {
        HGUserCenterActivity centre = userCentre(PHONE);
        // Twelve orders: a first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            backEnd.account("player_01").orders.add(order(i));
        }
        HGConsumeListActivity consume = row(centre, CONSUME);
        HGPullListView list = view(consume, "hg_pull_listview");
        idleUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 12); // header, 10 orders, footer
        backEnd.unreachable = true; // the first try at the second page fails
        tapFooter(list);
        // Waits until the refused /api.php request is logged and the back end is idle, so
        // reachability returns only after the failing try.
        idleUntil("the failure", () -> backEnd.requests().contains("unreachable /api.php") && !backEnd.busy());
        backEnd.unreachable = false;
        tapFooter(list);
        // After the retry the adapter holds the header, all 12 orders and the footer: 14.
        idleUntil("the second page", () -> list.getAdapter().getCount() == 14);
        // A third footer tap finds no more orders and only toasts.
        tapFooter(list);
        toast("没有更多的数据了");
        // Counts order requests so far, so the pull-down below is shown to cause at least one
        // more.
        long asked = backEnd.requests().stream().filter(r -> r.startsWith("getOrderInfo")).count();
        // Dragging from y 10 to y 400 near the top of the list is the pull-to-refresh gesture.
        touch(list, MotionEvent.ACTION_DOWN, 50, 10);
        touch(list, MotionEvent.ACTION_MOVE, 50, 400);
        touch(list, MotionEvent.ACTION_UP, 50, 400);
        idleUntil("a refresh", () -> backEnd.requests().stream().filter(r -> r.startsWith("getOrderInfo")).count() > asked);
    }

    @Test
    public void consumeListTips() {
        HGUserCenterActivity centre = userCentre(PHONE);
        HGConsumeListActivity consume = row(centre, CONSUME);
        // With no orders, the list shows the empty tip.
        idleUntil("the empty tip", () -> "没有该项数据".equals(text(consume, "hg_tip_tv")));
        // With the back-end token changed, a newly built list must show the request-failure tip
        // instead of the empty one.
        backEnd.account("player_01").token = "expired";
        HGConsumeListActivity again = Robolectric.buildActivity(HGConsumeListActivity.class).setup().get();
        idleUntil("the failure tip", () -> "请求失败，请检查网络稍后重试".equals(text(again, "hg_tip_tv")));
    }

    @Test
    public void changePasswordLogsOut() {
        HGUserCenterActivity centre = userCentre(PHONE);
        HGReSetPasswordFullActivity change = row(centre, PASSWORD);
        // Current password matches the account's, and the new and repeat fields agree.
        type(change, "hg_now_password_edt", "abc12345");
        type(change, "hg_new_password_edt", "new_pass99");
        type(change, "hg_repeat_new_password_edt", "new_pass99");
        click(change, "hg_edit_password_btn");
        toast("密码修改成功,请重新登录");
        // The back end holds the new password, the game got a logout, and the screen is closing.
        assertEquals("new_pass99", backEnd.account("player_01").password);
        assertTrue(game.events.contains("logout"));
        assertTrue(change.isFinishing()); // no way back into a user centre with no user
    }

    @Test
    public void changePasswordRules() {
        HGUserCenterActivity centre = userCentre(PHONE);
        HGReSetPasswordFullActivity change = row(centre, PASSWORD);
        // Each case gives current, new and repeat passwords and the toast expected: a wrong
        // current password, an empty new one, and a repeat that differs.
        String[][] cases = {
                {"wrong_pwd", "new_pass99", "new_pass99", "密码不正确，请重新输入"},
                {"abc12345", "", "", "请输入新密码"},
                {"abc12345", "new_pass99", "new_pass98", "两次输入的新密码不一致，请重新输入"},
        };
        // All cases run on the same screen, so each failure must leave it open; the stored
        // password is checked unchanged afterwards.
        for (String[] c : cases) {
            type(change, "hg_now_password_edt", c[0]);
            type(change, "hg_new_password_edt", c[1]);
            type(change, "hg_repeat_new_password_edt", c[2]);
            click(change, "hg_edit_password_btn");
            toast(c[3]);
        }
        assertEquals("abc12345", backEnd.account("player_01").password);
    }

    @Test
    public void realNameFromTheUserCentre() {
        HGUserCenterActivity centre = userCentre(PHONE);
        HGRealNameFullActivity realName = row(centre, REAL_NAME);
        // A name and a well-formed ID number; on success the back end marks the account's identity
        // as 1.
        type(realName, "hg_id_name_edt", "张三");
        type(realName, "hg_id_number_edt", "11010519491231002X");
        click(realName, "hg_submit_btn");
        toast("实名认证成功");
        assertEquals(1, backEnd.account("player_01").identity);
    }

    @Test
    public void verifiedNamesAreMasked() {
        userCentre(PHONE);
        // Waits for the user-info refresh the centre triggers, so that refresh cannot overwrite
        // the fields set below.
        idleUntil("the user centre's refresh", () -> backEnd.requests().stream().anyMatch(
                r -> r.startsWith("getUserInfo")) && !backEnd.busy());
        // The current user is edited in place, and each newly built real-name screen reads it.
        HGUserResponse user = HgSdkManager.getInstance().getCurrentUser();
        user.setIdentity(1);
        user.setIdNumber("11010519491231002X");
        // Each name keeps its first and last characters with the middle starred, except a
        // two-character name, which keeps only its first: 欧阳娜娜 gives 欧**娜. The ID number keeps its
        // first three digits and stars the rest.
        String[][] cases = {{"张三", "张*"}, {"李小龙", "李*龙"}, {"欧阳娜娜", "欧**娜"}};
        for (String[] c : cases) {
            user.setIdName(c[0]);
            HGRealNameFullActivity shown = Robolectric.buildActivity(HGRealNameFullActivity.class).setup().get();
            assertEquals(c[1], text(shown, "hg_id_name_edt"));
            assertEquals("110***************", text(shown, "hg_id_number_edt"));
        }
    }

    @Test
    public void helpListsTheFileAndTheVirtualMoneyEntries() {
        HGUserCenterActivity centre = userCentre(PHONE);
        // Waits for the virtual-money help text, which supplies the help list's last entry.
        idleUntil("the money help", () -> HgSdkManager.getInstance().getVirtualMoneyHelpMessage() != null);
        HGHelpActivity help = row(centre, HELP);
        ListView list = view(help, "hg_listview");
        // Five entries, the virtual-money one at index 4, whose answer is the use text.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("支付时选择仙钻，1仙钻抵扣1元", ((com.hg.sdk.models.HGHelp) list.getAdapter().getItem(4)).getAnswer());

        // a money help with no use text: the centre's help icon shows the get text alone, the help an empty answer
        HgSdkManager.getInstance().setVirtualMoneyHelpMessage("充值或参加活动可获得仙钻&&");
        // The text is split at &&; with nothing after it, the icon's dialog shows only the part
        // before.
        click(centre, "hg_user_virtual_money_help_img");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("充值或参加活动可获得仙钻", ((TextView) dialog.findViewById(centre.getResources().getIdentifier(
                "hg_virtual_money_help_get_tv", "id", centre.getPackageName()))).getText().toString());
        // A newly opened help screen reads the changed setting.
        list = view(row(centre, HELP), "hg_listview");
        assertEquals("", ((com.hg.sdk.models.HGHelp) list.getAdapter().getItem(4)).getAnswer());
    }

    @Test
    public void customerServiceAndAbout() {
        HGUserCenterActivity centre = userCentre(PHONE);
        HGCustomerServiceActivity service = row(centre, SERVICE);
        // The service page loads the customer-service URL with the user's id as uid.
        WebView web = view(service, "hg_web");
        assertEquals("https://sdk.gameportal.example/kefu?uid=" + backEnd.account("player_01").userId,
                shadowOf(web).getLastLoadedUrl());
        // The same centre then starts About; tapping its tel row starts an ACTION_CALL for the
        // shown number.
        HGAboutActivity about = row(centre, ABOUT);
        assertEquals("客 服 电 话：020-00000000", text(about, "hg_about_tel_tv"));
        click(about, "hg_about_tel_ll");
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:020-00000000", call.getAction() + " " + call.getData());
    }

    @Test
    public void shareNeedsWeChatThenSharesTheDownloadedImage() {
        HGUserCenterActivity centre = userCentre(PHONE);
        // Without the WeChat package installed, the share row only toasts.
        tapItem(view(centre, "hg_listview"), SHARE);
        toast("请先安装微信");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(centre.getPackageManager()).installPackage(weChat);
        // mkdirs makes share_temp.png itself a directory with a child, so writing the image file
        // there fails.
        File saveAs = new File(Environment.getExternalStorageDirectory(), "HG/HGShare/share_temp.png/in-the-way");
        saveAs.mkdirs(); // the image can't be saved
        tapItem(view(centre, "hg_listview"), SHARE);
        toast("分享文件下载失败");
        // The child goes first, because File.delete removes only empty directories.
        saveAs.delete();
        saveAs.getParentFile().delete();
        tapItem(view(centre, "hg_listview"), SHARE);
        // With the path clear, the third tap downloads the image and starts WeChat's timeline
        // share screen with the invite text and user id.
        idleUntil("the share screen", () -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent share = shadowOf(centre).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals("我在玩星辰，一起来吧！邀请码：" + backEnd.account("player_01").userId,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
