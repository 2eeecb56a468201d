/*
 * Acts as the single entry point a game uses to run the SDK. initSDK checks the config, loads the
 * game parameters and public key, then sets up channel data, services, device info, preferences,
 * update checks and remote settings before reporting success through the config's callback. Later
 * calls such as login, pay, logout, existGame and showUserCenter start SDK activities from the
 * game activity stored during init, so they depend on init having run. The signed-in user is kept
 * in currentUser, which other code sets through setCurrentUser; pay, submitExtraData and logout
 * read it to decide whether anyone is logged in.
 */
package com.hg.sdk.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.hg.sdk.HGBuildConfig;
import com.hg.sdk.HGSDKConfig;
import com.hg.sdk.api.impl.IHGGetVirtualMoneyInstructionCallback;
import com.hg.sdk.api.impl.IHGIsMandatoryRealNameCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKExistGameCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLoginCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKLogoutCallback;
import com.hg.sdk.api.impl.sdk.IHGSDKSubmitExtraDataCallback;
import com.hg.sdk.db.dao.HgChannelMsgDao;
import com.hg.sdk.manager.api.HGSDKApiManager;
import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.models.HGSDKOrder;
import com.hg.sdk.models.HGSDKParams;
import com.hg.sdk.models.HGUserExtraData;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.main.HGAutoLoginActivity;
import com.hg.sdk.ui.main.HGExistGameActivity;
import com.hg.sdk.ui.main.HGLoginActivity;
import com.hg.sdk.ui.main.HGPayActivity;
import com.hg.sdk.ui.main.HGUserCenterActivity;
import com.hg.sdk.utils.HGAssetsUtils;
import com.hg.sdk.utils.HGChannelUtils;
import com.hg.sdk.utils.HGDataEyeTrackingUtils;
import com.hg.sdk.utils.HGDeviceUtils;
import com.hg.sdk.utils.HGGDTTrackerUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGMacUtils;
import com.hg.sdk.utils.HGRSAUtils;
import com.hg.sdk.utils.HGSharedPreferencesUtils;
import com.hg.sdk.utils.HGTTApplogUtils;
import com.hg.sdk.utils.HGToastUtils;
import com.hg.sdk.utils.HgLocalCacheUtils;

import java.io.InputStream;

public class HgSdkManager {

    /**
     * Null means nobody is signed in. In this class only setCurrentUser and logout change it, and
     * pay, logout and submitExtraData branch on it.
     */
    private HGUserResponse currentUser;

    /**
     * Set at the start of init, even when parameter loading then fails. It is the context for
     * every activity started here and for the pay toast, so those calls need initSDK to have run
     * first.
     */
    private Activity gameActivity;

    /**
     * Replaced on each login call and handed out through getSdkLoginCallback; existGame does the
     * same for the exit callback below.
     */
    private IHGSDKLoginCallback sdkLoginCallback;
    private IHGSDKExistGameCallback sdkExistGameCallback;
    private IHGSDKLogoutCallback sdkLogoutCallback;
    /**
     * Created by initService during a successful init; logout unbinds it.
     */
    private HGServiceManager serviceManager;
    private static HgSdkManager instance;

    /**
     * Null until the asynchronous request started in init answers; afterwards it holds the server
     * text, or "None" if the request failed.
     */
    private String virtualMoneyHelpMessage;

    /**
     * Result of the update check in init. While it is true, login fails through the callback
     * instead of opening a login screen; setMandatoryUpdating lets other code change it.
     */
    private boolean isMandatoryUpdating = false;

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling at once cannot
     * each create one.
     */
    public static synchronized HgSdkManager getInstance() {
        if (instance == null) {
            instance = new HgSdkManager();
        }
        return instance;
    }

    /**
     * The init flag only becomes true at the very end of a successful init. A failed init can
     * therefore be retried, while a second call after success is rejected through initFailed.
     */
    public void initSDK(HGSDKConfig config) {
        if (checkSDKInit(config)) {
            if (HgSdkControl.isInit()) {
                config.initCallback.initFailed("初始化操作已完成，请不要重复进行初始化操作");
            } else {
                HgSdkControl.setIsDebug(config.isDebug);
                init(config);
            }
        }
    }

