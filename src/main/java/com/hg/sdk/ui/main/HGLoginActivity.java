/*
 * Shows the account login form, restores saved credentials and checkbox settings, checks the
 * input, and sends the login request through HGUserApiManager. initData fills the fields from
 * saved values and HgSdkControl settings before initOnClick adds the username watcher, so loading
 * a saved password is not wiped by that watcher. On a valid submit the form is locked behind a
 * loading dialog until one of the two callbacks runs. Success stores the user, saves the
 * credentials, records the login for tracking and moves on to the real-name check. Failure shows
 * the error and passes it to the SDK login callback.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGLoginCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGDataEyeTrackingUtils;
import com.hg.sdk.utils.HGDeviceUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.util.regex.Pattern;

public class HGLoginActivity extends HGBaseActivity {
    // ------------------------------ ↓ 控件定义 ↓ ---------------------------------------//
    /**
     * 标题
     */
    private HGTitle title;

    /**
     * 用户名输入框
     */
    private EditText usernameEdt;

    /**
     * 密码输入框
     */
    private EditText passwordEdt;

    /**
     * 显示密码
     */
    private RelativeLayout showPasswordLl;


    /**
     * 显示密码
     */
    private CheckBox showPasswordCb;

    /**
     * 记住密码
     */
    private CheckBox remeberPasswordCb;

    /**
     * 自动登录
     */
    private CheckBox autoLoginCb;

    /**
     * 忘记密码
     */
    private TextView forgetPasswordTv;

    /**
     * 登录按钮
     */
    private Button loginBtn;

    /**
     * 注册
     */
    private TextView registerTv;

    /**
     * 版本号
     */
    private TextView gameVersionCodeTv;

    /**
     * 加载动画
     */
    private HGLoading loading;
    // ------------------------------ ↑ 控件定义 ↑ ---------------------------------------//

    /**
     * 是否显示密码
     */
    private boolean isShowPassword;

    /**
     * 是否记住密码
     */
    private boolean isRemember;

    /**
     * 是否自动登录
     */
    private boolean isAutoLogin;

    /**
     * onCreate sets instance before the window, layout and init steps, all of which use it, and
     * runs initView, initData and initOnClick in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // ------------------------------ ↓ 界面初始化 ↓ ---------------------------------------//
        // 设置界面尺寸
        setWindowSize(instance);

        // 设置内容界面
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_login"));

        // 初始化界面
        initView();
        // 初始化数据
        initData();
        // 初始化点击事件
        initOnClick();
        // ------------------------------ ↑ 界面初始化 ↑ ---------------------------------------//
    }

    @Override
    public void initView() {
        // ------------------------------ ↓ 控件初始化 ↓ ------------------------------//
        title = new HGTitle(instance);

        usernameEdt = (EditText) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_username_edt"));
        passwordEdt = (EditText) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_password_edt"));

        showPasswordLl = (RelativeLayout) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_show_password_ll"));

        showPasswordCb = (CheckBox) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_show_password_cb"));
        remeberPasswordCb = (CheckBox) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_remeber_password_cb"));
        autoLoginCb = (CheckBox) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_auto_login_cb"));
        forgetPasswordTv = (TextView) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_forget_password_tv"));
        loginBtn = (Button) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_login_btn"));
        registerTv = (TextView) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_register_tv"));

        // 版本号
        gameVersionCodeTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_game_version_code_tv"));
        // The loading dialog is built once and reused for every login attempt: it is shown on
        // submit and hidden in both callbacks.
        loading = new HGLoading(instance);
        // ------------------------------ ↑ 控件初始化 ↑ ------------------------------//
    }

    @Override
    public void initData() {
        // ------------------------------ ↓ 数据初始化 ↓ ------------------------------//
        if (HgSdkControl.isDebug()) {
            // Only debug builds show the game and SDK versions. In other builds the view is GONE,
            // so it also takes no layout space.
            gameVersionCodeTv.setText("游戏版本号：" + HGDeviceUtils.getInstance().getGameVersionCode(instance) + "\nSDK版本号：" + HgSdkControl.HGSDK_VERSION);
        } else {
            gameVersionCodeTv.setVisibility(View.GONE);
        }

        title.setTitle("登录");
        usernameEdt.setText(getUsername(instance));
        passwordEdt.setText(getPassword(instance));
        // The three flags are read from stored settings and copied to the checkboxes. Later
        // changes are written back through HgSdkControl rather than to these fields.
        isShowPassword = HgSdkControl.isShowPassword(instance);
        isRemember = HgSdkControl.isRemember(instance);
        isAutoLogin = HgSdkControl.isAutoLogin(instance);
        showPasswordCb.setChecked(isShowPassword);
        remeberPasswordCb.setChecked(isRemember);
        autoLoginCb.setChecked(isAutoLogin);

        // The password's starting visibility follows the restored checkbox, using the same input
        // type pairs as the toggle in onClick.
        if (showPasswordCb.isChecked()) {
            passwordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
        }

        // Focus goes to the first empty field: username if both are empty, password if only it is
        // empty. When both are filled, no field is focused on purpose.
        if (TextUtils.isEmpty(getUsername(instance)) && TextUtils.isEmpty(getPassword(instance))) {
            usernameEdt.requestFocus();
        } else if (!TextUtils.isEmpty(getUsername(instance)) && TextUtils.isEmpty(getPassword(instance))) {
            passwordEdt.requestFocus();
        }
        // ------------------------------ ↑ 数据初始化 ↑ ------------------------------//
    }

    @Override
    public void initOnClick() {
        // ------------------------------ ↓ 点击事件 ↓ ------------------------------//
        showPasswordLl.setOnClickListener(this);
        showPasswordCb.setOnClickListener(this);
        remeberPasswordCb.setOnClickListener(this);
        autoLoginCb.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);

        // Any edit to the username clears the password, so a saved password is never sent with a
        // different account name.
        usernameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 用户名改变时清空密码
                passwordEdt.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // ------------------------------ ↑ 点击事件 ↑ ------------------------------//
    }

    @Override
    public void onClick(View v) {
        // The surrounding row and the checkbox take the same branch. Visibility is decided from
        // the checkbox's current checked state, and that state is saved as the new setting.
        if ((showPasswordLl != null && v.getId() == showPasswordLl.getId()) || (showPasswordCb != null && v.getId() == showPasswordCb.getId())) {
            // 显示密码
            if (showPasswordCb.isChecked()) {
                // 不隐藏密码
                passwordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                // 隐藏密码
                passwordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }

            HgSdkControl.setIsShowPassword(instance, showPasswordCb.isChecked());
        } else if (remeberPasswordCb != null && v.getId() == remeberPasswordCb.getId()) {
            // 记住密码
            if (!remeberPasswordCb.isChecked()) {
                // Turning remember-password off also turns auto-login off, in storage and on
                // screen. Together with the branch below, auto-login is never on while
                // remember-password is off.
                HgSdkControl.setIsAutoLogin(instance, false);
                autoLoginCb.setChecked(false);
            }
            HgSdkControl.setIsRemember(instance, remeberPasswordCb.isChecked());
        } else if (autoLoginCb != null && v.getId() == autoLoginCb.getId()) {
            // 自动登录
            if (autoLoginCb.isChecked()) {
                // Turning auto-login on also turns remember-password on, the other half of the
                // same rule.
                HgSdkControl.setIsRemember(instance, true);
                remeberPasswordCb.setChecked(true);
            }
            HgSdkControl.setIsAutoLogin(instance, autoLoginCb.isChecked());
        } else if (forgetPasswordTv != null && v.getId() == forgetPasswordTv.getId()) {
            // 忘记密码
            startMobilePhone(instance, "FindPassword");
        } else if (loginBtn != null && v.getId() == loginBtn.getId()) {
            // 登录
            String username = usernameEdt.getText().toString().trim();
            // Both values are trimmed before checking, so spaces around the input do not count
            // toward the length limits.
            String password = passwordEdt.getText().toString().trim();
            if (username.length() != 0 && !TextUtils.isEmpty(username)) {
                // The username must be 6 to 16 characters of letters, digits or underscore. For
                // example, "ab_12" fails on length (5) and "player 01" fails the pattern because
                // of the space.
                if (username.length() <= 16 && username.length() >= 6) {
                    String regex = "^[a-zA-Z_0-9]+$";
                    if (!Pattern.matches(regex, username)) {
                        usernameEdt.requestFocus();
                        HGToastUtils.showToast(instance, "用户名不正确，不能存在中文字符和特殊符号，请重新输入", HGToastUtils.LENGTH_SHORT);
                    } else {
                        if (password.length() != 0 && !TextUtils.isEmpty(password)) {
                            // The password uses the same character pattern with a range of 6 to
                            // 24. Each failure focuses the field in question and shows one toast,
                            // and no request is sent.
                            if (password.length() >= 6 && password.length() <= 24) {
                                if (!Pattern.matches(regex, password)) {
                                    passwordEdt.requestFocus();
                                    HGToastUtils.showToast(instance, "密码不正确，不能存在中文字符和特殊符号，请重新输入", HGToastUtils.LENGTH_SHORT);
                                } else {
                                    loading.setTitle("正在登陆，请稍候...");
                                    loading.show();
                                    // Inputs stay disabled while the request runs, so a second tap
                                    // cannot start another login. Both callbacks turn them back
                                    // on.
                                    setEnable(false);
                                    HGUserApiManager.getInstance().login(username, password, new IHGLoginCallback() {
                                        @Override
                                        public void loginSuccessed(HGUserResponse response) {
                                            loading.hide();
                                            setEnable(true);
                                            HGLogUtils.LogActivity("登陆成功：" + response);
                                            HgSdkManager.getInstance().setCurrentUser(response);
                                            // The credentials are read again from the fields.
                                            // Since the fields were disabled, they still hold the
                                            // submitted text, trimmed the same way.
                                            saveUserInfo(instance, usernameEdt.getText().toString().trim(), passwordEdt.getText().toString().trim());

                                            /* 数据跟踪 */
                                            HGDataEyeTrackingUtils.getInstance().login(response.getUserId());

                                            // The real-name check runs only after the user is
                                            // stored and the credentials saved, and it gets the
                                            // full login response.
                                            checkRealName(instance, response);
                                        }

                                        @Override
                                        public void loginFailed(String error) {
                                            loading.hide();
                                            setEnable(true);
                                            HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
                                            // The error is shown locally and also passed to the
                                            // game through the SDK login callback.
                                            HgSdkManager.getInstance().getSdkLoginCallback().loginFailed(error);
                                        }
                                    });
                                }
                            } else {
                                passwordEdt.requestFocus();
                                HGToastUtils.showToast(instance, "密码长度应为6到24位中英文字符，请重新输入", HGToastUtils.LENGTH_SHORT);
                            }
                        } else {
                            passwordEdt.requestFocus();
                            HGToastUtils.showToast(instance, "请输入密码", HGToastUtils.LENGTH_SHORT);
                        }
                    }
                } else {
                    usernameEdt.requestFocus();
                    HGToastUtils.showToast(instance, "请输入6—16位字母数字下划线组成的用户名", HGToastUtils.LENGTH_SHORT);
                }
            } else {
                usernameEdt.requestFocus();
                HGToastUtils.showToast(instance, "请输入用户名", HGToastUtils.LENGTH_SHORT);
            }
        } else if (registerTv != null && v.getId() == registerTv.getId()) {
            // 注册
            startActivity(instance, HGRegisterActivity.class);
        }
    }

    /**
     * Enables or disables every interactive control on the form together. The title and the
     * version text are not affected.
     */
    private void setEnable(boolean enable) {
        usernameEdt.setEnabled(enable);
        passwordEdt.setEnabled(enable);
        showPasswordLl.setEnabled(enable);
        showPasswordCb.setEnabled(enable);
        remeberPasswordCb.setEnabled(enable);
        autoLoginCb.setEnabled(enable);
        forgetPasswordTv.setEnabled(enable);
        loginBtn.setEnabled(enable);
        registerTv.setEnabled(enable);
    }

    @Override
    public void onBackPressed() {
        // The back key closes the screen without calling any login callback.
        closeActivity(instance);
    }
}
