/*
 * Checks the hub's home tab against the test backend: the shop name, today's date, the month
 * takings, the notice line, the home ad popup and the screens its buttons and grid open. The first
 * test seeds a notice article and a home ad before registering, so both are present when the hub
 * loads. The second registers a shop with status 0. It checks that the functions are blocked with
 * a toast or a dialog and that nothing is started.
 */
package com.velriro.lxq.manager.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.bean.BundleBean;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.PaymentRecordActivity;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.webview.CommonWebViewActivity;
import com.velriro.lxq.manager.module.webview.StringWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home tab of the hub. */
public class HomeTest extends HubTestBase {

    @Test
    public void homeShowsShopTakingsNoticeAdAndOpensPreview() {
        // The notice article and the home ad are inserted before registration so the home tab
        // finds both on its first load.
        backend.insert("articles", Backend.map("title", "春节期间结算安排", "notice", true, "articleUrl", "http://m.shop.example/a/1"));
        backend.insert("homeAds", Backend.map("advertCode", "incomeShop_app_ad001", "advertPic", "ad/1.png",
                "articleUrl", "http://m.shop.example/a/2"));
        registerWithShop("13800000061", 1);
        // This single bill of 12.5 is what the month takings show below, formatted with a sign and
        // two decimals as +12.50.
        bill("12.5", "收款码");
        MainActivity hub = openHub(false);
        View home = root(hub);
        assertEquals("张记面馆", text(home, R.id.tv_shopName));
        // The report date is today's date in MM-dd form.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), text(home, R.id.tv_report_date));
        assertEquals("+12.50", text(home, R.id.tv_monthly_income));
        // The notice line stays empty until the guide is dismissed. Only then are the notice text
        // and the ad popup shown.
        assertEquals("", ((TextView) home.findViewById(R.id.tv_safe)).getText().toString());

        dismissGuide(hub);
        assertEquals("春节期间结算安排", text(home, R.id.tv_safe));
        PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ad.isShowing());
        // The close button inside the popup's content view must dismiss it.
        ad.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(ad.isShowing());

        click(home, R.id.tv_safe);
        Intent article = lastStarted();
        assertStarted(CommonWebViewActivity.class, article);
        assertEquals("http://m.shop.example/a/1", article.getStringExtra("params-url"));

        // Grid position 1 opens the payment records.
        tap(view(home, R.id.mRcyViewMain), 1);
        assertStarted(PaymentRecordActivity.class, lastStarted());

        click(home, R.id.iv_shopLogo);
        Intent preview = lastStarted();
        assertStarted(StringWebActivity.class, preview);
        BundleBean bean = (BundleBean) preview.getSerializableExtra("bean");
        assertEquals("店铺预览", bean.getTitle());
        // The URL is passed as the failure message so a mismatch prints it. Only the shopAlias
        // fragment is fixed, and a timestamp parameter must follow it.
        assertTrue(bean.getUrl(), bean.getUrl().contains("&shopAlias=" + shop.get("shopAlias") + "&timeStamp="));
    }

    @Test
    public void pausedShopBlocksTheFunctions() {
        // Status 0 registers a paused shop, unlike the status 1 used in the other tests.
        registerWithShop("13800000062", 0);
        View home = root(openHub(true));
        click(home, R.id.iv_gift);
        assertEquals("店铺状态异常", toast());
        // Grid item 0 answers with a dialog instead of a toast.
        tap(view(home, R.id.mRcyViewMain), 0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您的店铺已被暂停\n您可以选择其他店铺", message.getText().toString());
        // Neither the gift button nor grid item 0 may start a screen while the shop is paused.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
