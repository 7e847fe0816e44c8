/*
 * Hosts one web page in a WebView and leaves subclasses only the choice of JavaScript bridge
 * object. initView builds the TitleBar. initData reads the address, type, title and WebIntentBean
 * from the intent extras, tunes the WebSettings and attaches both clients. initEvent then loads
 * the page, so initData must run before initEvent, because initData is where webView is found. The
 * chrome client and BaseWebViewClient share titleMap, so a revisited URL shows its title as soon
 * as loading starts. They also share progressBar, which is added when a page starts and removed
 * when it finishes.
 */
package com.velriro.lxq.manager.module.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.exteranal.titlebar.TitleBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 封装并抽象webView页面
 */
@SuppressLint({"SetJavaScriptEnabled"})
public abstract class BaseWebviewActivity extends AbsAppCompatActivity {

    // Starts empty rather than null, so the isEmpty check in initEvent falls through to the bean's
    // web_url when no params-url extra was given.
    protected String url = "";
    protected WebIntentBean intentBean = null;
    private int type;
    private String title;
    protected WebView webView;
    protected RelativeLayout rootLayout;
    private WebSettings webSettings;
    private ProgressBar progressBar;
    // Maps each page URL to the last title received for it; onReceivedTitle fills it and
    // onPageStarted reads it. Example: page A titled X is stored under A, so going back to A shows
    // X before A's title event arrives again.
    private Map<String, String> titleMap = new HashMap<>();

    @Override
    @SuppressWarnings("unused")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when url is null; otherwise the four values go under the same keys as
        // the intent extras, with type boxed to Integer.
        if (this.url == null) return;
        if (outState == null) return;
        this.savedState = outState;
        outState.putSerializable("params-bean", this.intentBean);
        outState.putSerializable("params-url", this.url);
        outState.putSerializable("params-type", this.type);
        outState.putSerializable("params-title", this.title);
    }

    @Override
    @SuppressWarnings("unused")
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The values are re-read from the launching intent, not from the saved bundle.
        if (savedInstanceState != null) readIntentParams();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.common_webview;
    }

    @Override
    public final void initView() {
        externalHelper = new TitleBar(this, "");
        externalHelper.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button walks the WebView history first and closes the activity only
                // when there is no earlier page.
                if (webView.canGoBack()) webView.goBack();
                else finish();
            }
        });
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent.hasExtra("params-url")) url = intent.getStringExtra("params-url");
        if (intent.hasExtra("params-type")) type = intent.getIntExtra("params-type", -1);
        if (intent.hasExtra("params-title")) title = intent.getStringExtra("params-title");
        if (intent.hasExtra("params-bean")) intentBean = (WebIntentBean) intent.getSerializableExtra("params-bean");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void initData() {
        // Intent extras are read here only when no state was saved; after a save,
        // onRestoreInstanceState does the reading instead.
        if (this.savedState == null) readIntentParams();
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        webView = ((WebView) findViewById(R.id.webView));
        if (Build.VERSION.SDK_INT >= 11) webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings = webView.getSettings();
        // Below API 19, network images start blocked and are unblocked in onPageFinished, so text
        // shows before images; from API 19 images load at once.
        if (Build.VERSION.SDK_INT >= 19) webSettings.setBlockNetworkImage(false);
        else webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        //通过JsBridge向页面注入JS接口，接口名取自case_name<此方案存在风险>
        if (intentBean != null) {
            String case_name = intentBean.getCase_name();
            // getJsBridge is called once, here, and its object is exposed to page scripts under
            // case_name; with no bean, no interface is added.
            webView.addJavascriptInterface(getJsBridge(), case_name);
        }
        // Every load goes to the network instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 8) webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        } else {
            try {
                Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController").invoke(this, Boolean.valueOf(true));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // From API 21, the compatibility mode lets an HTTPS page load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is keyed by view.getUrl(), the address current when the title arrives.
                titleMap.put(view.getUrl(), title);
                externalHelper.setTitle(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Runs on every progress update, handing the view to Bugly's crash reporting with
                // the flag true.
                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initEvent() {
        // An explicit url wins over the bean's web_url; when the url is empty and there is no
        // bean, nothing loads.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
        else if (intentBean != null) webView.loadUrl(intentBean.getWeb_url());
    }

    private final class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to an ACTION_VIEW intent for an outside handler, and a missing handler
            // is only logged; every other URL is loaded in this same WebView. Returning true tells
            // the WebView the load was handled here.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            } else view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A spinner is created and centred in the root layout only when none exists, so
            // repeated starts before a finish share one spinner.
            if (progressBar == null) {
                progressBar = new ProgressBar(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) findViewById(R.id.root)).addView(progressBar, params);
            }
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
            // A cached title for this URL replaces the shown one at once; a URL not seen before
            // leaves the title unchanged.
            String str = titleMap.get(url);
            if(!TextUtils.isEmpty(str)) externalHelper.setTitle(str);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts the image block set in initData, which only takes effect below API 19.
            if (null != webSettings) webSettings.setBlockNetworkImage(false);
            if (null != progressBar) {
                ((RelativeLayout) findViewById(R.id.root)).removeView(progressBar);
                // Clearing the field lets the next onPageStarted create a fresh spinner.
                progressBar = null;
            }
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            if (null != progressBar) progressBar = null;
            // Loading is stopped and the view is detached from rootLayout before destroy, then the
            // field is cleared; clearCache(true) also deletes the disk cache files.
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            webView.clearCache(true);
            rootLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    // The object exposed to page scripts under the bean's case_name; it is asked for only when a
    // WebIntentBean was supplied.
    public abstract JsBridge getJsBridge();
}
