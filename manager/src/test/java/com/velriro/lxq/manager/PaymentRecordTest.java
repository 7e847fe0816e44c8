/*
 * Checks the shop's payment list and its filter screen. bills opens the list and keeps it in the
 * static list field, which filter and confirm then use. filter clicks the filter button, keeps the
 * intent started for a result and opens the filter screen with it. confirm presses OK, delivers
 * the filter's result to the list and waits for the reload. Calls must therefore run in the order
 * bills, filter, confirm.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.manager.module.checkstand.paymentrecord.FilterActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.PaymentRecordActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The bill list of the shop's payments and its filter (pay type, dates, search). */
public class PaymentRecordTest extends BillTestBase {

    /**
     * Static so other tests can call bills and reach the same list; each call replaces it.
     */
    static PaymentRecordActivity list;
    private static Intent started;

    protected static ListView bills() {
        list = open(PaymentRecordActivity.class, new Intent());
        return view(root(list), R.id.mListView);
    }

    protected static View row(ListView bills, int i) {
        return bills.getAdapter().getView(i, null, bills);
    }

    /** Opens the filter from the list, lets the caller pick, confirms and hands the result back to the list. */
    private static FilterActivity filter() {
        click(root(list), R.id.tv_right);
        // Kept so confirm can deliver the filter's result against the intent that started it.
        started = shadowOf(list).getNextStartedActivityForResult().intent;
        lastStarted();
        return open(FilterActivity.class, started);
    }

    private static void confirm(FilterActivity f) {
        click(root(f), R.id.tv_ok);
        shadowOf(list).receiveResult(started, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        awaitHttp();
    }

    @Test
    public void listsTheDaysPaymentsAndFiltersByPayTypeAndDate() {
        merchantWithPayments("13800000110");
        ListView l = bills();
        // All three of the merchant's payments are listed. The first row carries today's label,
        // the day's income of 62.50 and its own amount of 12.50.
        assertEquals(3, l.getAdapter().getCount());
        View first = row(l, 0);
        assertEquals("今天", rowText(first, R.id.tv_date));
        assertEquals("收入￥62.50", rowText(first, R.id.tv_total));
        assertEquals("￥12.50", rowText(first, R.id.tv_money));

        FilterActivity f = filter();
        RecyclerView pay = view(root(f), R.id.grid_view_pay);
        // The first pay type, together with today as both start and end date, leaves a single bill
        // of 30.00.
        pay.getChildAt(0).performClick();
        click(root(f), R.id.layout_select_time);
        tapInDialog(f, "selectDate", "确定");
        tapInDialog(f, "endDate", "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today + " 至 " + today, text(root(f), R.id.tv_date));
        confirm(f);
        assertEquals(1, l.getAdapter().getCount());
        assertEquals("￥30.00", rowText(row(l, 0), R.id.tv_money));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyPage() {
        merchantWithPayments("13800000111");
        bills();
        FilterActivity f = filter();
        type(root(f), R.id.et_search, "不存在的单号");
        confirm(f);
        assertEquals(list.getString(R.string.empty_null), text(root(list), R.id.tv_empty));
    }
}
