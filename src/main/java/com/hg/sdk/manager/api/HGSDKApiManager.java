/*
 * Sends the SDK's calls to one remote API endpoint. Each public method fills a fresh HGSDKRequest
 * with a method name and its own fields, flattens it through Gson into a string map, and posts
 * that map with HGHttpUtils. Every response handler checks errorCode, where 0 means success. On
 * success it turns the data object into what its callback expects; otherwise it reports the
 * server's errorMsg or a fixed error text. The request and map are shared fields of the single
 * instance: each call replaces them and each response path clears them through recycling, so they
 * hold only the latest request.
 */
package com.hg.sdk.manager.api;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hg.sdk.api.impl.IHGGetVirtualMoneyInstructionCallback;
import com.hg.sdk.api.impl.IHGGetWechatApiCallback;
import com.hg.sdk.api.impl.IHGHeartBeanApiCallback;
import com.hg.sdk.api.impl.IHGHttpCallback;
import com.hg.sdk.api.impl.IHGIsMandatoryRealNameCallback;
import com.hg.sdk.api.impl.IHGMandatoryUpdatingCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKSubmitExtraDataCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.models.HGDownLoadParams;
import com.hg.sdk.models.HGShareParams;
import com.hg.sdk.models.HGUserExtraData;
import com.hg.sdk.models.api.request.HGSDKRequest;
import com.hg.sdk.service.HGSDKSocketService;
import com.hg.sdk.utils.HGHttpUtils;
import com.hg.sdk.utils.HGLogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api接口处理类
 */
public class HGSDKApiManager {
    /**
     * 单例
     */
    private static HGSDKApiManager instance;

    /**
     * 请求类
     */
    private HGSDKRequest mRequest;

    /**
     * 请求参数
     */
    private Map<String, String> mMap;

    /**
     * 私有化
     */
    private HGSDKApiManager() {
    }

    /**
     * 提供单例
     */
    public static synchronized HGSDKApiManager getInstance() {
        // Lazy creation is guarded by the synchronized modifier, so concurrent first calls still
        // end up sharing one instance.
        if (instance == null) {
            instance = new HGSDKApiManager();
        }
        // Every later call returns the same object, so all API methods share the mRequest and mMap
        // fields below.
        return instance;
    }

    /**
     * 接口install初始化接口
     */
    public void install() {
        //初始化请求参数
        mRequest = new HGSDKRequest();
        //系统的Android版本
        mRequest.setOsVersion(Build.VERSION.RELEASE);
        //请求api的方式
        mRequest.setMethod("install");
        // Gson writes the request to JSON and reads it back as a map of strings, which is the form
        // the post call takes. The Map type is captured by the anonymous TypeToken subclass
        // because generic types are erased at runtime.
        mMap = new Gson().fromJson(new Gson().toJson(mRequest), new TypeToken<Map<String, String>>() {
        }.getType());

        //请求接口
        HGHttpUtils.getInstance().post("https://sdk.service-host.example/api.php", mMap, new IHGHttpCallback() {
            @Override
            public void httpSucceed(JSONObject result) {
                // A missing errorCode, data or errorMsg key throws JSONException, which lands in
                // the catch below and is only logged, since install takes no callback.
                try {
                    //服务器返回的状态码，0为请求成功
                    if (0 == result.getInt("errorCode")) {
                        // On success the data value is only written to the log; install hands
                        // nothing back to its caller.
                        String data = result.getString("data");
                        HGLogUtils.LogApi("install--data---->" + data);
                    } else {
                        //服务器返回的文本消息
                        String errorMessage = result.getString("errorMsg");
                        HGLogUtils.LogApi("install--errorMessage---->" + errorMessage);
                    }

                    //回收
                    recycling();
                } catch (JSONException e) {
                    // recycling is repeated in the catch because the call inside the try is
                    // skipped when parsing throws.
                    HGLogUtils.LogE("install==>e:" + e.toString());
                    //回收
                    recycling();
                }
            }

            @Override
            public void httpFailed(String t) {
                // A transport failure is logged with the text supplied by HGHttpUtils, and the
                // shared fields are still cleared.
                HGLogUtils.LogApi(t);
                //回收
                recycling();
            }
        });
    }


