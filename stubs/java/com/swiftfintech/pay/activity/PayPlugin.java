/*
 * Stand-in for the SwiftPass pay plug-in (a billing service, not served here). It charges
 * nothing: every payment it is handed answers unpaid (resultCode "cancel") to the caller's
 * onActivityResult, as the real plug-in answers a payment the user leaves.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {

    public static final int REQUEST_CODE = 0x5F;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Intent intent = new Intent(activity, PayPluginActivity.class);
        intent.putExtra("tokenId", msg.getTokenId());
        intent.putExtra("tradeType", msg.getTradeType());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
