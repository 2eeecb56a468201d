/*
 * Shares an image and text to a chat or to a timeline in an external messaging app. On creation it
 * downloads the configured share image from HGWechatManager and keeps the local path in shareUrl;
 * a failed download shows a toast and closes the screen. Each click builds the share text by
 * replacing every "*" in the configured content with the current user's id. It then fires an
 * explicit send intent at a fixed component of that app. The loading dialog and buttons are
 * restored once the intent starts or once the image is found missing.
 */
package com.hg.sdk.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hg.sdk.api.impl.IHGDownloadCallback;
import com.hg.sdk.manager.HGWechatManager;
import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.manager.api.HGDownloadManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGLoading;
import com.hg.sdk.ui.widget.HGTitle;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName HGShareActivity
 * @Description 描述：分享Activity类
 */
public class HGShareActivity extends HGBaseActivity {

	private HGTitle title;
	private LinearLayout sessionLl; // 会话LinearLayout
	private LinearLayout timelineLl; // 朋友圈LinearLayout

	/**
	 * Local path of the downloaded image. It is null until the download callback succeeds, and
	 * both share methods turn it into a File.
	 */
	private String shareUrl;

	private HGLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = HGShareActivity.this;
		setWindowSize(instance);
		setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_share"));

		initView();
		initData();
		initOnClick();
	}

	@Override
	public void initView() {
		title = new HGTitle(instance);
		sessionLl = (LinearLayout) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_share_session_ll"));
		timelineLl = (LinearLayout) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_share_timeline_ll"));

		loading = new HGLoading(instance);
	}

	@Override
	public void initData() {
		title.setTitle("分享");

		// The loading dialog stays up until one of the download callbacks hides it.
		loading.show();
		// 下载分享图片
		HGDownloadManager.getInstance().downloadFile(instance, HGWechatManager.getInstance().getShareImg(), new IHGDownloadCallback() {

			@Override
			public void httpSucceed(String url) {
				loading.hide();
				shareUrl = url;
			}

			@Override
			public void httpFailed(int statusCode, String error) {
				loading.hide();

				HGToastUtils.showToast(instance, "分享文件下载失败", HGToastUtils.LENGTH_SHORT);

				closeActivity(instance);
			}
		});
	}

	@Override
	public void initOnClick() {
		sessionLl.setOnClickListener(this);
		timelineLl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (sessionLl != null && v.getId() == sessionLl.getId()) {
			// 微信会话
			loading.show();
			// The buttons stay disabled until the share method restores them. String.replace swaps
			// every "*" in the share content for the user id, so "ID:*" for user 123 becomes
			// "ID:123".
			setEnable(false);

			// 分享文字在会话图片下面
			shareTxtToSession(shareUrl, HGWechatManager.getInstance().getShareContent().replace("*", HgSdkManager.getInstance().getCurrentUser().getUserId()));
		} else if (timelineLl != null && v.getId() == timelineLl.getId()) {
			// 微信朋友圈
			loading.show();
			setEnable(false);

			// 分享文字显示在朋友圈图片上方
			share9PicsToWXCircle(instance, HGWechatManager.getInstance().getShareContent().replace("*", HgSdkManager.getInstance().getCurrentUser().getUserId()), shareUrl);
		}
	}

	private void setEnable(boolean enable) {
		sessionLl.setEnabled(enable);
		timelineLl.setEnabled(enable);
	}

	/**
	 * 分享文字在会话图片下面
	 *
	 * @param path
	 * @param description
	 */
	private void shareTxtToSession(String path, String description) {
		HGLogUtils.LogActivity("shareTxtToSession");
		File file = new File(path);
		// A missing file only writes a log line and restores the UI; unlike the timeline path, no
		// toast is shown.
		if (!file.exists()) {
			HGLogUtils.LogActivity("文件不存在");
			loading.hide();
			setEnable(true);
		} else {
			Intent wechatIntent = new Intent();
			wechatIntent.setComponent(
					new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
			wechatIntent.setAction(Intent.ACTION_SEND);
			wechatIntent.setType("image/*");
			// The read-permission flag goes with the file Uri in EXTRA_STREAM. The description is
			// put under both the custom "Kdescription" key and EXTRA_TEXT.
			wechatIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			wechatIntent.putExtra("Kdescription", description);
			wechatIntent.putExtra(Intent.EXTRA_TEXT, description);
			wechatIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			instance.startActivity(wechatIntent);

			loading.hide();
			setEnable(true);
		}
	}

	/**
	 * 把文字和图片分享到微信朋友圈，分享文字显示在朋友圈图片上方
	 *
	 * @param cx
	 * @param content
	 * @param imagePath
	 */
	private void share9PicsToWXCircle(Context cx, String content, String imagePath) {
		HGLogUtils.LogActivity("share9PicsToWXCircle");
		Intent wechatIntent = new Intent();
		wechatIntent.setComponent(
				new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		// The multiple-send action is used with a Uri list, though this method adds at most one
		// image.
		wechatIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		File file = new File(imagePath);
		if (file.exists()) {
			imageUris.add(Uri.fromFile(file));
		}
		// An empty list means the downloaded file does not exist, so the user is told and the UI
		// is restored without sending.
		if (imageUris.size() == 0) {
			Toast.makeText(cx, "图片不存在", Toast.LENGTH_SHORT).show();
			loading.hide();
			setEnable(true);
		} else {
			wechatIntent.setType("image/*");
			wechatIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
			wechatIntent.putExtra(Intent.EXTRA_TEXT, content);
			wechatIntent.putExtra("Kdescription", content);
			cx.startActivity(wechatIntent);

			loading.hide();
			setEnable(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen through the base-class helper instead of the default handling.
		closeActivity(instance);
	}
}
