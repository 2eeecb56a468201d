/*
 * Shows the exit-game confirmation screen and reports the player's choice to the SDK's exit
 * callback. onCreate sizes the window, inflates the layout and then runs initView, initData and
 * initOnClick in that order, because the later steps use the views the earlier ones found. The
 * exit button hides the floating view if a user is logged in, calls existGame(true) and closes the
 * screen. The continue button and the back key both call existGame(false) and close it.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hg.sdk.manager.HGFloatViewManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGResourceHelper;

public class HGExistGameActivity extends HGBaseActivity {
    // ------------------------------ ↓ 控件定义 ↓ ---------------------------------------//
    /**
     * 标题
     */
    private HGTitle title;

    /**
     * 退出游戏按钮
     */
    private Button existGameBtn;

    /**
     * 继续游戏按钮
     */
    private Button continueBtn;
    // ------------------------------ ↑ 控件定义 ↑ ---------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the steps below, which all get the activity through instance rather than
        // this.
        instance = this;

        // ------------------------------ ↓ 界面初始化 ↓ ---------------------------------------//
        // 设置界面尺寸
        setWindowSize(instance);

        // 设置内容界面
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_exist_game"));

        // 初始化界面
        initView();
        // 初始化数据
        initData();
        // 初始化点击事件
        initOnClick();
        // ------------------------------ ↑ 界面初始化 ↑ ---------------------------------------//
    }

    @Override
    public void initView() {
        // ------------------------------ ↓ 控件初始化 ↓ ------------------------------//
        title = new HGTitle(instance);

        // The button ids are looked up by name at runtime through HGResourceHelper, so the layout
        // "hg_activity_exist_game" must define "hg_exist_game_btn" and "hg_contiue_btn" with
        // exactly these spellings.
        existGameBtn = (Button) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_exist_game_btn"));
        continueBtn = (Button) instance.findViewById(HGResourceHelper
                .getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID,
                        "hg_contiue_btn"));
        // ------------------------------ ↑ 控件初始化 ↑ ------------------------------//
    }

    @Override
    public void initData() {
        // ------------------------------ ↓ 数据初始化 ↓ ------------------------------//
        title.setTitle("退出游戏");
        // ------------------------------ ↑ 数据初始化 ↑ ------------------------------//
    }

    @Override
    public void initOnClick() {
        // ------------------------------ ↓ 点击事件 ↓ ------------------------------//
        existGameBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        // ------------------------------ ↑ 点击事件 ↑ ------------------------------//
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id against the two buttons; a click on any other view falls
        // through both branches and does nothing.
        if (existGameBtn != null && v.getId() == existGameBtn.getId()) {
            // The floating view is hidden only when a user is logged in; with no current user,
            // exiting goes straight to the callback.
            if (HgSdkManager.getInstance().getCurrentUser() != null) {
                // 隐藏浮点
                HGFloatViewManager.getInstance(instance).hide();
            }
            // The callback is told before the activity closes, so the game gets the decision even
            // though this screen is torn down right after.
            HgSdkManager.getInstance().getSdkExistGameCallback().existGame(true);
            closeActivity(instance);
        } else if (continueBtn != null && v.getId() == continueBtn.getId()) {
            HgSdkManager.getInstance().getSdkExistGameCallback().existGame(false);
            closeActivity(instance);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key counts as choosing to continue, the same as the continue button.
        HgSdkManager.getInstance().getSdkExistGameCallback().existGame(false);
        closeActivity(instance);
    }
}
