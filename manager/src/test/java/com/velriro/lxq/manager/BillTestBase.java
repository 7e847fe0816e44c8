/*
 * Gives bill tests a merchant whose shop has taken three payments, plus helpers to call the
 * backend and tap views. merchantWithPayments registers through the app and gets a token for the
 * account. It then creates and selects a shop and records two scan payments and one cash payment.
 * api sends each request with that token, so token must be set before any api call. The static
 * token and shopId are shared by every helper and are replaced by the next merchantWithPayments
 * call.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.base.AccountHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A registered merchant whose chosen shop has taken payments (weixin 30, alipay 20 by customer code, cash 12.50). */
public abstract class BillTestBase extends ManagerTestBase {
    /**
     * Sent as X-Auth-Token by api, and set by merchantWithPayments before its first request.
     */
    protected static String token;
    protected static Object shopId;

    protected static Map<String, Object> merchantWithPayments(String phone) {
        register(phone, "abc123");
        lastStarted();
        token = backend.issueToken(backend.accountByPhone(phone));
        Map<String, Object> shop = api("/v1/shop/create-finance-shop", "name", "张记面馆");
        // The id comes back from JSON as a Number, so it is turned into an integer string: 12.0
        // becomes "12".
        String id = String.valueOf(((Number) shop.get("id")).intValue());
        api("/v1/shop/shop-detail", "shopId", id);
        shopId = id;
        // Selects the shop inside the app so the screens under test show its records.
        AccountHelper.setShopId(RuntimeEnvironment.getApplication(), Integer.parseInt(id));
        pay("weixin", "30");
        pay("alipay", "20");
        // The 12.50 payment goes through the cash endpoint rather than the scan one.
        api("/v1/order/pay/receive-cash-card", "payType", "cash", "amount", "12.50", "tradeType", "appGather");
        return shop;
    }

    protected static void pay(String payType, String amount) {
        api("/v1/order/pay/receive-passive-scan", "payType", payType, "amount", amount, "tradeType", "appGather",
                "authCode", "134567890123456789");
    }

    /** One request to the stand-in as the merchant; returns its resultObj. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> api(String path, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            // Arguments are key/value pairs with each value URL-encoded. An odd trailing key is
            // ignored, and each pair ends in '&'.
            for (int i = 0; i + 1 < kv.length; i += 2) q.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "?" + q).openConnection();
            // The header is set before getInputStream, which is what sends the request.
            c.setRequestProperty("X-Auth-Token", token);
            try (InputStream in = c.getInputStream()) {
                Map<String, Object> env = Backend.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
                // GSON reads the JSON number as a Double, hence 1.0. The whole envelope is the
                // failure message, so a rejected call shows the backend's reply.
                assertEquals(env.toString(), 1.0, env.get("resultCode"));
                return (Map<String, Object>) env.get("resultObj");
            }
        } catch (java.io.IOException e) {
            // I/O failures are wrapped as unchecked so callers need no throws clause and the test
            // fails at once.
            throw new RuntimeException(e);
        }
    }

    protected static Map<String, Object> bill(String payType) {
        // Returns the first bill of the current shop with this pay type, or null if there is none.
        for (Map<String, Object> b : backend.where("bills", "shopId", shopId))
            if (payType.equals(b.get("payType"))) return b;
        return null;
    }

    /** The text of a view in a list row (rows built by the adapter are not shown). */
    protected static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the button with this text in a dialog fragment shown under the tag. */
    protected static void tapInDialog(FragmentActivity activity, String tag, String text) {
        // A dialog fragment must already be showing under this tag, or the lookup yields null.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        tap(dialog.getWindow().getDecorView(), text);
        // Waits for any HTTP work the tap started before the test continues.
        awaitHttp();
    }

    protected static boolean tap(View v, String text) {
        // Depth-first search that clicks the first TextView whose text matches exactly. Only a
        // true result from performClick stops the search.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