    /**
     * 初始化的逻辑
     *
     * @param config
     */
    private void init(HGSDKConfig config) {
        HGLogUtils.LogD("init==>HGSDKConfig" + config.toString());
        gameActivity = config.activity;
        sdkLogoutCallback = config.logoutCallback;
        // getParams must succeed before anything else runs. When it fails it has already reported
        // through initFailed, so here only the init flag is cleared.
        boolean IsParams = getParams(config);
        // The channel message is stored in HGSDKParams before the remote-settings, install and
        // virtual-money requests are started. The SharedPreferences file name is set before
        // initControl, which reads and writes its first-run flag through the same utility.
        if (IsParams) {
            //初始化渠道参数
            initChannelMsg(config);
            //获取是否强制实名认证
            getIsMandatoryRealName();

            //初始化服务
            initService(config.activity);
            //初始化界面切换
            HGActivityManager.getInstance().initGameActivityListener(config.activity);

            //初始化设备信息
            initDeviceInfo(config.activity);
            //初始化SharedPreferences
            HGSharedPreferencesUtils.setFileName("HGSDK-Share-DataBase");
            //初始化微信SDK
            HGWechatManager.getInstance().initWechat();

            //初始化读取控制类
            initControl(config.activity);
            //初始化快速更新检查、下载和安装
            isMandatoryUpdating = HGUpdateManager.getInstance().checkUpdate(config.activity);
            //获取虚拟币说明
            getVirtualMoneyInstruction();
            // 读取是否需要读取缓存数据
            HgLocalCacheUtils.getInstance().readLocalCache(config.activity);
            // Marked initialized just before the success callback, after every setup step, so the
            // game never sees success with the flag still false.
            HgSdkControl.setIsInit(true);
            config.initCallback.initSuccessed();
        } else {
            HgSdkControl.setIsInit(false);
        }

    }

    /**
     * Chooses the channel message from the local store or the clipboard, then stores the result
     * Base64-encoded in both HGSDKParams and the store. Stored data wins unless it decodes to
     * empty or to "0". In that case a clipboard payload is used only when the text before its
     * first underscore equals the game id, with "0" as the fallback. Example: gameId "123", the
     * store holds the encoding of "0", and the clipboard payload decodes to "123_x"; split[0] is
     * "123", so "123_x" is encoded and saved.
     */
    private void initChannelMsg(HGSDKConfig config) {
        HgChannelMsgDao.getInstance().init(config.activity);
        // The store keeps the value Base64-encoded, so it is decoded before the empty and "0"
        // checks.
        String dataMsg = new String(Base64.decode(HgChannelMsgDao.getInstance().findDataByGid(config.gameId),Base64.DEFAULT));
        if (TextUtils.isEmpty(dataMsg)){
            String clipBoardDataMsg = new String(Base64.decode(initClipBoard(config.activity),Base64.DEFAULT));
            if (TextUtils.isEmpty(clipBoardDataMsg)){
                dataMsg = "0";
            }else {
                // A payload made only of underscores splits to an empty array, which the length
                // check catches before split[0] is read.
                String [] split = clipBoardDataMsg.split("_");
                if (split.length>0 && config.gameId.equals(split[0])){
                    dataMsg = clipBoardDataMsg;
                }else {
                    dataMsg = "0";
                }
            }
        }else if("0".equals(dataMsg)){
            // Unlike the empty case, a mismatching or empty clipboard here leaves the stored "0"
            // in place.
            String clipBoardDataMsg = new String(Base64.decode(initClipBoard(config.activity),Base64.DEFAULT));
            if (!TextUtils.isEmpty(clipBoardDataMsg)){
                String [] split = clipBoardDataMsg.split("_");
                if (split.length>0 && config.gameId.equals(split[0])){
                    dataMsg = clipBoardDataMsg;
                }
            }
        }
        // Re-encoded on every path, so the next launch can decode whatever was saved.
        dataMsg = Base64.encodeToString(dataMsg.getBytes(),Base64.DEFAULT);
        HGSDKParams.getInstance().setChannelMsg(dataMsg);
        HgChannelMsgDao.getInstance().saveData(config.gameId,dataMsg);
    }

