/*
 * Base screen that shows one web page in a WebView, exposes a subclass's JavaScript bridge to it,
 * and keeps in-app navigation on the host the screen opened with. initView builds the title bar,
 * and initData reads the launch extras, configures the WebView and attaches the bridge and
 * clients. initEvent then loads the first page, so initData must run first. Page titles are cached
 * per URL, and a centred spinner covers each load. Unlike the other hooks, initData is not final,
 * so a subclass may extend it as long as it calls super.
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

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * webview基类
 */
@SuppressLint({"SetJavaScriptEnabled"})
public abstract class BaseWebview2Activity extends AbsAppCompatActivity {

    private int type;
    private String title;
    protected WebIntentBean intentBean = null;
    protected String url = "";
    protected WebView webView;
    protected RelativeLayout rootLayout;
    private WebSettings webSettings;
    private ProgressBar progressBar;
    // Maps each page URL to the last title it reported. It is written in onReceivedTitle and read
    // in onPageStarted, and no entry is removed.
    private Map<String, String> titleMap = new HashMap<>();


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
                // Back in the title bar pops WebView history first and finishes the screen only
                // when no earlier page remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    // Builds the object page script can call. It is only requested when a launch bean exists, and
    // it is registered under the bean's case name.
    public abstract JsBridge createBridge();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the launch values under the keys parseIntent reads, and keeps the bundle in
        // savedState so initData skips reading the Intent.
        if (url != null) {
            if (outState != null) {
                savedState = outState;
                outState.putSerializable("params-bean", intentBean);
                outState.putSerializable("params-url", url);
                outState.putSerializable("params-type", type);
                outState.putSerializable("params-title", title);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fields come again from the launching Intent's extras rather than from the restored
        // bundle.
        if (savedInstanceState != null) {
            parseIntent();
        }
    }

    // A field changes only when its extra exists, so absent extras keep an empty url, a null title
    // and bean, and a type of 0. A non-int params-type gives -1.
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("params-url")) {
            url = intent.getStringExtra("params-url");
        }
        if (intent.hasExtra("params-type")) {
            type = intent.getIntExtra("params-type", -1);
        }

        if (intent.hasExtra("params-title")) {
            title = intent.getStringExtra("params-title");
        }
        if (intent.hasExtra("params-bean")) {
            intentBean = (WebIntentBean) intent.getSerializableExtra("params-bean");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // The Intent is read only while savedState holds no saved bundle.
        if (savedState == null) {
            parseIntent();
        }

        rootLayout = findViewById(R.id.root);
        webView = (WebView) this.findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = webView.getSettings();
        // Below API 19 network images are blocked until onPageFinished turns the block off.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setBlockNetworkImage(false);
        } else {
            webSettings.setBlockNetworkImage(true);
        }
        webSettings.setJavaScriptEnabled(true);
        // With no launch bean the page gets no bridge.
        if (intentBean != null) {
            final String name = intentBean.getCase_name();
            webView.addJavascriptInterface(createBridge(), name);
        }
        // With the cache off, each load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }
        // From Honeycomb pinch zoom works while the on-screen zoom buttons stay hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
        } else {
            try {
                Method method = Class.forName("android.webkit.WebView").getMethod("getZoomButtonsController");
                method.invoke(this, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // From Lollipop, compatibility mode lets an HTTPS page load some insecure content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new BaseWebview2Activity.PageWebViewClient());
        // Caches each reported title under the page's URL and shows it in the title bar.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleMap.put(view.getUrl(), title);
                externalHelper.setTitle(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The crash reporter's JavaScript monitor is attached on each progress update.
                CrashReport.setJavascriptMonitor(view, true);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {
        // The url extra, when non-empty, is loaded in place of the bean's web URL. With neither,
        // nothing loads.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (intentBean != null) {
            webView.loadUrl(intentBean.getWeb_url());
        }
    }

    @Override
    protected void onDestroy() {
        // Removes and destroys the WebView before the base onDestroy, and sets the field to null
        // so the block runs once.
        if (webView != null) {
            if (progressBar != null) {
                progressBar = null;
            }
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
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private final class PageWebViewClient extends WebViewClient {
        private PageWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The JS bridge stays with the host the screen opened: a link to another host opens outside the app
            String home = TextUtils.isEmpty(BaseWebview2Activity.this.url) ? intentBean.getWeb_url() : BaseWebview2Activity.this.url;
            // Home is the url extra, or the bean's web URL when that extra is empty. If home is on
            // host a, a link on host a falls to the default handling, so the WebView loads it
            // itself. A link on host b, or a tel: link whose host is null, goes to the system
            // instead, and the error is only printed when no app accepts it.
            if (!TextUtils.equals(Uri.parse(home).getHost(), Uri.parse(url).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A spinner is created only when none is showing, and it is centred in the root
            // layout.
            if (progressBar == null) {
                progressBar = new ProgressBar(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // 将ProgressBar添加到RelativeLayout
                ((RelativeLayout) BaseWebview2Activity.this.findViewById(R.id.root)).addView(progressBar, lp);
            }
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
            // A known page gets its cached title as soon as it starts loading.
            String temp = titleMap.get(url);
            if (!TextUtils.isEmpty(temp)) {
                externalHelper.setTitle(temp);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns off the image block used on older API levels, then removes the spinner so the
            // next load adds a fresh one.
            if (webSettings != null) {
                webSettings.setBlockNetworkImage(false);
            }
            if (progressBar != null) {
                ((RelativeLayout) BaseWebview2Activity.this.findViewById(R.id.root)).removeView(progressBar);
                progressBar = null;
            }

            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }


}
