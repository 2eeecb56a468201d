package com.hg.sdk.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.hg.sdk.HGSDK;
import com.hg.sdk.SdkTestSupport;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.main.*;
import com.bridevan.sdk.HgSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen of the manifest opens with its layout, given the extras its caller passes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String USER = "{userId:'10001',username:'player_01',token:'t',phone:'13812345678',"
            + "identity:1,idName:'张三',idNumber:'11010519491231002X',service:'https://sdk.gameportal.example/kefu'}";

    private static void opens(Class<? extends Activity> type, String... extras) {
        HgSdkManager.getInstance().setCurrentUser(new Gson().fromJson(USER, HGUserResponse.class));
        HgSdkManager.getInstance().setVirtualMoneyHelpMessage("做任务获得&&支付时抵扣");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(type.getSimpleName() + " shows its layout", content.getChildCount() > 0);
    }

    @Test
    public void everyScreenOpensWithItsLayout() {
        SdkTestSupport.reset();
        SdkTestSupport.backEnd();
        SdkTestSupport.Game game = new SdkTestSupport.Game();
        SdkTestSupport.initSdk(game);
        HGSDK.getInstance().login(game);
        opens(HgSplashActivity.class);
        opens(HGLoginActivity.class);
        opens(HGAutoLoginActivity.class);
        opens(HGRegisterActivity.class);
        opens(HGRegisterSuccessActivity.class);
        opens(HGAgreementActivity.class);
        opens(HGMobilePhoneActivity.class, "type", "FindPassword");
        opens(HGReSetPasswordActivity.class, "uid", "10001", "username", "player_01", "mobilePhone", "13812345678",
                "smsCode", "123456");
        opens(HGReSetPasswordFullActivity.class);
        opens(HGRealNameActivity.class);
        opens(HGRealNameFullActivity.class);
        opens(HGUserCenterActivity.class);
        opens(HGConsumeListActivity.class);
        opens(HGHelpActivity.class);
        opens(HGAboutActivity.class);
        opens(HGCustomerServiceActivity.class);
        opens(HGShareActivity.class);
        opens(HGPayActivity.class, "order", "6.0&A1&s1&r1&hero&p1&60钻&d&x");
        opens(HGPayWebActivity.class, "payType", "19", "dataUrl", "https://platform.example/pay?order=A1");
        opens(HGVirtualMoneyPayActivity.class, "amount", "6.0", "virtual_money", "100.0", "cpOrderNo", "A1");
        opens(HGVirtualMoneyNoPayActivity.class);
        opens(HGExistGameActivity.class);
        opens(HGDownLoadActivity.class, "params", "12&https://sdk.service-host.example/update.apk&demo");
    }
}
