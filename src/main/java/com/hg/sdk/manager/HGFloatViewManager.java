/*
 * Draws a draggable floating ball in an application-level window over the given Activity, and
 * opens the user centre when the docked ball is tapped. getInstance builds one shared instance;
 * show attaches it through the WindowManager, and hide detaches it and clears the shared instance,
 * window manager and layout params. Dragging moves the window, and a release snaps it to the
 * nearer side. Each show or release restarts a five-second TimeCount whose finish posts
 * EDGE_ANIMATION to mHandler, which plays the left or right edge animation if the ball is still
 * attached.
 */
package com.hg.sdk.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hg.sdk.utils.HGDimensionUtils;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGScreenUtils;

public class HGFloatViewManager extends RelativeLayout {

    //定时结束后播放靠边动画的消息
    private final static int EDGE_ANIMATION = 0x101;

    /**
     * mWindowManager and mLayoutParams are static and hide sets both to null, so after hide only a
     * new instance from getInstance can be shown or moved.
     */
    private static WindowManager mWindowManager;//窗口管理者
    private static WindowManager.LayoutParams mLayoutParams;//窗口的布局参数
    private ImageView mImageView;//imageView实现悬浮球展示

    // 定时器,结束后播放靠边动画
    private TimeCount mTimeCount;

    /**
     * 触摸事件
     */
    private float xInScreen;
    /**
     * xInScreen and yInScreen hold the last raw touch point, with y corrected for the status bar;
     * xInView and yInView hold the touch offset inside the view from ACTION_DOWN. Their
     * differences give the window's top-left corner.
     */
    private float yInScreen;
    private float xInView;
    private float yInView;

    private Activity mActivity;//上下文

    private static HGFloatViewManager instance;//单例模式

    //单例模式
    public static synchronized HGFloatViewManager getInstance(Activity activity) {
        // After the first call the Activity argument is ignored until hide clears instance.
        if (instance == null) instance = new HGFloatViewManager(activity);
        return instance;
    }

    public HGFloatViewManager(Activity activity) {
        this(activity, null);
    }

    public HGFloatViewManager(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public HGFloatViewManager(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.mActivity = activity;
        initView(activity);
    }

    private void initView(Activity activity) {

        mWindowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        //初始化悬浮球(执行定时的方法)
        mTimeCount = new TimeCount(5 * 1000, 1000);

        mLayoutParams = new WindowManager.LayoutParams();

        //设置type
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        //设置像素格式
        mLayoutParams.format = PixelFormat.RGBA_8888;
        //设置flags
        /*
         * FLAG_NOT_TOUCH_MODAL:允许其他窗口接收事件，本身未用完的事件向其他窗口发送；
         * FLAG_NOT_FOCUSABLE:不能获得按键输入焦点（当前窗口不能获得输入事件）；
         */
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //设置gravity
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.width = HGDimensionUtils.dp2px(activity, 35);
        mLayoutParams.height = HGDimensionUtils.dp2px(activity, 47);
        //设置坐标
        mLayoutParams.x = 0;
        // Centres the ball vertically on the left edge: with a 1920-pixel screen and a 141-pixel
        // height, y = 960 - 70 = 890, the half height rounded down by integer division.
        mLayoutParams.y = HGScreenUtils.getScreenHeight(activity) / 2 - mLayoutParams.height / 2;

        mImageView = new ImageView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mLayoutParams.width, mLayoutParams.height);
        mImageView.setLayoutParams(params);
        mImageView.setImageResource(HGResourceHelper.getResourcesByIdentifier(activity, HGResourceHelper.ResourceType.DRAWABLE, "hg_icon"));
        // Measuring with UNSPECIFIED lets the image report its own size before the view is
        // attached to a window.
        mImageView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        addView(mImageView);

    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //停止开始动画
                mImageView.clearAnimation();
                // 取消计时
                if (mTimeCount.isStart)
                    mTimeCount.cancel();

                //获取相对View的坐标，即以此View左上角为原点
                xInView = event.getX();
                yInView = event.getY();
                //获得当前窗体坐标
                xInScreen = event.getRawX();
                // The status bar height is subtracted so this y is in the same frame that
                // updateViewPosition writes into mLayoutParams.y.
                yInScreen = event.getRawY() - HGScreenUtils.getStatusHeight(mActivity);

                break;
            case MotionEvent.ACTION_UP:
                // The event's own position is not read here; mLeftX is the window's left edge from
                // the last DOWN or MOVE, so a press with no drag gives the ball's current
                // position.
                float mLeftX = xInScreen - xInView;

                // Only an exact match with 0 or screenWidth - width counts as a tap on the docked
                // ball; any other release snaps the ball to an edge instead.
                if (mLeftX == 0 || mLeftX == (HGScreenUtils.getScreenWidth(mActivity) - mLayoutParams.width)) {
                    //停靠在边缘时点击，打开用户中心
                    hide();
                    // hide runs first and drops this instance, so the next getInstance returns a
                    // new view.
                    HgSdkManager.getInstance().showUserCenter();
                } else {
                    //拖动结束后靠向较近的一边
                    if (mLeftX <= HGScreenUtils.getScreenWidth(mActivity) / 2) {
                        xInScreen = 0;
                        xInView = 0;
                    } else {
                        xInScreen = HGScreenUtils.getScreenWidth(mActivity);
                        xInView = 0;
                    }

                    updateViewPosition();
                    // 重新开始计时
                    if (mTimeCount.isStart)
                        mTimeCount.cancel();
                    // The countdown is cancelled before start so only one runs, and the edge
                    // animation plays five seconds after the last release.
                    mTimeCount.start();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                //获得当前窗体坐标
                xInScreen = event.getRawX();
                // 矫正状态栏高度
                yInScreen = event.getRawY() - HGScreenUtils.getStatusHeight(mActivity);

                updateViewPosition();
                break;
        }

        return false;
    }

