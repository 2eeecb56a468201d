/*
 * Runs the account registration screen. On creation it binds the views and calls quickRegister,
 * which asks the server for a generated username and fills it into the username field. A register
 * click first requires the agreement box, then validates the username, password and optional
 * referrer id before calling the register API. While either request is pending, a loading dialog
 * is shown and setEnable(false) locks every input until a callback unlocks them. On success the
 * credentials are saved, tracking events fire and the success screen opens; back always opens the
 * login screen.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGQuickRegisterCallback;
import com.hg.sdk.api.impl.IHGRegisterCallback;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.models.HGSDKParams;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGDataEyeTrackingUtils;
import com.hg.sdk.utils.HGGDTTrackerUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGTTApplogUtils;
import com.hg.sdk.utils.HGToastUtils;
import com.ss.android.common.applog.TeaAgent;

import java.util.regex.Pattern;

/**
 * @ClassName HGRegisterActivity
 * @Description 描述：注册Activity类
 */
public class HGRegisterActivity extends HGBaseActivity {

	private HGTitle title;
	private EditText usernameEdt; // 用户名
	private EditText passwordEdt; // 密码
	private EditText recommendUidEdt; // 推荐人ID
	private RelativeLayout recommendUidLayout;
	private CheckBox agreededCb; // 同意CheckBox
	private TextView agreementTv; // 服务协议TextView
	private Button registerBtn; // 注册按钮
	private TextView loginTv; // 去登录TextView

	private HGLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance is the shared activity reference from the base class and must be set first,
		// because setWindowSize, the resource lookups and every callback use it as the context.
		instance = HGRegisterActivity.this;
		setWindowSize(instance);
		setContentView(
				HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_register"));

		// Order matters: initData uses the views found by initView, and it starts quickRegister,
		// which needs loading and the edit texts to already exist.
		initView();
		initData();
		initOnClick();
	}

	@Override
	public void initView() {
		title = new HGTitle(instance);
		// Ids are resolved by resource name at runtime, so the layout must define each of these
		// names for findViewById to return the view.
		usernameEdt = (EditText) instance
				.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_username_edt"));
		passwordEdt = (EditText) instance
				.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_password_edt"));
		recommendUidEdt = (EditText) instance
				.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_recommend_uid_edt"));
		recommendUidLayout = (RelativeLayout) instance
				.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_recommend_uid_layout"));
		agreededCb = (CheckBox) instance
				.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_agreeded_cb"));
		agreementTv = (TextView) instance
				.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_agreement_tv"));
		registerBtn = (Button) instance
				.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_register_btn"));
		loginTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_login_tv"));
		loading = new HGLoading(instance);
	}

