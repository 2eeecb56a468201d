/*
 * Shows the credentials that registration just saved, in read-only fields, and logs the user in
 * when the submit button or back is pressed. initData reads the saved values and passes the
 * activity to HGBitmapUtils.getandSaveCurrentImage. login reads the values back from the fields.
 * On success it stores the user as current in HgSdkManager, saves the credentials, records a login
 * event and hands over to checkRealName. On failure it reports to the SDK login callback, logs out
 * and closes the activity.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hg.sdk.api.impl.IHGLoginCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGBitmapUtils;
import com.hg.sdk.utils.HGDataEyeTrackingUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

/**
 * @ClassName HGRegisterSuccessActivity
 * @Description 描述：注册成功Activity类
 */
public class HGRegisterSuccessActivity extends HGBaseActivity {

	private HGTitle title;
	private EditText usernameEdt; // 用户名
	private EditText passwordEdt; // 密码
	private Button submitBtn; // 提交按钮

	private HGLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = HGRegisterSuccessActivity.this;
		setWindowSize(instance);
		setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_register_success"));

		initView();
		initData();
		initOnClick();
	}

	@Override
	public void initView() {
		title = new HGTitle(instance);
		usernameEdt = (EditText) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_username_edt"));
		passwordEdt = (EditText) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_password_edt"));
		submitBtn = (Button) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_submit_btn"));
		loading = new HGLoading(instance);
	}

	@Override
	public void initData() {
		title.setTitle("注册成功");
		// These values come from saveUserInfo, which the register screen calls just before opening
		// this one.
		usernameEdt.setText(getUsername(instance));
		passwordEdt.setText(getPassword(instance));
		// The fields are disabled, so the login uses exactly the saved credentials.
		usernameEdt.setEnabled(false);
		passwordEdt.setEnabled(false);
		// Called only after both fields are filled.
		HGBitmapUtils.getandSaveCurrentImage(instance);
	}

	@Override
	public void initOnClick() {
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (submitBtn != null && v.getId() == submitBtn.getId()) {
			// 提交
			login();
		}
	}

	private void login() {
		loading.setTitle("正在登录，请稍候...");
		loading.show();

		// The username and password are taken from the fields and trimmed, as at registration.
		HGUserApiManager.getInstance().login(usernameEdt.getText().toString().trim(), passwordEdt.getText().toString().trim(), new IHGLoginCallback() {

			@Override
			public void loginSuccessed(HGUserResponse user) {
				loading.hide();

				HGLogUtils.LogActivity("登陆成功：" + user);
				// The current user is set before checkRealName receives it, so later SDK calls can
				// read it.
				HgSdkManager.getInstance().setCurrentUser(user);

				// 保存用户信息
				saveUserInfo(instance, usernameEdt.getText().toString().trim(), passwordEdt.getText().toString().trim());
				// 统计登陆
				HGDataEyeTrackingUtils.getInstance().login(user.getUserId());

				checkRealName(instance, user);
			}

			@Override
			public void loginFailed(String error) {
				loading.hide();

				HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
				// The order on failure: the host's login callback hears the error, the session is
				// cleared with logout, and then this screen closes.
				HgSdkManager.getInstance().getSdkLoginCallback().loginFailed(error);
				HgSdkManager.getInstance().logout();
				closeActivity(instance);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back runs the same login instead of leaving, so this screen is left only through the
		// login outcome.
		login();
	}

}