    /**
     * Returns "" when there is no clipboard service, no clip, no text in the first item, no
     * "channelMsg=" prefix or a payload that is not Base64; decoding "" gives an empty string,
     * which the caller treats as no data.
     */
    private String initClipBoard(Context context) {
        String dataMsg = "";
        //读取剪切板内容
        ClipboardManager clipManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipManager != null) {
            ClipData clip = clipManager.getPrimaryClip();
            if (clip != null) {
                //获取第0个item
                ClipData.Item item = clip.getItemAt(0);
                CharSequence clipText = item.getText();
                String textFromClipboard = clipText == null ? "" : clipText.toString();
                if (textFromClipboard.startsWith("channelMsg=")) {
                    // Keeps everything after the prefix. For example, "channelMsg=abc" gives
                    // "abc".
                    dataMsg = textFromClipboard.substring("channelMsg=".length(), textFromClipboard.length());
                    try {
                        // Decoded only to test that the text is valid Base64. The result is
                        // dropped and the raw text is returned for the caller to decode again.
                        Base64.decode(dataMsg, Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        dataMsg = "";
                    }
                }
            }
        }
        return dataMsg;
    }

    /**
     * 获取虚拟币说明
     */
    private void getVirtualMoneyInstruction() {
        // Asynchronous, so virtualMoneyHelpMessage stays null until one of these callbacks runs.
        HGSDKApiManager.getInstance().getVirtualMoneyInstruction(new IHGGetVirtualMoneyInstructionCallback() {
            @Override
            public void Success(String message) {
                HGLogUtils.LogD("VirtualMoneyInstruction==>message:" + message);
                setVirtualMoneyHelpMessage(message);
            }

            @Override
            public void Failed(String errorMsg) {
                HGLogUtils.LogD("VirtualMoneyInstruction==>errorMsg:" + errorMsg);
                setVirtualMoneyHelpMessage("None");
            }
        });
    }

    /**
     * 登录操作
     */
    public void login(IHGSDKLoginCallback callback) {
        // Stored before the update check, so the callback is kept even when the login is refused.
        sdkLoginCallback = callback;
        if (isMandatoryUpdating) {
            HGLogUtils.LogD("有强制更新");
            callback.loginFailed("有强制更新包，需要下载");
        } else {
            Intent intent = new Intent();
            // The saved auto-login setting decides whether the automatic or the manual login
            // screen opens.
            if (HgSdkControl.isAutoLogin(gameActivity)) {
                intent.setClass(gameActivity, HGAutoLoginActivity.class);
            } else {
                intent.setClass(gameActivity, HGLoginActivity.class);
            }
            gameActivity.startActivity(intent);
        }
    }

    /**
     * 充值
     *
     * @param order
     */
    public void pay(HGSDKOrder order,boolean isDialog) {
        // A user must be signed in, except when the SDK channel id equals "107", which skips that
        // check.
        if ("107".equals(HGSDKParams.getInstance().getSdkChannelId()) || currentUser != null) {
            if (checkSDKPay(order)) {
                Intent intent = new Intent();
                intent.setClass(gameActivity, HGPayActivity.class);
                // The order travels as one "&"-joined string built by packPayOrder.
                intent.putExtra("order", packPayOrder(order));
                if (isDialog){
                    // The dialog choice is passed as the int 1 or 0, not as a boolean.
                    intent.putExtra("isDialog",1);
                }else {
                    intent.putExtra("isDialog",0);
                }
                gameActivity.startActivity(intent);
            }
        } else {
            HGToastUtils.showToast(gameActivity, "支付失败，请先登录", HGToastUtils.LENGTH_SHORT);
        }

    }

    /**
     * 注销
     */
    public void logout() {
        // Does nothing but log when no user is signed in, so the game's logout callback fires only
        // once per session.
        if (currentUser == null) {
            HGLogUtils.logSDK("账号已注销，无需重复注销");
        } else {
            // Unbinds the service, clears the user, notifies the game, turns the saved auto-login
            // setting off (which login reads when choosing its screen) and hides the float view if
            // it is shown.
            serviceManager.unbindService();
            currentUser = null;
            sdkLogoutCallback.logout();
            HgSdkControl.setIsAutoLogin(gameActivity, false);
            if (HGFloatViewManager.getInstance(gameActivity).isShown()) {
                HGFloatViewManager.getInstance(gameActivity).hide();
            }
            HGLogUtils.LogD("currentUser = "+currentUser);
        }

    }

