/*
 * Sends signed form POSTs to the SDK backend and reports the JSON result through IHGHttpCallback.
 * post copies every map entry into the request and adds an RSA "sign" from getSignWith. For pay
 * methods it also adds an MD5 "paySign" from getPaySignWith. Both signatures cover the keys sorted
 * alphabetically as key=value pairs joined with &. After any response, the handler clears the
 * shared singleton and its client, so the next getInstance builds a fresh HGHttpUtils.
 */
package com.hg.sdk.utils;

import android.text.TextUtils;

import com.hg.sdk.api.impl.IHGHttpCallback;
import com.hg.sdk.models.HGSDKParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HGHttpUtils {

	/**
	 * The response handler sets this to null together with instance, so a later getInstance
	 * creates a new client.
	 */
	private AsyncHttpClient httpClient;
	private static HGHttpUtils instance;
	/**
	 * Kept on the instance rather than as a local: it is set while scanning the map, then reset on
	 * the signature-failure path and after paySign is added.
	 */
	private boolean isPay = false;

	public HGHttpUtils() {
		try {
			httpClient = new AsyncHttpClient();
			httpClient.setTimeout(15000);
			httpClient.setConnectTimeout(15000);
			httpClient.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
		} catch (Exception e) {
			HGLogUtils.LogE("HGHttpUtils==>"+e.toString());
		}
	}

	public static synchronized HGHttpUtils getInstance() {
		if (null == instance) {
			instance = new HGHttpUtils();
		}
		return instance;
	}

	/**
	 * httpPost请求提交网络数据(含SDk平台订单号/支付信息)
	 */
	public AsyncHttpClient post(String url, final Map<String, String> map, final IHGHttpCallback callback) {
		HGLogUtils.LogApi("HGHttp asyncHttpPost url = " + url);
		RequestParams params = new RequestParams();
		Set<String> key = null;
		boolean isAddOrder = false;
		key = map.keySet();
		for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
			String s = it.next();
			params.add(s, map.get(s));
			if (s.equals("method")) {
				HGLogUtils.LogApi("HGHttp asyncHttpPost method = " + map.get(s));
			}
			// Only the method values determineVirtualUse and addOrderInfo trigger a paySign;
			// addOrderInfo also makes both signatures skip the customInfo key through isAddOrder.
			if (s.equals("method") && map.get(s).equals("determineVirtualUse")||s.equals("method") && map.get(s).equals("addOrderInfo")) {
				isPay = true;
			}
			if (s.equals("method") && map.get(s).equals("addOrderInfo")) {
				isAddOrder = true;
			}

		}
		HGLogUtils.LogApi("HGHttp asyncHttpPost isPay = " + isPay);
		String sign = getSignWith(map, isAddOrder);
		// getSignWith returns "" when HGRSAUtils.encryptByPublic returns null; the request is then
		// never sent and the callback fails at once.
		if (sign.equals("")) {
			isPay = false;
			callback.httpFailed("签名错误");
			return httpClient;
		} else {
			params.put("sign", sign);
		}
		if (isPay) {
			String key_sign = getPaySignWith(map, isAddOrder);
			params.put("paySign", key_sign);
			isPay = false;
		}
		try {
			HGLogUtils.LogApi("HGHttp asyncHttpPost params = " + params.toString());
			// The handler runs asynchronously, so post returns the client before any callback
			// fires.
			httpClient.post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					HGLogUtils.LogApi("HGHttp onSuccess response = " + response);
					if (response != null && !response.equals("")) {
						callback.httpSucceed(response);
					}else{
						callback.httpSucceed(new JSONObject());
					}
					// Clearing instance forces the next getInstance to build a new client; this
					// object itself keeps no client afterwards.
					instance = null;
					httpClient = null;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					HGLogUtils.LogApi("HGHttp onFailure responseString = " + responseString);
					HGLogUtils.LogApi("HGHttp onFailure throwable = " + throwable.toString());
					if (throwable != null || !TextUtils.isEmpty(throwable.toString())) {
						callback.httpFailed("网络异常");
					}
					instance = null;
					httpClient = null;
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					HGLogUtils.LogApi("HGHttp onFailure errorResponse = " + errorResponse);
					HGLogUtils.LogApi("HGHttp onFailure throwable = " + throwable);
					if (errorResponse == null) {
						callback.httpFailed("网络异常");
					}else{
						callback.httpFailed(errorResponse.toString());
					}
					instance = null;
					httpClient = null;
				}
			});
		} catch (Exception e) {
			HGLogUtils.LogE("post==>" + e.toString());
		}
		return httpClient;
	}

	//对httpParams数据进行签名，返回签名结果
	private String getSignWith(Map<String, String> map, boolean isAddOrder) {
		String signData = "";
		Set<String> key = map.keySet();
		ArrayList<String> keyList = new ArrayList<>();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
			String s = it.next();
			if(isAddOrder){
				if(!s.equals("customInfo") ){
					keyList.add(s);
				}
			}else {
				keyList.add(s);
			}
		}
		// For example, with isAddOrder the keys {uid, method, customInfo} sign as
		// "method=...&uid=...": customInfo is dropped, the rest sort in natural String order
		// (uppercase before lowercase), and keys with null values are skipped.
		Collections.sort(keyList);
		for (Iterator<String> it = keyList.iterator(); it.hasNext();) {
			String s = it.next();
			String value = map.get(s);
			if (value != null) {
				signData += (s + "=" + value) + "&";
			}
		}
		// Removes the trailing "&" left by the loop.
		signData = signData.substring(0, signData.length() - 1);
		String resultStr = "";
		// 用RSA公钥加密参数串,去掉换行
		String rsaKey = HGRSAUtils.encryptByPublic(signData);
		if (rsaKey != null) {
			// The encrypted text is split on line breaks and rejoined, so the sign parameter
			// carries no newline.
			String[] results = rsaKey.split("\n");
			for (String str : results) {
				resultStr += str;
			}
		}

		return resultStr;
	}

	//生成paySign
	private String getPaySignWith(Map<String, String> map, boolean isAddOrder) {
		String signData = "";
		Set<String> key = map.keySet();
		ArrayList<String> keyList = new ArrayList<>();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
			String s = it.next();
			if(isAddOrder){
				if(!s.equals("customInfo") ){
					keyList.add(s);
				}
			}else {
				keyList.add(s);
			}
		}
		Collections.sort(keyList);
		for (Iterator<String> it = keyList.iterator(); it.hasNext();) {
			String s = it.next();
			String value = map.get(s);
			if (value != null) {
				signData += (s + "=" + value) + "&";
			}
		}
		signData = signData.substring(0,signData.length()-1);
		HGLogUtils.LogApi("value---1-->"+signData);
		// The app key is appended right after the last pair with no separator, e.g. "a=1&b=2" +
		// key, and that whole string is MD5-hashed.
		signData += HGSDKParams.getInstance().getAppKey();


		String paySignkey = HGMD5Utils.md5(signData);
		HGLogUtils.LogApi("MD5---->"+paySignkey);
		return paySignkey;
	}

}
