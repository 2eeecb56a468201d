package com.hg.sdk.manager.resource;

/**
 * ClassName:HGLayoutResourceManager <br/>
 * Function: Layout资源ID管理类<br>
 * 科目：
 * 3级驼峰 — 页面级别
 * 4级驼峰 — 页面细分级别
 */
public class HGLayoutResourceManager {

    /**
     * <p>通用 —— title标题</p>
     */
    public static class Title {

        /**
         * 页面标题布局变量
         */
        public static final String LAYOUT = "hg_layout_title";

        /**
         * 页面标题名称变量
         */
        public static final String TITLE_TV = "hg_title_tv";
    }

    /**
     * <p>通用 —— loading加载中</p>
     */
    public static class Loading {

        /**
         * 加载中弹框布局变量
         */
        public static final String LAYOUT = "hg_layout_loading";

        /**
         * 加载中弹框布局下显示变量
         */
        public static final String LOADING_LL = "hg_loading_ll";

        /**
         * 加载中弹框布局下进度条变量
         */
        public static final String LOADING_PROGRESS = "hg_loading_progress";

        /**
         * 加载中弹框布局下显示文字变量
         */
        public static final String LOADING_TV = "hg_loading_tv";
    }

    /**
     * <p>通用 —— 标题栏</p>
     */
    public static class TitleBar {

        /**
         * 标题栏布局变量
         */
        public static final String LAYOUT = "hg_layout_titlebar";

        /**
         * 标题栏返回按钮变量
         */
        public static final String BACK_IMG = "hg_back_img";

        /**
         * 标题栏关闭按钮变量
         */
        public static final String CLOSE_IMG = "hg_close_img";

        /**
         * 标题栏标题文本变量
         */
        public static final String TITLE_TV = "hg_title_tv";
    }

    /**
     * <p>主要 —— 用户中心 ListView</p>
     */
    public static class UserCenterListView {

        /**
         * 用户中心页列表文件变量
         */
        public static final String LAYOUT = "hg_layout_listview";

        /**
         * 用户中心页listview变量
         */
        public static final String LISTVIEW = "hg_listview";

        /**
         * 用户中心页Header变量
         */
        public class header {

            /**
             * 列表头布局文件变量
             */
            public static final String LAYOUT = "hg_layout_user_center_list_header";

            /**
             * 用户名称文本变量
             */
            public static final String USER_NAME_TV = "hg_user_name_tv";

            /**
             * 用户UID文本变量
             */
            public static final String USER_UID_TV = "hg_user_uid_tv";

            /**
             * 手机号码文本变量
             */
            public static final String USER_MOBILE_TV = "hg_user_mobile_tv";

            /**
             * 虚拟币总布局变量
             */
            public static final String USER_VIRTUAL_MONEY_LAYOUT = "hg_virtual_money_layout";

            /**
             * 虚拟币标题文本变量
             */
            public static final String USER_VIRTUAL_MONEY_TITLE_TV = "hg_virtual_money_title_tv";

            /**
             * 虚拟币文本变量
             */
            public static final String USER_VIRTUAL_MONEY_TV = "hg_user_virtual_money_tv";

            /**
             * 虚拟币帮助图片变量
             */
            public static final String USER_VIRTUAL_MONEY_HELP_IMG = "hg_user_virtual_money_help_img";

            /**
             * 虚拟币帮助窗口
             */
            public class virtualMoneyHelp {

                /**
                 * 虚拟币获取文本变量
                 */
                public static final String VIRTUAL_MONEY_HELP_GET_TV = "hg_virtual_money_help_get_tv";

                /**
                 * 虚拟币使用文本变量
                 */
                public static final String VIRTUAL_MONEY_HELP_USE_TV = "hg_virtual_money_help_use_tv";

                /**
                 * 虚拟币帮助布局文件变量
                 */
                public static final String LAYOUT = "hg_activity_virtual_money_help";

            }
        }


        /**
         * 用户中心页item变量
         */
        public class item {

            /**
             * 列表项布局文件变量
             */
            public static final String LAYOUT = "hg_layout_use_center_list_item";

            /**
             * 样式图片变量
             */
            public static final String ITEM_IMG = "hg_item_img";

            /**
             * 标题文本变量
             */
            public static final String ITEM_TITLE_TV = "hg_item_title_tv";

            /**
             * 子文本变量
             */
            public static final String ITEM_ATTRIBUTE_TV = "hg_item_attribute_tv";

        }