    /**
     * 退出游戏
     */
    public void existGame(IHGSDKExistGameCallback callback) {
        // Keeps the callback for the exit screen. Unlike pay, this needs no signed-in user.
        sdkExistGameCallback = callback;
        Intent intent = new Intent();
        intent.setClass(gameActivity, HGExistGameActivity.class);
        gameActivity.startActivity(intent);
    }

    /**
     * 进入用户中心
     */
    public void showUserCenter() {
        // Opens the user center without checking currentUser.
        Intent intent = new Intent();
        intent.setClass(gameActivity, HGUserCenterActivity.class);
        gameActivity.startActivity(intent);
    }

    /**
     * 初始化广告投放Sdk
     */
    public void initGDTTrack(Context context, boolean isOpen, boolean isAndroid) {
        HGLogUtils.logSDK("初始化广告投放SDK");
        // Like the two initializers below, this uses the context passed in and touches no state of
        // this class.
        HGGDTTrackerUtils.getInstance().initGDTTrack(context, isOpen, isAndroid);
    }

    /**
     * 初始化DataEye_Tracking
     */
    public void initDataEyeTrack(Context context, String appId) {
        HGLogUtils.logSDK("初始化DataEye_Tracking");
        HGDataEyeTrackingUtils.getInstance().init(context, appId);
    }

    /**
     * 初始化头条SDK
     */
    public void initTTApplog(Context context, String appName, String channel, int aid, boolean isDebug) {
        HGLogUtils.logSDK("初始化头条SDK");
        HGTTApplogUtils.getInstance().init(context, appName, channel, aid, isDebug);
    }

