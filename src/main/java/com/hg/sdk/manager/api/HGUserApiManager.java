/*
 * Wraps every user-account call of the SDK (login, registration, real-name checks, phone codes,
 * password changes, order list, virtual money and user info) as one HTTP POST to a single API
 * endpoint. Each public method fills a fresh HGUserRequest, sets its method name, turns it into a
 * flat string map through Gson and hands that map to HGHttpUtils with an anonymous
 * IHGHttpCallback. Every response handler follows the same pattern: a zero errorCode is a success,
 * anything else reports errorMsg, and JSON or network problems report fixed messages. The
 * singleton's request and map fields are rewritten by each call and cleared by recycling() on
 * every callback path.
 */
package com.hg.sdk.manager.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hg.sdk.api.impl.IHGGetConsumeListCallback;
import com.hg.sdk.api.impl.IHGGetUserInfoCallback;
import com.hg.sdk.api.impl.IHGGetVetifitionCodeCallback;
import com.hg.sdk.api.impl.IHGGetVirtualMoneyCallback;
import com.hg.sdk.api.impl.IHGHttpCallback;
import com.hg.sdk.api.impl.IHGLoginCallback;
import com.hg.sdk.api.impl.IHGQuickRegisterCallback;
import com.hg.sdk.api.impl.IHGRealNameCallback;
import com.hg.sdk.api.impl.IHGRegisterCallback;
import com.hg.sdk.api.impl.IHGResetPasswordCallback;
import com.hg.sdk.api.impl.IHGUpdatePasswordCallback;
import com.hg.sdk.api.impl.IHGVerifyCodeCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.models.api.request.HGUserRequest;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.utils.HGHttpUtils;
import com.hg.sdk.utils.HGLogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HGUserApiManager {

	/**
	 * Form fields of the most recent call, built from request; replaced by each public method and
	 * set to null by recycling().
	 */
	private Map<String, String> map;
	/**
	 * Request object of the most recent call; a new one is made at the start of every public
	 * method, so nothing set by an earlier call carries over.
	 */
	private HGUserRequest request;

	/**
	 * Lazily created single instance shared by all callers, so request and map are shared too.
	 */
	private static HGUserApiManager instance;

	/**
	 * Synchronized so that two threads calling it first at the same time still end up with one
	 * instance.
	 */
	public static synchronized HGUserApiManager getInstance() {
		if (null == instance) {
			instance = new HGUserApiManager();
		}
		return instance;
	}

	/**
	 * Drops the references to the last request and its map once a response has been handled; every
	 * success, error, parse-failure and network-failure branch below calls it after notifying the
	 * callback.
	 */
	private void recycling() {
		if (null != request) {
			request = null;
		}
		if (null != map) {
			map = null;
		}
	}

	/*
	 * 登录
	 */
	public void login(final String username, final String password,
			final IHGLoginCallback callback) {
		// Login sends only username, password and the method name; no current-user uid or token is
		// attached.
		request = new HGUserRequest();
		request.setUsername(username);
		request.setPassword(password);
		request.setMethod("login");
		// Round-trips the request through Gson so each serialized field becomes a map entry keyed
		// by its JSON name; a default Gson leaves out fields that are null, so setters not called
		// here add nothing if those fields default to null.
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		// The post is asynchronous as far as this method is concerned: it returns at once and the
		// outcome arrives only through httpSucceed or httpFailed below.
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map, new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								// getInt throws JSONException when errorCode is missing or not a
								// number, which lands in the catch block and reports the generic
								// data-error text.
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									String data = json.getString("data");
									// The data member is read as a string and parsed again by
									// Gson, so it must hold a JSON object whose keys match
									// HGUserResponse's fields.
									HGUserResponse response = new Gson()
											.fromJson(data,
													HGUserResponse.class);
									callback.loginSuccessed(response);
								} else {
									// A missing errorMsg also throws JSONException; an empty one
									// is replaced by the fixed data-error text so the callback
									// never gets an empty failure message.
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.loginFailed("数据异常");
									} else {
										callback.loginFailed(tip);
									}
								}
							} else {
								callback.loginFailed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							// The exception is only logged; the caller sees just the fixed
							// data-error text.
							HGLogUtils.LogE("login==>e:"+e.toString());
							callback.loginFailed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						// The error text from the HTTP layer is not passed on; the callback always
						// receives the fixed network-error message.
						callback.loginFailed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 快速注册
	 */
	public void quickRegister(final IHGQuickRegisterCallback callback) {
		// Quick registration sends no credentials, only the method name, and the server returns
		// the generated account.
		request = new HGUserRequest();
		request.setMethod("quickRegister");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map, new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									JSONObject data = json
											.getJSONObject("data");
									// Only the username is taken from the data object;
									// getJSONObject throws if data is a string or absent, which
									// ends in the catch block.
									String username = data.getString("username");
									callback.registerSuccessed(username);
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.registerFailed("数据异常");
									} else {
										callback.registerFailed(tip);
									}
								}
							} else {
								callback.registerFailed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("quickRegister==>e:"+e.toString());
							callback.registerFailed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.registerFailed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 注册
	 */
	public void register(final String username, final String password,
			final String recommendUid, final IHGRegisterCallback callback) {
		request = new HGUserRequest();
		request.setUsername(username);
		request.setPassword(password);
		// The recommender id is optional: null or empty leaves it unset, so it is not sent as a
		// form field.
		if (!TextUtils.isEmpty(recommendUid)) {
			request.setRecommenderId(recommendUid);
		}
		request.setMethod("register");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									String data = json.getString("data");
									// Unlike quickRegister, a normal registration returns the full
									// user object, parsed the same way as in login.
									HGUserResponse response = new Gson()
											.fromJson(data,
													HGUserResponse.class);
									callback.registerSuccessed(response);
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.registerFailed("数据异常");
									} else {
										callback.registerFailed(tip);
									}
								}
							} else {
								callback.registerFailed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("register==>e:"+e.toString());
							callback.registerFailed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.registerFailed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 实名认证
	 */
	public void realName(String idName, final String idNumber,
			final IHGRealNameCallback callback) {
		request = new HGUserRequest();
		// Real-name verification identifies the caller by the uid and token of the SDK's current
		// user, read at the moment of the call.
		request.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId());
		request.setIdName(idName);
		request.setIdNumber(idNumber);
		request.setToken(HgSdkManager.getInstance().getCurrentUser().getToken());
		// The server method name here differs from the Java method name.
		request.setMethod("idRegister");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									JSONObject data = json
											.getJSONObject("data");
									// A zero errorCode only means the request was handled; the
									// verification result itself is the flag, where 1 gives
									// Successed(true) and any other value, for example 0 or 2,
									// gives Successed(false).
									int flag = data.getInt("flag");
									boolean isSuccess = false;
									if (1 == flag) {
										isSuccess = true;
									}
									callback.Successed(isSuccess);
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.Failed("数据异常");
									} else {
										callback.Failed(tip);
									}
								}
							} else {
								callback.Failed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("realName==>e:"+e.toString());
							callback.Failed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.Failed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 获取手机验证码
	 */
	public void getVerifiCode(final String method, String phone,
			final IHGGetVetifitionCodeCallback callback) {
		request = new HGUserRequest();
		// Only the method name "getVerificationCode" attaches the current user's uid and token;
		// any other method name sends just the phone and that name.
		if (method.equals("getVerificationCode")) {
			request.setUid(HgSdkManager.getInstance().getCurrentUser()
					.getUserId());
			request.setToken(HgSdkManager.getInstance().getCurrentUser()
					.getToken());
		}
		request.setPhone(phone);
		request.setMethod(method);
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									String msg = json.getString("errorMsg");
									callback.Successed(msg);
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.Failed("数据异常");
									} else {
										callback.Failed(tip);
									}
								}
							} else {
								callback.Failed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("getVerifiCode==>e:"+e.toString());
							callback.Failed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.Failed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 验证验证码
	 */
	public void verifyCode(final String method, String phone, String code,
			final IHGVerifyCodeCallback callback) {
		request = new HGUserRequest();
		// As in getVerifiCode, only the phone-binding method carries the current user's uid and
		// token.
		if (method.equals("verifyCodeToBindPhone")) {
			request.setUid(HgSdkManager.getInstance().getCurrentUser()
					.getUserId());
			request.setToken(HgSdkManager.getInstance().getCurrentUser()
					.getToken());
		}
		request.setPhone(phone);
		request.setCode(code);
		request.setMethod(method);
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpFailed(String error) {
						callback.Failed("网络异常");
						recycling();
					}

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									if (method.equals("verifyCodeToBindPhone")) {
										String msg = json.getString("errorMsg");
										callback.bandPhoneSuccessed(msg);
									} else { // 重置密码
										// This local map hides the field of the same name, so the
										// field is left for recycling() and the callback gets its
										// own map with the keys "uid" and "username".
										Map<String, String> map = new HashMap<String, String>();
										// Server keys userId and userName are renamed to uid and
										// username; if either is missing, getString throws and the
										// caller gets the data-error text instead.
										map.put("uid", json.getJSONObject("data")
												.getString("userId"));
										map.put("username", json
												.getJSONObject("data")
												.getString("userName"));
										callback.ResetPasswordSuccessed(map);
									}
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.Failed("数据异常");
									} else {
										callback.Failed(tip);
									}
								}
							} else {
								callback.Failed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("verifyCode==>e:"+e.toString());
							callback.Failed("数据异常");
							recycling();
						}
					}
				});
	}

	/*
	 * 重置密码
	 */
	public void resetPassword(String phone, String password, String code,
			final IHGResetPasswordCallback callback) {
		// Resetting a password relies on the phone number and verification code, not on a
		// logged-in user's token.
		request = new HGUserRequest();
		request.setPhone(phone);
		request.setPassword(password);
		request.setCode(code);
		request.setMethod("resetPassword");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									callback.Successed();
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.Failed("数据异常");
									} else {
										callback.Failed(tip);
									}
								}
							} else {
								callback.Failed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("resetPassword==>e:"+e.toString());
							callback.Failed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.Failed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 修改密码
	 */
	public void updatePassword(String password, String oldPassword,
			final IHGUpdatePasswordCallback callback) {
		request = new HGUserRequest();
		// Changing a password sends both the new and the old password together with the current
		// user's uid, username and token.
		request.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId());
		request.setUsername(HgSdkManager.getInstance().getCurrentUser()
				.getUsername());
		request.setPassword(password);
		request.setOldPassword(oldPassword);
		request.setToken(HgSdkManager.getInstance().getCurrentUser().getToken());
		request.setMethod("updatePassword");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									callback.Successed();
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.Failed("数据异常");
									} else {
										callback.Failed(tip);
									}
								}
							} else {
								callback.Failed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("updatePassword==>e:"+e.toString());
							callback.Failed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.Failed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 获取消费列表
	 */
	public void getConsumeList(int page, final IHGGetConsumeListCallback callback) {
		request = new HGUserRequest();
		request.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId());
		request.setToken(HgSdkManager.getInstance().getCurrentUser().getToken());
		// The page number is sent as text, for example page 2 becomes the field value "2".
		request.setPage(page + "");
		request.setMethod("getOrderInfo");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									String data = json.getString("data");
									callback.Successed(data);
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.Failed("数据异常");
									} else {
										callback.Failed(tip);
									}
								}
							} else {
								callback.Failed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("getConsumeList==>e:"+e.toString());
							callback.Failed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.Failed("网络异常");
						recycling();
					}
				});
	}

	/*
	 * 查询虚拟币
	 */
	public void getVirtualMoney(final IHGGetVirtualMoneyCallback callback) {
		request = new HGUserRequest();
		request.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId());
		request.setToken(HgSdkManager.getInstance().getCurrentUser().getToken());
		request.setMethod("getVirtualMoney");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map,
				new IHGHttpCallback() {

					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									double virtualMoney = json.getJSONObject(
											"data").getDouble("virtual_money");
									callback.Successed(virtualMoney);
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.Failed("数据异常");
									} else {
										callback.Failed(tip);
									}
								}
							} else {
								callback.Failed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("getVirtualMoney==>e:"+e.toString());
							callback.Failed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.Failed("网络异常");
						recycling();
					}
				});
	}
	
	/*
	 * 查询用户信息
	 */
	public void getUserInfo(final IHGGetUserInfoCallback callback) {
		// Queries the current user's profile using the uid and token stored in the SDK.
		request = new HGUserRequest();
		request.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId());
		request.setToken(HgSdkManager.getInstance().getCurrentUser().getToken());
		request.setMethod("getUserInfo");
		map = new Gson().fromJson(new Gson().toJson(request),
				new TypeToken<Map<String, String>>() {
				}.getType());
		HGHttpUtils.getInstance().post("https://sdk.gameportal.example/api.php", map, new IHGHttpCallback() {
					@Override
					public void httpSucceed(JSONObject json) {
						try {
							if (null != json && !json.equals("")) {
								int errorCode = json.getInt("errorCode");
								if (0 == errorCode) {
									// 请求成功
									String data = json.getString("data");
									HGUserResponse response = new Gson()
											.fromJson(data,
													HGUserResponse.class);
									// This callback uses its own method names, querySuccessed and
									// queryFailed, rather than the Successed and Failed pair used
									// by the other handlers.
									callback.querySuccessed(response);
								} else {
									String tip = json.getString("errorMsg");
									if (TextUtils.isEmpty(tip)) {
										callback.queryFailed("数据异常");
									} else {
										callback.queryFailed(tip);
									}
								}
							} else {
								callback.queryFailed("数据异常");
							}
							recycling();
						} catch (JSONException e) {
							HGLogUtils.LogE("getUserInfo==>e:"+e.toString());
							callback.queryFailed("数据异常");
							recycling();
						}
					}

					@Override
					public void httpFailed(String error) {
						callback.queryFailed("网络异常");
						recycling();
					}
				});
	}
}
