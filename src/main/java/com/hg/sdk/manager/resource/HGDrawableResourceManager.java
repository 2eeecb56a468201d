package com.hg.sdk.manager.resource;

/**
 * ClassName:HGDrawableResourceManager <br/>
 * Function: DrawableResource管理类<br>
 */
public class HGDrawableResourceManager {

    //========================================BEGIN======================================//
    // 基础级别（background only）
    //========================================BEGIN======================================//
    /**
     * <p>基础 —— EditText Background 边框描边 上下全 中间无</p>
     */
    public static final String EDIT_BG_STROKE_CENTER = "hg_edittext_background_stroke_center";

    /**
     * <p>基础 —— EditText Background 边框描边 底部全 上下无</p>
     */
    public static final String EDIT_BG_STROKE_DOWN = "hg_edittext_background_stroke_down";


    //========================================BEGIN======================================//
    // 图标级别（Icon）
    //========================================BEGIN======================================//
    /**
     * <p>图标 —— HG图标</p>
     */
    public static final String HG_ICON = "hg_icon";

    /**
     * <p>图标 —— PAY ALIPAY</p>
     */
    public static final String PAY_ALIPY = "hg_pay_alipy";

    /**
     * <p>图标 —— PAY UPPAY</p>
     */
    public static final String PAY_UPPAY = "hg_pay_uppay";

    /**
     * <p>图标 —— PAY WECHAT</p>
     */
    public static final String PAY_WECHAT = "hg_pay_wechat";

    /**
     * <p>图标 —— PAY XIANZUAN</p>
     */
    public static final String PAY_XIANZUAN = "hg_pay_xianzuan";

    /**
     * <p>图标 —— PAYTYPE UNSELECTED</p>
     */
    public static final String PAYTYPE_UNSELECTED = "hg_paytype_unselected";

    /**
     * <p>图标 —— PAYTYPE SELECTED</p>
     */
    public static final String PAYTYPE_SELECTED = "hg_paytype_selected";

    /**
     * <p>图标 —— USERCENTER CHANGEPW</p>
     */
    public static final String USERCENTER_CHANGEPW = "hg_usercenter_changepw";

    /**
     * <p>图标 —— USERCENTER REALNAME AUTHENTICATION</p>
     */
    public static final String USERCENTER_REALNAME_AUTHENTICATION = "hg_usercenter_realname_authentication";

    /**
     * <p>图标 —— USERCENTER SAFECENTER</p>
     */
    public static final String USERCENTER_SAFECENTER = "hg_usercenter_safecenter";

    /**
     * <p>图标 —— USERCENTER CONSUME</p>
     */
    public static final String USERCENTER_CONSUME = "hg_usercenter_consume";

    /**
     * <p>图标 —— USERCENTER HELP</p>
     */
    public static final String USERCENTER_HELP = "hg_usercenter_help";

    /**
     * <p>图标 —— USERCENTER CUSTOMER SERVICE ICON</p>
     */
    public static final String USERCENTER_CUSTOMER_SERVICE_ICON = "hg_usercenter_customer_service_icon";

    /**
     * <p>图标 —— USERCENTER ABOUT</p>
     */
    public static final String USERCENTER_ABOUT = "hg_usercenter_about";

    /**
     * <p>图标 —— USERCENTER SHARE</p>
     */
    public static final String USERCENTER_SHARE = "hg_usercenter_share";

    /**
     * <p>图标 —— NO NETWORK IMAGE</p>
     */
    public static final String NO_NETWORK_IMAGE = "hg_nonetworkimage";

    /**
     * <p>图标 —— NO DATA INFO IMAGE</p>
     */
    public static final String NO_DATAINFO_IMAGE = "hg_nodatainfoimage";
}