    /**
     * 获取是否强制实名
     */
    public void isMandatoryRealName(final IHGIsMandatoryRealNameCallback callback) {
        //初始化请求参数
        mRequest = new HGSDKRequest();
        //请求api的方式
        mRequest.setMethod("isRealName");
        // This method sets only the method name; the response decides both flags passed to the
        // callback.
        mMap = new Gson().fromJson(new Gson().toJson(mRequest), new TypeToken<Map<String, String>>() {
        }.getType());

        //请求接口
        HGHttpUtils.getInstance().post("https://sdk.service-host.example/api.php", mMap, new IHGHttpCallback() {
            @Override
            public void httpSucceed(JSONObject result) {
                try {
                    // A null result skips parsing and is reported to the callback as "数据异常".
                    if (result != null && !result.equals("")) {
                        //服务器返回的状态码，0为请求成功
                        if (0 == result.getInt("errorCode")) {
                            // Both flags are integers in the data object, and only the value 1
                            // counts as true. For example, is_realName 1 with is_close 0 gives
                            // Successed(true, false), and any other number, such as 2, gives
                            // false.
                            boolean is_realName = result.getJSONObject("data").getInt("is_realName") == 1;
                            boolean is_close = result.getJSONObject("data").getInt("is_close") == 1;

                            // The callback is reached only after both flags parsed; if either key
                            // is missing, the catch sends "数据异常" instead.
                            callback.Successed(is_realName, is_close);
                        } else {
                            //服务器返回的文本消息
                            String errorMessage = result.getString("errorMsg");
                            // An empty errorMsg falls back to the generic "数据异常" text, so the
                            // callback is not handed an empty message.
                            if (TextUtils.isEmpty(errorMessage)) {
                                callback.Failed("数据异常");
                            } else {
                                callback.Failed(errorMessage);
                            }
                        }
                    } else {
                        // The same generic text covers an absent response, so callers see one
                        // message for every unusable reply.
                        callback.Failed("数据异常");
                    }
                    //回收
                    recycling();
                } catch (JSONException e) {
                    // Parse errors, such as data lacking is_realName, reach the callback as "数据异常"
                    // rather than escaping into HGHttpUtils.
                    HGLogUtils.LogE("isMandatoryRealName==>e:" + e.toString());
                    callback.Failed("数据异常");
                    //回收
                    recycling();
                }
            }

            @Override
            public void httpFailed(String t) {
                HGLogUtils.LogApi(t);
                // Network failures use a separate text, "网络异常", so they read differently from
                // malformed or rejected responses.
                callback.Failed("网络异常");
                //回收
                recycling();
            }
        });
    }

    /**
     * 获取微信分享参数
     *
     * @param callback 结果回调
     */
    public void getWechatApi(final IHGGetWechatApiCallback callback) {
        //初始化请求参数
        mRequest = new HGSDKRequest();
        //请求api的方式
        mRequest.setMethod("get_game_wx_api");
        // The request carries only the method name; the response supplies the share text and the
        // thumbnail image.
        mMap = new Gson().fromJson(new Gson().toJson(mRequest), new TypeToken<Map<String, String>>() {
        }.getType());

        //请求接口
        HGHttpUtils.getInstance().post("https://sdk.service-host.example/api.php", mMap, new IHGHttpCallback() {
            @Override
            public void httpSucceed(JSONObject object) {
                try {
                    if (object != null && !object.equals("")) {
                        //服务器返回的状态码，0为请求成功
                        if (0 == object.getInt("errorCode")) {
                            HGShareParams shareParams = new HGShareParams();
                            // The data object's text field becomes the share content and thum_img
                            // becomes the share image. If either key is missing, getString throws
                            // and the callback gets "数据异常" instead of a half-filled HGShareParams.
                            shareParams.setShareContent(object.getJSONObject("data").getString("text"));
                            shareParams.setShareImg(object.getJSONObject("data").getString("thum_img"));

                            callback.Successed(shareParams);
                        } else {
                            //服务器返回的文本消息
                            String errorMessage = object.getString("errorMsg");
                            if (TextUtils.isEmpty(errorMessage)) {
                                callback.Failed("数据异常");
                            } else {
                                callback.Failed(errorMessage);
                            }
                        }
                    } else {
                        callback.Failed("数据异常");
                    }

                    //回收
                    recycling();
                } catch (JSONException e) {
                    HGLogUtils.LogE("getWechatApi==>e:" + e.toString());
                    callback.Failed("数据异常");
                    //回收
                    recycling();
                }
            }

            @Override
            public void httpFailed(String t) {
                // Unlike isMandatoryRealName, this failure path does not log the text from
                // HGHttpUtils before reporting "网络异常".
                callback.Failed("网络异常");
                //回收
                recycling();
            }
        });
    }

