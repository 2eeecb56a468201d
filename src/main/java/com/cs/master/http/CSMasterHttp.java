/*
 * Keeps the service endpoints as static strings, most of them public and reassignable, and picks
 * the login-verify and pay endpoints by the isDebug flag. Most end in "?" so callers append
 * "key=value" directly, as the device-id request does with game_id. URL_LOGIN_VERIFY is also the
 * prefix CSMasterAsyTask checks before saving login cookies, so changing it changes which
 * responses have their cookies stored.
 */
package com.cs.master.http;

public class CSMasterHttp {
    /**
     * A Boolean object, so setIsDebug(null) makes both getters throw when it is unboxed.
     */
    public static Boolean isDebug = true;
    public static String URL_ACTIVE_GAME = "http://wvw.master-portal.example/api/tj.php?";
    public static String URL_COMMIT_LOG = "http://s.master-sdk.example/form/submit.php";
    public static String URL_LOGIN_VERIFY = "https://s.master-sdk.example/api/combine_sdk/login.php?";   //登录验证地址
    public static final String URL_TEST_LOGIN = "https://wvw.master-portal.example/login.php?";
    public static String URL_ENTER_DATA = "http://wvw.master-portal.example/api/tj.php?";
    public static String URL_UPDATE_GAME = "https://s.master-sdk.example/api/sdk.php?";
    public static String URL_SWITCH_PAY = "https://s.master-sdk.example/api/sdk.php?";   //换钱开关接口
    public static String FLOAT_URL = "https://wvw.master-portal.example/api/sdk.php?";
    public static String URL_FLOAT = "http://wvw.master-portal.example/h5/nav.php?";
    public static String URL_DEVICEID = "https://api.master-sdk.example/api/gateway/common/deviceId?";
    public static final String URL_PAY = "https://s.master-sdk.example/api/combine_sdk/pay.php?";  //充值验证地址
    public static String URL_TEST_LOGIN_VERIFY = "";
    public static String URL_TEST_PAY = "";

    /**
     * Returns URL_LOGIN_VERIFY when isDebug is true and URL_TEST_LOGIN_VERIFY otherwise; getUrlPay
     * makes the same choice between URL_PAY and URL_TEST_PAY.
     */
    public static String getUrlLoginVerify() {
        String urlLoginVerify;
        if (isDebug) {
            urlLoginVerify = URL_LOGIN_VERIFY;
        } else {
            urlLoginVerify = URL_TEST_LOGIN_VERIFY;
        }
        return urlLoginVerify;
    }

    public static String getUrlPay() {
        String url;
        if (isDebug) {
            url = URL_PAY;
        } else {
            url = URL_TEST_PAY;
        }
        return url;
    }

    public static void setIsDebug(Boolean isDebug) {
        CSMasterHttp.isDebug = isDebug;
    }

    public static Boolean getIsDebug() {
        return isDebug;
    }
}
