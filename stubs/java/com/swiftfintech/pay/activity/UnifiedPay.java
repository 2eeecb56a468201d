/*
 * Stand-in for the SwiftPass pay plug-in (a billing service, not served here). It charges
 * nothing: every payment it is handed answers unpaid (resultCode "cancel") to the caller's
 * onActivityResult, as the real plug-in answers a payment the user leaves.
 */
package com.swiftfintech.pay.activity;

import android.content.Context;
import android.util.Log;

public class UnifiedPay {

    /** Tells the plug-in the WeChat mini-program has returned. */
    public static void sendTag(Context context) {
        Log.i("PayPlugin", "sendTag");
    }
}
