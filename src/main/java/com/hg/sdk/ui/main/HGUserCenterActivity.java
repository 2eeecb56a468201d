/*
 * Shows the SDK's user-center menu and sends each tapped row to its screen, the binding flow, a
 * share action or the close action. onCreate runs initView, initData and initOnClick in that
 * order. initData fills two parallel arrays of titles and icons that the list view, the click
 * handler and onResume all index. Each onResume asks the server for user info, copies the result
 * into the current user held by HgSdkManager, and marks the phone and real-name rows when they are
 * set. The share row downloads an image and then sends it to an external app's timeline-share
 * screen.
 */
package com.hg.sdk.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hg.sdk.api.impl.IHGDownloadCallback;
import com.hg.sdk.api.impl.IHGGetUserInfoCallback;
import com.hg.sdk.manager.HGWechatManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGDownloadManager;
import com.hg.sdk.manager.api.HGUserApiManager;
import com.hg.sdk.models.HGUserCenter;
import com.hg.sdk.models.api.response.HGUserResponse;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.ui.widget.HGUserCenterListView;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 用户中心
 */

public class HGUserCenterActivity extends HGBaseActivity {

    private HGTitleBar titleBar;
    private HGUserCenterListView userCenterListView;
    /**
     * titles and icons are parallel arrays: index i in each describes the same row, and onResume
     * relies on indices 2 and 3 being the phone-binding and real-name rows.
     */
    private String[] titles;
    private int[] icons;
    /**
     * One progress dialog shared by the user-info query in onResume and the share download; each
     * outcome of those paths hides it again.
     */
    private HGLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is assigned first because every later call in this class uses it as the
        // context.
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance,
                HGResourceHelper.ResourceType.LAYOUT, "hg_activity_user_center"));
        // The order matters: initView creates the widgets that initData and initOnClick
        // dereference, so calling either earlier would hit null fields.
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        userCenterListView = new HGUserCenterListView(instance);
        loading = new HGLoading(instance);
    }

    @Override
    public void initData() {
        titleBar.setTitle("用户中心").showClose();
        // The order of this array sets the row order and the fixed indices used by the click
        // handler and onResume; reordering it means changing both.
        titles = new String[]{"消费记录", "修改密码", "手机密保", "实名认证", "帮助中心", "分享", "关于我们", "客服"};
        icons = new int[]{
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_consume"),
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_changepw"),
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_safecenter"),
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_realname_authentication"),
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_help"),
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_share"),
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_about"),
                HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_usercenter_customer_service_icon"),};
        userCenterListView.initData(titles, icons);
    }

    @Override
    public void initOnClick() {
        titleBar.getClosImage().setOnClickListener(this);
        // Each branch compares the tapped row's title against one entry of titles, so a tap is
        // routed by the row's title rather than by a hard-coded position.
        userCenterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userCenterListView.isTitleName(position, titles[0])) {//消费记录
                    startActivity(instance, HGConsumeListActivity.class);
                }
                if (userCenterListView.isTitleName(position, titles[1])) {//修改密码
                    startActivity(instance, HGReSetPasswordFullActivity.class);

                }
                if (userCenterListView.isTitleName(position, titles[2])) {//手机密保
                    HGLogUtils.LogActivity("phone---->" + HgSdkManager.getInstance().getCurrentUser().getPhone());
                    // The phone value comes from the current user, which onResume refreshes from
                    // the server, so after binding a phone and returning here the toast is shown
                    // instead of the binding flow.
                    if (HgSdkManager.getInstance().getCurrentUser().getPhone() != null && !TextUtils.isEmpty(HgSdkManager.getInstance().getCurrentUser().getPhone())) {
                        HGToastUtils.showToast(instance, "该账号已绑定手机号", HGToastUtils.LENGTH_SHORT);
                    } else {
                        startMobilePhone(instance, "BindMobile");
                    }
                }
                if (userCenterListView.isTitleName(position, titles[3])) {//实名认证
                    startActivity(instance, HGRealNameFullActivity.class);
                }
                if (userCenterListView.isTitleName(position, titles[4])) {//帮助中心
                    startActivity(instance, HGHelpActivity.class);
                }
                if (userCenterListView.isTitleName(position, titles[5])) {//分享
                    // Sharing needs both the install check and a non-empty share-image URL; if
                    // either one fails, the same install prompt is shown.
                    if (_isInstalledWeixin() && HGWechatManager.getInstance().getShareImg() != null && !TextUtils.isEmpty(HGWechatManager.getInstance().getShareImg())) {
                        downloadFile();
                    } else {
                        HGToastUtils.showToast(instance, "请先安装微信", HGToastUtils.LENGTH_SHORT);
                    }
                }
                if (userCenterListView.isTitleName(position, titles[6])) {//关于我们
                    startActivity(instance, HGAboutActivity.class);
                }
                if (userCenterListView.isTitleName(position, titles[7])) {//客服
                    startActivity(instance, HGCustomerServiceActivity.class);
                }
            }
        });
    }

    /**
     * Shows the loading dialog and downloads the share image. On success, the callback's
     * responseBody is used as the local file path and passed to share9PicsToWXCircle, which hides
     * the dialog. On failure, the dialog is hidden here and a toast is shown.
     */
    private void downloadFile() {
        loading.show();
        loading.setTitle("正在下载分享文件");
        HGDownloadManager.getInstance().downloadFile(instance, HGWechatManager.getInstance().getShareImg(), new IHGDownloadCallback() {
            @Override
            public void httpSucceed(String responseBody) {
                loading.setTitle("正在调起分享...");
                // Every "*" in the share text is replaced with the current user's ID. For example,
                // "code:*" for user ID 1001 becomes "code:1001".
                share9PicsToWXCircle(instance, HGWechatManager.getInstance().getShareContent().replace("*", HgSdkManager.getInstance().getCurrentUser().getUserId()), responseBody);
            }

            @Override
            public void httpFailed(int statusCode, String responseBody) {
                loading.hide();
                HGToastUtils.showToast(instance, "分享文件下载失败", HGToastUtils.LENGTH_SHORT);
            }
        });
    }

    /**
     * param context:上下文
     * param textContent：要分享的文字
     * param imgUrl：本地文件路径
     * 9宫图分享
     */
    private void share9PicsToWXCircle(Context context, String textContent, String imgUrl) {
        HGLogUtils.LogActivity("share9PicsToWXCircle");
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        // A fixed component plus ACTION_SEND_MULTIPLE sends the image list and text straight to
        // that app's timeline-share screen without a chooser. A stream list is still needed even
        // though only one file is added.
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> imageList = new ArrayList<>();
        File file = new File(imgUrl);
        // If the file is missing, the list stays empty, so the toast below is shown, the loading
        // dialog hidden and nothing is launched.
        if (file.exists()) {
            Uri u = Uri.fromFile(file);
            imageList.add(u);
        }
        if (imageList.size() == 0) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            loading.hide();
        } else {
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
            // The same text goes under EXTRA_TEXT and under a second custom key, so both read the
            // share text.
            intent.putExtra(Intent.EXTRA_TEXT, textContent);
            intent.putExtra("Kdescription", textContent);
            context.startActivity(intent);
            loading.hide();
        }
    }

    @Override
    public void onClick(View v) {
        // The null check keeps the listener from failing if the title bar has no close image.
        if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {
            closeActivity(instance);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through closeActivity, like the close button, instead of the default
        // finish.
        closeActivity(instance);
    }

    @Override
    protected void onResume() {
        HGLogUtils.LogActivity("onResume");
        // The dialog appears on every resume, including returns from child screens, and the query
        // callback hides it on success or failure.
        if (loading != null) {
            loading.setTitle("正在查询用户数据...");
            loading.show();
        }
        /**
         * 如果手机号或者实名认证信息获取失败，列表保持默认状态
         */
        HGUserApiManager.getInstance().getUserInfo(new IHGGetUserInfoCallback() {
            @Override
            public void querySuccessed(HGUserResponse userResponse) {
                if (loading != null) loading.hide();
                // Copying these fields into the current user lets later clicks, such as the phone
                // check, see the server's latest values without querying again.
                HgSdkManager.getInstance().getCurrentUser().setPhone(userResponse.getPhone());
                HgSdkManager.getInstance().getCurrentUser().setIdentity(userResponse.getIdentity());
                HgSdkManager.getInstance().getCurrentUser().setIdName(userResponse.getIdName());
                HgSdkManager.getInstance().getCurrentUser().setIdNumber(userResponse.getIdNumber());

                // Rows only move to the bound or verified state; nothing here sets a row back to
                // its default if the value later comes back empty.
                if (userResponse.getPhone() != null && !TextUtils.isEmpty(userResponse.getPhone())) {
                    HGUserCenter userCenter = new HGUserCenter();
                    userCenter.setImgSource(icons[2]);
                    userCenter.setTitleName(titles[2]);
                    userCenter.setAttribute("已绑定");
                    userCenterListView.refreshData(userCenter);
                }

                // The real-name row is marked only when the identity flag is true and both the
                // name and the ID number are non-empty.
                if (userResponse.isIdentity()) {
                    if (userResponse.getIdName() != null && !TextUtils.isEmpty(userResponse.getIdName())
                            && userResponse.getIdNumber() != null && !TextUtils.isEmpty(userResponse.getIdNumber())) {
                        HGUserCenter userCenter = new HGUserCenter();
                        userCenter.setImgSource(icons[3]);
                        userCenter.setTitleName(titles[3]);
                        userCenter.setAttribute("已认证");
                        userCenterListView.refreshData(userCenter);
                    }
                }
            }

            @Override
            public void queryFailed(String error) {
                if (loading != null) loading.hide();
            }
        });
        // super.onResume runs after the query is issued; the callback fires later, when the
        // response arrives.
        super.onResume();
    }
}
