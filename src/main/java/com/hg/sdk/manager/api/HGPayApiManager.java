/*
 * Sends payment requests to a platform endpoint and turns the JSON reply into IHGPayCallback or
 * IHGVirtualPayCallback calls. Each public method builds an HGPayRequest from the current user and
 * its arguments, flattens it into a string map with Gson, and posts it through HGHttpUtils. The
 * request and the map sit in singleton fields that both methods share, and recycling clears them
 * once the reply is handled. A reply counts as successful only when errorCode is 0; otherwise
 * errorMsg, or a generic message when it is empty, goes to payFailed.
 */
package com.hg.sdk.manager.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hg.sdk.api.impl.IHGHttpCallback;
import com.hg.sdk.api.impl.IHGPayCallback;
import com.hg.sdk.api.impl.IHGVirtualPayCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.models.HGSDKOrder;
import com.hg.sdk.models.HGSDKParams;
import com.hg.sdk.models.api.request.HGPayRequest;
import com.hg.sdk.models.api.response.HGPayResponse;
import com.hg.sdk.utils.HGHttpUtils;
import com.hg.sdk.utils.HGLogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay pay管理类
 */
public class HGPayApiManager {
    private static HGPayApiManager instance;
    /**
     * Overwritten by each call to addOrderInfo or VirtualPay and nulled by recycling once the
     * reply is handled.
     */
    private HGPayRequest request; // 生成支付请求
    private Map<String, String> map;

    public static synchronized HGPayApiManager getInstance() {

        if (instance == null) {
            instance = new HGPayApiManager();
        }

        return instance;
    }

    /**
     * Drops the references to the last request and its map; it is called on every success, error
     * and exception path of both HTTP callbacks.
     */
    private void recycling() {
        if (request != null) {
            request = null;
        }

        if (map != null) {
            map = null;
        }
    }

    /**
     * payWay is sent as the pay type and also decides which success callback is used when the
     * reply arrives.
     */
    public void addOrderInfo(HGSDKOrder order, final String payWay, final IHGPayCallback
            callback) {

        request = new HGPayRequest();
        // For channel id "107" the request carries uid "0" and an empty token instead of the
        // current user's credentials.
        if ("107".equals(HGSDKParams.getInstance().getSdkChannelId())) {
            request.setUid("0"); // 用户UID
            request.setToken(""); // 用户Token
        } else {
            request.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId()); // 用户UID
            request.setToken(HgSdkManager.getInstance().getCurrentUser().getToken()); // 用户Token
        }

        // The amount is sent as its string form, since every field must become a String for the
        // map below.
        request.setAmount(order.getAmount() + ""); // 充值金额
        request.setOrderId(order.getOrderId()); // 订单号
        request.setServerId(order.getServerId()); // 平台服务器标识/区服号 string
        request.setRoleId(order.getRoleId()); // 游戏角色ID string
        request.setRoleName(order.getRoleName()); // 游戏角色名 string
        request.setProductId(order.getProductId()); // 游戏商品id string
        request.setProductName(order.getProductName()); // 游戏商品名称 string
        request.setProductDescription(order.getProductDescription()); // 商品描述 string
        request.setCustomInfo(order.getCustomInfo()); // CP透传信息
        request.setPayType(payWay); // 支付类型
        request.setPackageName(HgSdkManager.getInstance().getPackageName());
        request.setMethod("addOrderInfo"); // 支付方法
        // Serializing to JSON and parsing back gives a flat String-to-String map of the request's
        // fields; Gson omits null fields by default, so unset values are not posted.
        map = new Gson().fromJson(new Gson().toJson(request), new TypeToken<Map<String, String>>
                () {
        }.getType());

        HGHttpUtils.getInstance().post("https://platform.example/api.php", map, new IHGHttpCallback() {
            @Override
            public void httpSucceed(JSONObject response) {

                try {
                    if (response != null && !response.equals("")) {
                        // 只有errorCode=0时，结果才是成功的
                        if (response.getInt("errorCode") == 0) {
                            // When pay type "16" was requested and the reply's data echoes payType
                            // "16", success is reported as a plain boolean instead of a parsed
                            // HGPayResponse.
                            if (payWay.equals("16") && response.getJSONObject
                                    ("data").getString("payType")
                                    .equals("16")) {
                                callback.paySuccessed(true);
                            } else {
                                // Other successful replies parse the data object into
                                // HGPayResponse for the caller.
                                String data = response.getString("data");
                                HGPayResponse pay = new Gson().fromJson(data, HGPayResponse
                                        .class);
                                callback.paySuccessed(pay);
                            }

                        } else {
                            // A missing errorCode or errorMsg key throws JSONException, which the
                            // catch block reports as a data error.
                            String errorMsg = response.getString("errorMsg");
                            if (TextUtils.isEmpty(errorMsg)) {
                                callback.payFailed("数据异常");
                            } else {
                                callback.payFailed(errorMsg);
                            }
                        }
                    } else {
                        callback.payFailed("数据异常");
                    }

                    recycling();
                } catch (JSONException e) {
                    HGLogUtils.LogE("addOrderInfo==>e:" + e.toString());
                    callback.payFailed("数据异常");
                    recycling();
                }
            }

            @Override
            public void httpFailed(String error) {
                // A transport failure is reported with a fixed network-error message, and the
                // error text is not passed on.
                callback.payFailed("网络异常");
                recycling();
            }
        });
    }

    /**
     * Confirms use of an amount for an order; unlike addOrderInfo it always sends the current
     * user's uid and token, whatever the channel id.
     */
    public void
    VirtualPay(String cpOrderNo, String purchase, final IHGVirtualPayCallback callback) {

        request = new HGPayRequest();

        request.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId()); // 用户UID
        request.setToken(HgSdkManager.getInstance().getCurrentUser().getToken()); // 用户Token
        request.setOrderId(cpOrderNo); // 订单
        request.setAmount(purchase); // 金额
        request.setMethod("determineVirtualUse"); // 请求方法名
        map = new Gson().fromJson(new Gson().toJson(request), new TypeToken<Map<String, String>>
                () {
        }.getType());

        HGHttpUtils.getInstance().post("https://platform.example/api.php", map, new IHGHttpCallback() {

            @Override
            public void httpSucceed(JSONObject response) {
                try {
                    // Only errorCode 0 calls paySuccessed; every other outcome calls payFailed
                    // exactly once and then recycling.
                    if (response != null && !response.equals("")) {
                        // 只有errorCode=0时，结果才是成功的
                        if (response.getInt("errorCode") == 0) {
                            callback.paySuccessed();
                        } else {
                            String errorMsg = response.getString("errorMsg");
                            if (TextUtils.isEmpty(errorMsg)) {
                                callback.payFailed("数据异常");
                            } else {
                                callback.payFailed(errorMsg);
                            }
                        }
                    } else {
                        callback.payFailed("数据异常");
                    }

                    recycling();


                } catch (JSONException e) {
                    HGLogUtils.LogE("VirtualPay==>e:" + e.toString());
                    callback.payFailed("数据异常");
                    recycling();
                }
            }

            @Override
            public void httpFailed(String error) {
                callback.payFailed("网络异常");
                recycling();
            }
        });
    }

}
