/*
 * Hosts the payment screen. It builds the list of pay options, parses the order passed in the
 * launching Intent and fetches the virtual money balance to show in the list. When pay is tapped,
 * it sends the order to HGPayApiManager with the chosen pay way. Virtual money payments go through
 * a second balance check and a phone-binding check before a confirmation dialog or activity. Other
 * pay ways hand the server response to PayPlugin or to HGPayWebActivity. initView, initData and
 * initOnClick must run in that order, because each uses objects the previous one created.
 */
package com.hg.sdk.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.hg.sdk.api.impl.IHGGetVirtualMoneyCallback;
import com.hg.sdk.api.impl.IHGPayCallback;
import com.hg.sdk.api.impl.IHGVirtualPayCallback;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGPayApiManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.models.HGPayTypeParams;
import com.hg.sdk.models.HGSDKOrder;
import com.hg.sdk.models.HGSDKParams;
import com.hg.sdk.models.api.response.HGPayResponse;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGPayListView;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目的 ：支付类
 */
public class HGPayActivity extends HGBaseActivity {
    private HGTitleBar titleBar;                              //标题
    private HGLoading loading;                                //加载框
    private HGPayListView payListView;
    /**
     * Pay options shared with payListView, which renders these same objects; the isSelect flags
     * here are what onClick reads to pick the pay way, and resetList clears every flag before
     * setting one.
     */
    private List<HGPayTypeParams> typeParamses;
    private HGSDKOrder order;                                 //订单
    /**
     * Chooses how the virtual money flow is shown: true uses in-place dialogs, false starts
     * separate activities.
     */
    private boolean isDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance must be set first, because every helper call below, and the views created in
        // initView, take it as the context.
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_pay"));
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        loading = new HGLoading(instance);
    }

    @Override
    public void initData() {
        titleBar.setTitle("支付").showClose();

        typeParamses = new ArrayList<>();
        final HGPayTypeParams payTypeVirtual = new HGPayTypeParams();
        // With channel id "107" the virtual option is never added, so every later list index
        // shifts down by one and index 0 becomes pay way "12".
        if (!"107".equals(HGSDKParams.getInstance().getSdkChannelId())) {
            payTypeVirtual.setSelect(false);
            payTypeVirtual.setPayName("仙钻");
            payTypeVirtual.setPayImageId(HGResourceHelper.getResourcesByIdentifier(instance,
                    HGResourceHelper.ResourceType.DRAWABLE, "hg_pay_xianzuan"));
            payTypeVirtual.setPayWay("16");                   //支付方式：仙钻
            typeParamses.add(payTypeVirtual);
        }

        final HGPayTypeParams payTypeAliPay = new HGPayTypeParams();
        payTypeAliPay.setSelect(true);
        payTypeAliPay.setPayName("支付宝");
        payTypeAliPay.setPayImageId(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.DRAWABLE, "hg_pay_alipy"));
        payTypeAliPay.setPayWay("12");                        //支付方式：支付宝

        final HGPayTypeParams payTypeWeChat = new HGPayTypeParams();
        payTypeWeChat.setSelect(false);
        payTypeWeChat.setPayName("微信");
        payTypeWeChat.setPayImageId(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.DRAWABLE, "hg_pay_wechat"));
        payTypeWeChat.setPayWay("9");                      //支付方式：微信

        final HGPayTypeParams payTypeUPPay = new HGPayTypeParams();
        payTypeUPPay.setSelect(false);
        payTypeUPPay.setPayName("银联");
        payTypeUPPay.setPayImageId(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.DRAWABLE, "hg_pay_uppay"));
        payTypeUPPay.setPayWay("7");                      //支付方式：银联

        // Appended after the optional virtual entry, so with it present the data indices are
        // 0="16", 1="12", 2="9", 3="7"; resetList(1) elsewhere relies on these positions.
        typeParamses.add(payTypeAliPay);
        typeParamses.add(payTypeWeChat);
        typeParamses.add(payTypeUPPay);

        // createOrder splits the "order" extra; a missing extra makes split throw
        // NullPointerException and fewer than nine fields throw ArrayIndexOutOfBoundsException, so
        // the caller must always supply the full string.
        order = createOrder(getIntent().getStringExtra("order"));
        // Only the value 1 turns dialog mode on; an absent extra defaults to 0 and gives activity
        // mode.
        int isDialog_int = getIntent().getIntExtra("isDialog", 0);
        if (isDialog_int == 1) {
            isDialog = true;
        } else {
            isDialog = false;
        }

        HGLogUtils.LogActivity("order = " + order.toString());

        // Built only after both the option list and the parsed order exist, since it receives
        // both; the balance callbacks below call refreshData on it to redraw changed labels.
        payListView = new HGPayListView(instance, order, typeParamses);

        //获取用户仙钻
        if (!"107".equals(HGSDKParams.getInstance().getSdkChannelId())) {
            // The loading box stays up until the balance callback returns; both Successed and
            // Failed hide it.
            loading.show();
            HGUserApiManager.getInstance().getVirtualMoney(new IHGGetVirtualMoneyCallback() {
                @Override
                public void Successed(double virtual_money) {
                    // Changes the label on the same object held in typeParamses, so refreshData
                    // shows the new text without rebuilding the list; a balance of 12.5 reads
                    // "仙钻（余额：12.5）".
                    payTypeVirtual.setPayName("仙钻（余额：" + virtual_money + "）");
                    HGLogUtils.LogActivity("payTypeVirtual.PayName==>" + payTypeVirtual.getPayName());
                    payListView.refreshData();
                    loading.hide();
                }

                @Override
                public void Failed(String error) {
                    payTypeVirtual.setPayName("仙钻（余额：0.00）");
                    HGLogUtils.LogActivity("payTypeVirtual.PayName==>" + payTypeVirtual.getPayName());
                    payListView.refreshData();
                    loading.hide();
                }
            });
        }
    }

    @Override
    public void initOnClick() {
        // The activity itself is the listener for both views; onClick tells them apart by view id.
        titleBar.getClosImage().setOnClickListener(this);
        payListView.getPayBtn().setOnClickListener(this);
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 of the list is the header and the last row the pay button footer, so data
                // index = clicked position - 1; clicking the second row selects typeParamses.get(1).
                if (position == 0 || position > typeParamses.size()) {  //Title, footer
                    return;
                }
                resetList(position - 1);
            }
        });
    }

    private void resetList(int position) {
        // position is a data index into typeParamses, not a list row; the list view is told first,
        // then the flags are rewritten so exactly that entry is selected.
        payListView.resetList(position);
        for (int i = 0; i < typeParamses.size(); i++) {
            typeParamses.get(i).setSelect(false);
        }
        typeParamses.get(position).setSelect(true);
    }

    @Override
    public void onClick(View v) {
        if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {
            FinishActivity(false);
        } else if (payListView.getPayBtn() != null && v.getId() == payListView.getPayBtn().getId()) {
            // The pay button stays disabled until a callback or an early return re-enables it,
            // which blocks double submission while a request is in flight.
            loading.show(); //显示加载框
            setEnable(false);
            HGPayTypeParams typeParams = null;
            // If several entries were somehow flagged, the last one in list order wins.
            for (HGPayTypeParams params : typeParamses) {
                if (params.isSelect()) {
                    typeParams = params;
                }
            }
            if (typeParams == null || TextUtils.isEmpty(typeParams.getPayWay())) {
                loading.hide();
                setEnable(true);
                HGToastUtils.showToast(instance, "网络异常", HGToastUtils.LENGTH_SHORT);
                return;
            }
            // The install check only applies when pay way "9" also carries its original label; any
            // failure re-enables the button and stops before an order is placed.
            if (typeParams.getPayWay().equals("9") && typeParams.getPayName().startsWith("微信") && !_isInstalledWeixin()) {
                loading.hide();
                setEnable(true);
                HGToastUtils.showToast(instance, "请先安装微信", HGToastUtils.LENGTH_SHORT);
                return;
            }

            // Pay way "16" never places an order directly; it first re-checks the balance, while
            // every other pay way goes to PlaceAnOrder with a balance of 0.
            if ("16".equals(typeParams.getPayWay())) {        //若是仙钻支付
                queryVirtualMoney(typeParams);
            } else {
                PlaceAnOrder(0, typeParams);
            }
        }
    }

    private void queryVirtualMoney(final HGPayTypeParams params) {
        // Fetches the balance again at pay time instead of reusing the value shown in the list, so
        // spending elsewhere since the screen opened is taken into account.
        HGUserApiManager.getInstance().getVirtualMoney(new IHGGetVirtualMoneyCallback() {
            @Override
            public void Successed(double virtual_money) {
                loading.hide();
                setEnable(true);
                // A zero or negative balance and a balance below the amount both move the
                // selection to data index 1 and stop; for example, an amount of 6.0 with a balance
                // of 5.0 hits the second branch.
                if (virtual_money <= 0) {     //没有仙钻余额，切换到其他支付方式
                    resetList(1);
                    HGToastUtils.showToast(instance, "仙钻不足，请选择其他支付方式", HGToastUtils.LENGTH_SHORT);
                } else if (virtual_money < order.getAmount()) {  //仙钻余额小于此次消费额度
                    resetList(1);
                    HGToastUtils.showToast(instance, "仙钻不足以支付此次订单，请选择其他支付方式", HGToastUtils.LENGTH_SHORT);
                } else {                          //仙钻已存在，正常支付
                    // A null or empty phone number blocks the virtual payment; no order is created
                    // in that case.
                    if (HgSdkManager.getInstance().getCurrentUser().getPhone() == null ||
                            HgSdkManager.getInstance().getCurrentUser().getPhone().equals("") ||
                            TextUtils.isEmpty(HgSdkManager.getInstance().getCurrentUser().getPhone())) {
                        if (isDialog) {
                            showVirtualMoneyNoPay();
                        } else {
                            resetList(1);
                            startVirtualMoney(instance, HGVirtualMoneyNoPayActivity.class, null);    //未绑定手机的用户跳转到提示页面
                        }
                    } else {    //下单
                        // The fetched balance is passed on only so the confirmation screens can
                        // display it.
                        PlaceAnOrder(virtual_money, params);
                    }
                }
            }

            @Override
            public void Failed(String error) {
                loading.hide();
                setEnable(true);
                HGToastUtils.showToast(instance, "仙钻不足，请选择其他支付方式", HGToastUtils.LENGTH_SHORT);
            }
        });
    }

    private void PlaceAnOrder(final double virtual_money, HGPayTypeParams params) {
        // Shown again because this is also reached straight from onClick for non-virtual pay ways.
        loading.show();
        setEnable(false);
        // The pay way string picks the payment route on the server; the two paySuccessed overloads
        // below handle the two kinds of success reply.
        HGPayApiManager.getInstance().addOrderInfo(order, params.getPayWay(), new IHGPayCallback() {
            @Override
            public void paySuccessed(boolean isOk) {
                loading.hide();
                setEnable(true);
                if (isDialog) {
                    showVirtualMoneyPay(order, virtual_money);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("amount", "" + order.getAmount());
                    map.put("virtual_money", "" + virtual_money);
                    map.put("cpOrderNo", order.getOrderId());
                    startVirtualMoney(instance, HGVirtualMoneyPayActivity.class, map);
                }
            }

            @Override
            public void paySuccessed(HGPayResponse response) {
                loading.hide();
                setEnable(true);
                HGLogUtils.LogActivity("response = " + response.toString());
                // Reply pay type "13" sends getOrderInfo as the token to PayPlugin's H5 flow; "14"
                // fills the mini-program fields; anything else opens HGPayWebActivity with the
                // returned URL and pay type.
                if ("13".equals(response.getPayType())) {
                    RequestMsg requestMsg = new RequestMsg();
                    requestMsg.setTokenId(response.getOrderInfo());
                    requestMsg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
                    PayPlugin.unifiedH5Pay(instance, requestMsg);
                } else if ("14".equals(response.getPayType())) {
                    RequestMsg requestMsg = new RequestMsg();
                    requestMsg.setTokenId(response.getMiniTokenId());
                    requestMsg.setAppId(response.getMiniAppId());
                    requestMsg.setMiniProgramId(response.getMiniProgramId());
                    requestMsg.setMiniProgramType(response.getMiniProgramType());
                    requestMsg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                    PayPlugin.unifiedH5Pay(instance, requestMsg);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("dataUrl", response.getOrderInfo());
                    map.put("payType", response.getPayType());
                    startActivity(instance, HGPayWebActivity.class, map);
                }
            }

            @Override
            public void payFailed(String error) {
                loading.hide();
                setEnable(true);
                HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
                // Any order failure shows the server message and closes the screen at once,
                // without delay.
                FinishActivity(false);
            }
        });
    }

    /**
     * Shown when a user with no bound phone tries to pay with virtual money in dialog mode;
     * confirming moves the selection to data index 1.
     */
    private void showVirtualMoneyNoPay() {
        loading.hide();
        final Dialog dialog = initDialog();
        View view = LayoutInflater.from(instance).inflate(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_virtual_money_not_pay_dialog"), null);
        dialog.setContentView(view);
        Button submitBtn = (Button) view.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_submit_btn"));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetList(1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation dialog for a virtual money payment; the actual charge happens only when its pay
     * button is tapped.
     */
    private void showVirtualMoneyPay(final HGSDKOrder order, double virtual_money) {
        loading.hide();
        final Dialog dialog = initDialog();
        View view = LayoutInflater.from(instance).inflate(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_virtual_money_pay_dialog"), null);
        dialog.setContentView(view);
        TextView usernameTv = (TextView) view.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_username_tv"));
        TextView virtualMoneyTv = (TextView) view.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_virtual_money_tv"));
        TextView virtualTipTv = (TextView) view.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "id_virtual_pay_tip_tv"));
        Button payBtn = (Button) view.findViewById(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.ID, "hg_pay_btn"));
        usernameTv.setText("账号：" + HgSdkManager.getInstance().getCurrentUser().getUsername());
        virtualMoneyTv.setText("余额：" + virtual_money + "仙钻");

        SpannableString spannableString = new SpannableString("此次订单将消费" + order.getAmount() + "仙钻");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#DC3334"));
        // The fixed prefix "此次订单将消费" is 7 characters and the suffix "仙钻" is 2, so the span colors
        // only the amount; with amount 6.0 the text is 12 characters and indices 7 to 10 color
        // "6.0".
        spannableString.setSpan(colorSpan, 7, spannableString.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        virtualTipTv.setText(spannableString);

        payBtn.setText("支付" + order.getAmount() + "仙钻");
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loading.setTitle("支付中，请稍候...");
                loading.show();
                setEnable(false);
                // The amount travels as the string form of the double, so 6 becomes "6.0".
                HGPayApiManager.getInstance().VirtualPay(order.getOrderId(), "" + order.getAmount(), new IHGVirtualPayCallback() {
                    @Override
                    public void paySuccessed() {
                        loading.hide();
                        setEnable(true);
                        // Success and failure both close through the delayed path, so the toast
                        // shown next appears while the screen is still open for 1.5 seconds.
                        FinishActivity(true);
                        HGToastUtils.showToast(instance, "支付成功", HGToastUtils.LENGTH_LONG);
                    }

                    @Override
                    public void payFailed(String error) {
                        loading.hide();
                        setEnable(true);
                        FinishActivity(true);
                        HGToastUtils.showToast(instance, error, HGToastUtils.LENGTH_SHORT);
                    }
                });
            }
        });
        dialog.show();
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(instance, HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.STYLE, "hg_dialog_theme"));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The division by 3 is integer division, done before multiplying, so a 1000-pixel width
        // gives 333 * 2.5 = 832.5, truncated to 832; 1920-pixel height gives 640 * 1.8 = 1152.
        layoutParams.width = (int) (instance.getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
        layoutParams.height = (int) (instance.getResources().getDisplayMetrics().heightPixels / 3 * 1.8);
        window.setAttributes(layoutParams);
        // Outside taps cannot dismiss the dialog, so the user must use its button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void setEnable(boolean isCanClick) {
        // Only the pay button is toggled; list rows and the close icon stay active while a request
        // runs.
        payListView.getPayBtn().setEnabled(isCanClick);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen immediately, the same as the close icon.
        FinishActivity(false);
    }

    /**
     * Field order: amount, orderId, serverId, roleId, roleName, productId, productName,
     * productDescription, customInfo. Trailing empty fields are kept, so an empty customInfo
     * reads as "". The amount must parse as a double, e.g. "6&A1&s1&r1&name&p1&gem&desc&x".
     */
    private HGSDKOrder createOrder(String orderObj) {
        HGSDKOrder order = new HGSDKOrder();
        String[] strings = orderObj.split("&", -1);
        // A non-numeric first field throws NumberFormatException here, before any view is bound to
        // the order.
        order.setAmount(Double.parseDouble(strings[0]));
        order.setOrderId(strings[1]);
        order.setServerId(strings[2]);
        order.setRoleId(strings[3]);
        order.setRoleName(strings[4]);
        order.setProductId(strings[5]);
        order.setProductName(strings[6]);
        order.setProductDescription(strings[7]);
        order.setCustomInfo(strings[8]);
        return order;
    }

    /**
     * The parameter hides the field of the same name and only selects between a 1500 ms delayed
     * close and an immediate one.
     */
    private void FinishActivity(boolean isDialog) {
        HGLogUtils.LogActivity("FinishActivity---->1");
        if (isDialog) {
            // The Handler binds to the looper of the thread that creates it, so the delayed close
            // runs on that thread's queue.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    HGLogUtils.LogActivity("FinishActivity----->2");
                    closeActivity(instance);//关闭支付页面
                }
            }, 1500);
        } else {
            HGLogUtils.LogActivity("FinishActivity----->3");
            closeActivity(instance);//关闭支付页面
        }
    }

    /*支付页面返回结果的回调，仅作提示*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HGLogUtils.LogActivity("onActivityResult");
        // With null data the result is ignored and the screen stays open.
        if (data != null) {
            // 支付页面返回处理
            Bundle bundle = data.getExtras();
            String respCode = bundle.getString("resultCode");
            HGLogUtils.LogActivity("respCode = " + respCode);
            // Only a case-insensitive "success" counts as paid; a null, empty or other code shows
            // the cancel toast, and either way the screen closes.
            if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                HGToastUtils.showToast(instance, "支付成功", HGToastUtils.LENGTH_LONG);
            } else {
                HGToastUtils.showToast(instance, "取消支付", HGToastUtils.LENGTH_LONG);
            }
            closeActivity(instance);//关闭支付页面
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
