/*
 * Exercises the goods order screen against customer orders posted to the backend. One order is
 * accepted and delivered, one is refused and another cancelled with stock restored, and an
 * accepted order is sent to the print service while auto print is on. place posts an order and
 * returns the backend's newest order record, and accepted switches to the second tab and returns
 * that page's list. The tests wait on fields of maps read earlier, relying on the backend updating
 * those records in place.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.goodorder.GoodOrderActivity;
import com.velriro.lxq.manager.cash.module.main.goodorder.bean.TakeOutOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Goods orders placed by a customer are taken or rejected, then delivered or cancelled, and printed. */
@RunWith(RobolectricTestRunner.class)
public class GoodOrderTest extends GoodsTestSupport {

    /**
     * Posts a customer order with one goods line and a send fee of 3, then returns the last order
     * in the table, which is the one just placed; for 2 at 12.00 the pay price is 2 × 12 + 3 =
     * 27.00.
     */
    private static Map<String, Object> place(String goodsNumber, int num, String sendMode) throws Exception {
        post("/stand-in/customer/place-goods-order", "shopAlias", ShopManager.getInstance().getShopAlias(), "sendMode", sendMode,
                "memName", "张三", "realName", "张三", "phone", "13900000000", "address", "五四路1号", "sendFee", "3",
                "goods", "[{\"goodsNumber\":\"" + goodsNumber + "\",\"buyNum\":" + num + "}]");
        return backend.table("takeOutOrders").get(backend.table("takeOutOrders").size() - 1);
    }

    private static RecyclerView accepted(GoodOrderActivity orders) {
        ((com.flyco.tablayout.CommonTabLayout) orders.findViewById(R.id.tablayout)).setCurrentTab(1);
        // Reads the list from the second fragment, so it relies on the fragments being held in tab
        // order.
        return (RecyclerView) orders.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
    }

    @Test
    public void newOrderIsTakenThenDelivered() throws Exception {
        Intent ordersIntent = openTile("13800000066", 3);
        assertEquals(GoodOrderActivity.class.getName(), ordersIntent.getComponent().getClassName());
        String tea = addGoods("奶茶", "12", 10);
        Map<String, Object> order = place(tea, 2, "merSend");
        assertEquals("27.00", order.get("payPrice"));
        // Placing the order already takes stock: 10 − 2 = 8.
        assertEquals(8, backend.find("goods", "goodsNumber", tea).get("stockNum"));

        GoodOrderActivity orders = Robolectric.buildActivity(GoodOrderActivity.class, ordersIntent).setup().get();
        TextView receive = (TextView) orders.findViewById(R.id.tv_receive);
        waitFor(() -> receive.getText().toString().equals("接单(1/1)"));
        receive.performClick();
        waitFor(() -> "accepted".equals(order.get("orderState")));
        // After accepting, the new orders page falls empty and the order moves to the accepted
        // tab.
        waitFor(() -> orders.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        RecyclerView going = accepted(orders);
        waitFor(() -> count(going) == 1 && going.getChildCount() == 1);
        assertTrue(visibleTexts(going.getChildAt(0)).contains("奶茶  ￥12.00 x2"));
        // Marking it arrived closes the order and removes it from the accepted list.
        going.getChildAt(0).findViewById(R.id.tv_arrived).performClick();
        waitFor(() -> "closed".equals(order.get("orderState")));
        waitFor(() -> count(going) == 0);
    }

    @Test
    public void rejectedAndCancelledOrdersAreRefundedIntoStock() throws Exception {
        GoodOrderActivity orders = Robolectric.buildActivity(GoodOrderActivity.class, openTile("13800000166", 3)).setup().get();
        waitFor(() -> orders.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        String cake = addGoods("蛋糕", "30", 5);
        // Stock goes 5 − 1 − 2 = 2 after both orders; the first is a self pickup of one, the
        // second a delivery of two.
        Map<String, Object> first = place(cake, 1, "selfGet"), second = place(cake, 2, "merSend");
        click(orders, R.id.tv_title);
        // Filtering through the title menu narrows the list to the pickup order, so the counter
        // reads 1/1 though two orders wait, and the refusal hits the first order.
        click(orders, R.id.tv_own);
        TextView receive = (TextView) orders.findViewById(R.id.tv_receive);
        waitFor(() -> receive.getText().toString().equals("接单(1/1)"));
        click(orders, R.id.tv_refuse);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "refunded".equals(first.get("orderState")));
        assertEquals("merchant", first.get("cancelParty"));
        // The refund puts the one item back: 2 + 1 = 3.
        assertEquals(3, backend.find("goods", "goodsNumber", cake).get("stockNum"));

        click(orders, R.id.tv_title);
        click(orders, R.id.tv_all);
        waitFor(() -> receive.getText().toString().equals("接单(1/1)") && orders.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        click(orders, R.id.tv_receive);
        RecyclerView going = accepted(orders);
        waitFor(() -> count(going) == 1 && going.getChildCount() == 1);
        going.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> "refunded".equals(second.get("orderState")));
        // Cancelling the accepted delivery returns its two: 3 + 2 = 5.
        assertEquals(5, backend.find("goods", "goodsNumber", cake).get("stockNum"));
        waitFor(() -> count(going) == 0);
    }

    @Test
    public void takenOrderGoesToThePrinterServiceWhenAutoPrintIsOn() throws Exception {
        GoodOrderActivity orders = Robolectric.buildActivity(GoodOrderActivity.class, openTile("13800000266", 3)).setup().get();
        waitFor(() -> orders.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // Auto print is switched on before the accept so that accepting starts the print service;
        // it is switched back off afterwards.
        ShopManager.getInstance().setAutoPrint(true);
        place(addGoods("咖啡", "15", 3), 1, "merSend");
        click(orders, R.id.tv_all);
        TextView receive = (TextView) orders.findViewById(R.id.tv_receive);
        waitFor(() -> receive.getText().toString().equals("接单(1/1)"));
        receive.performClick();
        Intent[] service = new Intent[1];
        // The service start is recorded on the application's shadow, so it is polled there.
        waitFor(() -> (service[0] = shadowOf(App.getInstance()).getNextStartedService()) != null);
        assertEquals("action_print_good_order", service[0].getAction());
        assertEquals("咖啡", ((TakeOutOrderBean) service[0].getSerializableExtra("data")).getIncomeGoodsVOList().get(0).getGoodsName());
        ShopManager.getInstance().setAutoPrint(false);

        RecyclerView going = accepted(orders);
        waitFor(() -> count(going) == 1 && going.getChildCount() == 1);
        going.getChildAt(0).findViewById(R.id.tv_print).performClick();
        // With auto print off, the print button opens a dialog asking about setting up a printer.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否设置打印机"));
    }
}
