/*
 * Shows the About screen: a title bar with back and close, the SDK version from
 * HgSdkControl.HGSDK_VERSION, and fixed contact lines for website, phone and public account.
 * onCreate sets instance, sizes the window and inflates the layout by resource name. It then runs
 * initView, initData and initOnClick in that order, because the later steps use the views the
 * first one finds. Back, from the title bar or the system key, opens the user center, and close
 * hands the activity to closeActivity. Tapping the phone row starts a call to the number parsed
 * from the phone label.
 */
package com.hg.sdk.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hg.sdk.manager.control.HgSdkControl;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;

/**
 * @Description:关于我们
 */
public class HGAboutActivity extends HGBaseActivity {
    private HGTitleBar titleBar;
    private TextView versionTv;
    private LinearLayout aboutWebLl, aboutTelLl, aboutWechatLl;
    private TextView webTv, telTv, wechatTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setWindowSize and the resource lookups, which all use instance as the
        // activity and context.
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_about"));

        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        versionTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "id_about_version_tv"));
        aboutWebLl = (LinearLayout) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_about_web_ll"));
        webTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_about_web_tv"));
        aboutTelLl = (LinearLayout) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_about_tel_ll"));
        telTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_about_tel_tv"));
        aboutWechatLl = (LinearLayout) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_about_wechat_ll"));
        wechatTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_about_wechat_tv"));
    }

    @Override
    public void initData() {
        titleBar.setTitle("关于我们").showBack().showClose();
        // The number must follow the full-width colon, because onClick dials whatever text comes
        // after it.
        telTv.setText("客 服 电 话：020-00000000");
        versionTv.setText("版本号：" + HgSdkControl.HGSDK_VERSION);
        webTv.setText("官 方 网 站：http://www.studio.example");
        wechatTv.setText("微信公众号：示例游戏");
    }

    @Override
    public void initOnClick() {
        titleBar.getBackImage().setOnClickListener(this);
        titleBar.getClosImage().setOnClickListener(this);
        aboutTelLl.setOnClickListener(this);
        aboutWechatLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (titleBar.getBackImage() != null && v.getId() == titleBar.getBackImage().getId()) {
            startActivity(instance, HGUserCenterActivity.class);
        } else if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {
            closeActivity(instance);
        } else if (aboutTelLl != null && v.getId() == aboutTelLl.getId()) {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Example: the label "A：B" is trimmed and split on the full-width colon into ["A",
                // "B"], so the URI becomes "tel:B". A label without that colon throws
                // ArrayIndexOutOfBoundsException. That exception, and any failure from starting
                // the call, is caught and logged.
                Uri data = Uri.parse("tel:" + telTv.getText().toString().trim().split("：")[1]);
                intent.setData(data);
                instance.startActivity(intent);
            } catch (Exception e) {
                HGLogUtils.LogE("aboutTelLl==>" + e.toString());
            }
        } else if (aboutWechatLl != null && v.getId() == aboutWechatLl.getId()) {

        }
    }

    @Override
    public void onBackPressed() {
        // The system back key opens the user center, like the title bar's back image, instead of
        // finishing the activity.
        startActivity(instance, HGUserCenterActivity.class);
    }
}
