/*
 * Stand-in for Tencent YSDK (QQ / WeChat sign-in and the app store's billing), which is not served
 * here. A plain stand-in: login succeeds for the chosen platform, recharge answers unpaid.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {

    /** 0: the call completed, payState tells the outcome; else flag tells why it failed. */
    public int ret;
    /** 0 paid, 1 cancelled, 2 failed, -1 unknown. */
    public int payState;
    public int flag;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + ", realSaveNum=" + realSaveNum
                + ", payChannel=" + payChannel + ", provideState=" + provideState + ", extendInfo=" + extendInfo + "}";
    }
}
