package com.hg.sdk.manager.resource;

/**
 * ClassName:HGActivityResourceManager <br/>
 * Function: Activity资源ID管理类<br>
 * 科目：
 * 3级驼峰 -- 页面级别
 * 4级驼峰 -- 页面细分级别
 */
public class HGActivityResourceManager {

    /**
     * <p>主要 —— SDK Agreement Activity</p>
     */
    public static class Agreement {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_agreement";

        /**
         * <p>Web的id名称</p>
         */
        public static final String WEB = "hg_web";

        /**
         * <p>加载中进度的id名称</p>
         */
        public static final String PROGRESS = "hg_progress";
    }

    /**
     * <p>主要 —— SDK RESET PASSWORD Activity</p>
     */
    public static class ReSetPassword {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_reset_password";

        /**
         * 用户名称文本id变量
         */
        public static final String USERNAME_TV = "hg_username_tv";

        /**
         * <p>密码EditText的id名称</p>
         */
        public static final String PASSWORD_EDT = "hg_password_edt";

        /**
         * <p>提交Button的id名称</p>
         */
        public static final String SUBMIT_BTN = "hg_submit_btn";
    }

    /**
     * <p>主要 —— SDK RESET PASSWORD FULL Activity</p>
     */
    public static class ReSetPasswordFull {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_reset_password_full";

        /**
         * <p>旧密码EditText的id名称</p>
         */
        public static final String NOW_PASSWORD_EDT = "hg_now_password_edt";

        /**
         * <p>新密码EditText的id名称</p>
         */
        public static final String NEW_PASSWORD_EDT = "hg_new_password_edt";

        /**
         * <p>重复新密码EditText的id名称</p>
         */
        public static final String REPEAT_NEW_PASSWORD_EDT = "hg_repeat_new_password_edt";

        /**
         * <p>修改Button的id名称</p>
         */
        public static final String EDIT_PASSWORD_BTN = "hg_edit_password_btn";
    }

    /**
     * <p>主要 —— SDK MOBILE PHONE Activity</p>
     */
    public static class MobilePhone {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_mobile_phone";

        /**
         * <p>登录文本id名称</p>
         */
        public static final String LOGIN_TV = "hg_login_tv";

        /**
         * <p>手机号码EditText的id名称</p>
         */
        public static final String MOBILE_PHONE_EDT = "hg_mobile_phone_edt";

        /**
         * <p>短信验证码EditText的id名称</p>
         */
        public static final String SMS_CODE_EDT = "hg_sms_code_edt";

        /**
         * <p>获取短信验证码Button的id名称</p>
         */
        public static final String GET_SMS_CODE_BTN = "hg_get_sms_code_btn";

        /**
         * <p>下一步/绑定Button的id名称</p>
         */
        public static final String NEXT_BTN = "hg_next_btn";

        /**
         * <p>以后再说Button的id名称</p>
         */
        public static final String SKIP_BTN = "hg_skip_btn";
    }

    /**
     * <p>主要 —— SDK CUSTOMER SERVICE Activity</p>
     */
    public static class CustomerService {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_agreement";

        /**
         * <p>Web的id名称</p>
         */
        public static final String WEB = "hg_web";

        /**
         * <p>加载中进度的id名称</p>
         */
        public static final String PROGRESS = "hg_progress";
    }

    /**
     * <p>主要 —— SDK REGISTER SUCCESS Activity</p>
     */
    public static class RegisterSuccess {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_register_success";

        /**
         * <p>游戏账号EditText的id名称</p>
         */
        public static final String USERNAME_EDT = "hg_username_edt";

        /**
         * <p>密码EditText的id名称</p>
         */
        public static final String PASSWORD_EDT = "hg_password_edt";

        /**
         * <p>开始游戏Button的id名称</p>
         */
        public static final String SUBMIT_BTN = "hg_submit_btn";
    }

    /**
     * <p>主要 —— SDK REGISTER Activity</p>
     */
    public static class Register {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_register";

        /**
         * <p>返回登录文本id名称</p>
         */
        public static final String LOGIN_TV = "hg_login_tv";

        /**
         * <p>用户名EditText的id名称</p>
         */
        public static final String USERNAME_EDT = "hg_username_edt";

        /**
         * <p>密码EditText的id名称</p>
         */
        public static final String PASSWORD_EDT = "hg_password_edt";

        /**
         * <p>推荐UID EditText的id名称</p>
         */
        public static final String RECOMMEND_UID_EDT = "hg_recommend_uid_edt";

        /**
         * <p>推荐UID 总布局EditText的id名称</p>
         */
        public static final String RECOMMEND_UID_LAYOUT = "hg_recommend_uid_layout";

        /**
         * <p>注册Button的id名称</p>
         */
        public static final String REGISTER_BTN = "hg_register_btn";

        /**
         * <p>同意协议CheckBox的id名称</p>
         */
        public static final String AGREEDED_CB = "hg_agreeded_cb";

