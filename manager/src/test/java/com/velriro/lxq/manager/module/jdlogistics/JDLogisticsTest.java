/*
 * Runs the JD logistics screens against the test backend: topping up the account, sending a parcel
 * paid from the balance, listing and tracking orders, and showing coupons. start must run first in
 * each test. It registers a shop, opens the hub, stores the account in acc and seeds one send
 * address and one receive address for it. topUp and orderPay then read acc. orderPay picks both
 * addresses through the address book and returns the payment screen. Screens are opened directly
 * with empty intents, and RecyclerViews are measured and laid out by hand so that their rows
 * exist.
 */
package com.velriro.lxq.manager.module.jdlogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.jdlogistics.activity.AddressBookActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.JDLogisticsCouponActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.JDLogisticsActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.JDLogisticsDetailActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.MyAccountActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.OrderPayActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.SenderActivity;
import com.velriro.lxq.manager.module.jdlogistics.activity.TopUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Map;

/** JD logistics - top up the logistics account, send a parcel paid from the balance, see it listed and tracked; its coupons. */
public class JDLogisticsTest extends HubTestBase {

    /**
     * Account of the registered phone, set by start and read by topUp, orderPay and the tests. It
     * is static, so each test must call start before anything that reads it.
     */
    private static Map<String, Object> acc;

    private static void start(String phone) {
        registerWithShop(phone, 1);
        openHub(true);
        acc = backend.accountByPhone(phone);
        // The array holds two groups of four: table, name, city code and city name. The loop
        // therefore runs with i = 0 for the send address and i = 4 for the receive address.
        String[] a = {"jdSendAddresses", "王寄", "350102", "福州市", "jdReceiveAddresses", "李收", "350203", "厦门市"};
        for (int i = 0; i < a.length; i += 4)
            backend.insert(a[i], Backend.map("accountId", acc.get("id"), "name", a[i + 1], "telephone", "13900000000",
                    "cityCode", a[i + 2], "cityName", a[i + 3], "address", "1号", "hadPick", false));
    }

    /**
     * Tops up through the top-up screen, then completes the payment by requesting the backend's
     * alipay-paid path with the order info of the account's first payment. Each test calls this
     * once, so that payment is the one just made. The stream is opened and closed only to send the
     * request.
     */
    private static void topUp(String fee) throws Exception {
        TopUpActivity top = open(TopUpActivity.class, new Intent());
        type(root(top), R.id.edt_value, fee);
        click(root(top), R.id.tv_top_up);
        Map<String, Object> pay = backend.where("jdPayments", "accountId", acc.get("id")).get(0);
        new URL(backend.url() + "/stand-in/jd/alipay-paid?orderInfo=" + pay.get("orderInfo")).openStream().close();
    }

    private static void pick(SenderActivity sender, int id) {
        click(root(sender), id);
        Intent asked = lastStarted();
        AddressBookActivity book = open(AddressBookActivity.class, asked);
        RecyclerView list = view(root(book), R.id.recyclerView);
        // Measuring and laying out the list creates its rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The address book's result intent is handed to the sender with result code 0. The
        // sender's follow-up requests are then awaited.
        shadowOf(sender).receiveResult(asked, 0, shadowOf(book).getResultIntent());
        awaitHttp();
    }

    private static OrderPayActivity orderPay() {
        SenderActivity sender = open(SenderActivity.class, new Intent());
        pick(sender, R.id.tv_sender_add_address);
        pick(sender, R.id.tv_receive_add_address);
        // With both addresses set, the freight shown for this route is 10.00.
        assertTrue(text(root(sender), R.id.tv_freight).contains("10.00"));
        click(root(sender), R.id.tv_ok);
        return open(OrderPayActivity.class, lastStarted());
    }