	@Override
	public void initData() {
		title.setTitle("注册");

		agreementTv.setText("服务协议");
		agreededCb.setChecked(true);

		// Only channel id "107" hides the referrer row and gives the password field the
		// bottom-stroke background, so it closes the input box. Any other id, including null,
		// shows the row and uses the middle-stroke background; equals is called on the literal, so
		// null is safe here.
		if ("107".equals(HGSDKParams.getInstance().getSdkChannelId())) {
			recommendUidLayout.setVisibility(View.GONE);
			passwordEdt.setBackgroundResource(
					HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_edittext_background_stroke_down"));
		}else{
			recommendUidLayout.setVisibility(View.VISIBLE);
			passwordEdt.setBackgroundResource(
					HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_edittext_background_stroke_center"));
		}

		// This runs on every creation of the screen and overwrites the username field when the
		// server answers.
		quickRegister();
	}

	@Override
	public void initOnClick() {
		agreementTv.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		loginTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by comparing view ids; the null checks cover a view that was not found
		// in the layout.
		if (agreementTv != null && v.getId() == agreementTv.getId()) {
			// 服务协议
			startActivity(instance, HGAgreementActivity.class);
		} else if (registerBtn != null && v.getId() == registerBtn.getId()) {
			// 注册
			if (!agreededCb.isChecked()) {
				HGToastUtils.showToast(instance, "请先阅读并同意服务协议", HGToastUtils.LENGTH_SHORT);
				return;
			}

			// Input is trimmed, so leading or trailing spaces neither count toward the length
			// limits nor reach the server.
			final String username = usernameEdt.getText().toString().trim();
			final String password = passwordEdt.getText().toString().trim();
			final String recommendUid = recommendUidEdt.getText().toString().trim();

			// Checks run in this order and stop at the first failure, focusing that field and
			// showing a toast. For example, "ab_1" fails the 6–16 length check before its
			// characters are tested, while "abc-def" passes the length check but fails the
			// letters, digits and underscore pattern.
			if (username.length() == 0 || TextUtils.isEmpty(username)) {
				usernameEdt.requestFocus();
				HGToastUtils.showToast(instance, "请输入用户名", HGToastUtils.LENGTH_SHORT);
				return;
			} else if (username.length() > 16 || username.length() < 6) {
				usernameEdt.requestFocus();
				HGToastUtils.showToast(instance, "请输入6—16位字母数字下划线组成的用户名", HGToastUtils.LENGTH_SHORT);
				return;
			} else if (!Pattern.matches("^[a-zA-Z_0-9]+$", username)) {
				usernameEdt.requestFocus();
				HGToastUtils.showToast(instance, "用户名不正确，不能存在中文字符和特殊符号，请重新输入", HGToastUtils.LENGTH_SHORT);
				return;
			} else if (password.length() == 0 || TextUtils.isEmpty(password)) {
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
			} else if (recommendUid.length() != 0 && !Pattern.matches("^[0-9]+$", recommendUid)) {
				recommendUidEdt.requestFocus();
				HGToastUtils.showToast(instance, "推荐人ID不正确，请重新输入", HGToastUtils.LENGTH_SHORT);
				return;
			}

			// 开始注册
			loading.setTitle("正在注册，请稍候...");
			loading.show();
			setEnable(false);
			// An empty recommendUid is still sent. The inputs stay disabled until one of the two
			// callbacks re-enables them.
			HGUserApiManager.getInstance().register(username, password, recommendUid, new IHGRegisterCallback() {

				@Override
				public void registerSuccessed(HGUserResponse result) {
					loading.hide();
					setEnable(true);
					// A null result only unlocks the inputs: no message is shown and the user
					// stays on this screen.
					if (result != null) {
						// 打点
						HGGDTTrackerUtils.getInstance().logEvent(instance, "MOBILEAPP_REGISTER"); // 广点通 APP 激活后的注册
						HGDataEyeTrackingUtils.getInstance().register(result.getUserId()); // 注册打点
						TeaAgent.setUserUniqueID(result.getUserId());
						HGTTApplogUtils.getInstance().register(true);

						// The remember flag and credentials are written before the success screen
						// starts, because that screen reads them back through getUsername and
						// getPassword.
						HgSdkControl.setIsRemember(instance,true);
						saveUserInfo(instance, username, password);
						// 跳转到注册成功界面
						startActivity(instance, HGRegisterSuccessActivity.class);
					}
				}

				@Override
				public void registerFailed(String error) {
					loading.hide();
					setEnable(true);
					HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);

					// 打点
					HGTTApplogUtils.getInstance().register(false);
				}
			});
		} else if (loginTv != null && v.getId() == loginTv.getId()) {
			// 去登录
			startActivity(instance, HGLoginActivity.class);
		}
	}

	/**
	 * Fetches a server-generated username for the form. Success fills the username field; failure
	 * only shows the error, so the user can type a name instead.
	 */
	private void quickRegister() {
		loading.setTitle("正在获取账号，请稍候...");
		loading.show();
		setEnable(false);

		HGUserApiManager.getInstance().quickRegister(new IHGQuickRegisterCallback() {

			@Override
			public void registerSuccessed(String username) {
				loading.hide();
				setEnable(true);

				usernameEdt.setText(username);
				// The username is already filled, so focus moves on to the password.
				passwordEdt.requestFocus();
			}

			@Override
			public void registerFailed(String error) {
				loading.hide();
				setEnable(true);

				HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Toggles all seven interactive views together, so no second request or navigation can start
	 * while a request is pending.
	 */
	private void setEnable(boolean enable) {
		usernameEdt.setEnabled(enable);
		passwordEdt.setEnabled(enable);
		recommendUidEdt.setEnabled(enable);
		agreededCb.setEnabled(enable);
		agreementTv.setEnabled(enable);
		registerBtn.setEnabled(enable);
		loginTv.setEnabled(enable);
	}

	@Override
	public void onBackPressed() {
		startActivity(instance, HGLoginActivity.class);
	}

}
