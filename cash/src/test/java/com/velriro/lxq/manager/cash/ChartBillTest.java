/*
 * Checks the bill analysis screen against bills paid into a shop. The day page and the month page
 * each show totals, transaction count, average and splits by pay type, a pie chart driven by a
 * JavaScript call, and a cashier list. The share screen opened from the analysis saves an image
 * into DCIM. A second test shows that a refunded bill is left out of every sum.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.velriro.lxq.manager.cash.module.main.chartbill.activity.ChartBillActivity;
import com.velriro.lxq.manager.cash.module.main.chartbill.activity.ChartBillShareActivity;
import com.velriro.lxq.manager.cash.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The day and month bill analysis sums the shop's bills by pay type, trade type and cashier; share shows and saves it. */
@RunWith(RobolectricTestRunner.class)
public class ChartBillTest extends BillTestSupport {

    /**
     * Selecting the page first makes the pager create its fragment; the view is then taken from
     * the fragment at the same position in the fragment manager, which matches the pager order
     * once both pages exist.
     */
    private static View page(ChartBillActivity chart, int index) {
        ((ViewPager) chart.findViewById(R.id.viewpager)).setCurrentItem(index);
        return chart.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void analysisSumsBillsAndShares() throws Exception {
        openShop("13800000070", "图表小店");
        pay("weixin", "12.5");
        pay("alipay", "20");
        pay("cash", "10");
        ChartBillActivity chart = Robolectric.buildActivity(ChartBillActivity.class).setup().get();
        View day = page(chart, 0);
        // Three bills of 12.5, 20 and 10 add up to 42.50 shown with two decimals, and the wait
        // covers the asynchronous load.
        waitFor(() -> text(day, R.id.tv_GMV).equals("42.50"));
        assertEquals("3", text(day, R.id.tv_trade_number));
        // The average is 42.50 / 3 = 14.1666…, shown rounded to 14.17.
        assertEquals("14.17", text(day, R.id.tv_average_price));
        assertEquals("微信：¥12.50", text(day, R.id.tv_wechat));
        // Online receipts are WeChat plus Alipay, 12.50 + 20.00 = 32.50, while the cash bill
        // counts as booked receipts at 10.00.
        assertEquals("在线收款：¥32.50", text(day, R.id.tv_payment_total));
        assertEquals("记账收款：¥10.00", text(day, R.id.tv_bill_total));
        String pie = shadowOf((WebView) day.findViewById(R.id.echarts_view)).getLastLoadedUrl();
        // The pie chart is drawn by loading a javascript: URL into the WebView, so its data is
        // checked by reading that URL, which must carry the total of 42.50.
        assertTrue(pie, pie.startsWith("javascript:loadEcharts(") && pie.contains("APP收款42.50"));
        // The three bills were all taken by the same cashier, so the cashier list has one row.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) day.findViewById(R.id.recycler_view_cashier)).getAdapter().getItemCount());

        View month = page(chart, 1);
        // All the bills fall within today, so the month page shows the same 42.50 as the day page.
        waitFor(() -> text(month, R.id.tv_GMV).equals("42.50"));
        assertEquals("本月概况", text(month, R.id.tv_today_summary_title));

        ((ViewPager) chart.findViewById(R.id.viewpager)).setCurrentItem(0);
        click(chart, R.id.tv_right);
        Intent share = waitForStarted(chart);
        assertEquals(ChartBillShareActivity.class.getName(), share.getComponent().getClassName());
        ChartBillShareActivity shareScreen = Robolectric.buildActivity(ChartBillShareActivity.class, share).setup().get();
        // The share title names the day bill because the day page was selected again just before
        // the share button was tapped.
        assertEquals("日账单分享", text(shareScreen.getWindow().getDecorView(), R.id.tv_title));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted before waiting, and the share menu pops up as a
        // PopupWindow, so the download button is found through the latest popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_download).performClick();
        waitForToast("保存成功");
        // The saved file is expected to be the first entry in the DCIM folder, with a name ending
        // in _chartbill.jpg.
        assertTrue(new java.io.File(FileUtil.getDCIMDefaultPath()).list()[0].endsWith("_chartbill.jpg"));
    }

    @Test
    public void refundedBillsLeaveTheAnalysis() throws Exception {
        openShop("13800000071", "退款小店");
        pay("weixin", "8");
        // The cash bill of 5 is marked refunded on the backend row before the screen loads.
        pay("cash", "5").put("refundNo", "TK1");
        ChartBillActivity chart = Robolectric.buildActivity(ChartBillActivity.class).setup().get();
        View day = page(chart, 0);
        // With the refunded bill left out, only the 8.00 WeChat bill counts: one transaction and
        // 0.00 booked.
        waitFor(() -> text(day, R.id.tv_GMV).equals("8.00"));
        assertEquals("1", text(day, R.id.tv_trade_number));
        assertEquals("记账收款：¥0.00", text(day, R.id.tv_bill_total));
    }
}
