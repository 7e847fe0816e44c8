/*
 * Books a payment in a newly opened shop, links a second account to that shop, then opens
 * SelectCashierActivity with the bill's order number and current cashier alias, as the success
 * screen does. Tapping the clerk's row must finish the screen with result code 310 and the clerk's
 * real name. The backend bill must also take on that name. A second test checks that a discount
 * code of only spaces is refused.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.receive.InputDiscountActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.SelectCashierActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A received payment's cashier changed in SelectCashierActivity (as the success screen opens it); an empty typed code. */
@RunWith(RobolectricTestRunner.class)
public class SelectCashierTest extends HomeTestSupport {

    @Test
    public void billCashierIsChanged() throws Exception {
        openShop("13800000549", "收银小店");
        bookCash("9.9");
        // Only one bill is booked here, so row 0 of the bills table is this payment.
        Map<String, Object> bill = backend.table("bills").get(0);
        // The clerk gets an account row and a shopAccounts link to the current shop, found by its
        // alias, so the cashier list should grow to two rows.
        Map<String, Object> clerk = backend.insert("accounts", Backend.map("phone", "13700000549", "realName", "店员小李"));
        backend.insert("shopAccounts", Backend.map("accountId", clerk.get("id"),
                "shopId", backend.find("shops", "shopAlias", ShopManager.getInstance().getShopAlias()).get("id")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCashierActivity.class)
                .putExtra("orderNumber", (String) bill.get("orderNumber"))
                .putExtra("cashierAlias", (String) bill.get("cashierAlias"));
        SelectCashierActivity select = Robolectric.buildActivity(SelectCashierActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) select.findViewById(R.id.rv_cashier);
        // The clerk is expected in the second of exactly two rows.
        waitFor(() -> list.getChildCount() == 2);
        // The row text joins the real name and phone with two spaces.
        assertTrue(visibleTexts(list.getChildAt(1)).contains("店员小李  13700000549"));
        list.getChildAt(1).performClick();
        waitFor(select::isFinishing);
        // 310 is the result code the caller is expected to check before reading the new cashier.
        assertEquals(310, shadowOf(select).getResultCode());
        assertEquals("店员小李", shadowOf(select).getResultIntent().getStringExtra("cashierRealName"));
        // The stored bill must carry the new cashier's real name, not only the returned intent.
        assertEquals("店员小李", bill.get("cashierRealName"));
    }

    @Test
    public void emptyCodeShowsTheHint() {
        InputDiscountActivity input = Robolectric.buildActivity(InputDiscountActivity.class).setup().get();
        // Three spaces count as empty, so the hint toast appears and the screen stays open.
        type(input, R.id.edt_content, "   ");
        click(input, R.id.tv_ok);
        waitForToast("请输入优惠券券码");
        assertFalse(input.isFinishing());
    }
}
