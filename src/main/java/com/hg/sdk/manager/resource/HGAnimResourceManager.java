package com.hg.sdk.manager.resource;

/**
 * ClassName:HGAnimResourceManager <br/>
 * Function: AnimResource管理类<br>
 */
public class HGAnimResourceManager {

    /**
     * <p>主要——全屏淡入行为</p>
     */
    public static final String FULL_SCREEN_IN = "hg_full_screen_in";

    /**
     * <p>主要——全屏淡出行为</p>
     */
    public static final String FULL_SCREEN_OUT = "hg_full_screen_out";

    /**
     * <p>主要——非全屏进入行为</p>
     */
    public static final String NOT_FULL_SCREEN_ENTER = "hg_not_full_screen_enter";

    /**
     * <p>主要——非全屏退出行为</p>
     */
    public static final String NOT_FULL_SCREEN_EXIT = "hg_not_full_screen_exit";

    /**
     * <p>浮空侧边向左行为</p>
     */
    public static final String FLOAT_LEFT_ANIM = "hg_float_left_anim";

    /**
     * <p>浮空侧边向右行为</p>
     */
    public static final String FLOAT_RIGHT_ANIM = "hg_float_right_anim";

    /**
     * <p>自动加载动画</p>
     */
    public static final String AUTO_LOADING = "hg_auto_loading";
}
