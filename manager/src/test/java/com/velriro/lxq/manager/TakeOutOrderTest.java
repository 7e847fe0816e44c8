/*
 * Drives the take-out order screen against the test backend. Each test registers an owner with one
 * shop and stores take-out settings with auto-receive and auto-print on. It adds one dish, places
 * a customer order over HTTP and opens the order screen from hub tile 5. The backend's stored
 * order maps are then read after clicks to check the state changes. One test follows a pushed
 * new-order message through automatic printing, acceptance, reprint and delivery; the other
 * rejects the first order and cancels a second, self-pickup one.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.igexin.sdk.PushManager;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.exteranal.printer.service.BtService;
import com.velriro.lxq.manager.exteranal.printer.support.PrinterManager;
import com.velriro.lxq.manager.exteranal.printer.utils.PrinterUtils;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Take-out orders placed by customers are printed on their push, accepted, printed, rejected, delivered and cancelled. */
public class TakeOutOrderTest extends HubTestBase {

    /** A customer orders from the shop through the stand-in's customer side; returns the order number. */
    private static String order(String name, String mode) throws Exception {
        // Values that may hold non-ASCII or JSON characters are URL-encoded; the goods list is one
        // line of two units of G2001, which ordersScreen prices at 15.00.
        String form = "shopId=" + shop.get("id") + "&sendMode=" + mode + "&realName=" + URLEncoder.encode(name, "UTF-8")
                + "&phone=13900000000&address=" + URLEncoder.encode("软件园二期", "UTF-8")
                + "&goods=" + URLEncoder.encode("[{\"goodsNumber\":\"G2001\",\"buyNum\":2}]", "UTF-8");
        Request request = new Request.Builder().url(backend.url() + "/stand-in/customer/take-out-order")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        OkHttpClient client = new OkHttpClient();
        // A pool that keeps no idle connection, so the socket is not held open after this single
        // call.
        client.setConnectionPool(new ConnectionPool(0, 1));
        String body = client.newCall(request).execute().body().string();
        // Keeps only the captured order number, e.g. a body containing "goodsOrderNo":"A7" yields
        // A7; a body without that key comes back whole.
        return body.replaceAll(".*\"goodsOrderNo\":\"([^\"]+)\".*", "$1");
    }

    private static TakeOutOrderActivity ordersScreen(String phone) throws Exception {
        registerWithShop(phone, 1);
        // autoPrint is on so the pushed order can be printed without a tap, and sendFee 2
        // reappears in the card's total.
        backend.insert("takeOutSets", Backend.map("shopId", shop.get("id"), "serviceOpen", true, "merSend", true,
                "selfGet", true, "sendFee", "2", "beginOrderMoney", "0", "freeLimit", "", "autoReceive", true, "autoPrint", true));
        RecyclerView grid = view(root(openHub(true)), R.id.mRcyViewMain);
        backend.insert("goods", Backend.map("shopId", shop.get("id"), "goodsName", "牛肉面", "goodsNumber", "G2001",
                "salePrice", "15.00", "stockNum", "30", "spec", "大碗"));
        // The dish is inserted and the order placed before tile 5 is tapped, so the order screen
        // opens with exactly one pending order.
        order("李四", "merSend");
        tap(grid, 5);
        Intent started = lastStarted();
        assertStarted(TakeOutOrderActivity.class, started);
        return open(TakeOutOrderActivity.class, started);
    }

    private static View card(TakeOutOrderActivity activity) {
        RecyclerView cards = view(root(activity), R.id.item_picker);
        // RecyclerView creates child views only during layout, so an exact 480x800 measure and
        // layout is forced before child 0 is read.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 800);
        return cards.getChildAt(0);
    }

