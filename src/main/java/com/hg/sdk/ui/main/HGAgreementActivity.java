/*
 * Shows the service agreement in a WebView, loading the URL from HGApiParams.getAgreementUrl with
 * JavaScript and DOM storage enabled. A WebChromeClient drives the progress bar and swaps the
 * fixed title for the page title. A WebViewClient keeps followed links inside the same WebView.
 * The close button, the back key and an empty agreement URL all open the register screen.
 */
package com.hg.sdk.ui.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hg.sdk.api.HGApiParams;
import com.hg.sdk.ui.base.HGBaseActivity;
import com.hg.sdk.ui.widget.HGTitleBar;
import com.hg.sdk.utils.HGResourceHelper;

/**
 * @Description:服务协议
 */
public class HGAgreementActivity extends HGBaseActivity {
    private HGTitleBar titleBar;
    private ProgressBar progressBar;
    private WebView webView;

    private String HG_AGREEMENT_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setWindowSize(instance);
        setContentView(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.LAYOUT, "hg_activity_agreement"));

        initView();
        initData();
        initOnClick();
    }

    @Override
    public void initView() {
        titleBar = new HGTitleBar(instance);
        progressBar = (ProgressBar) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_progress"));
        webView = (WebView) instance.findViewById(HGResourceHelper.getResourcesByIdentifier(instance, HGResourceHelper.ResourceType.ID, "hg_web"));
    }

    @Override
    public void initData() {
        titleBar.setTitle("服务协议").showClose();
        HG_AGREEMENT_URL = HGApiParams.getAgreementUrl();
        // An empty URL opens the register screen, but the method keeps going, so the WebView is
        // still configured and loadUrl is called with the empty string.
        if (HG_AGREEMENT_URL.equals("") || TextUtils.isEmpty(HG_AGREEMENT_URL)) {
            startActivity(instance, HGRegisterActivity.class);
        }

        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loading the request's URL here and returning true keeps navigation in this
                // WebView. This overload takes a WebResourceRequest, hence the Lollipop target
                // annotation.
                String urlString = request.getUrl().toString();
                view.loadUrl(urlString);
                return true;
            }
        });
        //webView参数配置
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setSaveEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once progress reaches 100 and nothing shows it again, so later
                // page loads inside the view show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Uses view.getTitle() rather than the title argument. A title containing "data"
                // leaves the bar showing its current text; any other title replaces it, so "服务协议"
                // becomes the page's own title.
                if (!view.getTitle().contains("data")) {
                    titleBar.setTitle(view.getTitle());
                }
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        //加载网址
        webView.loadUrl(HG_AGREEMENT_URL);
    }

    @Override
    public void initOnClick() {
        titleBar.getClosImage().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (titleBar.getClosImage() != null && v.getId() == titleBar.getClosImage().getId()) {
            startActivity(instance, HGRegisterActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not walk back through web history; it opens the register screen.
        startActivity(instance, HGRegisterActivity.class);
    }
}
