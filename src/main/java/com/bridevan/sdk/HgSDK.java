/*
 * Wraps the HG SDK. initSDK builds an HGSDKConfig with game id, app key, FDSDK's current channel
 * and init and logout callbacks, and the init callback reports to CommonSDK.onInitFinish. Login,
 * payment, extra-data submission, logout and exit are forwarded to HGSDK. Login results go to
 * CommonSDK.onLoginFinish, tagged as coming from this SDK. sdkState here is written only by the
 * logout callback and read only in login's log line.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.support.annotation.Keep;

import com.hg.sdk.HGSDK;
import com.hg.sdk.HGSDKConfig;
import com.hg.sdk.api.impl.sdk.IHGSDKExistGameCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKInitCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLoginCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLogoutCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKSubmitExtraDataCallback;
import com.hg.sdk.models.HGSDKOrder;
import com.hg.sdk.models.HGSDKUser;
import com.hg.sdk.models.HGUserExtraData;

public class HgSDK {

    private static HgSDK instance;
    private Activity mActivity;
    private int sdkState = 0;
    // SDK version reported in the login result
    private static String sdkVersion = "3.0.0";

    private HgSDK() {

    }

    public static HgSDK getInstance() {
        if (instance == null) {
            instance = new HgSDK();
        }
        return instance;
    }

    public void initSDK(Activity activity, String gameId, String appKey) {
        LogUtil.info("initSDK()");
        mActivity = activity;
        HGSDKConfig config = new HGSDKConfig();
        config.setActivity(mActivity);
        config.setAppKey(appKey);
        config.setDebug(false);
        config.setGameId(gameId);
        // The current channel is turned into a string by concatenating it with "".
        config.setSdkChannelId(FDSDK.getInstance().getCurrChannel() + "");
        config.setInitCallback(initSdkCallback());
        config.setLogoutCallback(initLogoutCallback());
        HGSDK.getInstance().initSDK(config);
        LogUtil.info("initSDK(Activity context)>>>end");
    }

    private IHGSDKLogoutCallback initLogoutCallback() {
        return new IHGSDKLogoutCallback() {
            @Override
            public void logout() {
                LogUtil.info("sdk>>>logout");
                FDSDK.getInstance().onLogout();

                // Set to 5 after logout, and read only by login's log line.
                sdkState = 5;
            }
        };
    }

    private IHGSDKInitCallback initSdkCallback() {
        return new IHGSDKInitCallback() {
            @Override
            @Keep
            public void initSuccessed() {
                LogUtil.info("initSDK(Activity context)>>>success");
                CommonSDK.getInstance().onInitFinish(true);
            }

            @Override
            @Keep
            public void initFailed(String msg) {
                LogUtil.info("initSDK(Activity context)>>>failed--->" + msg);
                CommonSDK.getInstance().onInitFinish(false);
            }
        };
    }

    public void login() {
        LogUtil.info("login(final Activity context)>>>state=" + sdkState);
        HGSDK.getInstance().login(initLoginCallback());
    }

    private IHGSDKLoginCallback initLoginCallback() {
        return new IHGSDKLoginCallback() {
            @Override
            public void loginSuccessed(HGSDKUser user) {
                LogUtil.info("login>>>success");
                // Example: session id "abc" gives "sessionId=abc&sdkVersion=3.0.0", to which
                // CommonSDK then appends its extendData.
                String result = "sessionId=" + user.getSessionID() + "&sdkVersion=" + sdkVersion;
                // The second argument true marks the callback as HG's, so CommonSDK accepts it
                // only while isThirdSdk is true.
                CommonSDK.getInstance().onLoginFinish(true, true, result);
            }

            @Override
            public void loginFailed(String error) {
                LogUtil.info("login>>fail=" + error);
                // FDSDK receives code 5 twice on failure: here with the error text, and again from
                // onLoginFinish with "sdk login fail".
                FDSDK.getInstance().onResult(5,
                                "hg sdk login failed, code:" + error);
                CommonSDK.getInstance().onLoginFinish(false, true, error);
            }
        };
    }

    public void pay(final PayParams payParams) {
        LogUtil.info("pay(final Activity context)");
        HGSDKOrder orderModel = new HGSDKOrder();
        orderModel.setServerId(payParams.getServerId());
        // Dividing by 100.0 keeps the result in floating point. Example: price 650 and buyNum 2
        // give 13.0, and price 650 with buyNum 1 gives 6.5 rather than 6.
        orderModel.setAmount(payParams.getPrice() * payParams.getBuyNum() / 100.0);
        orderModel.setRoleId(payParams.getRoleId());
        orderModel.setRoleName(payParams.getRoleName());
        orderModel.setProductId(payParams.getProductId());
        orderModel.setProductName(payParams.getProductName());
        orderModel.setProductDescription(payParams.getProductDesc());
        orderModel.setOrderId(payParams.getOrderID());
        HGSDK.getInstance().pay(orderModel);
        LogUtil.info("pay(final Activity context)>>>done");

    }

    public void submitExtraData(UserExtraData extraData) {
        LogUtil.info("submitExtraData>>>>UserExtraData [dataType=" + extraData.getDataType() + ", roleID="
                        + extraData.getRoleID() + ", roleName=" + extraData.getRoleName() + ", roleLevel="
                        + extraData.getRoleLevel() + ", serverID=" + extraData.getServerID() + ", serverName="
                        + extraData.getServerName() + ", moneyNum=" + extraData.getMoneyNum() + ", vipLv="
                        + extraData.getVipLv() + ", unionName=" + extraData.getUnionName() + ", createTime="
                        + extraData.getCreateTime() + "]");
        // only data types 3 and 5 are reported to the HG SDK
        int type = 0;
        // Maps data type 3 to HG type 1 and 5 to HG type 2. Every other type stays 0, and nothing
        // is sent.
        switch (extraData.getDataType()) {
            case 3:
                type = 1;
                break;
            case 5:
                type = 2;
                break;
        }

        if (type != 0) {
            HGUserExtraData data = new HGUserExtraData();
            data.setDataType(type);
            data.setRoleID(extraData.getRoleID());
            data.setRoleLevel(extraData.getRoleLevel());
            data.setRoleName(extraData.getRoleName());
            data.setServerID(extraData.getServerID());
            data.setServerName(extraData.getServerName());
            data.setCreateTime(extraData.getCreateTime());
            LogUtil.info("HGUserExtraData:" + data.toString());
            // The result is only logged, and no caller is told whether the submission succeeded.
            HGSDK.getInstance().submitExtraData(data, new IHGSDKSubmitExtraDataCallback() {

                @Override
                public void submitSuccess() {
                    LogUtil.info("\u4fe1\u606f\u4e0a\u62a5\u6210\u529f");
                }

                @Override
                public void submitFailed(String errorMsg) {
                    LogUtil.info("\u4fe1\u606f\u4e0a\u62a5\u5931\u8d25==>" + errorMsg);
                }
            });
        }

    }

    public void logout() {
        LogUtil.info("logout");
        HGSDK.getInstance().logout();
    }

    public void exit() {
        LogUtil.info("exit(Activity context)");
        // When the callback reports true, the activity is finished and System.exit(0) ends the
        // process, so the log line after it is not reached. When it reports false, nothing happens
        // and the game keeps running.
        HGSDK.getInstance().existGame(new IHGSDKExistGameCallback() {

            @Override
            public void existGame(boolean ret) {
                if (ret) {
                    mActivity.finish();
                    System.exit(0);
                    LogUtil.info("exit>>>done");
                }
            }
        });

    }
}