    @Test
    public void topUpThenSendAParcelFromTheBalance() throws Exception {
        start("13800002901");
        open(JDLogisticsActivity.class, new Intent());
        topUp("50");
        MyAccountActivity account = open(MyAccountActivity.class, new Intent());
        assertEquals("50.00", text(root(account), R.id.tv_balance));

        OrderPayActivity pay = orderPay();
        assertEquals("预估运费：￥0.00", text(root(pay), R.id.tv_estimate));
        click(root(pay), R.id.tv_ok);
        assertEquals("下单成功", toast());
        // A top-up of 50 less the 10.00 freight leaves 40.0 in the account record.
        assertEquals(40.0, (double) backend.find("jdAccounts", "accountId", acc.get("id")).get("balance"), 0.001);

        JDLogisticsActivity jd = open(JDLogisticsActivity.class, new Intent());
        RecyclerView list = view(root(jd), R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        String no = (String) backend.where("jdOrders", "accountId", acc.get("id")).get(0).get("expressOrderNo");
        // The detail screen takes the order number in the extra named type.
        JDLogisticsDetailActivity detail = open(JDLogisticsDetailActivity.class, new Intent().putExtra("type", no));
        // A new order is shown in its first state.
        assertEquals("订单状态：揽件中", text(root(detail), R.id.tv_order_state));

        backend.insert("jdCoupons", Backend.map("accountId", acc.get("id"), "takenCode", "C1", "couponType", "voucher",
                "couponName", "运费券", "voucherAmount", 3, "limitAmount", 10, "validEndTime", "2030-12-31", "takenStatus", "unused"));
        click(root(account), R.id.ll_coupon);
        RecyclerView coupons = view(root(open(JDLogisticsCouponActivity.class, lastStarted())), R.id.recyclerView);
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1000, 1000);
        // A limit of 10 is shown with two decimals in the coupon row.
        assertEquals("满10.00元可用", text(coupons.getChildAt(0), R.id.tv_limit));
    }

    @Test
    public void aBalanceTooLowIsRefused() throws Exception {
        start("13800002902");
        topUp("20");
        OrderPayActivity pay = orderPay();
        // The balance is cut to 5.0 after the payment screen has loaded, so the refusal must come
        // from a check at submit time. The 20 top-up alone would cover the 10.00 freight.
        backend.find("jdAccounts", "accountId", acc.get("id")).put("balance", 5.0);
        click(root(pay), R.id.tv_ok);
        assertEquals("账户余额不足", toast());
        // A refused order must write no consume record.
        assertEquals(0, backend.where("jdRecords", "tradeType", "consume").size());
    }

    @Test
    public void anUnselectableCouponShowsItsOwnLimit() {
        start("13800002904");
        // Two coupons with limits 5 and 50 are added. With 10.00 freight only the first can be
        // used, yet both rows must show their own limit, in insertion order.
        for (String[] c : new String[][]{{"C1", "5"}, {"C2", "50"}})
            backend.insert("jdCoupons", Backend.map("accountId", acc.get("id"), "takenCode", c[0], "couponType", "voucher",
                    "couponName", "运费券", "voucherAmount", 3, "limitAmount", Integer.parseInt(c[1]), "validEndTime", "2030-12-31",
                    "takenStatus", "unused"));
        click(root(orderPay()), R.id.ll_selece_discount);
        // The coupon choice opens as a dialog, so the list is taken from the latest dialog rather
        // than from a screen.
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1000, 1000);
        assertEquals("满5.00元可用", text(coupons.getChildAt(0), R.id.tv_limit));
        assertEquals("满50.00元可用", text(coupons.getChildAt(1), R.id.tv_limit));
    }

    @Test
    public void theSecondPageOfOrdersIsListed() {
        start("13800002903");
        // Twenty-five orders are inserted, so the list holds them all only after a further page
        // has loaded.
        for (int i = 0; i < 25; i++)
            backend.insert("jdOrders", Backend.map("accountId", acc.get("id"), "orderStatus", "delivering", "expressOrderNo", "JD-P" + i));
        RecyclerView list = view(root(open(JDLogisticsActivity.class, new Intent())), R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Laying the list out tall binds the load-more footer, which asks for the next page; done when the footer is gone.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 100000);
            // While the load-more footer row is present, the item count is one more than the data
            // size.
            return adapter.getItemCount() == adapter.getData().size();
        });
        assertEquals(25, adapter.getData().size());
    }
}
