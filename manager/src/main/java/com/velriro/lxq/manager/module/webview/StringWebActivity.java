/*
 * Shows either a remote page or an HTML string described by a BundleBean passed as the bean extra.
 * initView reads the bean, sets the right toolbar button and close label by its type, and sets the
 * header title. initData depends on that bean: it configures the WebView, then loads the bean's
 * URL or, failing that, its HTML string. StringWebViewClient adds a spinner when a page starts and
 * removes it when it finishes; it shares the progressBar field with onDestroy. Unlike the other
 * pages here, this one reads from cache before the network.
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AbsAppCompatActivity;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.utils.CommonUtils;
import com.velriro.lxq.manager.widget.ActionMenu;

/**
 * 用于处理字符串页面跳转
 */
public class StringWebActivity extends AbsAppCompatActivity {

    /**
     * Set from the intent in initView or from saved state, and read by every later step; it is
     * null when the bean extra is missing.
     */
    private BundleBean bundle;
    private String url;
    private WebView webView;
    private RelativeLayout rootLayout;
    private ProgressBar progressBar;
    private WebSettings webSettings;
    private String defaultUrl = "http://www.portal.example";

    @Override
    @SuppressWarnings("unused")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a bundle exists, under the same bean key as the intent extra.
        if (this.bundle == null) return;
        if (outState == null) return;
        this.savedState = outState;
        outState.putSerializable("bean", this.bundle);
    }

    @Override
    @SuppressWarnings("unused")
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Unlike the other web activities, this restores the bean from the saved bundle itself.
        if (savedInstanceState != null)
            this.bundle = (BundleBean) savedInstanceState.getSerializable("bean");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.lay_common_webview;
    }

    @Override
    public final void initView() {
        // The bean is read here rather than in initData, because the toolbar setup below already
        // needs it.
        if (this.savedState == null)
            this.bundle = (BundleBean) getIntent().getSerializableExtra("bean");
        TextView tv_close = (TextView) findViewById(R.id.tv_close);
        ImageButton common_left_one = (ImageButton) findViewById(R.id.common_left_one);
        common_left_one.setImageResource(R.drawable.ic_back);
        ImageButton common_two_right_one = (ImageButton) findViewById(R.id.common_two_right_one);
        // Type 8 shows a menu button that opens ActionMenu. Types 7 and 9 hide the button but keep
        // its space. Type 10 also removes the close label from the layout. Any other type shows a
        // share icon.
        if (bundle.getType() == 8) {
            common_two_right_one.setVisibility(View.VISIBLE);
            common_two_right_one.setImageResource(R.drawable.ic_menu_other);
            common_two_right_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionMenu(v).show();
                }
            });
        } else if (bundle.getType() == 7) common_two_right_one.setVisibility(View.INVISIBLE);
        else if (bundle.getType() == 9) common_two_right_one.setVisibility(View.INVISIBLE);
        else if (bundle.getType() == 10) {
            common_two_right_one.setVisibility(View.INVISIBLE);
            tv_close.setVisibility(View.GONE);
        } else {
            common_two_right_one.setVisibility(View.VISIBLE);
            common_two_right_one.setImageResource(R.drawable.ic_share);
            common_two_right_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        TextView common_title = (TextView) findViewById(R.id.common_title);
        // Falls back to the fixed news heading when CommonUtils reports the bundle title empty.
        if (CommonUtils.mUtils.isEmptys(bundle.getTitle())) common_title.setText("新闻资讯");
        else common_title.setText(bundle.getTitle());
        // The close label finishes at once, while the left button below steps back through history
        // first.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        common_left_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) webView.goBack();
                else finish();
            }
        });
    }

    @SuppressLint({"JavascriptInterface", "NewApi"})
    @Override
    public final void initData() {

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        webView = ((WebView) findViewById(R.id.webView));
        if (Build.VERSION.SDK_INT >= 11) webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 19) webSettings.setBlockNetworkImage(false);
        else webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true);
        // Cached copies are used when present, and the application cache is on.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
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
        // On API 21 and above, an HTTPS page may load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new StringWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Page titles go to Activity.setTitle, while the header TextView keeps the bundle
                // title.
                setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        /* url 为空时改为加载 HTML 字符串 */
        url = bundle.getUrl();
        // A non-empty URL is loaded. Otherwise the HTML string is rendered as UTF-8 text/html with
        // an empty base URL, and url then holds HTML, not an address. If both are empty, the view
        // stays blank.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
        else {
            url = bundle.getHtmlString();
            if (!TextUtils.isEmpty(url))
                webView.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
        }
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initEvent() {

    }

    private final class StringWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: goes to an outside handler and http/https load here. Any other scheme is
            // neither loaded nor dispatched, because true is returned in every case.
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
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A single spinner is created and centred in the root layout; it stays until
            // onPageFinished removes it.
            if (progressBar == null) {
                progressBar = new ProgressBar(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) findViewById(R.id.root)).addView(progressBar, params);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts the image block that initData sets below API 19; nulling progressBar lets the
            // next page start add a new spinner.
            if (null != webSettings) webSettings.setBlockNetworkImage(false);
            if (null != progressBar) {
                ((RelativeLayout) findViewById(R.id.root)).removeView(progressBar);
                progressBar = null;
            }
            super.onPageFinished(view, url);
        }
    }


    @Override
    protected void onDestroy() {
        // The view is stopped, cleared including its disk cache, detached from rootLayout before
        // destroy, and the field is nulled.
        if (null != webView) {
            if (null != progressBar) progressBar = null;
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
        // Back steps through page history before leaving the activity.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
