/*
 * Changes the signed-in user's password from a form with current, new and repeated new password
 * fields. Each field is trimmed, and the checks run in a fixed order. The current password must
 * equal the stored one, and the new one must meet the same rules as a reset and match its repeat.
 * Only after every check passes does it call HGUserApiManager.updatePassword. On success it clears
 * the stored password, turns off auto login, logs out and closes. The back image and the back key
 * both open the user centre, and the close image closes the page.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hg.sdk.api.impl.IHGUpdatePasswordCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.util.regex.Pattern;

public class HGReSetPasswordFullActivity extends HGBaseActivity {
    private HGTitleBar titleBar;
    private EditText nowPasswordEdt, newPasswordEdt, repeatNewPasswordEdt;
    private Button editPasswordBtn;
    private HGLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(
                instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_reset_password_full"));
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        nowPasswordEdt = (EditText) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_now_password_edt"));
        newPasswordEdt = (EditText) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_new_password_edt"));
        repeatNewPasswordEdt = (EditText) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_repeat_new_password_edt"));
        editPasswordBtn = (Button) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_edit_password_btn"));
        loading = new HGLoading(instance);
    }

    @Override
    public void initData() {
        titleBar.setTitle("修改密码").showBack().showClose();
    }

    @Override
    public void initOnClick() {
        titleBar.getBackImage().setOnClickListener(this);
        titleBar.getClosImage().setOnClickListener(this);
        editPasswordBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image opens the user centre rather than finishing, and onBackPressed does the
        // same.
        if (titleBar.getBackImage() != null && v.getId() == titleBar.getBackImage().getId()) {
            startActivity(instance, HGUserCenterActivity.class);
        } else if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {
            closeActivity(instance);
        } else if (editPasswordBtn != null && v.getId() == editPasswordBtn.getId()) {
            String nowPassword = nowPasswordEdt.getText().toString().trim();
            String newPassword = newPasswordEdt.getText().toString().trim();
            String repeatNewPassword = repeatNewPasswordEdt.getText().toString().trim();
            // The current password is checked first against the value from getPassword. A wrong
            // current password therefore stops the flow with its own message, even when the new
            // fields are also invalid.
            if (!nowPassword.equals(getPassword(instance))) {
                nowPasswordEdt.requestFocus();
                HGToastUtils.showToast(instance, "密码不正确，请重新输入", HGToastUtils.LENGTH_SHORT);
                return;
            } else if (newPassword.length() == 0 || TextUtils.isEmpty(newPassword)) {
                newPasswordEdt.requestFocus();
                HGToastUtils.showToast(instance, "请输入新密码", HGToastUtils.LENGTH_SHORT);
                return;
            } else if (newPassword.length() < 6 || newPassword.length() > 24) {
                newPasswordEdt.requestFocus();
                HGToastUtils.showToast(instance, "密码长度应为6到24位中英文字符，请重新输入", HGToastUtils.LENGTH_SHORT);
                return;
            } else if (!Pattern.matches("^[a-zA-Z_0-9]+$", newPassword)) {
                newPasswordEdt.requestFocus();
                HGToastUtils.showToast(instance, "密码不正确，不能存在中文字符和特殊符号，请重新输入", HGToastUtils.LENGTH_SHORT);
                return;
            } else if (!repeatNewPassword.equals(newPassword)) {
                repeatNewPasswordEdt.requestFocus();
                HGToastUtils.showToast(instance, "两次输入的新密码不一致，请重新输入", HGToastUtils.LENGTH_SHORT);
                return;
            } else {
                loading.setTitle("正在提交数据，请稍候...");
                loading.show();
                setEnable(false);
                // The new password is the first argument and the current one the second.
                HGUserApiManager.getInstance().updatePassword(newPassword, nowPassword, new IHGUpdatePasswordCallback() {
                    @Override
                    public void Successed() {
                        loading.hide();
                        setEnable(true);
                        HGToastUtils.showToast(instance, "密码修改成功,请重新登录", HGToastUtils.LENGTH_SHORT);
                        // The username is kept but the stored password becomes empty, and auto
                        // login is switched off, so the next launch needs a manual sign-in with
                        // the new password.
                        saveUserInfo(instance, getUsername(instance), "");
                        HgSdkControl.setIsAutoLogin(instance, false);
                        HgSdkManager.getInstance().logout();
                        // Logged out: the page closes, so no way leads back to a user centre.
                        closeActivity(instance);
                    }

                    @Override
                    public void Failed(String errorMsg) {
                        loading.hide();
                        setEnable(true);
                        HGToastUtils.showToast(instance, errorMsg, HGToastUtils.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * All three fields and the button are locked together while the request runs; both callbacks
     * unlock them.
     */
    private void setEnable(boolean isEnable) {
        nowPasswordEdt.setEnabled(isEnable);
        newPasswordEdt.setEnabled(isEnable);
        repeatNewPasswordEdt.setEnabled(isEnable);
        editPasswordBtn.setEnabled(isEnable);
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the user centre, matching the title bar's back image.
        startActivity(instance, HGUserCenterActivity.class);
    }
}
