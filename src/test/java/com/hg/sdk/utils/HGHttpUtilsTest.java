/*
 * Posts a form through HGHttpUtils to the in-process back end and checks the answer. post folds
 * either callback into one string: errorCode and errorMsg for a JSON answer, or the error text on
 * failure. It waits until that string is set. setUp resets state, starts the back end and
 * initialises the SDK before any post.
 */
package com.hg.sdk.utils;

import static com.hg.sdk.SdkTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import com.hg.sdk.SdkTestSupport;
import com.hg.sdk.api.impl.IHGHttpCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign every call rests on, checked by the back end with the app's private key. */
@RunWith(RobolectricTestRunner.class)
public class HGHttpUtilsTest {

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        SdkTestSupport.backEnd();
        SdkTestSupport.initSdk(new SdkTestSupport.Game());
    }

    private static String post(String host, Map<String, String> form) {
        AtomicReference<String> answer = new AtomicReference<>();
        HGHttpUtils.getInstance().post("https://" + host + "/api.php", form, new IHGHttpCallback() {
            public void httpSucceed(JSONObject json) {
                answer.set(json.optInt("errorCode") + " " + json.optString("errorMsg"));
            }

            public void httpFailed(String error) {
                answer.set(error);
            }
        });
        // idleUntil runs the main looper until either callback has set the answer.
        idleUntil("answer", () -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void signOverSeveralRsaBlocksIsAccepted() {
        Map<String, String> form = new HashMap<>();
        form.put("method", "isRealName");
        form.put("gameId", "1001");
        form.put("channelMsg", "MA==\n");
        // A 600-character value makes the signed text long enough to need several RSA blocks; "0 "
        // means errorCode 0 with an empty message.
        form.put("osVersion", new String(new char[600]).replace('\0', 'v'));
        assertEquals("0 ", post("sdk.service-host.example", form));
    }
}
