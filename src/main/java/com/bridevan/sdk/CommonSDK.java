/*
 * Routes the game's login, payment, logout, extra-data and exit calls to one of two wrapped SDKs,
 * YSDK or HgSDK. The choice comes from a background lookup on the channel id. initSDK(Activity)
 * reads the parameters, starts that lookup and starts both SDKs. HgSDK later calls onInitFinish
 * and onLoginFinish, which update the shared sdkState and report to FDSDK. sdkState gates the
 * public calls: login needs at least 2 and pay needs 4, and each falls back to initSDK or login
 * when the state is too low. extendData is appended to login results and order extensions.
 */
package com.bridevan.sdk;

import android.app.Activity;

import com.bridevan.sdk.utils.JdDeviceUtils;

import org.json.JSONObject;

public class CommonSDK {
    
    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static CommonSDK instance;
    private Activity mActivity;
    private YSDK mYsdk;
    private HgSDK mHgSDK;
    /**
     * All states, greater than or equal to state 2, mean that the init is successful.
     * 1=initializing
     *       2=init successful
     *       4=login successful
     */
    private int sdkState=0;
    private boolean isLogining = false;
    
    private String sdk_channelid="0";
    private String gameId,payKey;
    /**
     * Becomes true only when the channel lookup returns type 2. It selects HgSDK over YSDK in
     * login, logout, exit, submitExtraData and getOrderExtension.
     */
    private boolean isThirdSdk=false;
    private String extendData = "";
    /**
     * Stays 0 until the checkSdkType thread finishes, and login refuses to start while it is 0.
     * volatile makes the background thread's write visible to the calling thread.
     */
    private volatile int login_type=0;
    private int ratio=1;
    
    private CommonSDK(){
        LogUtil.setDebug(false);
    }
    
    public static CommonSDK getInstance() {
        if (instance == null) {
            instance = new CommonSDK();
        }
        return instance;
    }
    
    /**
     * The order matters. parseSDKParams must build extendData before the checkSdkType thread
     * appends login_type to it. initSDK needs ratio, gameId and payKey already read.
     */
    public void initSDK(Activity activity) {
        mActivity = activity;
        parseSDKParams();
        checkSdkType();
        initSDK();
    }
    
    /*
     *initialize parameters
     */
    private void parseSDKParams(){
        LogUtil.info("parseSDKParams(SDKParams params)");
        SDKParams mSdkParams = FDSDK.getInstance().getSDKParams();
      ratio = mSdkParams.getInt("Ratio");
        sdk_channelid = HGChannelUtils.getChaanelId(mActivity);
        gameId = mSdkParams.getString("HgGameID");
        payKey = mSdkParams.getString("HgPayKey");
        //imei
        String imei = JdDeviceUtils.getImei(mActivity);
        // login_type is appended once the SDK type check finishes
        extendData = "sdk_channelid="+sdk_channelid+"&imei="+imei+"&login_type=";
        
        LogUtil.info("sdk_channelid="+sdk_channelid);
    }

    

public void initSDK() {
    LogUtil.info("initSDK()");

    // State 1 means a start is already under way, so repeated calls do nothing until onInitFinish
    // moves the state to 2 or back to 0. login calls this while the state is below 2.
    if (sdkState == 1) {
        LogUtil.info("initSDK()>>>sdk \u6b63\u5728\u521d\u59cb\u5316");
    } else {
        LogUtil.info("initSDK()>>>>\u521d\u59cb\u5316sdk");
        sdkState = 1;
        mYsdk = YSDK.getInstance();
        mHgSDK = HgSDK.getInstance();
        mYsdk.initSDK(mActivity,ratio);
        mHgSDK.initSDK(mActivity,gameId,payKey);
        // The registered onResume clears isLogining, so returning to the activity unblocks a later
        // login call even if no login callback arrived.
        initActivityCallback();
    }
    LogUtil.info("initSDK()>>>end");
    }

 private void initActivityCallback(){
    ActivityCallbackAdapter mAdapter = new ActivityCallbackAdapter(){
        @Override
        public void onResume() {
            LogUtil.info("initActivityCallback>>>>>onResume");
            isLogining=false;
        }
    };
    FDSDK.getInstance().setActivityCallback(mAdapter);
    }

    public void onInitFinish(boolean isSuccess){
        if(isSuccess){
            LogUtil.info("initSdkCallback>>>>initSuccessed");
            // On success FDSDK gets code 1, then an InitResult, and only then does the state move
            // to 2.
            FDSDK.getInstance().onResult(1, "sdk init success");
         InitResult result = new InitResult(false);
            FDSDK.getInstance().onInitResult(result);
         sdkState = 2;
        }else{
            LogUtil.warning("initSdkCallback>>>>initFailed");
            // Resetting to 0 makes the next login call retry initSDK.
            sdkState=0;
        }
     }
    
    public void login(){
        LogUtil.info("login(final Activity context)>>>state="+sdkState);
        // Checks run in this order: a login already in progress, init not finished (starts init
        // and returns without logging in), no network (reports code 0), and SDK type still
        // unknown. Only after all of them does the chosen SDK's login run.
        if(isLogining){
            LogUtil.info("login>>>\u6b63\u5728\u767b\u5f55");
        }else if(sdkState < 2){
            LogUtil.info("login>>>sdk\u672a\u521d\u59cb\u5316");
            initSDK();
        }else if(!SDKTools.isNetworkAvailable(mActivity)) {
            LogUtil.info("login>>>\u7f51\u7edc\u4e0d\u53ef\u7528");
            FDSDK.getInstance().onResult(0, "The network now is unavailable");
        }else if(login_type == 0)
        {
            LogUtil.warning("\u6b63\u5728\u67e5\u8be2\u670d\u52a1\u5668...");
        }else{
            LogUtil.info("login>>>>\u8c03\u8d77\u767b\u5f55");
            if(isThirdSdk){
                // Only the HG path sets this flag. onLoginFinish or the onResume callback clears
                // it.
                isLogining = true;
                mHgSDK.login();
            }else{
                mYsdk.login();
            }
        }
        LogUtil.info("login(final Activity context)>>>end");
    }
    
