package com.velriro.lxq.manager.cash;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Members and SMS of the shop chosen in openShop: its home tiles, members in the stand-in and its own routes. */
public abstract class MemberTestSupport extends HomeTestSupport {

    protected static Map<String, Object> member(String memCode, String realName, String phone) {
        return backend.insert("members", Backend.map("shopAlias", ShopManager.getInstance().getShopAlias(), "memCode", memCode,
                "realName", realName, "nickname", "", "phone", phone, "memHeadPic", "", "storeMoney", 0));
    }

    /** Calls a stand-in route as the logged-in account of the current shop (key, value, ...); returns the body. */
    protected static String call(String path, String... kv) throws Exception {
        StringBuilder q = new StringBuilder("?loginShopAlias=" + ShopManager.getInstance().getShopAlias());
        for (int i = 0; i < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + q).openConnection();
        c.setRequestProperty("x-auth-token", AccountManager.getInstance().getToken());
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    /** A cash payment of the member, booked as the receive screen books it: an order with his code, then the payment. */
    protected static void payAsMember(String memCode, String amount) throws Exception {
        call("/api/order/gene-goods-order-code", "originalPrice", amount, "payPrice", amount, "memCode", memCode);
        Map<String, Object> order = backend.table("goodsOrders").get(backend.table("goodsOrders").size() - 1);
        call("/api/payment/receive-cash-card", "payType", "cash", "amount", amount, "goodsOrderNo", (String) order.get("goodsOrderNo"));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position, once laid out with its adapter position (a row without one ignores taps). */
    protected static View itemAt(RecyclerView list, int position) {
        waitFor(() -> {
            if (list.getChildCount() <= position) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            }
            return list.getChildCount() > position && list.getChildAdapterPosition(list.getChildAt(position)) == position;
        });
        return list.getChildAt(position);
    }
}
