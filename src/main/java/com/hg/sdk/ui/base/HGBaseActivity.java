/*
 * Base for the SDK's dialog-style activities. It hands window sizing, navigation and closing to
 * the HGActivityManager singleton. It finishes a login either by opening real-name entry, or by
 * reporting the user to the game's login callback and then asking for a phone binding or closing.
 * Credentials go to three stores: the last username in shared preferences, the username/password
 * pair in the local cache, and a row in the SQLite user table, which getPassword reads back by the
 * stored username. Subclasses set instance to themselves in onCreate after calling super, because
 * onResume and the helpers they call use it as the activity.
 */
package com.hg.sdk.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.hg.sdk.api.impl.IHGActivityListener;
import com.hg.sdk.manager.HGActivityManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.manager.db.HGSQLiteDatabaseManager;
import com.hg.sdk.models.HGSDKUser;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.models.db.HGSQLiteTable;
import com.hg.sdk.ui.main.HGRealNameActivity;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGSharedPreferencesUtils;
import com.hg.sdk.utils.HgLocalCacheUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:基础 Activity
 */
public abstract class HGBaseActivity extends Activity implements IHGActivityListener {
    /**
     * Set by each subclass in onCreate and cleared at the end of checkRealName. onResume passes it
     * to HGActivityManager, so after a finished login check it reaches the manager as null.
     */
    public Activity instance;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once and reused by onTouchEvent to hide the soft keyboard.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setWindowSize(Activity activity) {
        HGActivityManager.getInstance().setWindowSize(activity);
    }

    public void startActivity(Activity activity, Class class_) {
        HGActivityManager.getInstance().startActivity(activity, class_);
    }

    public void startActivity(Activity activity, Class class_, Map<String, String> map) {
        HGActivityManager.getInstance().startActivity(activity, class_, map);
    }

    public void startVirtualMoney(Activity activity, Class class_, Map<String, String> map) {
        HGActivityManager.getInstance().startVirtualMoney(activity, class_, map);
    }

    public void startMobilePhone(Activity activity, String type) {
        HGActivityManager.getInstance().startMobilePhone(activity, type);
    }

    public void closeActivity(Activity activity) {
        HGActivityManager.getInstance().closeActivity(activity);
    }

    public void checkRealName(Activity activity, HGUserResponse userResponse) {
        //绑定防沉迷服务
        HgSdkManager.getInstance().getServiceManager().bindService();

        // The anti-addiction service is bound on every call, before either branch. When real-name
        // entry is mandatory and the account has no identity, the game's login callback is not
        // fired here. Otherwise the callback gets an HGSDKUser built from the user id, username
        // and token, with the token used as session id.
        if (HgSdkControl.isMandatoryRealName() && !userResponse.isIdentity()) {
            startActivity(activity, HGRealNameActivity.class);
        } else {
            //回调登录成功
            HGSDKUser user = new HGSDKUser();
            user.setUserID(userResponse.getUserId());
            user.setUserName(userResponse.getUsername());
            user.setSessionID(userResponse.getToken());
            HgSdkManager.getInstance().getSdkLoginCallback().loginSuccessed(user);

            // A null or empty phone means no number is bound, so the binding screen opens with
            // type LoginBindMobile. Any non-empty phone closes the activity instead.
            if (userResponse.getPhone() == null || userResponse.getPhone().equals("") || TextUtils.isEmpty(userResponse.getPhone())) {
                //手机绑定
                startMobilePhone(activity, "LoginBindMobile");
            } else {
                closeActivity(activity);
            }
        }
        // Cleared on every branch, after navigation has been requested.
        instance = null;
    }

    /**
     * @Description:保存用户信息
     */
    public void saveUserInfo(Activity activity, String username, String password) {
        HGSharedPreferencesUtils.setParam(activity, "HGUsername", username);
        // When remember-password is off, the password is blanked before both writes below. The
        // cache and the database then hold an empty password, while the username is still saved.
        if (!HgSdkControl.isRemember(activity)) {
            password = "";
        }
        saveInfoInLocal(activity, username, password);
        HGSQLiteDatabaseManager.getInstance(activity).doneUser(new HGSQLiteTable.HGUser(username, password));
    }

    /**
     * @Description:保存用户信息到本地缓存
     */
    private void saveInfoInLocal(Activity activity, String username, String password) {
        Map<String, String> msgMap = new HashMap<>();
        msgMap.put("username", username);
        msgMap.put("password", password);
        HgLocalCacheUtils.getInstance().writeLocalCache(activity, msgMap);
    }

    /**
     * @Description:获取用户名
     */
    public String getUsername(Activity activity) {
        String username = (String) HGSharedPreferencesUtils.getParam(activity, "HGUsername", "");
        HGLogUtils.LogActivity("username = " + username);
        return username;
    }

    /**
     * @Description:获取用户密码
     */
    public String getPassword(Activity activity) {
        // Looks the password up in the SQLite table by the username from shared preferences, so it
        // reflects the last saveUserInfo call.
        return HGSQLiteDatabaseManager.getInstance(activity).findUserPassword(getUsername(activity));
    }

    /**
     * @Description:检测是否安装微信应用
     */
    public boolean _isInstalledWeixin() {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic package info. A missing package throws
            // NameNotFoundException, which is caught, so the method returns false instead of
            // throwing.
            packageInfo = getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portrait is forced only when the manager's onResume returns true for instance and the
        // activity is not already portrait.
        if (HGActivityManager.getInstance().onResume(instance)
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //触屏隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Activity.onTouchEvent only sees touches that no view consumed, so on ACTION_DOWN
            // this hides the keyboard of the focused view. The window-token check skips the case
            // where no focused view is attached.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
