/*
 * Shows a channel agreement web page and records that the user accepted it. onCreate binds the
 * views, loads a fixed page and installs a WebViewClient. The client keeps navigation inside the
 * WebView, hands tel: links to an external activity and shows a centered spinner from page start
 * to page finish. Tapping OK opens the license page with the channel code, stores the agreement
 * flag for the current account and closes this page. After that, ChannelActivity sends that
 * channel straight to the license page.
 */
package com.velriro.lxq.manager.module.channel.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.base.BaseV2Activity;

/**
 * 通道协议页
 */

public class ChannelAgreementActivity extends BaseV2Activity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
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

    /**
     * Created on a page start when none exists and removed and nulled on page finish, so at most
     * one spinner sits in the root.
     */
    private ProgressBar progressBar = null;//进度条
    /**
     * Null when the intent has no channelCode; it is passed unchanged to the license page.
     */
    private String channelCode;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_agreement);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.channel_title);

        channelCode = getIntent().getStringExtra("channelCode");

        String url = "https://m.merchant.example/app/chunnel16Agreement.html";
        webView.loadUrl(url);

        webView.setWebViewClient(new AgreementWebViewClient());

        // Kept in a field so onPageFinished can clear the network image block.
        settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 11) {
            // setLayerType exists from API 11 on, so older devices skip the switch to software
            // rendering.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


    }

    @OnClick({R.id.tv_left, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_ok://同意
                Intent intent=new Intent(context,ChannelLicenseActivity.class);
                intent.putExtra("channelCode", channelCode);
                launch(intent);

                // The flag is stored under the account key, so each account has to accept the
                // agreement separately.
                AccountHelper.getInstance().putBoolean(context, AccountHelper.getInstance().getAccountKey(ChannelAgreementActivity.this), "agreement",true);//记录是否同意协议

                // Finishing removes the agreement page from the back stack.
                finish();
                break;
            default:
                break;
        }
    }

    private WebSettings settings;

    private final class AgreementWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to an external activity, and the exception is caught if none can
            // handle them. Every other URL is loaded again in this WebView, and returning true
            // tells the WebView the app handled it.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A spinner is added only when none is showing, so several page starts before a finish
            // add just one.
            if (null == progressBar) {
                progressBar = new ProgressBar(context);// webView 加载
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.root);// 显示的webview 的根 view
                rlRoot.addView(progressBar, layoutParams);
            }
            // JavaScript is switched on from the first page start onward; onCreate itself does not
            // enable it.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (null != settings) {
                // Lets images from the network load once the page has finished.
                settings.setBlockNetworkImage(false);
            }
            if (progressBar != null) {
                RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.root);// 显示的webview 的根 view
                rlRoot.removeView(progressBar);
                progressBar = null;
            }
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }

    }
}
