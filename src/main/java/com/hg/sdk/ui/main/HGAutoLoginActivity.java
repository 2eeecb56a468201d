/*
 * Logs in automatically with the stored username and password while a loading animation runs, and
 * lets the user cancel. initOnClick, not initData, shows the stored username and starts the
 * HGUserApiManager login. On success the result is handled one second later, unless isCancel has
 * been set in the meantime by the logout button, the back key or a failure. A completed login
 * becomes the current user, is saved, is reported to the tracking utility and is passed to
 * checkRealName, which picks real-name entry, phone binding or closing.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGLoginCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.utils.HGDataEyeTrackingUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

/**
 * @Description:自动登录
 */
public class HGAutoLoginActivity extends HGBaseActivity {
    private TextView usernameTv;
    private ImageView loadingImg;
    private Button logoutBtn;
    /**
     * Set to true by logout, back and login failure. The delayed success runnable checks it, so a
     * cancelled login is not completed after the user has moved to the login screen.
     */
    private boolean isCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_auto_login"));

        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        usernameTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_username_tv"));
        loadingImg = (ImageView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_loading_img"));
        logoutBtn = (Button) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_logout_btn"));
    }

    @Override
    public void initData() {
        //初始化动画
        Animation animation = AnimationUtils.loadAnimation(instance, HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ANIM, "hg_auto_loading"));
        loadingImg.startAnimation(animation);
    }

    @Override
    public void initOnClick() {
        logoutBtn.setOnClickListener(this);

        //获取用户名
        usernameTv.setText(getUsername(instance));

        //登陆
        HGUserApiManager.getInstance().login(usernameTv.getText().toString().trim(), getPassword(instance), new IHGLoginCallback() {
            @Override
            public void loginSuccessed(HGUserResponse userInfo) {
                // Handler() binds to the looper of the thread running this callback. A cancel
                // during the 1000 ms delay still stops the completion.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancel) {
                            HGLogUtils.LogActivity("登陆成功：" + userInfo);

                            //设置当前登录用户信息
                            HgSdkManager.getInstance().setCurrentUser(userInfo);

                            //保存用户信息
                            saveUserInfo(instance, usernameTv.getText().toString().trim(), getPassword(instance));

                            //设置数据统计用户ID
                            HGDataEyeTrackingUtils.getInstance().login(userInfo.getUserId());

                            checkRealName(instance, userInfo);
                        }
                    }
                }, 1000);
            }

            @Override
            public void loginFailed(String message) {
                HGToastUtils.showToast(instance, message, HGToastUtils.LENGTH_SHORT);
                //回调登录失败
                HgSdkManager.getInstance().getSdkLoginCallback().loginFailed(message);
                // Unlike the logout button and the back key, a failure logs out without opening
                // the login screen.
                isCancel = true;
                //登出
                HgSdkManager.getInstance().logout();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (logoutBtn != null && v.getId() == logoutBtn.getId()) {
            // Set before logging out so a pending delayed success does nothing once the login
            // screen is opened.
            isCancel = true;
            //登出
            HgSdkManager.getInstance().logout();
            startActivity(instance, HGLoginActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        isCancel = true;
        //登出
        HgSdkManager.getInstance().logout();
        startActivity(instance, HGLoginActivity.class);
    }
}
