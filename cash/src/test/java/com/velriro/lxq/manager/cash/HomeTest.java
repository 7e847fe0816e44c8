/*
 * Drives the home screen's shop tab against the test backend. Each test registers an account and
 * picks a new shop through openShop, seeds backend tables, then builds HomeActivity and waits for
 * the screens to show those rows. The main test follows the shop tab's takings, message badge,
 * goods-order tile, banner and popup ads and update dialog, then the taps that open other screens.
 * The other tests cover a disabled shop, a forced update and the once-a-day update check. Rows are
 * inserted before home() so the first refresh already sees them.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.backend.Handler;
import com.velriro.lxq.manager.cash.config.AdConfig;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.config.UpdateConfig;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.home.framgent.ShopFragment;
import com.velriro.lxq.manager.cash.module.main.chartbill.activity.ChartBillActivity;
import com.velriro.lxq.manager.cash.module.main.message.MessageActivity;
import com.velriro.lxq.manager.cash.module.main.message.fragment.MessageFragment;
import com.velriro.lxq.manager.cash.util.DateUtils;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/** The shop tab shows the shop, today's takings from its bills, unread messages, ads and the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeTestSupport {

    /**
     * Returns the root view of the first support fragment of the given class that the activity
     * holds, so the test can read that tab's widgets; fails the test with an AssertionError if
     * there is none.
     */
    private static View tab(HomeActivity home, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f)) return f.getView();
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /**
     * The id must name a TextView under root, or the cast throws; the text is read as it stands at
     * the moment of the call.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void shopTabShowsTakingsMessagesAdsAndUpdate() throws Exception {
        // openShop leaves the picked shop in ShopManager, and the payments and inserts below take
        // their shopAlias from it.
        Intent homeIntent = openShop("13800000048", "首页小店");
        // Two cash payments of 12.5 and 30 add up to 42.5, which the tab is expected to show as
        // ¥42.50, with a payment count of 2 shown as 2.00.
        bookCash("12.5");
        bookCash("30");
        // One successful takeout order for this shop; the goods-order tile (child 3 of the
        // smart-shop list) is expected to show it as a count of 1.
        backend.insert("takeOutOrders", Backend.map("shopAlias", ShopManager.getInstance().getShopAlias(), "orderState", "success"));
        // Two ads told apart by code: the home banner code makes rl_ad visible, and the app popup
        // code makes the screen add a dialog fragment tagged pop.
        backend.insert("homeAds", Backend.map("advertCode", "incomeShop_home_ad01", "advertPic", "ad/1.png", "articleUrl", "http://m.shop.example/ad/1"));
        backend.insert("homeAds", Backend.map("advertCode", "incomeShop_app_ad001", "advertPic", "ad/pop.png", "articleUrl", "http://m.shop.example/ad/pop"));
        // An android version with versionCode 2 as the latest one leads the home screen to show an
        // update AlertDialog and record today as the last check day.
        backend.insert("appVersions", Backend.map("clientType", "android", "versionCode", 2, "versionName", "2.0", "content", "修复问题", "url", "http://dl.example/app.apk"));

        HomeActivity home = home(homeIntent);
        View shop = tab(home, ShopFragment.class);
        // Title and takings arrive from separate backend answers, so both are awaited together
        // before the count is read.
        waitFor(() -> text(shop, R.id.tv_title).equals("首页小店") && text(shop, R.id.tv_payment).equals("¥42.50"));
        assertEquals("今日收款2.00笔", text(shop, R.id.tv_payment_num));
        // The unread badge is the second child of the message icon's parent; it is expected to
        // read 2, the same number of messages MessageFragment lists later.
        View badge = ((ViewGroup) shop.findViewById(R.id.iv_right).getParent()).getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && ((TextView) badge).getText().toString().equals("2"));
        RecyclerView tiles = (RecyclerView) shop.findViewById(R.id.recycler_view_smart_shop);
        waitFor(() -> visibleTexts(tiles.getChildAt(3)).equals(Arrays.asList("商品订单", "1")));
        waitFor(() -> shop.findViewById(R.id.rl_ad).getVisibility() == View.VISIBLE);
        // The popup is looked up on the framework fragment manager, not the support one used for
        // the tabs.
        waitFor(() -> home.getFragmentManager().findFragmentByTag("pop") != null);
        ((DialogFragment) home.getFragmentManager().findFragmentByTag("pop")).getDialog().findViewById(R.id.iv_pic).performClick();
        // Tapping the popup picture opens a web screen with that ad's articleUrl in params-url.
        assertEquals("http://m.shop.example/ad/pop", waitForStarted(home).getStringExtra("params-url"));
        // AdConfig stores the popup ad's backend id, and its popup date equals today's day.
        waitFor(() -> AdConfig.getInstance().getPopupId() == ((Number) backend.where("homeAds", "advertCode", "incomeShop_app_ad001").get(0).get("id")).intValue());
        assertEquals(DateUtils.getDay(new Date()), AdConfig.getInstance().getPopupDate());
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        assertEquals(DateUtils.getDay(new Date()), UpdateConfig.getInstance().getLastCheckDay());

        // The message entry opens MessageActivity; it is built here by hand because a started
        // intent is only recorded, not launched.
        shop.findViewById(R.id.frame_msg).performClick();
        Intent messages = waitForStarted(home);
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        MessageActivity messageActivity = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        waitFor(() -> count(list(messageActivity, MessageFragment.class)) == 2);
        // After the message list has been opened and left, the badge on the still-open shop tab
        // goes GONE.
        click(messageActivity, R.id.iv_back);
        waitFor(() -> badge.getVisibility() == View.GONE);

        // The second tile list; its child 3 opens ChartBillActivity.
        RecyclerView tools = (RecyclerView) shop.findViewById(R.id.recycler_view_smart_shop2);
        tools.getChildAt(3).performClick();
        assertEquals(ChartBillActivity.class.getName(), waitForStarted(home).getComponent().getClassName());

        // The logo opens the web screen with a URL that carries the current shop's alias.
        shop.findViewById(R.id.iv_logo).performClick();
        Intent h5 = waitForStarted(home);
        assertEquals(CommonWebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("params-url").contains(ShopManager.getInstance().getShopAlias()));
    }

    @Test
    public void disabledShopKeepsTheUserOnTheMyTab() {
        // The shop is disabled in the backend only after it was picked, so ShopManager can learn
        // status 0 only from the home screen's refresh.
        Intent homeIntent = openShop("13800000148", "停用小店");
        backend.where("shops", "name", "停用小店").get(0).put("status", 0);
        home(homeIntent);
        waitFor(() -> ShopManager.getInstance().getShopStatus() == 0);
        // A second HomeActivity built from the same intent reads the stored status 0 when it is
        // created: it opens on tab index 2 and its shop fragment is GONE.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        assertEquals(2, ((CommonTabLayout) again.findViewById(R.id.tabLayout)).getCurrentTab());
        waitFor(() -> tab(again, ShopFragment.class).getVisibility() == View.GONE);
        // A touch far down the screen (y 10000) is refused: dispatchTouchEvent returns false and
        // the disabled-shop toast is shown.
        long now = SystemClock.uptimeMillis();
        assertFalse(again.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10000, 0)));
        assertEquals("店铺已被禁用，请联系客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateDialogStaysAfterUpdateNow() {
        Intent homeIntent = openShop("13800000348", "强更小店");
        // The row is kept so that it can be removed at the end; forceUpdate true makes the update
        // dialog the forced kind.
        Map<String, Object> version = backend.insert("appVersions", Backend.map("clientType", "android", "versionCode", 2,
                "versionName", "2.0", "content", "必须更新", "url", "http://dl.example/force.apk", "forceUpdate", true));
        HomeActivity home = home(homeIntent);
        AlertDialog update = (AlertDialog) waitForDialog(d -> d instanceof AlertDialog);
        // The positive button hands the download URL to an ACTION_VIEW intent.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = waitForStarted(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.example/force.apk", download.getDataString());
        // Unlike a normal update, the forced dialog stays on screen after the button is tapped.
        assertTrue(update.isShowing());
        // Removes the forced version again, so the version table holds only what it held before
        // this test.
        backend.remove("appVersions", version.get("id"));
    }

    @Test
    public void updateIsCheckedOncePerDay() {
        // The counter sits in a one-element array so that the lambda can increment it.
        int[] checks = {0};
        // The existing handler is taken before the route is replaced, so the wrapper passes each
        // request on to it and not to itself.
        Handler check = backend.routes.get("/v1/version/get-latest-version");
        backend.on("/v1/version/get-latest-version", r -> {
            checks[0]++;
            return check.handle(r);
        });
        Intent homeIntent = openShop("13800000248", "检查小店");
        // Set after openShop and before the home screen exists, so the screen finds today's day
        // already stored and is expected to make no version request.
        UpdateConfig.getInstance().setLastCheckDay(DateUtils.getDay(new Date()));
        HomeActivity home = home(homeIntent);
        // Once the title shows, the tab's refresh has been answered; the count of version requests
        // must still be 0.
        waitFor(() -> text(tab(home, ShopFragment.class), R.id.tv_title).equals("检查小店"));
        assertEquals(0, checks[0]);
    }
}