    public void onLoginFinish(boolean isSuccess,boolean isSL,String result){
        LogUtil.info("onLoginFinish>>>>isSuccess="+isSuccess+",isSL="+isSL+",result="+result);
        isLogining=false;
        // Example: result "sessionId=abc&sdkVersion=3.0.0" with extendData
        // "sdk_channelid=0&imei=X&login_type=2" gives
        // "sessionId=abc&sdkVersion=3.0.0&sdk_channelid=0&imei=X&login_type=2".
        String s = result+"&"+extendData;
        LogUtil.info("onLoginFinish>>>>>>>>>result="+s);
        if(isSuccess){
            // isSL marks which SDK sent the callback, and HgSDK passes true. A success from the
            // SDK that is not selected is logged and ignored, leaving sdkState unchanged. Failures
            // are reported whatever their source.
            if(isSL == isThirdSdk){
                FDSDK.getInstance().onResult(4, s);
                FDSDK.getInstance().onLoginResult(s);
                sdkState =4;
            }else{
                LogUtil.info("\u975e\u5f53\u524d\u6240\u9700SDK\u56de\u8c03");
            }
        }else{
            FDSDK.getInstance().onResult(5, "sdk login fail");
        }
    }
    
    public void pay(PayParams payParams){
        LogUtil.info("pay(final Activity context)");
        // When the user is not logged in, this starts a login instead of paying, and the caller
        // must request payment again afterwards.
        if(sdkState != 4){
            LogUtil.info("pay>>>>\u7528\u6237\u672a\u767b\u5f55");
            login();
        }else if(!SDKTools.isNetworkAvailable(mActivity)) {
            LogUtil.info("pay>>>>\u7f51\u7edc\u4e0d\u53ef\u7528");
            FDSDK.getInstance().onResult(0, "The network now is unavailable");
        }else{
            LogUtil.info("pay>>>>start");

            int payWay = getPayWay(payParams.getExtension());
            // A payWay other than 1 or 2 falls through and nothing is paid.
            switch (payWay){
                case 1:
                    mYsdk.payWithYyb(payParams);
                    break;
                case 2:
                    mHgSDK.pay(payParams);
                    break;
            }
        }
        
        LogUtil.info("pay(final Activity context)>>>end");
    }
    
    private int getPayWay(String data) {
        // Defaults to 1 (YSDK payment). If the extension is not JSON or lacks payWay, the
        // exception is caught and the default is returned. Example: {"payWay":2} gives 2 and
        // routes to HgSDK. The values 0 and 3 are only logged, and pay then does nothing.
        int payWay = 1;
        try {
            JSONObject obj = new JSONObject(data);
            payWay = obj.getInt("payWay");
            LogUtil.info("way====="+payWay);
            if(payWay ==0 )
            {
                LogUtil.info("\u652f\u4ed8\u6210\u529f");
            }else if(payWay ==3){
                LogUtil.info("\u67e5\u8be2\u4f59\u989d\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        return payWay;
    }
    
    public void logout(){
        LogUtil.info("logout");
        if(isThirdSdk){
            mHgSDK.logout();
        }else{
            mYsdk.logout();
        }
    }
    
    public String getOrderExtension(){
        String orderExtension;
        // The HG path returns extendData alone. The YSDK path prefixes it with YSDK's own
        // extension and "&".
        if(isThirdSdk){
            orderExtension = extendData;
        }else{
            orderExtension =mYsdk.getOrderExtension() +"&"+ extendData;
        }
        LogUtil.info("getOrderExtension=====orderExtension="+orderExtension);
        return orderExtension;
    }
    
    public void submitExtraData(UserExtraData extraData){
        LogUtil.info("submitExtraData");
        if(isThirdSdk){
            mHgSDK.submitExtraData(extraData);
        }else{
            mYsdk.submitExtraData(extraData);
        }
    }
    
    public void exit(){
        LogUtil.info("exit(Activity context)");
        if(isThirdSdk){
            mHgSDK.exit();
        }else{
            mYsdk.exit();
        }
    }
    
    /*
     * Check the appropriate type of SDK according to automatic distribution
     */
    private void checkSdkType(){
        Thread mThread = new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Runs on the background thread started below, so initSDK does not wait for the
                // result.
                int type = SdkTypeUtil.checkSdkType(sdk_channelid);
                LogUtil.info("checkSdkType>>>login_type="+type);
                // Completes the trailing "login_type=" left by parseSDKParams, for example
                // "...&login_type=2".
                extendData += type;
                LogUtil.info("checkSdkType>>>extendData="+extendData);
                /*
                 * Type 2 means the HG SDK is used.
                 */
                if(type == 2){
                    // Any type other than 2 leaves isThirdSdk false, so YSDK is used.
                    isThirdSdk = true;
                }
                // Published last: a login() that sees it also sees extendData and isThirdSdk.
                login_type = type;
            }
        });
        mThread.start();
    }
}
