/*
 * Robolectric test of the stored-value card flow against a test backend whose shop and table
 * records the test reads directly. It opens a shop, switches the card on, and opens the discount
 * list and then its add screen. It checks that OK with no amount gives a toast. It then fills in
 * the amount, bonus and validity and expects a saved discount of 100 that appears as a row in the
 * list.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velriro.lxq.manager.cash.module.main.storedvalue.activity.AddStoredValueDiscountActivity;
import com.velriro.lxq.manager.cash.module.main.storedvalue.activity.StoredValueActivity;
import com.velriro.lxq.manager.cash.module.main.storedvalue.activity.StoredValueDiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stored-value card is switched on and a top-up discount added is listed; an empty amount is refused. */
@RunWith(RobolectricTestRunner.class)
public class StoredValueTest extends HomeTestSupport {

    /**
     * Confirms the picker dialog found by its tag by clicking a view chosen by position: the third
     * child of the first child of the content view's first child. It then drains the main looper
     * so that posted work runs. A change to the picker layout moves this click to a different
     * view.
     */
    private static void pressSure(FragmentActivity activity, String tag) {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ViewGroup content = (ViewGroup) picker.getDialog().findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardSwitchedOnAndDiscountListed() {
        openShop("13800000075", "储值店");
        StoredValueActivity card = Robolectric.buildActivity(StoredValueActivity.class).setup().get();
        waitFor(() -> ((android.widget.TextView) card.findViewById(R.id.tv_member_stored_value_discount)).length() > 0);
        click(card, R.id.sbtn_open);
        // Boolean.TRUE.equals also copes with a missing or null status while the switch is still
        // pending.
        waitFor(() -> Boolean.TRUE.equals(backend.shops.get(0).get("storeOpenStatus")));
        click(card, R.id.ll_member_stored_value_discount);
        StoredValueDiscountActivity list = Robolectric.buildActivity(StoredValueDiscountActivity.class, waitForStarted(card)).setup().get();
        // Runs the tasks queued on the main looper before the add button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(list, R.id.iv_add);
        AddStoredValueDiscountActivity add = Robolectric.buildActivity(AddStoredValueDiscountActivity.class, waitForStarted(list)).setup().get();
        click(add, R.id.tv_ok);
        waitForToast("请输入储值金额");
        type(add, R.id.edt_top_up_value, "100");
        type(add, R.id.edt_donate_value, "20");
        click(add, R.id.ll_validity);
        pressSure(add, "year_month");
        pressSure(add, "time_picker2");
        click(add, R.id.tv_ok);
        waitFor(add::isFinishing);
        // storeMoney comes back as a Double, so it is compared with a tiny tolerance; 100 was
        // typed in as text.
        assertEquals(100.0, (Double) backend.table("storeDiscounts").get(0).get("storeMoney"), 1e-9);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Requiring getChildCount above zero ensures a row view is attached before its texts are
        // read.
        waitFor(() -> count(rows) == 1 && rows.getChildCount() > 0);
        assertTrue(visibleTexts(rows).get(0).contains("100.00"));
    }
}
