package com.hg.sdk.manager.control;

import android.app.Activity;

import com.hg.sdk.utils.HGSharedPreferencesUtils;

/**
 * ClassName:HgSdkControl <br/>
 * Function: 开关控制类<br>
 */
public class HgSdkControl {

    // SDK版本
    public static final String HGSDK_VERSION = "3.2.1";

    // 是否显示sdk的debug信息
    private static boolean isDebug = false;

    /**
     * isDebug:判断是否显示sdk的debug信息<br> 
     *
     * @return true为显示，false为不显示
     */
    public static boolean isDebug() {
        // Held only in memory, unlike the preference-backed flags below; it goes back to false
        // whenever the process starts.
        return isDebug;
    }

    /**
     * setIsDebug:设置是否显示sdk的debug信息<br> 
     * 
     * @param isDebug true为显示，false为不显示
     */
    public static void setIsDebug(boolean isDebug) {
        HgSdkControl.isDebug = isDebug;
    }

    // 是否调用api
    private static boolean isApi = false;

    /**
     * isApi:判断是否适用api模式<br> 
     *
     * @return true为是，false为否
     */
    public static boolean isApi() {
        return isApi;
    }

    // 是否是开发模式
    private static boolean isDevelop = false;

    /**
     * isDevelop:判断是否是开发模式<br> 
     * 
     * @return true为开发模式，false为生产模式
     */
    public static boolean isDevelop() {
        return isDevelop;
    }

    /**
     * setIsDevelop:设置是否是开发模式<br>
     * 
     * @param isDevelop true为开发模式，false为生产模式
     */
    public static void setIsDevelop(boolean isDevelop) {
        HgSdkControl.isDevelop = isDevelop;
    }

    // 是否强制进行实名认证
    private static boolean isMandatoryRealName = false;

    /**
     * isMandatoryRealName:判断是否强制进行实名认证<br> 
     *
     * @return true为强制，false为不强制
     */
    public static boolean isMandatoryRealName() {
        return isMandatoryRealName;
    }

    /**
     * setIsMandatoryRealName:设置是否强制进行实名认证<br> 
     *
     * @param isMandatoryRealName true为强制，false为不强制
     */
    public static void setIsMandatoryRealName(boolean isMandatoryRealName) {
        HgSdkControl.isMandatoryRealName = isMandatoryRealName;
    }

    // 是否跳过强制实名认证弹窗
    private static boolean isSkipMandatoryRealName = false;

    /**
     * isSkipMandatoryRealName:判断是否跳过强制实名认证弹窗<br> 
     *
     * @return true为跳过，false为不跳过
     */
    public static boolean isSkipMandatoryRealName() {
        // Stored separately from isMandatoryRealName; setting one never changes the other.
        return isSkipMandatoryRealName;
    }

    /**
     * setIsSkipMandatoryRealName:设置是否跳过强制实名认证弹窗<br>
     *
     * @param isSkipMandatoryRealName true为跳过，false为不跳过
     */
    public static void setIsSkipMandatoryRealName(boolean isSkipMandatoryRealName) {
        HgSdkControl.isSkipMandatoryRealName = isSkipMandatoryRealName;
    }

    // 是否初始化完毕
    private static boolean isInit = false;

    /**
     * isInit:判断SDK是否初始化完成<br> 
     *
     * @return true为是，false为否
     */
    public static boolean isInit() {
        // False again after a process restart, so it never reflects an initialization done in an
        // earlier run.
        return isInit;
    }

    /**
     * setIsInit:设置SDK是否初始化完成<br> 
     *
     * @param isInit true为是，false为否
     */
    public static void setIsInit(boolean isInit) {
        HgSdkControl.isInit = isInit;
    }

    /**
     * isRemember:判断是否保存了密码<br> 
     *
     * @param activity 上下文Activity
     * @return true为保存了密码，false为没有保存密码
     */
    public static boolean isRemember(Activity activity) {
        // The key string, spelling included, must stay as it is, or values saved by earlier runs
        // are no longer found. With nothing stored, the default false is returned. The result is
        // cast to Boolean, so this key must only ever be written with a boolean.
        return (Boolean) HGSharedPreferencesUtils.getParam(activity, "HG_isRemeberPassword", false);
    }

    /**
     * setIsRemember:设置是否保存了密码<br> 
     *
     * @param activity 上下文Activity
     * @param isRemember true为保存了密码，false为没有保存密码
     */
    public static void setIsRemember(Activity activity, boolean isRemember) {
        // Persists across restarts; the key must match the one isRemember reads.
        HGSharedPreferencesUtils.setParam(activity, "HG_isRemeberPassword", isRemember);
    }

    /**
     * isAutoLogin:判断是否执行了SDK登陆的自动登陆<br> 
     *
     * @param activity 上下文Activity
     * @return true为执行了自动登陆，false为没有执行过登陆
     */
    public static boolean isAutoLogin(Activity activity) {
        // Returns false when never set; the key must match setIsAutoLogin.
        return (Boolean) HGSharedPreferencesUtils.getParam(activity, "HG_isAutoLogin", false);
    }

    /**
     * setIsAutoLogin:设置是否执行了SDK登陆的自动登陆<br> 
     *
     * @param activity 上下文Activity
     * @param isAutoLogin true为执行了自动登陆，false为没有执行过登陆
     */
    public static void setIsAutoLogin(Activity activity, boolean isAutoLogin) {
        HGSharedPreferencesUtils.setParam(activity, "HG_isAutoLogin", isAutoLogin);
    }

    /**
     * isShowPassword:判断是否执行了密码特殊显示<br> 
     *
     * @param activity 上下文Activity
     * @return 保存的密码特殊显示标记，默认为false
     */
    public static boolean isShowPassword(Activity activity) {
        // Returns false when never set; the key must match setIsShowPassword.
        return (Boolean) HGSharedPreferencesUtils.getParam(activity, "HG_isShowPassword", false);
    }

    /**
     * setIsShowPassword:设置是否执行了密码特殊显示<br> 
     *
     * @param activity 上下文Activity
     * @param isShowPassword 密码特殊显示标记
     */
    public static void setIsShowPassword(Activity activity, boolean isShowPassword) {
        HGSharedPreferencesUtils.setParam(activity, "HG_isShowPassword", isShowPassword);
    }
}
