/*
 * Stand-in for the SwiftPass pay plug-in (a billing service, not served here). It charges
 * nothing: every payment it is handed answers unpaid (resultCode "cancel") to the caller's
 * onActivityResult, as the real plug-in answers a payment the user leaves.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PayPluginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("PayPlugin", "pay " + getIntent().getStringExtra("tradeType") + " token="
                + getIntent().getStringExtra("tokenId") + ": unpaid");
        setResult(RESULT_CANCELED, new Intent().putExtra("resultCode", "cancel"));
        finish();
    }
}
