/*
 * Drives the code verification screens against the in-process backend. A voucher and a gift are
 * created through the backend API and taken by a customer, and a self-pickup order is placed for a
 * new goods item; each of the three codes is typed on the scan screen and confirmed. The helper
 * builds the confirm screen from the intent the scan screen starts, so each check begins on a new
 * scan screen. Backend tables are read after each confirm to see that the use was recorded, and a
 * second confirm of the same voucher code must be refused.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.codeverification.CodeVerificationActivity;
import com.velriro.lxq.manager.cash.module.main.codeverification.ComfirmVerificationActivity;
import com.velriro.lxq.manager.cash.module.main.codeverification.VerificationgHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * A code a customer took from the stand-in is typed in, confirmed and verified once; the second time is refused.
 * A gift's code and a self-lift order's code (its confirm screen showing the quantity as ordered) are verified too, and the history lists the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeVerificationTest extends GoodsTestSupport {

    private static ComfirmVerificationActivity confirm(String code) {
        // A new scan screen is built on each call, so the previous confirm screen does not affect
        // the next code.
        CodeVerificationActivity scan = Robolectric.buildActivity(CodeVerificationActivity.class).setup().get();
        type(scan, R.id.et_code, code);
        click(scan, R.id.tv_ok);
        // The scan screen is expected to start the confirm screen; the started intent carries the
        // looked-up code data into it.
        return Robolectric.buildActivity(ComfirmVerificationActivity.class, waitForStarted(scan)).setup().get();
    }

    @Test
    public void takenCodeIsVerifiedOnce() throws Exception {
        openShop("13800000068", "核销店");
        CodeVerificationActivity empty = Robolectric.buildActivity(CodeVerificationActivity.class).setup().get();
        click(empty, R.id.tv_ok);
        // Confirming with nothing typed must be refused with a toast asking for the code.
        waitForToast("请输入核销码");
        // The voucher is worth 10, usable from a spend of 50, and valid until 2099-12-31, so it is
        // still valid when the test runs; personGetNum -1 and freeGet set how many a customer may
        // take and how they take it.
        String voucher = "{\"parValue\":10,\"useLimit\":50,\"publishNum\":100,\"personGetNum\":-1,\"validBeginDate\":\"2020-01-01\","
                + "\"validEndDate\":\"2099-12-31\",\"getLevel\":\"0\",\"getConditionType\":\"freeGet\"}";
        String ticketNumber = CouponTest.call("/v1/ticket/voucher/add-voucher-info?voucherJsonStr=" + URLEncoder.encode(voucher, "UTF-8"))
                .getAsJsonObject("resultObj").get("ticketNumber").getAsString();
        // The customer-side endpoint has a customer phone take the voucher; its checkNum is the
        // code the shop then verifies.
        String code = CouponTest.call("/stand-in/customer/get-coupon?phone=13900000068&ticketNumber=" + ticketNumber)
                .getAsJsonObject("resultObj").get("checkNum").getAsString();

        ComfirmVerificationActivity first = confirm(code);
        // The amounts are shown with one decimal, 10 as 10.0 and the condition 50 as 50.0, and the
        // end date 2099-12-31 is shown as 2099.12.31.
        assertEquals("10.0", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("满50.0使用", ((TextView) first.findViewById(R.id.tv_condition)).getText().toString());
        assertEquals("2099.12.31到期", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        click(first, R.id.tv_bottom_right);
        Intent history = waitForStarted(first);
        assertEquals(VerificationgHistoryActivity.class.getName(), history.getComponent().getClassName());
        // Confirming marks the customer's ticket as used in the backend and opens the history
        // screen.
        assertEquals("used", backend.table("memberTickets").get(0).get("orderState"));
        VerificationgHistoryActivity done = Robolectric.buildActivity(VerificationgHistoryActivity.class, history).setup().get();
        // The history screen is left until its refresh finishes, so that its request is done
        // before the next confirm.
        waitFor(() -> !((SwipeRefreshLayout) done.findViewById(R.id.swipe_refreshlay)).isRefreshing());

        ComfirmVerificationActivity second = confirm(code);
        click(second, R.id.tv_bottom_right);
        // The same code can be looked up again but not used again: confirming shows a dialog
        // saying it is already used, and the confirm screen stays open.
        waitForDialog(d -> visibleTexts(d.getWindow().getDecorView()).contains("该券码已核销"));
        assertTrue(!second.isFinishing());

        String giftNumber = CouponTest.call("/v1/ticket/gift/add-gift-info?giftName=" + URLEncoder.encode("咖啡一杯", "UTF-8")
                + "&publishNum=5&startDate=2020-01-01&endDate=2099-12-31").getAsJsonObject("resultObj").get("giftNumber").getAsString();
        // A gift code follows the same path as a voucher; the confirm screen shows the gift's name
        // instead of an amount.
        ComfirmVerificationActivity gift = confirm(CouponTest.call("/stand-in/customer/get-gift?phone=13900000068&giftNumber=" + giftNumber)
                .getAsJsonObject("resultObj").get("checkNum").getAsString());
        assertEquals("咖啡一杯", ((TextView) gift.findViewById(R.id.tv_gift_name)).getText().toString());
        click(gift, R.id.tv_bottom_right);
        assertEquals(VerificationgHistoryActivity.class.getName(), waitForStarted(gift).getComponent().getClassName());
        // Unlike the refused voucher, a good gift confirm closes its screen, and the gift's
        // checked count goes from 0 to 1.
        assertTrue(gift.isFinishing());
        assertEquals(1, backend.table("gifts").get(0).get("checkedCount"));
        String tea = addGoods("奶茶", "12", 10);
        // A self-pickup order for two of the new goods is placed through the customer-side
        // endpoint, and its checkNum is confirmed like a ticket code.
        ComfirmVerificationActivity order = confirm(JsonParser.parseString(post("/stand-in/customer/place-goods-order", "shopAlias",
                ShopManager.getInstance().getShopAlias(), "sendMode", "selfGet", "goods", "[{\"goodsNumber\":\"" + tea + "\",\"buyNum\":2}]"))
                .getAsJsonObject().getAsJsonObject("resultObj").get("checkNum").getAsString());
        assertEquals("自提", ((TextView) order.findViewById(R.id.tv_self_lift_mode)).getText().toString());
        RecyclerView goods = (RecyclerView) order.findViewById(R.id.lv_self_lift);
        waitFor(() -> goods.getChildCount() > 0);
        // The goods row shows the ordered quantity, 2, as X2.
        assertEquals("X2", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        click(order, R.id.tv_bottom_right);
        VerificationgHistoryActivity orders = Robolectric.buildActivity(VerificationgHistoryActivity.class, waitForStarted(order)).setup().get();
        RecyclerView checked = (RecyclerView) orders.findViewById(R.id.listView);
        // Waiting for one item in the adapter and one bound row means the history list has loaded
        // exactly the order just verified.
        waitFor(() -> count(checked) == 1 && checked.getChildCount() > 0);
        assertEquals("奶茶", ((TextView) checked.getChildAt(0).findViewById(R.id.tv_goods)).getText().toString());
    }
}
