/*
 * Stand-in for Tencent YSDK (QQ / WeChat sign-in and the app store's billing), which is not served
 * here. A plain stand-in: login succeeds for the chosen platform, recharge answers unpaid.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {

    /** 0 is success. */
    public int flag;
    public String open_id;
    public String pf;
    public String pf_key;
    /** ePlatform value: 1 QQ, 2 WeChat; 0 when nobody is logged in. */
    public int platform;
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }
}
