/*
 * Tests the shop's credit score. score registers a shop, records one payment per given fee and
 * opens the score screen from the hub. The first test checks the total and the three history rows.
 * The second checks that a shop without payments shows only the opening score.
 */
package com.velriro.lxq.manager.module.creditscore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;

import org.junit.Test;

import java.time.Duration;

/** The shop's credit score and its history, counted from the shop's payments. */
public class CreditScoreTest extends HubTestBase {

    private static CreditScoreActivity score(String phone, String... fees) {
        registerWithShop(phone, 1);
        for (String fee : fees) bill(fee, "");
        click(root(openHub(true)), R.id.ll_credit);
        CreditScoreActivity score = open(CreditScoreActivity.class, lastStarted());
        // Advancing the main looper one second lets delayed updates posted to it run before the
        // score text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return score;
    }

    @Test
    public void scoreAndHistoryFollowThePayments() {
        // Fees of 12.50 and 150 give 603. The history holds +600 as the oldest row and +2 for the
        // large payment as the newest, which leaves +1 for the other payment.
        CreditScoreActivity score = score("13800002801", "12.50", "150");
        assertEquals("603", text(root(score), R.id.riseNumber));
        click(root(score), R.id.btn_history);
        CreditHistoryActivity history = open(CreditHistoryActivity.class, lastStarted());
        ListView list = view(root(history), R.id.mListView);
        assertEquals(3, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("大额收款", ((android.widget.TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("+2", ((android.widget.TextView) first.findViewById(R.id.tv_score)).getText().toString());
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("+600", ((android.widget.TextView) last.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void newShopHasTheOpeningScoreOnly() {
        // With no fees, only the opening 600 remains.
        assertEquals("600", text(root(score("13800002802")), R.id.riseNumber));
    }
}
