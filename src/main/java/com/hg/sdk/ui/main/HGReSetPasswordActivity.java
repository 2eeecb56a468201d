/*
 * Sets a new password for an account whose uid, username, phone number and SMS code arrive as
 * Intent extras. If any of the four is missing or empty, initData shows a toast and goes to the
 * login screen. Otherwise it shows the account name. On submit, the password is trimmed and
 * checked locally, then sent with the phone number and code through
 * HGUserApiManager.resetPassword. Success and back both lead to the login activity.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGResetPasswordCallback;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.util.regex.Pattern;

public class HGReSetPasswordActivity extends HGBaseActivity {
    private HGTitle title;
    private TextView usernameTv;
    private EditText passwordEdt;
    private Button submitBtn;
    private HGLoading loading;

    /**
     * These are filled once in initData. uid is only checked for presence; the request sends
     * mobilePhone, the new password and smsCode.
     */
    private String uid;
    private String username;
    private String mobilePhone;
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(
                instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_reset_password"));
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        title = new HGTitle(instance);
        usernameTv = (TextView) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_username_tv"));
        passwordEdt = (EditText) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_password_edt"));
        submitBtn = (Button) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_submit_btn"));
        loading = new HGLoading(instance);
    }

    @Override
    public void initData() {
        uid = getIntent().getStringExtra("uid");
        username = getIntent().getStringExtra("username");
        mobilePhone = getIntent().getStringExtra("mobilePhone");
        smsCode = getIntent().getStringExtra("smsCode");
        // TextUtils.isEmpty covers both null and "", so the trailing equals("") tests never change
        // the outcome. In this branch the title and account text are left unset.
        if (TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(username)
                || TextUtils.isEmpty(mobilePhone)
                || TextUtils.isEmpty(smsCode)
                || mobilePhone.equals("")
                || smsCode.equals("")
                || uid.equals("")
                || username.equals("")) {
            HGToastUtils.showToast(instance, "网络异常", HGToastUtils.LENGTH_SHORT);
            startActivity(instance, HGLoginActivity.class);
        } else {
            title.setTitle("重置密码");
            usernameTv.setText("账号:" + username);
        }
    }

    @Override
    public void initOnClick() {
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (submitBtn != null && v.getId() == submitBtn.getId()) {
            // Trimming happens before every check, so "  abc123 " is judged and sent as "abc123",
            // which is 6 characters and passes.
            String password = passwordEdt.getText().toString().trim();
            if (password.length() == 0 || TextUtils.isEmpty(password)) {
                passwordEdt.requestFocus();
                HGToastUtils.showToast(instance, "请输入密码", HGToastUtils.LENGTH_SHORT);
                return;
            } else if (password.length() < 6 || password.length() > 24) {
                passwordEdt.requestFocus();
                HGToastUtils.showToast(instance, "密码长度应为6到24位中英文字符，请重新输入", HGToastUtils.LENGTH_SHORT);
                return;
            } else if (!Pattern.matches("^[a-zA-Z_0-9]+$", password)) {
                passwordEdt.requestFocus();
                HGToastUtils.showToast(instance, "密码不正确，不能存在中文字符和特殊符号，请重新输入", HGToastUtils.LENGTH_SHORT);
                return;
            } else {
                loading.setTitle("正在重置密码，请稍候...");
                loading.show();
                // The button stays disabled while the request is in flight, so a second tap cannot
                // send it twice; both callbacks enable it again.
                setEnable(false);
                HGUserApiManager.getInstance().resetPassword(mobilePhone, password, smsCode, new IHGResetPasswordCallback() {
                    @Override
                    public void Successed() {
                        loading.hide();
                        setEnable(true);
                        HGToastUtils.showToast(instance, "重置密码成功，请重新登录", HGToastUtils.LENGTH_SHORT);
                        startActivity(instance, HGLoginActivity.class);
                        // Stores the username with an empty string as its second value after the
                        // login screen has been started.
                        saveUserInfo(instance, username, "");
                    }

                    @Override
                    public void Failed(String msg) {
                        loading.hide();
                        setEnable(true);
                        HGToastUtils.showToast(instance, msg, HGToastUtils.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * Only the button is toggled; the password field stays editable during the request.
     */
    private void setEnable(boolean isEnable) {
        submitBtn.setEnabled(isEnable);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier screen here; it always opens the login activity.
        startActivity(instance, HGLoginActivity.class);
    }
}