    /**
     * 显示悬浮窗
     */
    public void show() {
        HGLogUtils.LogActivity("显示悬浮窗");
        // getParent stays null until the WindowManager has attached this view, so the first call
        // adds the window and later calls only reapply the current params.
        if (getParent() == null) {

            mWindowManager.addView(this, mLayoutParams);
        } else {
            mWindowManager.updateViewLayout(this, mLayoutParams);
        }
        isShown = true;
        // 每次显示都重新计时
        if (mTimeCount.isStart)
            mTimeCount.cancel();
        // Restarting here makes the edge animation play five seconds after each show.
        mTimeCount.start();
    }

    /**
     * 移除悬浮窗
     */
    public void hide() {
        HGLogUtils.LogActivity("移除悬浮窗");
        if (getParent() != null)
            mWindowManager.removeViewImmediate(this);

        // 直接置为null
        mWindowManager = null;
        mLayoutParams = null;
        // With instance cleared, a later getInstance builds a new view, and an EDGE_ANIMATION
        // still pending in mHandler finds instance null and only logs.
        instance = null;

        // With mImageView null, the handler also skips the animation for this object even if it is
        // still referenced.
        if (mImageView != null) {
            removeView(mImageView);
            mImageView = null;
        }

        isShown = false;

        // 取消计时
        if (mTimeCount.isStart)
            mTimeCount.cancel();
    }

    /**
     * Kept apart from the View's own visibility: show sets it, hide clears it, and the override
     * below returns it instead of checking the view hierarchy.
     */
    private boolean isShown;

    @Override
    public boolean isShown() {
        HGLogUtils.LogActivity("isShown = " + isShown);
        return isShown;
    }

    /**
     * 更新View的位置
     */
    private void updateViewPosition() {
        // Example: a raw point of (500, 800) touched 20 and 30 pixels into the view puts the
        // window at (480, 770).
        mLayoutParams.x = (int) (xInScreen - xInView);
        mLayoutParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /***** Timer ******/
    /**
     * 定时结束后根据悬浮窗所在的一边播放靠边动画
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case EDGE_ANIMATION: {
                    // The animation plays only if a shared instance exists, it is attached to a
                    // window and its image is present; each failed check only writes a log line.
                    if (instance != null) {
                        if (instance.getParent() != null) {
                            //角标动画
                            if (mImageView != null) {
                                Animation animation;
                                // Uses the left edge from the last touch: a position past half the
                                // screen width plays the right animation, otherwise the left one.
                                // With no touch since construction both values are 0, so the left
                                // one plays.
                                if ((xInScreen - xInView) > (HGScreenUtils.getScreenWidth(mActivity) / 2)) {

                                    animation = AnimationUtils.loadAnimation(mActivity, HGResourceHelper.getResourcesByIdentifier(mActivity, HGResourceHelper.ResourceType.ANIM, "hg_float_right_anim"));
                                } else {

                                    animation = AnimationUtils.loadAnimation(mActivity, HGResourceHelper.getResourcesByIdentifier(mActivity, HGResourceHelper.ResourceType.ANIM, "hg_float_left_anim"));
                                }

                                mImageView.setAnimation(animation);
                                //开始动画
                                mImageView.startAnimation(animation);
                            } else {
                                HGLogUtils.LogActivity("mImageView == null");
                            }
                        } else {
                            HGLogUtils.LogActivity("instance.getParent() == null");
                        }
                    } else {
                        HGLogUtils.LogActivity("instance == null");
                    }
                }
                break;
            }
        }
    };

    private class TimeCount extends CountDownTimer {
        /**
         * Set only by onTick and cleared only by onFinish, so it is false between start and the
         * first tick, and cancel leaves it as it was.
         */
        boolean isStart = false;

        /**
         * Counts down millisInFuture in steps of countDownInterval; initView passes 5000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }  //构造方法

        /**
         * 固定间隔被调用
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 使能计时器启动标志
            isStart = true;
        }

        /**
         * 定时器结束调用
         */
        @Override
        public void onFinish() {
            // The message goes through mHandler, so the state checks in handleMessage run when the
            // message is handled.
            mHandler.sendEmptyMessage(EDGE_ANIMATION);
            // 禁用计时器启动标志
            isStart = false;
        }
    }
}
