/*
 * Covers the discount card screens in two tests. In the first, a card added with a value of 9 is
 * saved, listed, taken by a customer and then disabled from its detail screen. In the second, the
 * point condition screen is reopened with earlier points and returns them unchanged on confirm.
 * Form filling, results and the customer step come from CardTestSupport helpers.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.manager.cash.module.main.discountcard.AddDiscountCardActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.ConditionActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.DiscountCardActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.DiscountCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A discount card made on its screens is listed, taken by a customer (listed as a receiver), then disabled from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscountCardTest extends CardTestSupport {

    @Test
    public void addedCardIsListedAndDisabled() throws Exception {
        openShop("13800000072", "折扣店");
        DiscountCardActivity list = Robolectric.buildActivity(DiscountCardActivity.class).setup().get();
        click(list, R.id.iv_add);
        // The add screen is started for a result, so its intent is peeked from the for-result
        // queue rather than taken from the plain started list.
        AddDiscountCardActivity add = Robolectric.buildActivity(AddDiscountCardActivity.class,
                shadowOf(list).peekNextStartedActivityForResult().intent).setup().get();
        click(add, R.id.tv_ok);
        waitForToast("请输入卡名称");
        fillCard(add, R.id.et_value, "九折卡", "9");
        click(add, R.id.tv_ok);

        waitFor(add::isFinishing);
        Map<String, Object> card = backend.table("discountCards").get(0);
        // The entered 9 is stored as a rate of 0.9, and the picture code defaults to bg2.
        assertEquals(0.9, (Double) card.get("discountRate"), 1e-9);
        assertEquals("bg2", card.get("picCode"));
        answer(list, add);
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitFor(() -> count(cards) == 1 && cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        DiscountCardDetailActivity detail = Robolectric.buildActivity(DiscountCardDetailActivity.class, waitForStarted(list)).setup().get();
        taken(detail, "/stand-in/customer/get-discount-card?phone=13900000072&discountCardNo=" + card.get("discountCardNo"));
        click(detail, R.id.sbtn_is_release);
        // The wait polls the same card map read above, relying on the backend updating that record
        // in place; result code 311 and a false useStatus together show the disable went through.
        waitFor(() -> shadowOf(detail).getResultCode() == 311 && Boolean.FALSE.equals(card.get("useStatus")));
    }

    @Test
    public void reopenedPointConditionIsConfirmedUnchanged() throws Exception {
        openShop("13800000172", "折扣店二");
        // The card screen reopens the condition screen with the points chosen before.
        Intent reopen = new Intent(RuntimeEnvironment.getApplication(), ConditionActivity.class)
                .putExtra("getType", "pointChange").putExtra("credit", 100.0);
        ConditionActivity condition = Robolectric.buildActivity(ConditionActivity.class, reopen).setup().get();
        click(condition, R.id.tv_right);
        waitFor(condition::isFinishing);
        // The credit passed in, 100.0, comes back in the result intent.
        assertEquals(100.0, shadowOf(condition).getResultIntent().getDoubleExtra("credit", 0), 1e-9);
    }
}
