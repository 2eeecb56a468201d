/*
 * Shows a payment page in a WebView under a title bar with a close button, and decides where each
 * navigation inside it goes. onCreate runs initView, initData and initOnClick in that order.
 * initData reads the payType and dataUrl extras and either closes at once or configures the
 * WebView and starts the first load. From then on, the chrome client drives the progress bar and
 * title. The view client routes every URL: it closes the page, hands off to another app, reloads
 * with a Referer header, or loads in place.
 */
package com.hg.sdk.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGLogUtils;
import com.hg.sdk.utils.HGResourceHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HGPayWebActivity extends HGBaseActivity {
    private HGTitleBar titleBar;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * Both values come from the launching Intent in initData; payType only selects how dataUrl is
     * loaded.
     */
    private String payType;
    private String dataUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance must be assigned before setWindowSize and every resource lookup below, since
        // each of them is passed this field.
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(
                instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_pay_web"));
        // initView has to run first, because initData calls into titleBar and webView and would
        // hit null fields otherwise.
        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        progressBar = (ProgressBar) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_progress"));
        webView = (WebView) instance.findViewById(
                HGResourceHelper.getResourcesByIdentifier(
                        instance, HGResourceHelper.ResourceType.ID, "hg_web"));
    }

    @Override
    public void initData() {
        titleBar.setTitle("支付").showClose();
        payType = getIntent().getStringExtra("payType");
        dataUrl = getIntent().getStringExtra("dataUrl");
        // TextUtils.isEmpty returns true for both null and "", so a missing or empty extra of
        // either kind closes the page before the WebView loads anything.
        if ((dataUrl == null || TextUtils.isEmpty(dataUrl)) || (dataUrl.equals("")) || (payType == null || TextUtils.isEmpty(payType)) || payType.equals("")) {
            HGLogUtils.LogActivity("dataUrl == null || payType == null");
            closeActivity(instance);
        } else {
            // JavaScript and DOM storage are on and the cache is bypassed, so every load goes to
            // the network; access to local files is off, and from API 16 file URLs may not read
            // other files or origins.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            // Both clients are attached before the first load, so its progress, title and
            // redirects already pass through them.
            webView.setWebChromeClient(webChromeClient);
            webView.setWebViewClient(new webviewClient());
            HGLogUtils.LogActivity("payType:" + payType);
            HGLogUtils.LogActivity("dataUrl:" + dataUrl);
            // Only payType "19" treats dataUrl as an address, loaded with a Referer header. Every
            // other value treats dataUrl as HTML markup, handed over in base64 so that "#", "%"
            // and non-ASCII text reach the page as they are.
            if ("19".equals(payType)) {
                Map<String, String> extraHeaders = new HashMap();
                extraHeaders.put("Referer", "https://sdk.gamepay.example");
                webView.loadUrl(dataUrl, extraHeaders);
            } else {
                // NO_WRAP keeps the base64 text on one line, and the "base64" encoding argument
                // tells the WebView to decode it instead of parsing the markup as a URL.
                webView.loadData(Base64.encodeToString(dataUrl.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                        "text/html", "base64");
            }
        }
    }

    @Override
    public void initOnClick() {
        // Only the close image is wired here; the hardware back key is handled in onKeyDown and
        // onBackPressed.
        titleBar.getClosImage().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {
            closeActivity(instance);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes outright instead of stepping back in history; onKeyDown takes back presses first
        // while the WebView still has history.
        closeActivity(instance);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        HGLogUtils.LogActivity("action = " + event.getAction());
        // Returning true without calling super consumes the back key, so onBackPressed runs only
        // once the WebView has no page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 更新加载进度和标题
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Values from 0 to 99 move the bar, and 100 hides it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!view.getTitle().contains("data")
                    && !view.getTitle().contains("http")
                    && !view.getTitle().contains("https")) {
                titleBar.setTitle(view.getTitle());
            }
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Every path returns true, so the WebView never navigates on its own: each branch either loads
     * the URL explicitly, starts another app, or closes the page.
     */
    private class webviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HGLogUtils.LogActivity("shouldOverrideUrlLoading");
            HGLogUtils.LogActivity("url = " + url);
            // A URL with this callback prefix ends the flow: the page closes instead of loading
            // it.
            if (url.startsWith("http://sdk.paycallback.example/pay/swiftcallback")) {
                closeActivity(instance);
            } else if (url.startsWith("weixin://wap/pay") || url.startsWith("alipays:")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    instance.startActivity(intent);
                } catch (Exception e) {
                    HGLogUtils.LogActivity("e:" + e.toString());
                }
            } else if (url.startsWith("intent:")) {
                try {
                    // The intent is built with URI_INTENT_SCHEME and marked BROWSABLE. Its
                    // component and selector (API 15+) are cleared, so it resolves only through
                    // intent filters and not through a target named inside the URL.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    instance.startActivity(intent);
                } catch (Exception e) {
                    HGLogUtils.LogActivity("e:" + e.toString());
                }
            } else if (url.startsWith("https://wx.tenpay.com/")) {
                HGLogUtils.LogActivity("添加Header");
                // Pages on this host are reloaded with the same Referer header that initData sends
                // for payType "19".
                Map<String, String> extraHeaders = new HashMap();
                extraHeaders.put("Referer", "https://sdk.gamepay.example");
                view.loadUrl(url, extraHeaders);
            } else if (parseScheme(url)) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    HGLogUtils.LogActivity("e:" + e.toString());
                }
            } else {
                // Every remaining URL, plain http included, is loaded in the same WebView.
                view.loadUrl(url);
            }
            return true;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            HGLogUtils.LogActivity("onReceivedSslError");
            // Every SSL error cancels the load; nothing proceeds past a certificate problem.
            handler.cancel();
        }
    }

    /**
     * 解析scheme协议
     */
    private boolean parseScheme(String url) {
        HGLogUtils.LogActivity("parseScheme");
        return url.contains("platformapi/startapp")
                || (Build.VERSION.SDK_INT > 23 && url.contains("platformapi")
                && url.contains("startapp"));
    }

    @Override
    protected void onResume() {
        HGLogUtils.LogActivity("onResume");

        if (webView != null) {
            // The WebView is resumed here because the activity returns to the foreground after
            // another app has handled the payment.
            webView.onResume();
        }
        HGLogUtils.LogActivity("webView===>getTitle:" + webView.getTitle() + "\nTitleBar===>getTitle:" + titleBar.getTitle());
        // If either title equals this literal when the activity comes back to the foreground, the
        // page closes instead of staying on screen.
        if ("weixin".equals(webView.getTitle()) || "weixin".equals(titleBar.getTitle())) {
            closeActivity(instance);
        }
        super.onResume();
    }


}
