/*
 * Tests the in-app web pages under Robolectric. Each test opens a page activity and reads the
 * loaded address, the registered JavaScript bridge or the WebViewClient from the WebView's shadow.
 * It then calls them directly to check share intents and hand-offs to the dialer and the browser.
 */
package com.velriro.lxq.manager.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.module.checkstand.bindcard.D0FaqJsBridge;
import com.velriro.lxq.manager.module.checkstand.bindcard.D0FaqWebviewActivity;
import com.velriro.lxq.manager.module.checkstand.bindcard.FaqJsBridge;
import com.velriro.lxq.manager.module.checkstand.bindcard.FaqWebviewActivity;
import com.velriro.lxq.manager.module.home.HelpCenterWebActivity;
import com.velriro.lxq.manager.module.home.HelpCenterWebViewProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The in-app web pages and their bridges. */
public class WebPagesTest extends HubTestBase {

    /**
     * Every page checked here holds its WebView under the same webView id.
     */
    private static WebView web(Activity page) {
        return page.findViewById(R.id.webView);
    }

    @Test
    public void promotionPageSharesThroughItsBridge() {
        // The promotion row supplies the hub's picture and the page address; the page must add the
        // promotion code as acCode and the shop's shopAlias.
        backend.insert("promotions", Backend.map("adPic", "p/1.png", "indexUrl", "http://m.shop.example/activity/index", "code", "AC1"));
        registerWithShop("13800000081", 1);
        click(root(openHub(true)), R.id.iv_activity);
        Intent started = lastStarted();
        assertStarted(ActivityWebViewActivity.class, started);
        WebView web = web(open(ActivityWebViewActivity.class, started));
        assertEquals("http://m.shop.example/activity/index?acCode=AC1&shopAlias=" + shop.get("shopAlias"), shadowOf(web).getLastLoadedUrl());

        // The bridge is fetched by the name android and called as page script would call it; an
        // empty argument must toast instead of sharing.
        ActivityWebViewActivity.ShareJsBridge bridge = (ActivityWebViewActivity.ShareJsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.shareActivity("");
        assertEquals("分享内容为空", toast());
        bridge.shareActivity("{\"shareTitle\":\"双十二\",\"shareContent\":\"满100减20\",\"sharePage\":\"http://m.shop.example/s/1\"}");
        // A valid share JSON starts an intent that wraps the share; its text is the content and
        // the page address joined by a space, without the title.
        Intent share = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("满100减20 http://m.shop.example/s/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpPagesLoadWithTheirBridges() {
        // Each row pairs a help page activity with the bridge class it must register under the
        // case name from the bean.
        Class<?>[][] pages = {{FaqWebviewActivity.class, FaqJsBridge.class}, {D0FaqWebviewActivity.class, D0FaqJsBridge.class},
                {HelpCenterWebActivity.class, HelpCenterWebViewProvider.class}};
        for (Class<?>[] p : pages) {
            WebIntentBean bean = new WebIntentBean();
            bean.setCase_name("helplistener");
            bean.setWeb_url("http://m.shop.example/app/help");
            // The cast lets open take the row's Class<?> as an activity class.
            @SuppressWarnings("unchecked")
            WebView web = web(open((Class<Activity>) p[0], new Intent().putExtra("params-bean", bean)));
            assertEquals("http://m.shop.example/app/help", shadowOf(web).getLastLoadedUrl());
            assertTrue(p[1].isInstance(shadowOf(web).getJavascriptInterface("helplistener")));
        }
        // StringWebActivity loads HTML from the BundleBean through loadDataWithBaseURL, not from a
        // URL.
        BundleBean bundle = new BundleBean();
        bundle.setHtmlString("<p>协议</p>");
        WebView web = web(open(StringWebActivity.class, new Intent().putExtra("bean", bundle)));
        assertEquals("<p>协议</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void phoneLinkGoesToTheDialerAndLeavesThePage() {
        for (Class<? extends Activity> page : Arrays.asList(HelpCenterWebActivity.class, FaqWebviewActivity.class)) {
            WebIntentBean bean = new WebIntentBean();
            bean.setCase_name("helplistener");
            bean.setWeb_url("http://m.shop.example/app/help");
            WebView web = web(open(page, new Intent().putExtra("params-bean", bean)));
            // A tel: link must be handled by the page (true) and passed on as an intent carrying
            // that link.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
            assertEquals("tel:4000000000", lastStarted().getDataString());
        }
    }

    @Test
    public void linkToAnotherHostLeavesThePromotionPageAndItsBridge() {
        WebIntentBean bean = new WebIntentBean();
        bean.setCase_name("android");
        bean.setWeb_url("http://m.shop.example/activity/index");
        WebView web = web(open(ActivityWebViewActivity.class, new Intent().putExtra("params-bean", bean)));
        // A link to another host returns true and goes out as an ACTION_VIEW intent; a same-host
        // link returns false, so the WebView loads it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page"));
        Intent browser = lastStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/page", browser.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/activity/rules"));
        // A null here means the same-host link started nothing after the browser intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
