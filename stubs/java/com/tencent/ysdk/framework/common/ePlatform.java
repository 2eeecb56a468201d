/*
 * Stand-in for Tencent YSDK (QQ / WeChat sign-in and the app store's billing), which is not served
 * here. A plain stand-in: login succeeds for the chosen platform, recharge answers unpaid.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
