/*
 * Shows the current user's customer-service web page in a WebView and routes the links it opens.
 * initData reads the service URL from the current user; if it is empty, the user goes back to the
 * user center. Otherwise the WebView gets webChromeClient for progress, title, alerts and file
 * picking, and webviewClient for navigation. Links containing "weixin" go to the system, and QQ
 * chat schemes launch the QQ app and set isQQ, which stops later title updates and the delayed
 * reveal of the page. Image picks and the QQ launch both return through onActivityResult, told
 * apart by their request codes.
 */
package com.hg.sdk.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hg.sdk.manager.HgSdkManager;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;
import com.hg.sdk.utils.HGToastUtils;

import java.util.List;

/**
 * 功能: 用户中心-客服
 */
public class HGCustomerServiceActivity extends HGBaseActivity {

    private HGTitleBar titleBar;//标题栏
    private ProgressBar progressBar;//进度条
    private WebView webView;//web
    /**
     * Created with the activity, so Runnables posted here run on the main thread; it is used to
     * move view work out of WebView callbacks.
     */
    private Handler mHandler = new Handler();
    private String CustomerServiceUrl;//客服url
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int QQ = 0x01;//打开QQ的请求码
    private final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;//文件选择请求码
    /**
     * Holds the page's pending file request from onShowFileChooser until onActivityResult answers
     * it, then it is set back to null.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;//文件选择回调
    /**
     * Set once the QQ app is launched; from then on page titles are ignored and the page is no
     * longer revealed after loading.
     */
    private boolean isQQ = false;//判断是否是QQ

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_agreement"));
        initView();
        initData();
        initOnClick();//初始化点击事件
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        progressBar = (ProgressBar) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_progress"));
        webView = (WebView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_web"));
    }

    @Override
    public void initData() {
        titleBar.setTitle("客服").showBack().showClose();
        CustomerServiceUrl = HgSdkManager.getInstance().getCurrentUser().getService();
        // An empty service URL leaves nothing to load, so the user is sent back to the user center
        // with a network message.
        if (CustomerServiceUrl.equals("") || TextUtils.isEmpty(CustomerServiceUrl)) {
            HGToastUtils.showToast(instance, "网络异常", HGToastUtils.LENGTH_SHORT);
            startActivity(instance, HGUserCenterActivity.class);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Stops scripts on file: pages from reading other file URLs; the setter exists
                // only from Jelly Bean on, hence the version check.
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
            }
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(new webviewClient());
            webView.loadUrl(CustomerServiceUrl);
        }
    }

    @Override
    public void initOnClick() {
        titleBar.getBackImage().setOnClickListener(this);
        titleBar.getClosImage().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (titleBar.getBackImage() != null && v.getId() == titleBar.getBackImage().getId()) {//返回
            startActivity(instance, HGUserCenterActivity.class);
        } else if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {//关闭
            closeActivity(instance);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(instance, HGUserCenterActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        HGLogUtils.LogActivity("action = " + event.getAction());
        boolean ret = true;
        //网页可后退时先在网页内后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    //网页进度、标题、弹窗及文件选择处理
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            HGLogUtils.LogActivity("onShowFileChooser");
            openFileChooserImplForAndroid5(filePathCallback);
            // Returning true tells WebView that filePathCallback will be answered, which
            // onActivityResult does after the picker closes.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden instead of being filled to the end.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles containing "data" are skipped, and so are all titles after QQ has been
            // launched, so the bar keeps its last title.
            if (!view.getTitle().contains("data") && !isQQ) {
                //设置标题
                titleBar.setTitle(view.getTitle());
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.setIcon(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.DRAWABLE, "hg_icon"));
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as the dialog is shown, so the script goes on without
            // waiting; the dialog's button only closes it.
            result.confirm();
            return true;
        }
    };

    private class webviewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            HGLogUtils.LogActivity("onPageFinished");
            // If the view is hidden and no QQ hand-off has happened, it is shown 2000 ms after the
            // page finishes, on the main thread through mHandler.
            if (webView.getVisibility() == View.INVISIBLE && !isQQ) {//判断是否是QQ
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                    }
                }, 2000);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HGLogUtils.LogActivity("shouldOverrideUrlLoading");
            HGLogUtils.LogActivity("url = " + url);
            // Any URL containing "weixin" is passed to the system as a view intent instead of
            // being loaded in this WebView.
            if (url.contains("weixin")) {
                // 微信链接交给系统打开
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            // Returning true stops WebView from navigating on its own; every other URL is loaded
            // explicitly by loadUrl above.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            HGLogUtils.LogActivity("shouldInterceptRequest");
            HGLogUtils.LogActivity("url = " + url);
            // Ordinary web requests get the default handling, which loads them over the network.
            if (url.startsWith("http") || url.startsWith("https")) {
                return super.shouldInterceptRequest(view, url);
            } else if (url.contains("mqqwpa://im/chat") || url.contains("mqqapi://forward/url")) {
                // WebView calls shouldInterceptRequest off the main thread, so the hand-off to QQ
                // is posted to mHandler. There the client is removed and the view is hidden before
                // the QQ intent starts.
                if (isQQClientAvailable(instance)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isQQ = true;
                            webView.setWebViewClient(null);
                            webView.setVisibility(View.INVISIBLE);
                            Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivityForResult(qqIntent, QQ);
                        }
                    });
                } else {
                    HGToastUtils.showToast(instance, "未安装QQ，请安装后重试", HGToastUtils.LENGTH_SHORT);
                    // Without a QQ client the chat link cannot be opened, so the activity closes.
                    finish();
                }
                // Returning null lets WebView go on with the request itself.
                return null;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            HGLogUtils.LogActivity("onReceivedSslError");
            // A page with a certificate error is not loaded; the connection is cancelled.
            handler.cancel();//证书有误时中止连接
        }
    }

    /**
     * Asks the system, through a chooser, for one openable image; the answer comes back in
     * onActivityResult under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        HGLogUtils.LogActivity("openFileChooserImplForAndroid5");

        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HGLogUtils.LogActivity("onActivityResult");
        HGLogUtils.LogActivity("resultCode = " + requestCode);
        // Returning from QQ closes this page, since the web view was hidden and its client removed
        // when QQ was opened.
        if (requestCode == QQ) {
            finish();
        }
        if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            // A cancelled pick, or a result without data, gives null; it is answered below with an
            // empty array, so the page's file input is released either way.
            Uri result = (data == null || resultCode != RESULT_OK ? null : data.getData());
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            // Cleared so that a later result with the same code does not answer a request that is
            // already finished.
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * 判断手机是否安装qq
     */
    public static boolean isQQClientAvailable(Context context) {
        HGLogUtils.LogActivity("isQQClientAvailable");
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and compares each name, ignoring case, with two QQ package
        // names; a null list counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