        /**
         * <p>游戏协议文本的id名称</p>
         */
        public static final String AGREEMENT_TV = "hg_agreement_tv";
    }

    /**
     * <p>主要 —— SDK Exist Game Activity</p>
     */
    public static class ExistGmae {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_exist_game";

        /**
         * <p>继续游戏Button的id名称</p>
         */
        public static final String CONTIUE_BTN = "hg_contiue_btn";

        /**
         * <p>退出游戏Button的id名称</p>
         */
        public static final String EXIST_GAME_BTN = "hg_exist_game_btn";
    }

    /**
     * <p>主要 —— SDK AUTO LOGIN Activity</p>
     */
    public static class AutoLogin {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_auto_login";

        /**
         * <p>探测登录中动画图片id名称</p>
         */
        public static final String LOADING_IMG = "hg_loading_img";

        /**
         * <p>欢迎返回用户名文本id名称</p>
         */
        public static final String USERNAME_TV = "hg_username_tv";

        /**
         * <p>不是我Button的id名称</p>
         */
        public static final String LOGOUT_BTN = "hg_logout_btn";

    }

    /**
     * <p>主要 —— SDK LOGIN Activity</p>
     */
    public static class LOGIN {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_login";

        /**
         * <p>用户名EditText的id名称</p>
         */
        public static final String USERNAME_EDT = "hg_username_edt";

        /**
         * <p>跳转注册Textview的id名称</p>
         */
        public static final String REGISTER_TV = "hg_register_tv";

        /**
         * <p>记住密码CheckBox的id名称</p>
         */
        public static final String REMEBER_PASSWORD_CB = "hg_remeber_password_cb";

        /**
         * <p>自动登录CheckBox的id名称</p>
         */
        public static final String AUTO_LOGIN_CB = "hg_auto_login_cb";

        /**
         * <p>密码EditText的id名称</p>
         */
        public static final String PASSWORD_EDT = "hg_password_edt";

        /**
         * <p>忘记密码Textview的id名称</p>
         */
        public static final String FORGET_PASSWORD_TV = "hg_forget_password_tv";

        /**
         * <p>登录Button的id名称</p>
         */
        public static final String LOGIN_BTN = "hg_login_btn";

        /**
         * <p>游戏版本号Textview的id名称</p>
         */
        public static final String GAME_VERSION_CODE_TV = "hg_game_version_code_tv";

        /**
         * <p>密码特殊显示CheckBox的id名称</p>
         */
        public static final String SHOW_PASSWORD_CB = "hg_show_password_cb";

        /**
         * <p>密码特殊显示总布局的id名称</p>
         */
        public static final String SHOW_PASSWORD_LL = "hg_show_password_ll";
    }

    /**
     * <p>主要 —— SDK REAL NAME Activity</p>
     */
    public static class RealName {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_real_name";


        /**
         * <p>close圆形图片id名称</p>
         */
        public static final String CLOSE_IMG = "hg_close_img";

        /**
         * <p>身份证姓名EditText的id名称</p>
         */
        public static final String ID_NAME_EDT = "hg_id_name_edt";

        /**
         * <p>身份证号码EditText的id名称</p>
         */
        public static final String ID_NUMBER_EDT = "hg_id_number_edt";

        /**
         * <p>实名认证完成并进入游戏Button的id名称</p>
         */
        public static final String SUBMIT_BTN = "hg_submit_btn";

        /**
         * <p>实名认证登录Button的id名称</p>
         */
        public static final String LOGIN_BTN = "hg_login_btn";
    }

    /**
     * <p>主要 —— SDK REAL NAME FULL Activity</p>
     */
    public static class RealNameFull {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_real_name_full";


        /**
         * <p>身份证姓名EditText的id名称</p>
         */
        public static final String ID_NAME_EDT = "hg_id_name_edt";

        /**
         * <p>身份证号码EditText的id名称</p>
         */
        public static final String ID_NUMBER_EDT = "hg_id_number_edt";

        /**
         * <p>实名认证Button的id名称</p>
         */
        public static final String SUBMIT_BTN = "hg_submit_btn";
    }

    /**
     * <p>主要 —— SDK USER CENTER Activity</p>
     */
    public static class UserCenter {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_user_center";
    }

    /**
     * <p>主要 —— SDK Pay WEB Activity</p>
     */
    public static class PayWeb {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_pay_web";

        /**
         * <p>Web的id名称</p>
         */
        public static final String WEB = "hg_web";

        /**
         * <p>加载中进度的id名称</p>
         */
        public static final String PROGRESS = "hg_progress";
    }

    /**
     * <p>主要 —— SDK PAY Activity</p>
     */
    public static class Pay {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_pay";
    }

    /**
     * <p>主要 —— SDK HELP Activity</p>
     */
    public static class Help {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_help";
    }

