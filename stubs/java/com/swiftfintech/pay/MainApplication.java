/*
 * Stand-in for the SwiftPass pay plug-in (a billing service, not served here). It charges
 * nothing: every payment it is handed answers unpaid (resultCode "cancel") to the caller's
 * onActivityResult, as the real plug-in answers a payment the user leaves.
 */
package com.swiftfintech.pay;

public class MainApplication {

    public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wap";
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";

    /** Set while a WeChat mini-program payment is under way; none is, here. */
    public static boolean MINI_PROGRAM_TAG = false;
}