        /**
         * 用户中心页footer变量
         */
        public class footer {

            /**
             * Footer文件变量
             */
            public static final String LAYOUT = "hg_layout_user_center_list_footer";

            /**
             * 注销账号文本变量
             */
            public static final String LOGOUT_TV = "hg_logout_tv";
        }
    }

    /**
     * <p>主要 —— PULL TO REFRESH  LIST VIEW</p>
     */
    public static class ConsumeListView {

        /**
         * 下拉更新列表文件变量
         */
        public static final String LAYOUT = "hg_layout_pull_listview";

        /**
         * 下拉更新列表listview变量
         */
        public static final String LISTVIEW = "hg_pull_listview";

        /**
         * 下拉更新列表item变量
         */
        public class item {

            /**
             * 下拉更新列表布局文件变量
             */
            public static final String LAYOUT = "hg_layout_consume_list_item";

            /**
             * 商品订单号文本变量
             */
            public static final String ORDER_NO_TV = "hg_order_no_tv";

            /**
             * 专属订单号文本变量
             */
            public static final String ORDER_ID_TV = "hg_order_id_tv";

            /**
             * 商品金额文本变量
             */
            public static final String ORDER_AMOUNT_TV = "hg_order_amount_tv";

            /**
             * 商品名称文本变量
             */
            public static final String ORDER_PRODUCT_TV = "hg_order_product_tv";

            /**
             * 订单状态文本变量
             */
            public static final String ORDER_STATUS_TV = "hg_order_status_tv";

            /**
             * 创建时间文本变量
             */
            public static final String ORDER_CREATE_TIME_TV = "hg_order_create_time_tv";
        }
    }

    /**
     * <p>主要 —— 帮助 ListView</p>
     */
    public static class HelpListView {

        /**
         * 帮助列表文件变量
         */
        public static final String LAYOUT = "hg_layout_listview";

        /**
         * 帮助列表listview变量
         */
        public static final String LISTVIEW = "hg_listview";

        /**
         * 帮助列表item变量
         */
        public class item {

            /**
             * 帮助列表item布局文件变量
             */
            public static final String LAYOUT = "hg_layout_help_list_item";

            /**
             * 问题文本变量
             */
            public static final String QUESTION_TV = "hg_question_tv";


            /**
             * 回答文本变量
             */
            public static final String ANSWER_TV = "hg_answer_tv";
        }
    }


    /**
     * <p>主要 —— 支付 ListView</p>
     */
    public static class PayListView {

        /**
         * 支付列表文件变量
         */
        public static final String LAYOUT = "hg_layout_listview";

        /**
         * 支付列表listview变量
         */
        public static final String LISTVIEW = "hg_listview";

        /**
         * 支付列表Header变量
         */
        public class header {

            /**
             * 标头选项布局文件变量
             */
            public static final String LAYOUT = "hg_layout_pay_list_header";

            /**
             * 专属订单号文本变量
             */
            public static final String ORDER_ID_TV = "hg_order_id_tv";

            /**
             * 游戏角色名称文本变量
             */
            public static final String ORDER_ROLE_NAME_TV = "hg_order_role_name_tv";

            /**
             * 游戏产品名称文本变量
             */
            public static final String ORDER_PRODUCT_TV = "hg_order_product_tv";

            /**
             * 游戏金额文本变量
             */
            public static final String ORDER_AOUMNT_TV = "hg_order_aoumnt_tv";
        }


        /**
         * 支付列表item变量
         */
        public class item {

            /**
             * 列表项布局文件变量
             */
            public static final String LAYOUT = "hg_layout_pay_list_item";

            /**
             * 支付方式图片变量
             */
            public static final String ITEM_IMG = "hg_item_img";

            /**
             * 支付方式标题文本变量
             */
            public static final String ITEM_TITLE_TV = "hg_item_title_tv";

            /**
             * 支付选择图片变量
             */
            public static final String ITEM_SELECT_IMG = "hg_item_select_img";

            /**
             * 支付选择帮助图片变量
             */
            public static final String ITEM_HELP_IMG = "hg_item_help_img";
        }

        /**
         * 支付列表footer变量
         */
        public class footer {

            /**
             * Footer文件变量
             */
            public static final String LAYOUT = "hg_layout_pay_list_footer";

            /**
             * 购买按钮变量
             */
            public static final String PAY_BTN = "hg_pay_btn";
        }
    }
}
