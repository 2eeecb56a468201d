/*
 * Stand-in for Tencent YSDK (QQ / WeChat sign-in and the app store's billing), which is not served
 * here. A plain stand-in: login succeeds for the chosen platform, recharge answers unpaid.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {

    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
