package com.velriro.lxq.manager.cash;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.home.framgent.ShopFragment;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;

import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

/** Home, messages and my tab: an account registered through the screens, with a shop chosen in SelectShopActivity. */
public abstract class HomeTestSupport extends CashTestSupport {

    /** Registers, gives the account a shop in the stand-in and picks it; returns the screen the pick opened. */
    protected static Intent openShop(String phone, String shopName) {
        Intent selectIntent = register(phone, "店长" + phone.substring(9), "secret" + phone.substring(9));
        Map<String, Object> shop = backend.insert("shops", Backend.map("merId", backend.accountByPhone(phone).get("id"),
                "name", shopName, "nickName", shopName, "logo", "", "status", 1, "phone", phone, "latitude", "26.08",
                "longitude", "119.3", "addTime", Backend.now()));
        shop.put("shopAlias", "shop" + shop.get("id"));
        SelectShopActivity select = Robolectric.buildActivity(SelectShopActivity.class, selectIntent).setup().get();
        ListView shops = (ListView) select.findViewById(R.id.lv_shop);
        waitFor(() -> shops.getAdapter() != null && shops.getCount() == 2);
        shops.performItemClick(null, 1, 0);
        return waitForStarted(select);
    }

    /** Builds the home screen and waits until its shop tab's refresh is answered (the shop detail stops the spinner). */
    protected static HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page(home, ShopFragment.class).findViewById(R.id.swipe_layout);
        waitForDelayed(() -> !refresh.isRefreshing());
        return home;
    }

    /** Opens the shop's home and taps tile index of a tile list (smart shop or marketing tools); returns the intent. */
    protected static Intent openTile(String phone, int tiles, int index) {
        HomeActivity home = home(openShop(phone, "小店" + phone.substring(9)));
        RecyclerView list = (RecyclerView) page(home, ShopFragment.class).findViewById(tiles);
        waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        return waitForStarted(home);
    }

    protected static View page(FragmentActivity activity, Class<?> fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (fragment.isInstance(f)) return f.getView();
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** A cash payment booked through the stand-in's own payment route, as the receive screen does. */
    protected static void bookCash(String amount) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api/payment/receive-cash-card?payType=cash&amount="
                + amount + "&loginShopAlias=" + ShopManager.getInstance().getShopAlias()).openConnection();
        c.setRequestProperty("x-auth-token", AccountManager.getInstance().getToken());
        c.getInputStream().close();
    }

    protected static RecyclerView list(FragmentActivity activity, Class<?> fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (fragment.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Lets the main looper's clock run on, for work the screens post with a delay. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }
}