    /**
     * 角色信息上报
     *
     * @param extraData
     */
    public void submitExtraData(final HGUserExtraData extraData, final IHGSDKSubmitExtraDataCallback callback) {
        // Without a signed-in user it only logs, and the callback is never invoked. Otherwise the
        // request is posted to the game activity's UI thread.
        if (currentUser != null) {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HGSDKApiManager.getInstance().submitExtraData(extraData, callback);
                }
            });
        } else {
            HGLogUtils.logSDK("角色信息上报失败，请先登录");
        }
    }

    /**
     * Hands the build config straight to HGBuildConfigManager; nothing else in this class reads
     * it.
     */
    public void initBuildConfig(HGBuildConfig hgBuildConfig) {
        HGBuildConfigManager.getInstance().init(hgBuildConfig);
    }

    /**
     * 控制类的初始化
     *
     * @param activity
     */
    private void initControl(Activity activity) {
        // The first-run flag defaults to true when absent. On first run, auto login is set off,
        // remember on and show-password off, and the install request is sent. The flag is then
        // written false, so later launches skip all of this.
        boolean isFirst = (Boolean) HGSharedPreferencesUtils.getParam(activity, "HG_isFirstInit", true);
        HGLogUtils.LogD("initControl==>isFirst:" + isFirst);
        if (isFirst) {
            HgSdkControl.setIsAutoLogin(activity, false);
            HgSdkControl.setIsRemember(activity, true);
            HgSdkControl.setIsShowPassword(activity,false);
            //安装游戏检测
            HGSDKApiManager.getInstance().install();
            HGSharedPreferencesUtils.setParam(activity, "HG_isFirstInit", false);
        }
    }


    /**
     * 初始化设备信息
     */
    private void initDeviceInfo(Activity activity) {
        // The MAC logged here comes from HGMacUtils, while the MAC stored in HGSDKParams comes
        // from HGDeviceUtils.
        HGSDKParams.getInstance().setImei(HGDeviceUtils.getInstance().getImei(activity));
        HGLogUtils.LogD("MAC:" + HGMacUtils.getMac());
        HGSDKParams.getInstance().setMac(HGDeviceUtils.getAdresseMAC(activity));

    }

    /**
     * 初始化服务
     *
     * @param activity
     */
    private void initService(Activity activity) {
        // Created anew on each successful init, and kept for logout and getServiceManager.
        serviceManager = new HGServiceManager(activity);
    }

    /**
     * 获取是否需要强制实名认证
     */
    private void getIsMandatoryRealName() {
        // On failure only the mandatory flag is forced false; the skip flag keeps whatever value
        // it had.
        HGSDKApiManager.getInstance().isMandatoryRealName(new IHGIsMandatoryRealNameCallback() {
            @Override
            public void Successed(boolean isMandatory,boolean isSkipMandatory) {
                HGLogUtils.LogD("getIsMandatoryRealName==>isMandatory:" + isMandatory);
                HgSdkControl.setIsMandatoryRealName(isMandatory);
                HgSdkControl.setIsSkipMandatoryRealName(isSkipMandatory);
            }

            @Override
            public void Failed(String error) {
                HGLogUtils.LogD("error = "+error);
                HgSdkControl.setIsMandatoryRealName(false);

            }
        });
    }

    /**
     * Returns true only after the game id, app key, SDK channel id, public key and channel id are
     * all set in HGSDKParams. Each failure reports through initFailed and returns false.
     */
    private boolean getParams(HGSDKConfig config) {
        HGLogUtils.LogD("getParams==>HGSDKConfig:" + config.toString());
        boolean IsParams = false;
        if (config.gameId == null || config.gameId.equals("") || TextUtils.isEmpty(config.gameId)) {
            config.initCallback.initFailed("初始化失败，GameId为空");
        } else {
            if (config.appKey == null || config.appKey.equals("") || TextUtils.isEmpty(config.appKey)) {
                config.initCallback.initFailed("初始化失败，AppKey为空");
            } else {
                HGSDKParams.getInstance().setGameId(config.gameId);
                HGSDKParams.getInstance().setAppKey(config.appKey);
                HGSDKParams.getInstance().setSdkChannelId(config.sdkChannelId);
                HGLogUtils.LogD("getParams==>GameId:" + HGSDKParams.getInstance().getGameId());
                HGLogUtils.LogD("getParams==>appKey set");
                HGLogUtils.LogD("getParams==>sdkChannelId:" + HGSDKParams.getInstance().getSdkChannelId());
                // The key is read from the app's assets; when that gives no stream, init fails.
                InputStream inputStream = HGAssetsUtils.getInstance().getSecretKey(config.activity);
                HGLogUtils.LogD("getParams==>inputStream:" + inputStream);
                if (inputStream == null) {
                    config.initCallback.initFailed("初始化失败，密钥为空");
                } else {
                    try {
                        // A parse error here returns false at once, so the channel id is never
                        // set.
                        HGSDKParams.getInstance().setSecretKey(HGRSAUtils.loadPublicKey(inputStream));
                        HGLogUtils.LogD("getParams==>setSecretKey:" + HGSDKParams.getInstance().getSecretKey());
                    } catch (Exception e) {
                        HGLogUtils.LogE(e.toString());
                        config.initCallback.initFailed("初始化失败，密钥发生错误，请重新初始化");
                        return IsParams;
                    }
                    String chaanelId = HGChannelUtils.getInstance().getChaanelId(config.activity);
                    HGSDKParams.getInstance().setChannelID(chaanelId);
                    IsParams = true;
                }
            }

        }
        return IsParams;
    }

    /**
     * 检查SDK初始化参数
     * @param config 参数
     * @return
     */
    private boolean checkSDKInit(HGSDKConfig config) {
        // Checks activity, init callback, game id, app key and logout callback in that order,
        // stopping at the first one missing. With no activity it can only log, and with no init
        // callback it shows a toast instead of calling back. The null test runs before equals, so
        // a null game id or key cannot throw.
        boolean IsParams = false;
        if (config.activity == null) {
            HGLogUtils.logSDK("初始化失败，Activity为空指针");
        } else {
            if (config.initCallback == null) {
                HGToastUtils.showToast(config.activity, "初始化失败，初始化回调接口不能为空", HGToastUtils.LENGTH_SHORT);
            } else {
                if (config.gameId == null || config.gameId.equals("") || TextUtils.isEmpty(config.gameId)) {
                    HGToastUtils.showToast(config.activity, "初始化失败，游戏ID(GameId)不能为空", HGToastUtils.LENGTH_SHORT);
                } else {
                    if (config.appKey == null || config.appKey.equals("") || TextUtils.isEmpty(config.appKey)) {
                        HGToastUtils.showToast(config.activity, "初始化失败，AppKey不能为空", HGToastUtils.LENGTH_SHORT);
                    } else {
                        if (config.logoutCallback == null) {
                            HGToastUtils.showToast(config.activity, "初始化失败，账号注销接口不能为空", HGToastUtils.LENGTH_SHORT);
                        } else {
                            IsParams = true;
                        }
                    }
                }
            }
        }
        return IsParams;
    }

    /**
     * 检查支付
     * @param order
     * @return
     */
    private boolean checkSDKPay(HGSDKOrder order) {
        // Checks amount, server id, role id, role name, product name and order id in that order.
        // The first failure is logged, and pay then silently does nothing.
        boolean IsParams = false;
        // Zero is rejected as well as negative amounts.
        if (order.getAmount() <= 0) {
            HGLogUtils.logSDK("支付失败，数额不能小于0");
        } else {
            if (order.getServerId() == null || TextUtils.isEmpty(order.getServerId())) {
                HGLogUtils.logSDK("支付失败，服务器ID不能为空");
            } else {
                if (order.getRoleId() == null || TextUtils.isEmpty(order.getRoleId())) {
                    HGLogUtils.logSDK("支付失败，角色ID不能为空");
                } else {
                    if (order.getRoleName() == null || TextUtils.isEmpty(order.getRoleName())) {
                        HGLogUtils.logSDK("支付失败，角色名不能为空");
                    } else {
                        if (order.getProductName() == null || TextUtils.isEmpty(order.getProductName())) {
                            HGLogUtils.logSDK("支付失败，商品名称不能为空");
                        } else {
                            if (order.getOrderId() == null || TextUtils.isEmpty(order.getOrderId())) {
                                HGLogUtils.logSDK("支付失败，游戏方订单号不能为空");
                            } else {
                                IsParams = true;
                            }
                        }
                    }
                }
            }
        }
        return IsParams;
    }

    /**
     * 打包订单
     * @param order
     * @return
     */
    private String packPayOrder(HGSDKOrder order) {
        // Joins nine fields with "&" in a fixed order. Product id, description and custom info are
        // not checked first, and Java writes a null one as "null". Example: amount 6, order "A1",
        // server "s1", role "r1", name "Bob", product "p1", "Gem", "desc", "x" gives
        // "6&A1&s1&r1&Bob&p1&Gem&desc&x".
        return order.getAmount() + "&" + order.getOrderId()
                + "&" + order.getServerId() + "&" + order.getRoleId()
                + "&" + order.getRoleName() + "&" + order.getProductId()
                + "&" + order.getProductName() + "&" + order.getProductDescription()
                + "&" + order.getCustomInfo();
    }

    public IHGSDKLoginCallback getSdkLoginCallback() {
        return sdkLoginCallback;
    }

    public IHGSDKExistGameCallback getSdkExistGameCallback() {
        return sdkExistGameCallback;
    }

    public IHGSDKLogoutCallback getSdkLogoutCallback() {
        return sdkLogoutCallback;
    }

    /**
     * Null when nobody is signed in.
     */
    public HGUserResponse getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(HGUserResponse currentUser) {
        this.currentUser = currentUser;
    }

    public HGServiceManager getServiceManager() {
        return serviceManager;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setMandatoryUpdating(boolean mandatoryUpdating) {
        isMandatoryUpdating = mandatoryUpdating;
    }

    /**
     * Null until the request started in init answers.
     */
    public String getVirtualMoneyHelpMessage() {
        return virtualMoneyHelpMessage;
    }

    public void setVirtualMoneyHelpMessage(String virtualMoneyHelpMessage) {
        this.virtualMoneyHelpMessage = virtualMoneyHelpMessage;
    }

    /**
     * Reads the package name from the game activity, so it needs init to have set gameActivity
     * first.
     */
    public String getPackageName()  {
       return gameActivity.getPackageName();
    }
}
