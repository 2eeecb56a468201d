/*
 * Runs a phone-verification screen that uses SMS codes, either to bind a phone to the current user
 * or to check a phone before resetting a password. onCreate loads the layout, then initView finds
 * the widgets. Next, initData reads the "type" extra to choose the server method names, the title
 * and which controls are visible, and initOnClick sends every tap to onClick. onClick checks the
 * input, then asks HGUserApiManager to send a code with getSmsCodeMethod or to verify the entered
 * code with method. A 60-second TimeCount limits how often a new code can be requested.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGGetVetifitionCodeCallback;
import com.hg.sdk.api.impl.IHGVerifyCodeCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.util.Map;
import java.util.regex.Pattern;

public class HGMobilePhoneActivity extends HGBaseActivity {

	private HGTitle title;
	private EditText mobilePhoneEdt, smsCodeEdt;
	private Button getSmsCodeBtn, skipBtn, nextBtn;
	private HGLoading loading;
	private TimeCount timeCount;
	/**
	 * getSmsCodeMethod and method hold server method names picked in initData from the type extra;
	 * onClick passes them to the send-code and verify-code calls respectively.
	 */
	private String intentType, getSmsCodeMethod, method;
	private TextView loginTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setWindowSize(instance);
		setContentView((HGResourceHelper.getResourcesByIdentifier(instance,
				HGResourceHelper.ResourceType.LAYOUT, "hg_activity_mobile_phone")));
		initView();
		initData();
		initOnClick();
	}

	@Override
	public void initView() {
		title = new HGTitle(instance);
		mobilePhoneEdt = (EditText) instance.findViewById(HGResourceHelper
				.getResourcesByIdentifier(instance,
						HGResourceHelper.ResourceType.ID, "hg_mobile_phone_edt"));
		smsCodeEdt = (EditText) instance.findViewById(HGResourceHelper
				.getResourcesByIdentifier(instance,
						HGResourceHelper.ResourceType.ID, "hg_sms_code_edt"));
		getSmsCodeBtn = (Button) instance.findViewById(HGResourceHelper
				.getResourcesByIdentifier(instance,
						HGResourceHelper.ResourceType.ID, "hg_get_sms_code_btn"));
		skipBtn = (Button) instance.findViewById(HGResourceHelper
				.getResourcesByIdentifier(instance,
						HGResourceHelper.ResourceType.ID, "hg_skip_btn"));
		nextBtn = (Button) instance.findViewById(HGResourceHelper
				.getResourcesByIdentifier(instance,
						HGResourceHelper.ResourceType.ID, "hg_next_btn"));
		loginTv = (TextView) instance.findViewById(HGResourceHelper
										.getResourcesByIdentifier(instance,
												HGResourceHelper.ResourceType.ID, "hg_login_tv"));
		loading = new HGLoading(instance);
	}

	@Override
	public void initData() {
		timeCount = new TimeCount(60000, 1000);
		// 获取要执行的操作
		intentType = getIntent().getStringExtra("type");
		// 判断当前需要执行的操作，获取短信验证码和验证码的的具体函数及标题显示等
		if (intentType.equals("BindMobile")) {
			// 绑定手机号时不显示跳过和登陆入口
			getSmsCodeMethod = "getVerificationCode";
			method = "verifyCodeToBindPhone";
			title.setTitle("绑定手机");
			skipBtn.setVisibility(View.GONE);
			nextBtn.setText("绑定手机");
			loginTv.setVisibility(View.GONE);
		} else if (intentType.equals("FindPassword")) {
			getSmsCodeMethod = "getVerificationCodeToResetPassword";
			// Only this mode shows the login link, and onBackPressed also treats it specially by
			// going to the login screen instead of just closing.
			method = "verifyCodeToResetPassword";
			title.setTitle("找回密码");
			skipBtn.setVisibility(View.GONE);
			nextBtn.setText("下一步");
			loginTv.setVisibility(View.VISIBLE);
		} else if (intentType.equals("LoginBindMobile")) {
			// 登陆时可以选择绑定手机或跳过
			getSmsCodeMethod = "getVerificationCode";
			// Uses the same server methods as BindMobile; the two modes differ only in the skip
			// button, which shows here, and in the next button's label.
			method = "verifyCodeToBindPhone";
			title.setTitle("绑定手机");
			skipBtn.setVisibility(View.VISIBLE);
			nextBtn.setText("完成绑定&登陆");
			loginTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void initOnClick() {
		getSmsCodeBtn.setOnClickListener(this);
		skipBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		loginTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String phone = mobilePhoneEdt.getText().toString().trim();
		final String smsCode = smsCodeEdt.getText().toString().trim();
		// Accepts exactly 11 digits whose leading digits fall in the listed prefixes; for example
		// 13812345678 matches as 13, 8, then eight digits, while 12012345678 is rejected.
		String mobilePhoneMatches = "^((13[0-9])|(14[57])|(15[0-35-9])|(16[6])|(17[0135-8])|(18[0-9])|(19[89]))\\d{8}$";
		// 点击获取短信验证码按钮
		if (getSmsCodeBtn != null && v.getId() == getSmsCodeBtn.getId()) {
			// 判断获取验证码的手机号码是否符合规则
			if (phone.length() == 0 || TextUtils.isEmpty(phone)
					|| !Pattern.matches(mobilePhoneMatches, phone) ){
				HGLogUtils.LogActivity("1--------->");
				mobilePhoneEdt.requestFocus();//获取光标
				HGToastUtils.showToast(instance, "请输入手机号", HGToastUtils.LENGTH_SHORT);
			} else {
				// 请求服务器获取手机验证码
				loading.setTitle("正在发送验证码，请稍候...");
				loading.show();
				// The phone field stays disabled after a successful send, so the number verified
				// later is the one the code went to; only the failure callback unlocks it.
				mobilePhoneEdt.setEnabled(false);
				setEnable(false);
				HGUserApiManager.getInstance().getVerifiCode(getSmsCodeMethod, phone, new IHGGetVetifitionCodeCallback() {

							@Override
							public void Successed(String msg) {
								loading.hide();
								// This re-enables the get-code button too, but once the countdown
								// starts its ticks disable the button again until onFinish.
								setEnable(true);
								// 开启重新获取验证码的倒计时
								timeCount.start();
								smsCodeEdt.requestFocus();
								HGToastUtils.showToast(instance, "验证码已发送，请查看手机短信", HGToastUtils.LENGTH_SHORT);
							}

							@Override
							public void Failed(String error) {
								loading.hide();
								mobilePhoneEdt.setEnabled(true);
								setEnable(true);
								HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
							}
					});
			}
		} else if (skipBtn != null && v.getId() == skipBtn.getId()) {
			// 点击跳过按钮
			closeActivity(instance);
		} else if (nextBtn != null && v.getId() == nextBtn.getId()) {
			if (phone.length() == 0 || TextUtils.isEmpty(phone)
					|| !Pattern.matches(mobilePhoneMatches, phone)){
				mobilePhoneEdt.requestFocus();//获取光标
				HGToastUtils.showToast(instance, "请输入手机号", HGToastUtils.LENGTH_SHORT);
			} else if (smsCode.length() == 0 || TextUtils.isEmpty(smsCode)) {
				smsCodeEdt.requestFocus();//获取光标
				HGToastUtils.showToast(instance, "请输入短信验证码", HGToastUtils.LENGTH_SHORT);
			} else {
				// 判断输入的验证码的短信验证码是否正确,正确则进行相应操作
				loading.show();
				// The phone field is not touched here, so if a code was already sent it stays
				// locked while verification runs.
				setEnable(false);
				HGUserApiManager.getInstance().verifyCode(method, phone, smsCode, new IHGVerifyCodeCallback() {

							// 修改密码验证短信验证码，确认修改
							@Override
							public void ResetPasswordSuccessed(Map<String, String> map) {
								loading.hide();
								setEnable(true);
								HGToastUtils.showToast(instance, "验证成功", HGToastUtils.LENGTH_SHORT);
								// 关闭计时器
								if (timeCount.isStart) {
									timeCount.cancel();
								}

								// The verified phone and code are passed to the reset-password
								// screen together with whatever the server returned in the map.
								map.put("mobilePhone", phone);
								map.put("smsCode", smsCode);
								// 短信验证码正确后则进入修改密码界面,进行重设密码操作
								startActivity(instance, HGReSetPasswordActivity.class, map);

							}

							@Override
							public void bandPhoneSuccessed(String msg) {
								loading.hide();
								setEnable(true);
								HGToastUtils.showToast(instance, "绑定成功", HGToastUtils.LENGTH_SHORT);
								// Records the newly bound number on the current user held by
								// HgSdkManager before the screen closes.
								HgSdkManager.getInstance().getCurrentUser().setPhone(phone);
								closeActivity(instance);
							}

							@Override
							public void Failed(String error) {
								loading.hide();
								setEnable(true);
								HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
							}
					});
			}
		} else if (loginTv != null && v.getId() == loginTv.getId()) {
			// 点击登陆按钮
			startActivity(instance, HGLoginActivity.class);
		}
	}

	/**
	 * 设置可编辑状态
	 * @param enabled true-可点击，false-不可点击
	 */
	private void setEnable(boolean enabled) {
		// Leaves the phone field alone; callers toggle it separately because it must stay locked
		// once a code has been sent.
		smsCodeEdt.setEnabled(enabled);
		getSmsCodeBtn.setEnabled(enabled);
		skipBtn.setEnabled(enabled);
		nextBtn.setEnabled(enabled);
		loginTv.setEnabled(enabled);
	}

	// 按钮定时器
	private class TimeCount extends CountDownTimer {
		/**
		 * Set by onTick and cleared by onFinish, so it becomes true from the first tick; cancel
		 * does not reset it, and callers check it before cancelling.
		 */
		boolean isStart = false;

		public TimeCount(long millisInFuture, long countDownInterval  ) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			getSmsCodeBtn.setText("重新获取");
			// 重新发送短信验证码
			getSmsCodeBtn.setEnabled(true);
			isStart = false;
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			isStart = true;
			// Integer division truncates, so with 59999 ms left the label shows 59 seconds,
			// counting down to 0 before onFinish restores the button.
			getSmsCodeBtn.setText("重新获取(" + millisUntilFinished / 1000
					+ "秒)");
			getSmsCodeBtn.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the pending countdown so its callbacks no longer update this activity's button
		// after it is destroyed.
		if (timeCount != null && timeCount.isStart) {
			timeCount.cancel();
			timeCount = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// 关闭倒计时
		if (timeCount.isStart) {
			timeCount.cancel();
		}
		// The password-recovery flow goes back to the login screen; the binding flows simply
		// close, which for LoginBindMobile has the same effect as pressing skip.
		if(intentType.equals("FindPassword")){
			startActivity(instance, HGLoginActivity.class);
		}else {
			closeActivity(instance);
		}
	}
}
