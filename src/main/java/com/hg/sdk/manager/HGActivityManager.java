/*
 * Manages how SDK screens open, close and size themselves, and ties SDK state to the game's main
 * activity. Two lists of class names sort screens into windowed dialogs and full-screen pages.
 * That sorting chooses the animation pair for each transition, whether setWindowSize shrinks the
 * window, and what onResume reports. initGameActivityListener registers one app-wide lifecycle
 * callback. It shows and hides the floating view around the game activity, forwards resume and
 * pause to two tracking helpers, and tears down SDK state when the game activity is destroyed. The
 * navigation methods log and swallow any exception rather than throwing it.
 */
package com.hg.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.ui.main.HGAboutActivity;
import com.hg.sdk.ui.main.HGAgreementActivity;
import com.hg.sdk.ui.main.HGAutoLoginActivity;
import com.hg.sdk.ui.main.HGConsumeListActivity;
import com.hg.sdk.ui.main.HGCustomerServiceActivity;
import com.hg.sdk.ui.main.HGDownLoadActivity;
import com.hg.sdk.ui.main.HGExistGameActivity;
import com.hg.sdk.ui.main.HGHelpActivity;
import com.hg.sdk.ui.main.HGLoginActivity;
import com.hg.sdk.ui.main.HGMobilePhoneActivity;
import com.hg.sdk.ui.main.HGPayActivity;
import com.hg.sdk.ui.main.HGPayWebActivity;
import com.hg.sdk.ui.main.HGReSetPasswordActivity;
import com.hg.sdk.ui.main.HGReSetPasswordFullActivity;
import com.hg.sdk.ui.main.HGRealNameActivity;
import com.hg.sdk.ui.main.HGRealNameFullActivity;
import com.hg.sdk.ui.main.HGRegisterActivity;
import com.hg.sdk.ui.main.HGRegisterSuccessActivity;
import com.hg.sdk.ui.main.HGShareActivity;
import com.hg.sdk.ui.main.HGUserCenterActivity;
import com.hg.sdk.ui.main.HGVirtualMoneyNoPayActivity;
import com.hg.sdk.ui.main.HGVirtualMoneyPayActivity;
import com.hg.sdk.utils.HGDataEyeTrackingUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGTTApplogUtils;

import java.util.Map;

/**
 * Activity全局管理
 */
public class HGActivityManager {
    /**
     * Created lazily by getInstance and set back to null when the game activity is destroyed, so
     * the next getInstance call builds a fresh manager with fresh lists.
     */
    private static HGActivityManager instance;
    /**
     * Windowed screens. isNotFullScreen checks this list, so only these get the centered, shrunk
     * window from setWindowSize and the windowed animation pair in closeActivity. A new windowed
     * screen must be added here by its fully qualified class name.
     */
    private String[] noFullScreenActivity = new String[]{
            HGLoginActivity.class.getName(),
            HGAutoLoginActivity.class.getName(),
            HGRegisterActivity.class.getName(),
            HGMobilePhoneActivity.class.getName(),
            HGReSetPasswordActivity.class.getName(),
            HGRegisterSuccessActivity.class.getName(),
            HGRealNameActivity.class.getName(),
            HGShareActivity.class.getName(),
            HGVirtualMoneyNoPayActivity.class.getName(),
            HGVirtualMoneyPayActivity.class.getName(),
            HGExistGameActivity.class.getName(),
            HGDownLoadActivity.class.getName()
    };
    /**
     * Full-screen pages. startActivity uses the full-screen animation pair only when both the
     * current and the target screen are listed here, and onResume returns true for them. A screen
     * in neither list opens with the windowed animations but closes with the full-screen ones.
     */
    private String[] fullScreenActivity = new String[]{
            HGAgreementActivity.class.getName(),
            HGReSetPasswordFullActivity.class.getName(),
            HGRealNameFullActivity.class.getName(),
            HGHelpActivity.class.getName(),
            HGAboutActivity.class.getName(),
            HGCustomerServiceActivity.class.getName(),
            HGUserCenterActivity.class.getName(),
            HGConsumeListActivity.class.getName(),
            HGPayWebActivity.class.getName(),
            HGPayActivity.class.getName()
    };

