/*
 * Holds the method-name strings for API requests, one per server action, such as install,
 * register, login, ordering, role reporting and heartbeats. It also holds two Chinese user-facing
 * messages for failures. The values are bare names with mixed styles: most are camelCase, but
 * get_game_wx_api uses underscores and vmInstruction is abbreviated. They must therefore be copied
 * exactly rather than derived from the constant names. Only the string value matters to whatever
 * receives it, so a constant can be renamed, but its text cannot change without the other side
 * changing too.
 */
package com.hg.sdk.models.api;

/**
 * HGApi的请求方法
 */

public class HGApiMethod {

    /**
     * These two are message texts rather than method names, kept for reporting network errors and
     * data errors back to callers.
     */
    public static final String HGAPI_NETERRORMESSAGE = "网络异常";
    public static final String HGAPI_JSONEXCEPTIONMESSAGE = "数据异常";

    /**
     * 请求签名
     */
    public static final String HG_INSTALL_METHOD = "install";

    /**
     * 渠道id 注册
     */
    public static final String HG_IDREGISTER_METHOD = "idRegister";

    /**
     * 普通账号快速注册
     */
    public static final String HG_QUICKREGISTER_METHOD = "quickRegister";

    /**
     * 普通账号注册
     */
    public static final String HG_REGISTER_METHOD = "register";

    /**
     * 普通账号登录
     */
    public static final String HG_LOGIN_METHOD = "login";

    /**
     * 获取短信验证码
     */
    public static final String HG_GET_VERIFICATION_CODE_METHOD = "getVerificationCode";

    /**
     * 发送短信验证码重置密码
     */
    public static final String HG_GET_VERIFICATION_CODE_TO_RESET_PASSWORD_METHOD = "getVerificationCodeToResetPassword";

    /**
     * 通过手机号验证码绑定手机号
     */
    public static final String HG_VERIFY_CODE_TO_BINDPHONE_METHOD = "verifyCodeToBindPhone";

    /**
     * 验证手机号验证码重置密码
     */
    public static final String HG_VERIFY_CODE_TO_RESETPASSWORD_METHOD = "verifyCodeToResetPassword";

    /**
     * 通过手机验证码进行账号密码重置
     */
    public static final String HG_RESET_PASSWORD_METHOD = "resetPassword";

    /**
     * 修改密码
     */
    public static final String HG_UPDATEPASSWORD_METHOD = "updatePassword";

    /**
     * 角色上报
     */
    public static final String HG_SAVEROLE_METHOD = "saveRole";

    /**
     * 游戏维护跑马灯
     */
    public static final String HG_GET_GAME_WX_METHOD = "get_game_wx_api";

    /**
     * 获取虚拟币信息
     */
    public static final String HG_GET_VIRTUAL_MONEY_METHOD = "getVirtualMoney";

    /**
     * 虚拟币支付跳转
     */
    public static final String HG_GET_VIRTUAL_MONEY_INSTRUCTION_METHOD = "vmInstruction";

    /**
     * 下订单
     */
    public static final String HG_ADD_ORDERINFO_METHOD = "addOrderInfo";

    /**
     * 判断是否是实名账户
     */
    public static final String HG_IS_MANDATORY_REALNAME_METHOD = "isRealName";

    /**
     * 消费记录获取
     */
    public static final String HG_GET_CONSUME_LIST_METHOD = "getOrderInfo";

    /**
     * 用户信息
     */
    public static final String HG_GET_USERINFO_METHOD = "getUserInfo";

    /**
     * 强制更新
     */
    public static final String HG_MANDATORY_UPDATING_METHOD = "mandatoryUpdating";

    /**
     * 虚拟币使用确认
     */
    public static final String HG_VIRTUAL_PAY_METHOD = "determineVirtualUse";

    /**
     * 发送心跳
     */
    public static final String HG_SEND_HEARTBEAT_METHOD = "sendHeartbeat";
}