    /**
     * <p>主要 —— SDK ABOUT Activity</p>
     */
    public static class About {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_about";

        /**
         * <p>版本号文本id名称</p>
         */
        public static final String ABOUT_VERSION_TV = "id_about_version_tv";

        /**
         * <p>关于我们-微信Layout</p>
         */
        public static final String ABOUT_WECHAT_LL = "hg_about_wechat_ll";

        /**
         * <p>关于我们-微信Textview</p>
         */
        public static final String ABOUT_WECHAT_TV = "hg_about_wechat_tv";

        /**
         * <p>关于我们-电话Layout</p>
         */
        public static final String ABOUT_TEL_LL = "hg_about_tel_ll";

        /**
         * <p>关于我们-电话Textview</p>
         */
        public static final String ABOUT_TEL_TV = "hg_about_tel_tv";

        /**
         * <p>关于我们-网址Layout</p>
         */
        public static final String ABOUT_WEB_LL = "hg_about_web_ll";

        /**
         * <p>关于我们-网址Textview</p>
         */
        public static final String ABOUT_WEB_TV = "hg_about_web_tv";

    }

    /**
     * <p>主要 —— SDK VIRTUAL MONEY PAY Activity</p>
     */
    public static class VirtualMoneyPay {

        /**
         * 布局文件ID变量
         */
        public static final String LAYOUT = "hg_activity_virtual_money_pay";

        /**
         * 用户名称文本id变量
         */
        public static final String USERNAME_TV = "hg_username_tv";

        /**
         * 可用余额文本id变量
         */
        public static final String VIRTUAL_MONEY_TV = "hg_virtual_money_tv";

        /**
         * 购买按钮id变量
         */
        public static final String PAY_BTN = "hg_pay_btn";

        /**
         * 虚拟币支付页面弹窗布局文件 ID变量
         */
        public static final String DIALOG_LAYOUT = "hg_activity_virtual_money_pay_dialog";

        /**
         * 虚拟币不足提示文本信息意
         */
        public static final String VIRTUAL_PAY_TIP_TV = "id_virtual_pay_tip_tv";
    }

    /**
     * <p>主要 —— SDK VIRTUAL MONEY NO PAY Activity</P>
     */
    public static class VirtualMoneyNoPay {

        /**
         * 布局文件ID变量
         */
        public static final String LAYOUT = "hg_activity_virtual_money_not_pay";

        /**
         * 确认按钮id变量
         */
        public static final String SUBMIT_BTN = "hg_submit_btn";

        /**
         * 虚拟币无法支付布局文件 ID变量
         */
        public static final String DIALOG_LAYOUT = "hg_activity_virtual_money_not_pay_dialog";
    }

    /**
     * <p>主要 —— SDK SHARE Activity</p>
     */
    public static class Share {

        /**
         * <p>布局id名称</p>
         */
        public static final String LAYOUT = "hg_activity_share";

        /**
         * <p>分享微信聊天按钮layout控件</p>
         */
        public static final String SHARE_SESSION_LL = "hg_share_session_ll";

        /**
         * <p>分享微信朋友圈按钮layout控件</p>
         */
        public static final String SHARE_TIMELINE_LL = "hg_share_timeline_ll";
    }

    /**
     * <p>主要 —— SDK DOWNLOAD CONSUME Activity</p>
     */
    public static class DownLoad_Consume {

        /**
         * 布局文件ID变量
         */
        public static final String DIALOG_LAYOUT = "hg_activity_download_consume_dialog";

        /**
         * 退出游戏按钮变量
         */
        public static final String EXIST_GAME_BTN = "hg_exist_game_btn";

        /**
         * 立即更新按钮变量
         */
        public static final String UPDATE_BTN = "hg_update_btn";

        /**
         * 文本信息变量
         */
        public static final String TIP_TV = "hg_tip_tv";
    }

    /**
     * <p>主要 —— SDK DOWNLOAD Activity</p>
     */
    public static class DownLoad {

        /**
         * 布局文件ID变量
         */
        public static final String LAYOUT = "hg_activity_download";

        /**
         * 进度ProgressBar变量
         */
        public static final String PROGRESS = "hg_progress";

        /**
         * 进度图标变量
         */
        public static final String DOWNLOAD_CURSOR = "hg_download_cursor";

        /**
         * 大小文本变量
         */
        public static final String SIZE_TV = "hg_download_size_tv";
    }

    /**
     * <p>主要 —— SDK CONSUME LIST Activity</p>
     */
    public static class ConsumeList {

        /**
         * 布局文件ID变量
         */
        public static final String LAYOUT = "hg_activity_consume_list";

        /**
         * 提示图片变量
         */
        public static final String TIP_IMG = "hg_tip_img";

        /**
         * 提示文本信息变量
         */
        public static final String TIP_TV = "hg_tip_tv";

        /**
         * 总布局变量
         */
        public static final String TIP_LL = "hg_tip_ll";
    }
}
