package com.velriro.lxq.manager.cash;

import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Bills of the shop chosen in HomeTestSupport.openShop, paid through the stand-in's own payment routes. */
public abstract class BillTestSupport extends HomeTestSupport {

    /** Books cash/bycard, or lets a customer pay an online pay type with their payment code; returns the bill. */
    protected static Map<String, Object> pay(String payType, String amount) throws Exception {
        boolean booked = "cash".equals(payType) || "bycard".equals(payType);
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + (booked ? "/api/payment/receive-cash-card?"
                : "/v1/order/pay/receive-passive-scan?authCode=1234567890123456&") + "payType=" + payType + "&amount="
                + amount + "&loginShopAlias=" + ShopManager.getInstance().getShopAlias()).openConnection();
        c.setRequestProperty("x-auth-token", AccountManager.getInstance().getToken());
        c.getInputStream().close();
        return backend.table("bills").get(backend.table("bills").size() - 1);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
