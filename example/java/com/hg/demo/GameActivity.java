/*
 * Builds a single-column screen of buttons, each calling one user or pay operation on the FDSDK or
 * CommonSDK singleton, with a text view below them that logs what the listener receives. onCreate
 * lays out all views before it registers the listener and calls init, so resultsTv is set before
 * the listener is handed over. Each lifecycle override calls super first, then forwards the same
 * event and its arguments to FDSDK.getInstance().
 */
package com.hg.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevan.sdk.CommonSDK;
import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.IFDSDKListener;
import com.bridevan.sdk.InitResult;
import com.bridevan.sdk.PayParams;
import com.bridevan.sdk.PayResult;
import com.bridevan.sdk.UserExtraData;
import com.bridevan.sdk.verify.UToken;

/**
 * The example game (action hg.game.MAIN): forwards its lifecycle to FDSDK, creates the user plug-in
 * through it and offers the plug-in's calls on its buttons; what comes back is shown on screen.
 */
public class GameActivity extends Activity {

    /**
     * Last child of the layout; show() appends to it, so it holds every callback line for the
     * activity's lifetime.
     */
    private TextView resultsTv;
    /**
     * Pre-incremented by order(), so the first order ID ends in -1 and the second in -2; a new
     * activity instance starts again at 0.
     */
    private int orderNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addButton(layout, "登录", new View.OnClickListener() {
            public void onClick(View v) {
                FDSDK.getInstance().getUser().login();
            }
        });
        addButton(layout, "支付 6 元", new View.OnClickListener() {
            public void onClick(View v) {
                CommonSDK.getInstance().pay(order());
            }
        });
        addButton(layout, "上报创建角色", new View.OnClickListener() {
            public void onClick(View v) {
                FDSDK.getInstance().getUser().submitExtraData(role(3));
            }
        });
        addButton(layout, "注销", new View.OnClickListener() {
            public void onClick(View v) {
                FDSDK.getInstance().getUser().logout();
            }
        });
        addButton(layout, "退出", new View.OnClickListener() {
            public void onClick(View v) {
                FDSDK.getInstance().getUser().exit();
            }
        });
        resultsTv = new TextView(this);
        layout.addView(resultsTv);
        setContentView(layout);

        // Order kept here: the listener is set first, then init(this), so what init reports
        // through the listener is shown under the buttons.
        FDSDK.getInstance().setSDKListener(listener);
        FDSDK.getInstance().init(this);
    }

    /**
     * Buttons are appended in call order, so they stack above resultsTv, which onCreate adds after
     * the last button.
     */
    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /** The game's order: 600 fen, paid the way the channel logs in (login_type 2: HG, else YSDK). */
    private PayParams order() {
        PayParams params = new PayParams();
        // If currentTimeMillis() returns 5000 and two orders came before, the ID is demo-5000-3;
        // the counter keeps two taps within one millisecond distinct.
        params.setOrderID("demo-" + System.currentTimeMillis() + "-" + (++orderNo));
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setProductDesc("60颗钻石");
        params.setPrice(600);
        params.setBuyNum(1);
        params.setServerId("1");
        params.setRoleId("r1001");
        params.setRoleName("勇者");
        // A plain substring test on the order extension: any text containing login_type=2 gives
        // {"payWay":2}, anything else, including an extension with login_type=1, gives
        // {"payWay":1}.
        boolean hg = CommonSDK.getInstance().getOrderExtension().contains("login_type=2");
        params.setExtension("{\"payWay\":" + (hg ? 2 : 1) + "}");
        return params;
    }

    /**
     * Only dataType comes from the caller (the create-role button passes 3); the role and server
     * fields are fixed values.
     */
    private UserExtraData role(int dataType) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setRoleID("r1001");
        data.setRoleName("勇者");
        data.setRoleLevel("1");
        data.setServerID(1);
        data.setServerName("一区");
        // Seconds, not milliseconds: a currentTimeMillis() of 5000 gives 5.
        data.setCreateTime(System.currentTimeMillis() / 1000);
        return data;
    }

    /**
     * Each line goes both to logcat under the tag HGDemo and to resultsTv, newline-terminated, so
     * successive results stack in arrival order.
     */
    private void show(String line) {
        Log.i("HGDemo", line);
        resultsTv.append(line + "\n");
    }

    /**
     * Every callback only turns its arguments into one line for show(); objects are printed
     * through their toString(), and both onSwitchAccount overloads are handled.
     */
    private final IFDSDKListener listener = new IFDSDKListener() {
        public void onResult(int code, String msg) {
            show("onResult " + code + " " + msg);
        }

        public void onInitResult(InitResult result) {
            show("onInitResult " + result);
        }

        public void onLoginResult(String result) {
            show("onLoginResult " + result);
        }

        public void onSwitchAccount() {
            show("onSwitchAccount");
        }

        public void onSwitchAccount(String result) {
            show("onSwitchAccount " + result);
        }

        public void onLogout() {
            show("onLogout");
        }

        public void onPayResult(PayResult result) {
            show("onPayResult " + result);
        }

        public void onAuthResult(UToken token) {
            show("onAuthResult " + token);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        FDSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FDSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FDSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FDSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FDSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FDSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FDSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three arguments are passed on unchanged, after the activity's own handling.
        FDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
