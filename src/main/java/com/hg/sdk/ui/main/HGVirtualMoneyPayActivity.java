/*
 * Confirms a payment made with the virtual-currency balance. It reads the amount, balance and
 * order number from the launching intent and shows the account, the balance and the cost. Tapping
 * pay calls HGPayApiManager.VirtualPay. On either outcome the loading dialog is hidden, the button
 * is re-enabled, a toast is shown and the page closes. If any intent value is missing, the page
 * shows a network-error toast and closes right away.
 */
package com.hg.sdk.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGVirtualPayCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGPayApiManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

/**
 * 仙钻支付
 */

public class HGVirtualMoneyPayActivity extends HGBaseActivity {
    private HGTitle title;
    private TextView usernameTv;
    private TextView virtualMoneyTv;
    private TextView virtualTipTv;
    private Button payBtn;
    /**
     * Balance and amount are kept as the raw strings from the intent and are only concatenated
     * into labels, never parsed as numbers.
     */
    private String virtual_money;
    private String amount;
    private HGLoading loading;
    private String cpOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_virtual_money_pay"));
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        title = new HGTitle(instance);
        usernameTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_username_tv"));
        virtualMoneyTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_virtual_money_tv"));
        virtualTipTv = (TextView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "id_virtual_pay_tip_tv"));
        payBtn = (Button) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_pay_btn"));
        loading = new HGLoading(instance);
    }

    @Override
    public void initData() {
        amount = getIntent().getStringExtra("amount");
        virtual_money = getIntent().getStringExtra("virtual_money");
        cpOrderNo = getIntent().getStringExtra("cpOrderNo");
        // All three extras must be non-empty. One missing value sends the flow to the error
        // branch, because the payment call needs both cpOrderNo and amount.
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(virtual_money) && !TextUtils.isEmpty(cpOrderNo)) {
            title.setTitle("仙钻");
            usernameTv.setText("账号：" + HgSdkManager.getInstance().getCurrentUser().getUsername());
            virtualMoneyTv.setText("余额：" + virtual_money + "仙钻");

            String content = "此次订单将消费" + amount + "仙钻";
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#DC3334"));
            // Start index 7 is the length of the fixed prefix "此次订单将消费", and the end drops the
            // two-character suffix, so only the amount is colored. For amount "50", content has 11
            // characters and the span covers indices 7 to 9, which is "50".
            spannableString.setSpan(colorSpan, 7, content.length() - 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            virtualTipTv.setText(spannableString);

            payBtn.setText("支付" + amount + "仙钻");
        } else {
            HGToastUtils.showToast(instance, "网络异常", HGToastUtils.LENGTH_SHORT);
            // initOnClick still runs after this, so the button gets a listener even when the page
            // is closing.
            closeActivity(instance);
        }
    }

    @Override
    public void initOnClick() {
        payBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (payBtn != null && v.getId() == payBtn.getId()) {
            loading.setTitle("支付中，请稍候...");
            loading.show();
            // The button stays disabled while the request is in flight, so repeated taps cannot
            // send the same order twice.
            setEnable(false);
            HGPayApiManager.getInstance().VirtualPay(cpOrderNo, amount, new IHGVirtualPayCallback() {
                @Override
                public void paySuccessed() {
                    loading.hide();
                    setEnable(true);
                    HGToastUtils.showToast(instance, "支付成功", HGToastUtils.LENGTH_SHORT);
                    closeActivity(instance);
                }

                @Override
                public void payFailed(String error) {
                    loading.hide();
                    setEnable(true);
                    HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
                    // A failure also closes the page after showing the server's error text, so the
                    // user must reopen the payment flow to try again.
                    closeActivity(instance);
                }
            });
        }
    }

    private void setEnable(boolean enable) {
        payBtn.setEnabled(enable);
    }

    @Override
    public void onBackPressed() {
        closeActivity(instance);
    }
}
