/*
 * Groups three string constants that name phone-number actions: binding a mobile, recovering a
 * password, and binding during login.
 */
package com.hg.sdk.models;

/**
 * 与手机号相关的请求参数设定
 */

public class HGMobilePhoneParams {

    public static final String HG_BindMobile = "BindMobile";
    public static final String HG_FindPassword = "FindPassword";
    public static final String HG_LoginBindMobile = "LoginBindMobile";
}