    /**
     * 发送心跳包
     *
     * @param status   在线状态
     * @param callback 结果回调
     */
    public void sendHeartbeat(int status, final IHGHeartBeanApiCallback callback) {
        //如果Socket服务还在运行，就请求心跳包接口
        if (HGSDKSocketService.isRun()) {
            //初始化请求参数
            mRequest = new HGSDKRequest();
            //当前登录的用户ID
            mRequest.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId());
            //Token
            mRequest.setToken(HgSdkManager.getInstance().getCurrentUser().getToken());
            //在线状态
            mRequest.setStatus(status);
            //请求api的方式
            mRequest.setMethod("sendHeartbeat");
            // This request is built only while HGSDKSocketService reports it is running; otherwise
            // the method returns without touching the shared fields or calling the callback. The
            // user id and token come from HgSdkManager's current user and go into the map together
            // with the given status and the method name.
            mMap = new Gson().fromJson(new Gson().toJson(mRequest), new TypeToken<Map<String, String>>() {
            }.getType());

            //请求接口
            HGHttpUtils.getInstance().post("https://sdk.service-host.example/api.php", mMap, new IHGHttpCallback() {
                @Override
                public void httpSucceed(JSONObject object) {
                    try {
                        if (object != null && !object.equals("")) {
                            //服务器返回的状态码，0为请求成功
                            if (0 == object.getInt("errorCode")) {
                                // Success carries no payload; only the errorCode is checked.
                                callback.Successed();
                            } else {
                                //服务器返回的文本消息
                                String errorMessage = object.getString("errorMsg");
                                if (TextUtils.isEmpty(errorMessage)) {
                                    callback.Failed("数据异常");
                                } else {
                                    callback.Failed(errorMessage);
                                }
                            }
                        } else {
                            callback.Failed("数据异常");
                        }

                        // Clears the shared request and map once the callback has been told the
                        // outcome.
                        recycling();
                    } catch (JSONException e) {
                        HGLogUtils.LogE("sendHeartbeat==>e:" + e.toString());
                        callback.Failed("数据异常");
                        //回收
                        recycling();
                    }
                }

                @Override
                public void httpFailed(String t) {
                    callback.Failed("网络异常");
                    //回收
                    recycling();
                }
            });
        }
    }

    /**
     * 提交角色游戏数据
     *
     * @param extraData 游戏数据
     * @param callback  结果回调
     */
    public void submitExtraData(HGUserExtraData extraData, final IHGSDKSubmitExtraDataCallback callback) {
        //初始化请求参数
        mRequest = new HGSDKRequest();
        // Concatenating with an empty string turns whatever getServerID returns into text, so for
        // example 1001 becomes "1001".
        mRequest.setServerId("" + extraData.getServerID());
        mRequest.setServerName(extraData.getServerName());
        mRequest.setRoleName(extraData.getRoleName());
        mRequest.setRoleLevel(extraData.getRoleLevel());
        // The role fields come from the game's extra data, while the uid and username come from
        // HgSdkManager's current user.
        mRequest.setUid(HgSdkManager.getInstance().getCurrentUser().getUserId());
        mRequest.setUsername(HgSdkManager.getInstance().getCurrentUser().getUsername());
        mRequest.setMethod("saveRole");
        mMap = new Gson().fromJson(new Gson().toJson(mRequest), new TypeToken<Map<String, String>>() {
        }.getType());

        //请求接口
        HGHttpUtils.getInstance().post("https://sdk.service-host.example/api.php", mMap, new IHGHttpCallback() {
            @Override
            public void httpSucceed(JSONObject object) {
                try {
                    if (object != null && !object.equals("")) {
                        //服务器返回的状态码，0为请求成功
                        if (0 == object.getInt("errorCode")) {
                            // This callback uses submitSuccess and submitFailed rather than the
                            // Successed/Failed pair, but the error mapping matches the other
                            // methods.
                            callback.submitSuccess();
                        } else {
                            //服务器返回的文本消息
                            String errorMessage = object.getString("errorMsg");
                            if (TextUtils.isEmpty(errorMessage)) {
                                callback.submitFailed("数据异常");
                            } else {
                                callback.submitFailed(errorMessage);
                            }
                        }
                    } else {
                        callback.submitFailed("数据异常");
                    }

                    //回收
                    recycling();
                } catch (JSONException e) {
                    HGLogUtils.LogE("submitExtraData==>e:" + e.toString());
                    callback.submitFailed("数据异常");
                    //回收
                    recycling();
                }
            }

            @Override
            public void httpFailed(String t) {
                callback.submitFailed("网络异常");
                //回收
                recycling();
            }
        });
    }

    /**
     * 检测强制更新
     *
     * @param version_code 当前APP包的版本
     * @param callback     结果回调
     */
    public void mandatoryUpdating(int version_code, final IHGMandatoryUpdatingCallback callback) {
        //初始化请求参数
        mRequest = new HGSDKRequest();
        //当前APP的版本号
        mRequest.setVersion_code(version_code);
        //请求api的方式
        mRequest.setMethod("mandatoryUpdating");
        // The app's version code goes out with the request, and a success response carries the
        // download description for the update.
        mMap = new Gson().fromJson(new Gson().toJson(mRequest), new TypeToken<Map<String, String>>() {
        }.getType());

        //请求接口
        HGHttpUtils.getInstance().post("https://sdk.service-host.example/api.php", mMap, new IHGHttpCallback() {
            @Override
            public void httpSucceed(JSONObject object) {
                try {
                    if (object != null && !object.equals("")) {
                        //服务器返回的状态码，0为请求成功
                        if (0 == object.getInt("errorCode")) {
                            String data = object.getString("data");

                            // data is first read as text and then parsed into its own JSONObject,
                            // so fileSize, downloadUrl and fileName are all read from that parsed
                            // copy.
                            JSONObject jsonObject = new JSONObject(data);

                            HGDownLoadParams params = new HGDownLoadParams();
                            params.setFileSize(jsonObject.getString("fileSize"));
                            params.setDownloadUrl(jsonObject.getString("downloadUrl"));
                            params.setFileName(jsonObject.getString("fileName"));

                            // Success receives a fully filled HGDownLoadParams; a missing field
                            // throws before this point and becomes Failed("数据异常").
                            callback.Success(params);
                        } else {
                            //服务器返回的文本消息
                            String errorMessage = object.getString("errorMsg");
                            if (TextUtils.isEmpty(errorMessage)) {
                                callback.Failed("数据异常");
                            } else {
                                callback.Failed(errorMessage);
                            }
                        }
                    } else {
                        callback.Failed("数据异常");
                    }

                    //回收
                    recycling();
                } catch (JSONException e) {
                    HGLogUtils.LogE("mandatoryUpdating==>e:" + e.toString());
                    callback.Failed("数据异常");
                    //回收
                    recycling();
                }
            }

            @Override
            public void httpFailed(String t) {
                callback.Failed("网络异常");
                //回收
                recycling();
            }
        });
    }

    /**
     * 获取提交虚拟币的说明
     *
     * @param callback 结果回调
     */
    public void getVirtualMoneyInstruction(final IHGGetVirtualMoneyInstructionCallback callback) {
        //初始化请求参数
        mRequest = new HGSDKRequest();
        mRequest.setMethod("vmInstruction");
        mMap = new Gson().fromJson(new Gson().toJson(mRequest), new TypeToken<Map<String, String>>() {
        }.getType());

        //请求接口
        HGHttpUtils.getInstance().post("https://sdk.service-host.example/api.php", mMap, new IHGHttpCallback() {
            @Override
            public void httpSucceed(JSONObject object) {
                try {
                    if (object != null && !object.equals("")) {
                        //服务器返回的状态码，0为请求成功
                        if (0 == object.getInt("errorCode")) {
                            // The two data fields are joined with "&&", so the callback gets both
                            // in one string. For example, instruction "A" and instructions "B"
                            // give "A&&B".
                            String instruction = object.getJSONObject("data").getString("instruction") + "&&" +
                                    object.getJSONObject("data").getString("instructions");
                            callback.Success(instruction);
                        } else {
                            //服务器返回的文本消息
                            String errorMessage = object.getString("errorMsg");
                            if (TextUtils.isEmpty(errorMessage)) {
                                callback.Failed("数据异常");
                            } else {
                                callback.Failed(errorMessage);
                            }
                        }
                    } else {
                        callback.Failed("数据异常");
                    }

                    //回收
                    recycling();
                } catch (JSONException e) {
                    HGLogUtils.LogE("getVirtualMoneyInstruction==>e:" + e.toString());
                    callback.Failed("数据异常");
                    //回收
                    recycling();
                }
            }

            @Override
            public void httpFailed(String t) {
                callback.Failed("网络异常");
                //回收
                recycling();
            }
        });
    }

    /**
     * 回收
     */
    private void recycling() {
        // Nulling both fields drops the request and map built by the most recent call. Because of
        // the null checks, clearing twice does no harm.
        if (mRequest != null)
            mRequest = null;

        if (mMap != null)
            mMap = null;
    }
}
