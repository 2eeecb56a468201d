/*
 * Builds the help centre list from question and answer text loaded from assets, and adds two fixed
 * entries whose answers come from the SDK's virtual money help message. initData reads the asset
 * text and pairs lines starting with "Q:" and "A:" by their position. It turns each pair into an
 * HGHelp with a running id and passes the list to HGHelpListView. If the asset text is empty, the
 * screen opens HGUserCenterActivity instead of building the list. The title bar's back arrow and
 * the back key also return to the user centre, while its close icon closes the screen.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.models.HGHelp;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGHelpListView;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGAssetsUtils;
import com.hg.sdk.utils.HGResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class HGHelpActivity extends HGBaseActivity {
    // ------------------------------ ↓ 控件定义 ↓ ---------------------------------------//
    /**
     * 标题栏
     */
    private HGTitleBar titleBar;

    /**
     * 帮助中心列表
     */
    private HGHelpListView helpListView;
    // ------------------------------ ↑ 控件定义 ↑ ---------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // ------------------------------ ↓ 界面初始化 ↓ ---------------------------------------//
        // 设置界面尺寸
        setWindowSize(instance);

        // 设置内容界面
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_help"));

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
        titleBar = new HGTitleBar(instance);

        // The list widget is created here but gets its items only later, through
        // initData(instance, helpList).
        helpListView = new HGHelpListView(instance);

        // ------------------------------ ↑ 控件初始化 ↑ ------------------------------//
    }

    @Override
    public void initData() {
        // ------------------------------ ↓ 数据初始化 ↓ ------------------------------//
        titleBar.setTitle("帮助中心").showBack().showClose();
        List<HGHelp> helpList = new ArrayList<>();

        List<String> questions = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        String helpString = HGAssetsUtils.getInstance().getHelpString(instance);

        // Empty help text skips the list entirely and opens the user centre instead.
        if (!helpString.equals("") && !TextUtils.isEmpty(helpString)) {
            String[] temp = helpString.split("\n");
            for (String s : temp) {
                // A line containing "Q:" is checked first, so a line holding both markers is taken
                // as a question. substring(2) drops the first two characters whatever they are, so
                // "Q:How to pay" becomes "How to pay".
                if (s.contains("Q:")) {
                    questions.add(s.substring(2, s.length()));
                } else if (s.contains("A:")) {
                    answers.add(s.substring(2, s.length()));
                }
            }

            // 添加仙钻说明
            String[] split = HgSdkManager.getInstance().getVirtualMoneyHelpMessage().split("&&");
            // The virtual money text is split on "&&": part 0 answers the first added question and
            // part 1 the second. For example, "X&&Y" gives answers X and Y, and "X&&" X and "".
            questions.add("仙钻的获得");
            answers.add(split[0]);
            questions.add("仙钻的使用说明");
            answers.add(split.length > 1 ? split[1] : "");

            // The nth question is paired with the nth answer, so answers must hold at least as
            // many entries as questions. The ids follow list order: with three asset questions,
            // those get ids 0 to 2 and the two virtual money entries get 3 and 4.
            for (int i = 0; i < questions.size(); i++) {
                HGHelp help = new HGHelp();
                help.setId(i);
                help.setQuestion(questions.get(i));
                help.setAnswer(answers.get(i));
                helpList.add(help);
            }

            helpListView.initData(instance, helpList);
        } else {
            startActivity(instance, HGUserCenterActivity.class);
        }
        // ------------------------------ ↑ 数据初始化 ↑ ------------------------------//
    }

    @Override
    public void initOnClick() {
        // ------------------------------ ↓ 点击事件 ↓ ------------------------------//
        titleBar.getBackImage().setOnClickListener(this);
        titleBar.getClosImage().setOnClickListener(this);
        // ------------------------------ ↑ 点击事件 ↑ ------------------------------//
    }

    @Override
    public void onClick(View v) {
        // The back arrow opens the user centre instead of just closing this screen, which matches
        // onBackPressed below.
        if (titleBar.getBackImage() != null && v.getId() == titleBar.getBackImage().getId()) {
            startActivity(instance, HGUserCenterActivity.class);
        } else if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {
            closeActivity(instance);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(instance, HGUserCenterActivity.class);
    }
}
