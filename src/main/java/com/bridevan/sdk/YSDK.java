/*
 * Connects a host game to the YSDK library for QQ/WeChat login and payment. initSDK must run
 * first: it forwards activity lifecycle events to YSDK, registers an auth callback with FDSDK,
 * installs user and crash listeners, and inflates a login panel. login() either replays the stored
 * login record or shows the panel; a button tap calls YSDKApi.login, and the user listener passes
 * the result to onLoginFinish, which on success sends a query string to CommonSDK and keeps a
 * longer one as orderExtension for checking payments. payWithYyb converts the price by the ratio
 * and calls recharge, and the pay listener reports the outcome to FDSDK. The flags sdkState,
 * isLoginViewAdded and isGaming are shared across these paths and decide which branch each
 * callback takes.
 */
package com.bridevan.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bridevan.sdk.verify.UToken;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;

public class YSDK {
    
    /**
     * Created on the first getInstance call and then shared by every caller, so all fields below
     * carry state from one login or payment to the next.
     */
    private static YSDK instance;
    
    /**
     * Set only by initSDK(Activity, int); the no-argument initSDK and every later call use
     * whatever activity is stored here, so the two-argument form must run first.
     */
    private Activity mActivity;
    
    /**
     * 4：已登录 5：登出
     */
    private int sdkState = 0;
    
    /**登入框是否显示*/
    private boolean isLoginViewAdded = false;
    
    /**是否已经在玩游戏了*/
    private boolean isGaming = false;
    
    /**
     * Inflated once by initLoginView; login() adds this same view to the activity and onAuthResult
     * removes it again.
     */
    private View mLoginView = null;
    
    /**
     * Wrap-content size with centre gravity, so the panel floats over the middle of the activity's
     * content.
     */
    private FrameLayout.LayoutParams layoutParams;
    
    /**
     * Stays null until the first successful login; unlike the string sent to CommonSDK it also
     * carries pf, pfkey and the pay token, and onPaySuccess passes it to PayResultUtil.check.
     */
    private String orderExtension;
    
    /**初始化sdk结束时间，初始化后5秒内登录成功时延迟5秒再回调*/
    private long initEndTime = 0;
    
    /**元宝与金额的兑换比例*/
    private int mRatio = 1;
    
    /**
     * Lazily creates the single instance on first use and returns it on every later call.
     */
    public static YSDK getInstance(){
        if(instance == null){
            instance = new YSDK();
        }
        
        return instance;
    }
    
    /**
     * Stores the activity and the ingot-to-money ratio before starting; the ratio is the divisor
     * in payWithYyb, so it must be nonzero.
     */
    public void initSDK(Activity activity, int ratio) {
        mActivity = activity;
        mRatio = ratio;
        initSDK();
    }
    
    /**
     * The lifecycle callback is registered before YSDKApi.onCreate so later lifecycle events reach
     * YSDK. The launch intent goes to handleIntent, and initEndTime is stamped last, so the
     * 5-second delay window in onLoginSuccess counts from the end of setup.
     */
    public void initSDK() {
        initActivityCallback();
        FDSDK.getInstance().setSDKListener(initSdkCallback());
        YSDKApi.onCreate(mActivity);
        YSDKApi.handleIntent(mActivity.getIntent());
        YSDKApi.setUserListener(initUserListener());
        YSDKApi.setBuglyListener(initBuglyListener());
        initLoginView();
        initEndTime = System.currentTimeMillis();
        LogUtil.info("initSDK>>>>>>>>>>>>>end");
    }
    
    /**
     * Both crash hooks only log and return null, adding no extra message or data of their own.
     */
    private BuglyListener initBuglyListener() {
        return new BuglyListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                LogUtil.info("OnCrashExtMessageNotify");
                return null;
            }
            
