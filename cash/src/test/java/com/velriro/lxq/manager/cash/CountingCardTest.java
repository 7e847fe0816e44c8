/*
 * Creates a counting card on the add screen, checks the backend row it writes, then opens it from
 * the list, has a customer take it, and disables it from the detail screen. The add screen is
 * started for a result from the list, and the detail screen from the list's tap, so each screen is
 * built from the intent its caller started.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.manager.cash.module.main.countingcard.AddCountingCardActivity;
import com.velriro.lxq.manager.cash.module.main.countingcard.CountingCardActivity;
import com.velriro.lxq.manager.cash.module.main.countingcard.CountingCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A counting card made on its screens is listed, taken by a customer (listed as a receiver), then disabled from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class CountingCardTest extends CardTestSupport {

    @Test
    public void addedCardIsListedAndDisabled() throws Exception {
        openShop("13800000073", "计次店");
        CountingCardActivity list = Robolectric.buildActivity(CountingCardActivity.class).setup().get();
        click(list, R.id.iv_add);
        AddCountingCardActivity add = Robolectric.buildActivity(AddCountingCardActivity.class,
                shadowOf(list).peekNextStartedActivityForResult().intent).setup().get();
        type(add, R.id.et_name, "洗车卡");
        click(add, R.id.tv_ok);
        // A name alone is refused with a toast asking for the use count.
        waitForToast("请输入使用次数");
        fillCard(add, R.id.et_name, "洗车卡", "10");
        click(add, R.id.tv_ok);
        waitFor(add::isFinishing);
        Map<String, Object> card = backend.table("countCards").get(0);
        // The use count is stored as the string 10, as it was typed, not as a number.
        assertEquals("10", card.get("useAllNum"));
        answer(list, add);
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitFor(() -> count(cards) == 1 && cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        CountingCardDetailActivity detail = Robolectric.buildActivity(CountingCardDetailActivity.class, waitForStarted(list)).setup().get();
        // A customer takes the card through the customer-side endpoint while the detail screen is
        // open.
        taken(detail, "/stand-in/customer/get-count-card?phone=13900000073&countCardNo=" + card.get("countCardNo"));
        click(detail, R.id.sbtn_is_release);
        // Switching the card off must both set result code 311 on the detail screen and turn
        // useStatus false in the row read from the backend earlier.
        waitFor(() -> shadowOf(detail).getResultCode() == 311 && Boolean.FALSE.equals(card.get("useStatus")));
    }
}