    /**
     * Most recently created HGPayActivity, kept so that closing the virtual-money pay screen can
     * also finish it. It is static, so it survives the instance reset done when the game activity
     * is destroyed.
     */
    private static Activity runActivity;


    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public static synchronized HGActivityManager getInstance() {
        if (instance == null) {
            instance = new HGActivityManager();
        }
        return instance;
    }


    /**
     * 游戏Activity生命周期管理
     *
     * @param gameActivity
     */
    public void initGameActivityListener(Activity gameActivity) {
        Application application = gameActivity.getApplication();
        // The callback receives events for every activity in the application. Each handler tells
        // the game activity apart by comparing local class names with the activity passed in here.
        // Calling this method again registers a second callback.
        Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //监听目标SDKActivity生命周期
                HGLogUtils.LogActivity("onActivityCreated-->activity = " + activity.getLocalClassName());
                if (activity.getLocalClassName().equals(gameActivity.getLocalClassName())) {

                }
                // Remembers the pay screen so onActivityDestroyed can finish it when
                // HGVirtualMoneyPayActivity closes.
                if (activity.getLocalClassName().equals(HGPayActivity.class.getName())) {
                    runActivity = activity;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                HGLogUtils.LogActivity("onActivityStarted-->activity = " + activity.getLocalClassName());
                if (activity.getLocalClassName().equals(gameActivity.getLocalClassName())) {

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                HGLogUtils.LogActivity("onActivityResumed-->activity = " + activity.getLocalClassName());
                if (activity.getLocalClassName().equals(gameActivity.getLocalClassName())) {
                    // The floating view is shown only once a user is logged in, so a resume before
                    // login leaves it hidden.
                    if (HgSdkManager.getInstance().getCurrentUser() != null) {
                        HGFloatViewManager.getInstance(gameActivity).show();
                    }
                }
                // Resume and pause are forwarded to both tracking helpers for every activity, not
                // only the game activity.
                HGDataEyeTrackingUtils.getInstance().onResume(activity);
                HGTTApplogUtils.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                HGLogUtils.LogActivity("onActivityPaused-->activity = " + activity.getLocalClassName());
                if (activity.getLocalClassName().equals(gameActivity.getLocalClassName())) {
                    // Pause hides the floating view without checking the user, while the stop
                    // handler below hides it only when a user is set.
                    HGFloatViewManager.getInstance(gameActivity).hide();
                }
                HGDataEyeTrackingUtils.getInstance().onPause(activity);
                HGTTApplogUtils.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                HGLogUtils.LogActivity("onActivityStopped-->activity = " + activity.getLocalClassName());
                if (activity.getLocalClassName().equals(gameActivity.getLocalClassName())) {
                    if (HgSdkManager.getInstance().getCurrentUser() != null) {
                        HGFloatViewManager.getInstance(gameActivity).hide();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                HGLogUtils.LogActivity("onActivitySaveInstanceState-->activity = " + activity.getLocalClassName());
                if (activity.getLocalClassName().equals(gameActivity.getLocalClassName())) {

                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                HGLogUtils.LogActivity("onActivityDestroyed-->activity = " + activity.getLocalClassName());
                // When the game activity goes away, the SDK is reset in this order: unbind the
                // service, and unregister this callback so no further events arrive. Then clear
                // the init flag so initialization can run again, hide the floating view, and clear
                // the current user. Finally drop the singleton and its screen lists.
                if (activity.getLocalClassName().equals(gameActivity.getLocalClassName())) {
                    //解绑服务
                    HgSdkManager.getInstance().getServiceManager().unbindService();
                    //解除注册监听
                    application.unregisterActivityLifecycleCallbacks(this);
                    //重置初始化标志
                    HgSdkControl.setIsInit(false);
                    if (HgSdkManager.getInstance().getCurrentUser() != null) {
                        HGFloatViewManager.getInstance(gameActivity).hide();
                    }
                    // The user is cleared only after the floating-view check above, since that
                    // check reads it.
                    HgSdkManager.getInstance().setCurrentUser(null);
                    //销毁manager操作
                    instance = null;
                    fullScreenActivity = null;
                    noFullScreenActivity = null;
                }

                // Closing the virtual-money pay screen also finishes the pay screen beneath it,
                // but only while runActivity still holds an HGPayActivity.
                if (activity.getLocalClassName().equals(HGVirtualMoneyPayActivity.class.getName())) {
                    if (runActivity != null && runActivity.getLocalClassName().equals(HGPayActivity.class.getName())) {
                        runActivity.finish();
                    }
                }
                // Drops the reference once the remembered pay screen itself is destroyed, so it is
                // neither finished again nor kept in memory.
                if (activity == runActivity) {
                    runActivity = null;
                }
            }
        };
        //注册监听
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 设置非全屏界面的窗口大小
     */
    public void setWindowSize(Activity activity) {
        // Only screens in noFullScreenActivity are resized; full-screen and unlisted screens keep
        // their window unchanged.
        if (isNotFullScreen(activity.getLocalClassName())) {
            Window window = activity.getWindow();
            // 获得LayoutParams窗体参数对象
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 窗口对齐方式，这里设置的是居中对齐
            layoutParams.gravity = Gravity.CENTER;

            // Sizes come from the display in pixels, with integer division before the multiply.
            // Landscape at 1920x1080: width 1920/2 = 960; height 1080/3 = 360, times 2.8 = 1008.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 设置窗体的宽高
                layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels / 2;
                layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels / 3 * 2.8);
            } else {
                // 设置窗体的宽高
                layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
                // Portrait at 1080x1920: width 1080/3 = 360, times 2.5 = 900; height 1920/3 = 640,
                // times 1.8 = 1152, with any fraction cut off by the int cast.
                layoutParams.height = (int) (activity.getResources().getDisplayMetrics().heightPixels / 3 * 1.8);
            }
            // Writing the edited attributes back is what applies the new gravity and size to the
            // window.
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 跳转至手机号Activity，做界面显示转换处理
     *
     * @param activity
     * @param type
     */
    public void startMobilePhone(Activity activity, String type) {
        // Any exception is logged and the method returns; no exception reaches the caller.
        try {
            int exit;
            // The exit animation follows the current screen's kind, while the enter animation is
            // always the windowed one because HGMobilePhoneActivity is in the windowed list.
            if (isFullScreen(activity.getLocalClassName())) {
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_out");
            } else {
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_exit");
            }
            //首先设置跳转enter动画
            int enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_enter");
            //新Activity
            Intent intent = new Intent(activity, HGMobilePhoneActivity.class);
            intent.putExtra("type", type);
            //绑定手机时不销毁当前界面
            if (!type.equals("BindMobile")) {
                // With type "BindMobile" the current screen stays beneath the phone screen; any
                // other type finishes it first. A null type throws here before startActivity and
                // is only logged.
                activity.finish();
            }
            // overridePendingTransition must follow startActivity or finish to take effect, which
            // is why it comes last.
            activity.startActivity(intent);
            //跳转至上个界面exit动画
            activity.overridePendingTransition(enter, exit);
        } catch (Exception e) {
            HGLogUtils.LogE("startMobilePhone==>" + e.toString());
        }
    }

    /**
     * 跳转至积分Activity，做界面显示转换处理，不销毁当前界面
     *
     * @param activity
     * @param mapValues
     */
    public void startVirtualMoney(Activity activity, Class cls, Map<String, String> mapValues) {
        // Unlike startActivity, this never finishes the current screen, so the virtual-money
        // screen opens on top of it.
        try {
            //首先设置跳转enter动画
            int enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_enter");
            int exit;
            if (isFullScreen(activity.getLocalClassName())) {
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_out");
            } else {
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_exit");
            }
            //新Activity
            Intent intent = new Intent(activity, cls);
            // A null map adds no extras; otherwise each entry becomes a String extra under its own
            // key.
            if (mapValues != null) {
                for (String key : mapValues.keySet()) {
                    intent.putExtra(key, mapValues.get(key));
                }
            }
            activity.startActivity(intent);
            //跳转至上个界面 结束动画
            activity.overridePendingTransition(enter, exit);

        } catch (Exception e) {
            HGLogUtils.LogE("startVirtualMoney==>" + e.toString());
        }
    }

    /**
     * 跳转至任意Activity,有动画效果 方式一
     *
     * @param activity
     * @param cls
     */
    public void startActivity(Activity activity, Class cls) {
        try {
            //根据当前Activity
            int enter, exit;
            // Full-screen animations are used only when both screens are full-screen pages; any
            // move into or out of a windowed or unlisted screen uses the windowed pair. For
            // example, HGHelpActivity to HGAboutActivity uses the full-screen pair, while
            // HGHelpActivity to HGLoginActivity does not.
            if (isFullScreen(activity.getLocalClassName()) && isFullScreen(cls.getName())) {
                enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_in");
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_out");
            } else {
                enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_enter");
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_exit");
            }

            //新Activity
            Intent intent = new Intent(activity, cls);
            //如果跳转至分享界面，不需要销毁当前界面
            if (!cls.getName().equals(HGShareActivity.class.getName())) {
                //销毁上个界面
                activity.finish();
            }
            // The current screen was finished just above unless the target is HGShareActivity,
            // which opens over it.
            activity.startActivity(intent);
            //跳转至上个界面 结束动画
            activity.overridePendingTransition(enter, exit);
        } catch (Exception e) {
            HGLogUtils.LogE("startActivity==>" + e.toString());
        }
    }

    /**
     * 跳转至任意Activity,有动画效果 方式二
     *
     * @param activity
     * @param cls
     * @param mapValues
     */
    public void startActivity(Activity activity, Class cls, Map<String, String> mapValues) {
        try {
            //根据当前Activity
            int enter, exit;
            // Same animation and finish rules as the two-argument overload, plus the map entries
            // copied into the intent as String extras.
            if (isFullScreen(activity.getLocalClassName()) && isFullScreen(cls.getName())) {
                enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_in");
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_out");
            } else {
                enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_enter");
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_exit");
            }
            //新Activity
            Intent intent = new Intent(activity, cls);
            if (mapValues != null) {
                for (String key : mapValues.keySet()) {
                    intent.putExtra(key, mapValues.get(key));
                }
            }
            //如果跳转至分享界面，不需要销毁当前界面
            if (!cls.getName().equals(HGShareActivity.class.getName())) {
                //销毁上个界面
                activity.finish();
            }
            activity.startActivity(intent);
            //跳转至上个界面 结束动画
            activity.overridePendingTransition(enter, exit);
        } catch (Exception e) {
            HGLogUtils.LogE("startActivity==>" + e.toString());
        }
    }

    /**
     * 关闭Activity 动画
     *
     * @param activity
     */
    public void closeActivity(Activity activity) {
        // Finishes the screen and plays the animation pair that matches its kind; failures are
        // logged and swallowed.
        try {
            HGLogUtils.LogActivity("activity = " + activity.getLocalClassName());
            int enter, exit;
            // Screens in neither list fall to the else branch and close with the full-screen
            // animations.
            if (isNotFullScreen(activity.getLocalClassName())) {
                enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_enter");
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_not_full_screen_exit");
            } else {
                enter = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_in");
                exit = HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.ANIM, "hg_full_screen_out");
            }
            //销毁Activity
            activity.finish();
            //关闭动画
            activity.overridePendingTransition(enter, exit);
        } catch (Exception e) {
            HGLogUtils.LogE("closeActivity==>" + e.toString());
        }
    }

    /**
     * Returns true only for full-screen pages other than HGAgreementActivity; windowed and
     * unlisted screens get false.
     */
    public boolean onResume(Activity activity) {
        if (isFullScreen(activity.getLocalClassName())) {
            if (activity.getLocalClassName().equals(HGAgreementActivity.class.getName())) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 当前界面 是否需要全屏
     *
     * @param className
     * @return
     */
    private boolean isFullScreen(String className) {
        // Exact, case-sensitive match against the list; stops at the first hit and returns false
        // when nothing matches.
        boolean flag = false;
        for (String fullScreen : fullScreenActivity) {
            if (fullScreen.equals(className)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 当前界面 是否需要设置窗口像素
     *
     * @param className
     * @return
     */
    private boolean isNotFullScreen(String className) {
        // Same scan as isFullScreen but over the windowed list, so a name in neither list is false
        // for both.
        boolean flag = false;
        for (String fullScreen : noFullScreenActivity) {
            if (fullScreen.equals(className)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
