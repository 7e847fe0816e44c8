/*
 * Drives the bill tab inside HomeActivity against the test backend. Three bills of one day list
 * newest first under one header. The filter screen narrows the list by pay type and by date range,
 * and a row and the header open the bill detail and the settlement records. The helpers find the
 * BillFragment's view and its list, and openFilter builds BillScreenActivity from the intent sent
 * by the tab's filter button.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.home.framgent.BillFragment;
import com.velriro.lxq.manager.cash.module.main.billflow.AccountRecord2Activity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bill tab lists the shop's bills by day; the filter screen narrows them by pay type, cashier and date. */
@RunWith(RobolectricTestRunner.class)
public class BillListTest extends BillTestSupport {

    /**
     * Returns the BillFragment's view and fails the test when HomeActivity holds no such fragment.
     */
    private static View tab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof BillFragment) return f.getView();
        throw new AssertionError("no BillFragment");
    }

    private static BaseQuickAdapter adapter(View tab) {
        return (BaseQuickAdapter) ((RecyclerView) tab.findViewById(R.id.listView)).getAdapter();
    }

    private static View row(View tab, int position) {
        // Works only for rows the RecyclerView has laid out; an off-screen position has no view
        // holder.
        return ((RecyclerView) tab.findViewById(R.id.listView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static BillScreenActivity openFilter(HomeActivity home) {
        tab(home).findViewById(R.id.tv_right).performClick();
        // Idling first lets the click's posted work run before the started intent is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = waitForStarted(home);
        assertEquals(BillScreenActivity.class.getName(), intent.getComponent().getClassName());
        BillScreenActivity screen = Robolectric.buildActivity(BillScreenActivity.class, intent).setup().get();
        RecyclerView cashiers = (RecyclerView) screen.findViewById(R.id.grid_view_cashier);
        // The filter screen is returned only once its cashier grid has loaded, so callers can
        // click in it right away.
        waitFor(() -> cashiers.getAdapter().getItemCount() == 1);
        return screen;
    }

    @Test
    public void billTabListsAndFilters() throws Exception {
        Intent homeIntent = openShop("13800000052", "账单小店").putExtra("type", 2);
        pay("weixin", "12.5");
        pay("alipay", "20");
        pay("cash", "10");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        View tab = tab(home);
        // Three bills, all from today.
        waitFor(() -> adapter(tab).getData().size() == 3);
        assertEquals("今天", text(row(tab, 0), R.id.tv_date));
        // The day total is 12.50 + 20 + 10 = 42.50; the first row is the cash bill, which was paid
        // last.
        assertEquals("收入:¥42.50", text(row(tab, 0), R.id.tv_total));
        assertEquals("¥10.00", text(row(tab, 0), R.id.tv_money));
        // Later rows of the same day hide their date header.
        assertEquals(View.GONE, row(tab, 1).findViewById(R.id.rl_group).getVisibility());

        BillScreenActivity screen = openFilter(home);
        RecyclerView payTypes = (RecyclerView) screen.findViewById(R.id.grid_view_pay);
        // The first pay-type cell; the assertions below show it keeps only the 12.50 bill.
        payTypes.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(screen, R.id.tv_ok);
        // Confirming the filter makes the tab reload to the one matching bill and its day total.
        waitFor(() -> adapter(tab).getData().size() == 1);
        assertEquals("¥12.50", text(row(tab, 0), R.id.tv_money));
        assertEquals("收入:¥12.50", text(row(tab, 0), R.id.tv_total));

        row(tab, 0).performClick();
        Intent detail = waitForStarted(home);
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The header above the list opens the settlement records screen.
        tab.findViewById(R.id.v_head).performClick();
        assertEquals(AccountRecord2Activity.class.getName(), waitForStarted(home).getComponent().getClassName());
    }

    @Test
    public void dateFilterKeepsTheChosenDays() throws Exception {
        Intent homeIntent = openShop("13800000053", "筛选小店").putExtra("type", 2);
        pay("weixin", "5");
        // Edits the bill row returned by pay to move the cash bill to 2020-01-02; the next
        // assertion expects that day on the second row.
        java.util.Map<String, Object> old = pay("cash", "7");
        old.put("clientDateShow", "2020-01-02");
        old.put("addTime", "2020-01-02 09:30:00");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        View tab = tab(home);
        waitFor(() -> adapter(tab).getData().size() == 2);
        // Days other than today show year, month and day.
        assertEquals("2020年01月02日", text(row(tab, 1), R.id.tv_date));

        BillScreenActivity screen = openFilter(home);
        click(screen, R.id.tv_date);
        // Two pickers open in turn, first the one tagged bill_screen_date, then time_picker2. In
        // each, the third child of the content's first child is clicked, and the assertion below
        // shows this leaves today at both ends.
        for (String tag : new String[]{"bill_screen_date", "time_picker2"}) {
            waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
            Dialog picker = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
            ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Both ends default to today, joined by 至.
        assertEquals(today + " 至 " + today, text(screen.getWindow().getDecorView(), R.id.tv_date));
        click(screen, R.id.tv_ok);
        // Only the 5.00 weixin bill is from today, so the 2020 bill drops out.
        waitFor(() -> adapter(tab).getData().size() == 1);
        assertEquals("¥5.00", text(row(tab, 0), R.id.tv_money));
    }
}
