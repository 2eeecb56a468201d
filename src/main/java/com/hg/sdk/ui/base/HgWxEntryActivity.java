/*
 * Entry activity: when the payment library's MINI_PROGRAM_TAG is set, it finishes and passes
 * itself to UnifiedPay.sendTag. Otherwise it stays open with no content view.
 */
package com.hg.sdk.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;

public class HgWxEntryActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MainApplication.MINI_PROGRAM_TAG) {
            finish();
            UnifiedPay.sendTag(this);
        }
    }
}
