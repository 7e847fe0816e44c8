/*
 * Shows an agreement page in a WebView and, when the user confirms, records the agreement and
 * moves on to the license screen. initData reads the channel code, loads the page and installs
 * AgreementWebViewClient. That client keeps links inside the WebView, hands tel: links to the
 * system and shows a centred ProgressBar from page start to page finish. Confirming writes IsAgree
 * to SPUtils and then closes this screen; ChannelActivity checks that flag so chunnel16 skips this
 * screen afterwards.
 */
package com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.velriro.lxq.manager.cash.R;
import com.velriro.lxq.manager.cash.base.BaseActivity;

/**
 *
 * 同意协议
 */

public class ChannelAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.root)
    RelativeLayout root;

    private ProgressBar loadingBar;
    /**
     * Stored in initData so onPageFinished can turn network images back on; it stays null until
     * then.
     */
    private WebSettings webSettings;

    private String channelCode;

    @Override
    public int getContextResourceId() {
        return R.layout.channel_activity_agreement;
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.channel_title);
    }

    @Override
    public void initData() {

        // Used only to pass on to the license screen when the user confirms.
        channelCode = getIntent().getStringExtra("channelCode");

        webView.loadUrl("https://m.merchant.example/app/chunnel16Agreement.html");

        webView.setWebViewClient(new AgreementWebViewClient());

        webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 11){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // The license screen gets only channelCode; channelName is not passed on from
                // here.
                Intent intent = new Intent(mContext, ChannelLicenseActivity.class);
                intent.putExtra("channelCode", channelCode);
                goActivity(intent);
                // Saved here and never cleared in this screen, so later chunnel16 taps in
                // ChannelActivity go straight to the license screen.
                SPUtils.getInstance().put("IsAgree", true);

                finish();
                break;
        }
    }


    private class AgreementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Phone links open through the system's ACTION_VIEW handler instead of the WebView.
            if (url.startsWith("tel:")) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {

                view.loadUrl(url);
            } else {

                view.loadUrl(url);
            }

            // Every branch returns true, so the WebView never navigates on its own; each non-tel
            // URL is loaded into this same view by the calls above.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Each page start shows the spinner and turns on JavaScript before the page runs.
            showLoading();

            WebSettings webSettings = view.getSettings();

            webSettings.setJavaScriptEnabled(true);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The null check covers a page that finishes before initData has stored the settings.
            if (ChannelAgreementActivity.this.webSettings != null) {

                ChannelAgreementActivity.this.webSettings.setBlockNetworkImage(false);
            }

            hideLoading();

            WebSettings webSettings = view.getSettings();

            webSettings.setJavaScriptEnabled(true);

            super.onPageFinished(view, url);
        }
    }


    ///显示加载动画
    private void showLoading() {
        // The bar is created only when absent, so several page starts without a finish still add
        // just one bar.
        if (loadingBar == null) {
            loadingBar = new ProgressBar(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) findViewById(R.id.root)).addView(loadingBar, params);
        }
    }

    ///移除加载动画
    private void hideLoading() {
        if (loadingBar != null) {
            ((RelativeLayout) findViewById(R.id.root)).removeView(loadingBar);
            // Cleared so the next page start creates and adds a new bar.
            loadingBar = null;
        }
    }
}