            @Override
            public byte[] OnCrashExtDataNotify() {
                LogUtil.info("OnCrashExtDataNotify");
                return null;
            }
        };
    }
    
    /**
     * Wakeup and relation events are only logged; login results are the only events acted on.
     */
    private UserListener initUserListener() {
        return new UserListener() {
            @Override
            public void OnWakeupNotify(WakeupRet ret) {
                LogUtil.info("OnWakeupNotify");
            }
            
            @Override
            public void OnRelationNotify(UserRelationRet ret) {
                LogUtil.info("OnRelationNotify");
            }
            
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                LogUtil.info("OnLoginNotify");
                // After FDSDK reports a successful auth, late YSDK login notifications are
                // dropped; tapping either login button clears the flag so the next result is
                // handled again.
                if(isGaming) {
                    LogUtil.warning("OnLoginNotify>>>>>>已经在游戏了");
                }else {
                    onLoginFinish(ret);
                }
            }
        };
    }
    
    /**
     * Only onAuthResult has a body; every other FDSDK event is ignored here.
     */
    private IFDSDKListener initSdkCallback() {
        return new IFDSDKListener() {
            
            @Override
            public void onSwitchAccount(String name) {
                //切换账号
            }
            
            @Override
            public void onSwitchAccount() {
                //切换账号
            }
            
            @Override
            public void onResult(int code, String msg) {
            }
            
            @Override
            public void onPayResult(PayResult result) {
            }
            
            @Override
            public void onLogout() {
            }
            
            @Override
            public void onLoginResult(String result) {
            }
            
            @Override
            public void onInitResult(InitResult result) {
            }
            
            @Override
            public void onAuthResult(UToken token) {
                // On successful auth the panel is removed if it is attached. isLoginViewAdded
                // resets only when a parent existed. isGaming is then set, which blocks further
                // login notifications.
                if(token.isSuc()) {
                    //登入成功了，移除登录框
                    if( mLoginView != null ){
                        ViewGroup p = (ViewGroup) mLoginView.getParent();
                        if (p != null) {
                            p.removeView(mLoginView);
                            isLoginViewAdded = false;
                        }
                    }
                    isGaming = true;
                }
            }
        };
    }
    
    /**
     * Forwards each lifecycle event from the host activity to the matching YSDKApi call; onStart
     * only logs.
     */
    private void initActivityCallback() {
        ActivityCallbackAdapter mAdapter = new ActivityCallbackAdapter() {
            
            @Override
            public void onStart() {
                LogUtil.info("onStart");
            }
            
            @Override
            public void onStop() {
                LogUtil.info("onStop");
                YSDKApi.onStop(mActivity);
            }
            
            @Override
            public void onResume() {
                LogUtil.info("onResume");
                YSDKApi.onResume(mActivity);
            }
            
            @Override
            public void onRestart() {
                LogUtil.info("onRestart");
                YSDKApi.onRestart(mActivity);
            }
            
            @Override
            public void onPause() {
                LogUtil.info("onPause");
                YSDKApi.onPause(mActivity);
            }
            
            @Override
            public void onNewIntent(Intent newIntent) {
                LogUtil.info("onNewIntent");
                // New intents go to YSDK as well as the launch intent, so wakeups delivered while
                // the activity is alive are handled.
                YSDKApi.handleIntent(newIntent);
            }
            
            @Override
            public void onDestroy() {
                LogUtil.info("onDestroy");
                YSDKApi.onDestroy(mActivity);
            }
            
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LogUtil.info("onActivityResult>>>>code=" + requestCode + ">>>re code=" + resultCode + ">>>data=" + data);
                YSDKApi.onActivityResult(requestCode, resultCode, data);
            }
        };
        
        FDSDK.getInstance().setActivityCallback(mAdapter);
    }
    
    /**
     * When already logged in (state 4), the stored record is fetched into a fresh UserLoginRet and
     * sent through the same onLoginFinish path, so its flag decides the outcome. Otherwise the
     * panel is added at most once: a first call from state 0 adds it, and a second call before
     * auth only logs.
     */
    public void login(){
        LogUtil.info("login>>>>>>>>state=" + sdkState);
        
        if(sdkState == 4) {
            LogUtil.info("login>>>>>>>>已登录");
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);
            onLoginFinish(ret);
        } else {
            if(isLoginViewAdded) {
                LogUtil.info("login=====登录框已显示");
                return;
            }else{
                isLoginViewAdded = true;
                // addContentView places the panel above the activity's existing content instead of
                // replacing it.
                mActivity.addContentView(mLoginView, layoutParams);
            }
        }
    }
    
    /**
     * Layout and button ids are looked up by name at runtime, so ysdk_login, ysdk_qq_imgbtn and
     * ysdk_wechat_imgbtn must exist in the app package; getIdentifier returns 0 for a missing
     * name.
     */
    @SuppressLint("NewApi")
    private void initLoginView() {
        Resources mResources = mActivity.getResources();
        String packageName = mActivity.getPackageName();
        LogUtil.info("chooseLoginWay>>>>>>packageName=" + packageName);
        int viewId = mResources.getIdentifier("ysdk_login", "layout", packageName);
        
        mLoginView = LayoutInflater.from(mActivity).inflate(viewId,null);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        
        int qqLoginId = mResources.getIdentifier("ysdk_qq_imgbtn", "id", packageName); 
        ImageButton qqLogin = (ImageButton) mLoginView.findViewById(qqLoginId);
        
        int weChatLoginId = mResources.getIdentifier("ysdk_wechat_imgbtn", "id", packageName);
        ImageButton weChatLogin = (ImageButton) mLoginView.findViewById(weChatLoginId);
        
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isGaming before login lets the OnLoginNotify that follows reach
                // onLoginFinish.
                isGaming = false;
                YSDKApi.login(ePlatform.QQ);
            }
        });
        
        weChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGaming = false;
                YSDKApi.login(ePlatform.WX);
            }
        });
    }
    
    /** 检测并处理登录所返回的信息或错误信息 */
    private void onLoginFinish(UserLoginRet ret) {
        String msg = null;
        // Flag 0 is success. The listed failure flags each map to a toast. 3100 logs and logs out,
        // so the next login() shows the login view. 3101 toasts and logs out. Unlisted flags are
        // ignored silently.
        switch (ret.flag) {
            case 0:
                onLoginSuccess(ret);
                break;
            case 1001:
                msg = "用户取消授权，请重试";
                break;
            case 1002:
                msg = "QQ登录失败，请重试";
                break;
            case 1003:
                msg = "QQ登录异常，请重试";
                break;
            case 1004:
                msg = "手机未安装手Q，请安装后重试";
                break;
            case 1005:
                msg = "手机手Q版本太低，请升级后重试";
                break;
            case 2000:
                msg = "手机未安装微信，请安装后重试";
                break;
            case 2001:
                msg = "手机微信版本太低，请升级后重试";
                break;
            case 2002:
                msg = "用户取消授权，请重试";
                break;
            case 2003:
                msg = "用户拒绝了授权，请重试";
                break;
            case 2004:
                msg = "微信登录失败，请重试";
                break;
            case 3100:
                //需要重新登录
                LogUtil.info("您尚未登录或者之前的登录已过期，请重试");
                logout();
                break;
            case 3101:
                msg = "您的账号没有进行实名认证，请实名认证后重试";
                logout();
                break;
            default:
                break;
        }
        if(msg != null) {
            LogUtil.info("onLoginFinish====info=" + msg);
            toastMsg(msg);
        }
    }
    
    /**
     * openkey and accessToken both come from getAccessToken, so the same token appears twice.
     * Values are joined unencoded; for example, platform 1, openid "a" and token "t" give
     * "platform=1&openid=a&openkey=t&accessToken=t".
     */
    private void onLoginSuccess(UserLoginRet ret) {
        String openid = ret.open_id;
        String openkey = ret.getAccessToken();
        String pf = ret.pf;
        String pfkey = ret.pf_key;
        int platform = ret.platform;
        
        String accessToken = ret.getAccessToken();
        String payToken = ret.getPayToken();
        
        String result = "platform=" + platform + "&openid=" + openid + "&openkey=" + openkey  + "&accessToken=" + accessToken;
        
        orderExtension = "platform=" + platform + "&openid=" + openid + "&openkey=" + openkey  + "&pf=" + pf + "&pfkey=" + pfkey + "&pay_token=" + payToken  + "&accessToken=" + accessToken;
        // The state is set before the possibly delayed callback, so a login() call during the
        // delay takes the replay branch.
        sdkState = 4;
        
        // A success within 5000 ms of initEndTime always waits a further full 5000 ms: one
        // arriving 1.2 s after init reaches CommonSDK about 6.2 s after init. The 1000 ms tick
        // does nothing.
        if(System.currentTimeMillis() - initEndTime < 5000) {
            //初始化后5秒内登录成功，延迟5秒再回调
            LogUtil.info("onLoginSuccess  spilt time <5s");
            CountDownTimer mTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    
                }
                @Override
                public void onFinish() {
                    LogUtil.info("onLoginSuccess  spilt time <5s ======login start");
                    CommonSDK.getInstance().onLoginFinish(true, false, result);
                }
            };
            mTimer.start();
        } else {
            LogUtil.info("onLoginSuccess======platform=" + platform);
            CommonSDK.getInstance().onLoginFinish(true, false, result);
        }
    }
    
    /**
     * State 5 makes the next login() show the panel again. isGaming is left as it is, so YSDK
     * login results are still ignored until a login button is tapped.
     */
    public void logout() {
        LogUtil.info("logout");
        YSDKApi.logout();         
        FDSDK.getInstance().onLogout();
        
        sdkState = 5;
    }
    
    /**
     * Zone is fixed at "1" and the order id travels as the YSDK extension so the result can be
     * matched later. The icon is re-encoded as a full-quality PNG and passed as appResData, and
     * isCanChange is false.
     */
    public void payWithYyb(PayParams params) {      
        LogUtil.info("payWithYyb");

        String zoneId = "1";
        // Integer math truncates: buyNum 2, price 30 and ratio 10 give "6", but with ratio 100
        // they give "0".
        int amount = params.getBuyNum()*params.getPrice();
        String money  = "" + amount/mRatio;
        LogUtil.info("money="+money);

        boolean isCanChange = false;
        Resources resources = mActivity.getResources();
        int icon = resources.getIdentifier("ic_launcher", "drawable", mActivity.getPackageName());
        Bitmap bmp = BitmapFactory.decodeResource(resources, icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appResData = baos.toByteArray();
        
        String ysdkExt = params.getOrderID();
        
        YSDKApi.recharge(zoneId, money, isCanChange, appResData, ysdkExt, initPayCallback( params ));
    }
    
    /**
     * When ret is 0 the payState decides: success goes to onPaySuccess, cancel and error report
     * code 11 to FDSDK, and unknown only logs. Otherwise the flag decides: 3100 logs out, 4002 and
     * unlisted flags show a toast, and 4001 only logs.
     */
    private PayListener initPayCallback(final PayParams params) {
        return new PayListener() {
            @Override
            public void OnPayNotify(PayRet ret) {
                if(ret.ret==0) {
                    switch (ret.payState) {
                        case 0: // 用户支付成功
                            onPaySuccess(ret , params);
                            break;
                        case -1: // 用户支付结果未知,游戏要去查询余额接口查询到底是否买成功了
                            LogUtil.info("用户支付结果未知，建议查询余额：" + ret.toString());
                            break;
                        case 1: // 用户取消支付
                            LogUtil.info("用户取消支付：" + ret.toString());
                            FDSDK.getInstance().onResult(11, "pay cancel");
                            break;
                        case 2: // 用户支付异常，游戏要去查询余额接口查询到底是否买成功了
                            LogUtil.info("支付异常" + ret.toString());
                            FDSDK.getInstance().onResult(11, "pay fail");
                            break;
                        default:
                            break;
                    }
                }else{
                    switch (ret.flag) {
                        case 3100:
                            LogUtil.info("登录态过期，请重新登录：" + ret.toString());
                            logout();
                            break;
                        case 4002:
                            LogUtil.info("支付失败，参数错误" + ret.toString());
                            toastMsg("支付失败，参数错误");
                            break;
                        case 4001:
                            LogUtil.info("用户取消支付：" + ret.toString());
                            break;
                        default: // 支付异常，游戏要去查询余额接口查询到底是否买成功了
                            LogUtil.info("支付异常" + ret.toString());
                            toastMsg("支付异常");
                            break;
                    }
                }
            }
        };
    }

    /**
     * Reports code 10 first, then a PayResult carrying the product id, name and extension. It then
     * checks the order against orderExtension from the most recent login.
     */
    private void onPaySuccess(PayRet ret, PayParams params) {

        LogUtil.info("用户支付成功，" + "支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel
                + ";发货状态：" +ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());

        FDSDK.getInstance().onResult(10, "y sdk pay success");

        PayResult payResult = new PayResult();
        payResult.setProductID(params.getProductId());
        payResult.setProductName(params.getProductName());
        payResult.setExtension(params.getExtension());
        FDSDK.getInstance().onPayResult(payResult);

        PayResultUtil.check(params.getOrderID(), orderExtension);
    }
    
    /**
     * Shows a short toast on the stored activity.
     */
    private void toastMsg(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 仅打印提交的角色数据
     */
    public void submitExtraData(UserExtraData extraData) {
        LogUtil.info("submitExtraData>>>>UserExtraData [dataType=" + extraData.getDataType() + ", roleID="
                + extraData.getRoleID() + ", roleName=" + extraData.getRoleName() + ", roleLevel="
                + extraData.getRoleLevel() + ", serverID=" + extraData.getServerID() + ", serverName="
                + extraData.getServerName() + ", moneyNum=" + extraData.getMoneyNum() + ", vipLv="
                + extraData.getVipLv() + ", unionName=" + extraData.getUnionName() + ", createTime="
                + extraData.getCreateTime() + "]");
    }
    
    /**
     * Returns null before any successful login, otherwise the extension string from the latest
     * one.
     */
    public String getOrderExtension() {         
        return orderExtension;
    }
    
    /**
     * The exit button finishes the activity and then ends the process with System.exit(0); the
     * cancel button only dismisses the dialog.
     */
    public void exit() {
        LogUtil.info("exit");
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("是否退出游戏");

        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
                System.exit(0);
            }
        });

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.show();
    }
}
