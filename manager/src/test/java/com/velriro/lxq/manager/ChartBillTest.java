/*
 * Opens the day's chart bill after merchantWithPayments and checks the header totals, the
 * per-cashier list and the first pie chart label. dayBill runs the screen's delayed start before
 * waiting for requests. The refund test shows a refunded Alipay payment dropping out of the sums.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.manager.module.chartbill.ChartBillActivity;
import com.velriro.lxq.manager.module.chartbill.MyPieChart;

import org.junit.Test;

import java.time.Duration;

/** The chart bill sums the day's takings by channel, trade type and cashier. */
public class ChartBillTest extends BillTestBase {

    private static View dayBill() {
        ChartBillActivity activity = open(ChartBillActivity.class, new Intent());
        // Advancing the main looper by 150 ms runs anything the screen posts with that delay, so
        // its requests exist before awaitHttp counts calls in flight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        awaitHttp();
        return root(activity);
    }

    @Test
    public void dayBillSumsPaymentsByChannelAndCashier() {
        merchantWithPayments("13800000310");
        View r = dayBill();
        // Worked sums: 30.00 WeChat plus 20.00 Alipay makes 50.00 paid, and adding 12.50 of cash
        // booking gives 62.50 over 3 bills.
        assertEquals("+62.50", text(r, R.id.tv_total_income));
        assertEquals("3笔", text(r, R.id.tv_sales_num));
        assertEquals("微信：30.00", text(r, R.id.tv_wechat_total));
        assertEquals("支付宝：20.00", text(r, R.id.tv_alipay_total));
        assertEquals("支付合计：50.00", text(r, R.id.tv_pay_total));
        assertEquals("现金记账：12.50", text(r, R.id.tv_cash_total));
        assertEquals("记账合计：12.50", text(r, R.id.tv_bill_total));
        // All three bills fall to one cashier, shown as 小王, the nickname that register gives every
        // account.
        ListView cashiers = view(r, R.id.mListView2);
        assertEquals(1, cashiers.getAdapter().getCount());
        View row = cashiers.getAdapter().getView(0, null, cashiers);
        assertEquals("小王", rowText(row, R.id.tv_role));
        assertEquals("62.50", rowText(row, R.id.tv_total));
        MyPieChart pie = view(r, R.id.chart1);
        assertEquals("APP收款62.50元", pie.getData().getDataSet().getEntryForIndex(0).getLabel());
    }

    @Test
    public void refundedBillLeavesTheSums() {
        merchantWithPayments("13800000311");
        // Refunding the 20.00 Alipay bill leaves 62.50 − 20.00 = 42.50 and the Alipay line at
        // 0.00.
        api("/v1/refund/refund-trade", "orderNumber", (String) bill("alipay").get("orderNumber"));
        View r = dayBill();
        assertEquals("+42.50", text(r, R.id.tv_total_income));
        assertEquals("支付宝：0.00", text(r, R.id.tv_alipay_total));
    }
}
