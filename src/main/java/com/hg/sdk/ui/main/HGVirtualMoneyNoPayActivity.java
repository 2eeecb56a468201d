/*
 * Shows a notice page for the virtual-currency pay option, titled "仙钻", with a single button. The
 * button and the back key both close the page through closeActivity.
 */
package com.hg.sdk.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGResourceHelper;

/**
 *  非仙钻支付---充值提示页面
 */

public class HGVirtualMoneyNoPayActivity extends HGBaseActivity {
    private HGTitle title;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_virtual_money_not_pay"));
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        title = new HGTitle(instance);
        // The button is looked up in the inflated layout, so it exists only if that layout
        // contains the hg_submit_btn id.
        submitBtn = (Button) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_submit_btn"));
    }

    @Override
    public void initData() {
        title.setTitle("仙钻");
    }

    @Override
    public void initOnClick() {
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The null check covers a layout that has no hg_submit_btn, where the lookup returns null.
        if (submitBtn != null && v.getId() == submitBtn.getId()) {
            closeActivity(instance);
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity(instance);
    }
}