    private static View tab(TakeOutOrderActivity activity, int index) {
        CommonTabLayout tabs = view(root(activity), R.id.tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        awaitHttp();
        // The tab's list is loaded over HTTP first; of the fragments holding R.id.mListView, the
        // last visible one is used, and if none is visible list stays null and the measure below
        // throws.
        ListView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getView().findViewById(R.id.mListView) != null) list = f.getView().findViewById(R.id.mListView);
        // Laid out 2000 px tall so the first rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void newOrdersAreAcceptedThenDelivered() throws Exception {
        TakeOutOrderActivity orders = ordersScreen("13800002001");
        // The assertions below read this same map after clicks, so they rely on find returning the
        // stored record that the backend updates in place.
        Map<String, Object> placed = backend.find("takeOutOrders", "shopId", shop.get("id"));
        // A printer address is saved and the Bluetooth adapter enabled before the push, because
        // the automatic print starts from that push.
        PrinterUtils.saveDeviceAddress(orders, "00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        String push = Backend.GSON.toJson(Backend.map("resultCode", 1, "resultObj",
                Backend.map("msgType", 15, "shopId", shop.get("id"), "goodsOrderNo", placed.get("goodsOrderNo"))));
        assertTrue(PushManager.deliverMessage("task", "msg", push.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        // Some started service must carry the order-print action, so printing began without any
        // tap.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> "action_print_good_order".equals(i.getAction())));
        View card = card(orders);
        assertEquals("李四", text(card, R.id.tv_name));
        assertEquals("外送", text(card, R.id.tv_mode));
        assertEquals("商品(1)", text(card, R.id.tv_goods_num));
        // Two units at 15.00 plus the send fee of 2: 2 × 15.00 + 2 = 32.00.
        assertEquals("￥32.00", text(card, R.id.tv_pay));
        assertEquals("接单(1/1)", text(root(orders), R.id.tv_receive));
        click(root(orders), R.id.tv_receive);
        assertEquals("accepted", placed.get("orderState"));
        view(root(orders), R.id.rl_empty);

        ListView accepted = (ListView) tab(orders, 1);
        View row = accepted.getChildAt(0);
        assertEquals("已接单", text(row, R.id.tv_status));
        assertEquals("已送达", text(row, R.id.tv_arrived));
        // Cleared so getNextStartedService below returns this row's print request rather than the
        // earlier automatic one.
        shadowOf(orders.getApplication()).clearStartedServices();
        click(row, R.id.ll_print);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitHttp();
        // Runs the print service synchronously on the captured intent, so its output is in the
        // sink before it is read.
        Robolectric.buildIntentService(BtService.class, shadowOf(orders.getApplication()).getNextStartedService()).create().handleIntent();
        InputStream sink = shadowOf(PrinterManager.getInstance(orders).printerConnection).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        // Printer bytes are GBK text; the receipt must carry the order number after its label.
        assertTrue(new String(bytes, "GBK").contains("订单号：" + placed.get("goodsOrderNo")));
        click(row, R.id.ll_arrived);
        assertEquals("closed", placed.get("orderState"));
    }

    @Test
    public void ordersAreRejectedOrCancelledAndRefunded() throws Exception {
        TakeOutOrderActivity orders = ordersScreen("13800002002");
        click(root(orders), R.id.tv_refuse);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).getRootView();
        assertEquals("是否确认拒绝该用户订单？", text(dialog, R.id.tv_refund_money));
        click(dialog, R.id.tv_ok);
        Map<String, Object> first = backend.find("takeOutOrders", "shopId", shop.get("id"));
        assertEquals("refunded", first.get("orderState"));
        assertEquals("merchant", first.get("cancelParty"));

        // The second, self-pickup order is found by its own number, since a lookup by shop could
        // return the refunded first one.
        Map<String, Object> second = backend.find("takeOutOrders", "goodsOrderNo", order("王五", "selfGet"));
        // Reopened with an empty intent so the pending list is loaded again and shows the new
        // order.
        orders = open(TakeOutOrderActivity.class, new Intent());
        assertEquals("自提", text(card(orders), R.id.tv_mode));
        click(root(orders), R.id.tv_receive);
        View row = ((ListView) tab(orders, 1)).getChildAt(0);
        assertEquals("王五", text(row, R.id.tv_name));
        click(row, R.id.ll_cancel);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).getRootView(), R.id.tv_ok);
        assertEquals("refunded", second.get("orderState"));
        // The cancellation is confirmed by a toast with a custom layout, whose title text is
        // checked.
        TextView banner = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title);
        assertEquals("已取消", banner.getText().toString());
    }
}
