package com.hg.sdk.manager.resource;

/**
 * ClassName:HGStyleResourceManager <br/>
 * Function: StyleResource管理类<br>
 */
public class HGStyleResourceManager {

    /**
     * <p>主要—— dialog窗口样式</p>
     */
    public static final String HG_DIALOG_THEME = "hg_dialog_theme";

    /**
     * <p>主要—— 默认样式</p>
     */
    public static final String HG_THEME = "hg_theme";

    /**
     * <p>主要—— 全屏样式</p>
     */
    public static final String HG_FULL_SCREEN_THEME = "hg_full_screen_theme";
}
