/*
 * Checks the settlement records screen against a backend holding four paid bills. Online bills are
 * grouped per channel and dated the next day, with the fee taken off. A record opens its detail,
 * and a booked cash bill has no settlement to open.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.module.main.billflow.AccountRecord2Activity;
import com.velriro.lxq.manager.cash.module.main.billflow.AccountRecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Online bills settle the next day per channel, less the 0.38% fee; a record opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordTest extends BillTestSupport {
    /**
     * Tomorrow as yyyy-MM-dd in the default time zone, fixed when the class loads.
     */
    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

    @Test
    public void settlementsByChannelOpenTheirDetail() throws Exception {
        openShop("13800000054", "到账小店");
        pay("weixin", "100");
        pay("weixin", "50");
        pay("alipay", "20");
        pay("cash", "10");
        AccountRecord2Activity records = Robolectric.buildActivity(AccountRecord2Activity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        // Two records, weixin and alipay; the cash bill produces no settlement.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(TOMORROW, text(first, R.id.tv_date));
        // Weixin 150 less 0.38% (0.57) is 149.43, and alipay 20 less 0.08 is 19.92, so 169.35 in
        // total.
        assertEquals("总到账：¥169.35", text(first, R.id.tv_total));
        assertEquals("微信", text(first, R.id.tv_chunnel));
        assertEquals("¥149.43", text(first, R.id.tv_money));
        // The second record falls on the first one's date, so its date header is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_group).getVisibility());

        first.performClick();
        Intent detail = waitForStarted(records);
        assertEquals(AccountRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        AccountRecordDetailActivity screen = Robolectric.buildActivity(AccountRecordDetailActivity.class, detail).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_money).equals("¥149.43"));
        // The detail shows the gross 150.0 of the two weixin bills, the fee of 0.57 and a count of
        // 2.
        assertEquals("150.0", text(root, R.id.tv_trade_money));
        assertEquals("0.57", text(root, R.id.tv_trade_fee));
        assertEquals("交易笔数（2）", text(root, R.id.tv_trade_number));
    }

    @Test
    public void bookedCashHasNoSettlement() throws Exception {
        openShop("13800000055", "记账小店");
        pay("cash", "10");
        // Opens the detail directly for the cash channel on tomorrow's date, for which no record
        // exists.
        Intent intent = new Intent().putExtra("chunnelCode", "cash").putExtra("mayArriveDate", TOMORROW);
        Robolectric.buildActivity(AccountRecordDetailActivity.class, intent).setup();
        waitForToast("到账记录不存在");
    }
}
