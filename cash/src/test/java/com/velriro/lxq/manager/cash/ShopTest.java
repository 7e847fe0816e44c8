/*
 * Takes a newly registered account with no shop through adding one and then choosing it. Adding is
 * first refused for a missing name, then goes through a three-level area dialog and an address
 * before HomeActivity starts. After the stored shop is cleared, the shop list is opened again with
 * the same intent. Tapping the shop row must start HomeActivity again, restore the shop name and
 * leave account permissions readable.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.my.AccountPermissionUtils;
import com.velriro.lxq.manager.cash.module.my.selectshop.AddShopActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With no shop yet, one is added with its area, then chosen; both lead to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends CashTestSupport {
    /**
     * HomeActivity is compared by class name as a string rather than by a class reference.
     */
    private static final String HOME = "com.velriro.lxq.manager.cash.module.home.HomeActivity";

    @Test
    public void addShopThenChooseIt() {
        Intent selectIntent = register("13800000050", "小陈", "secret50");
        SelectShopActivity select = Robolectric.buildActivity(SelectShopActivity.class, selectIntent).setup().get();
        // A new account has no shops, so the empty view with its create button must show.
        waitFor(() -> select.findViewById(R.id.l_empty).getVisibility() == View.VISIBLE);
        click(select, R.id.tv_create);
        Intent addIntent = shadowOf(select).getNextStartedActivity();
        assertEquals(AddShopActivity.class.getName(), addIntent.getComponent().getClassName());

        AddShopActivity add = Robolectric.buildActivity(AddShopActivity.class, addIntent).setup().get();
        click(add, R.id.tv_ok);
        // Saving with no shop name must be refused first.
        waitForToast("请输入店铺名称");
        type(add, R.id.et_shop_name, "陈记小吃");
        click(add, R.id.tv_area);
        // Each level remembers its first entry and taps it; levels 0 and 1 wait until the list
        // empties or its first entry changes, and level 2 waits for the dialog to close.
        for (int level = 0; level < 3; level++) {
            Dialog dialog = waitForDialog(d -> ((ListView) d.findViewById(R.id.lv_area)).getCount() > 0);
            ListView areas = (ListView) dialog.findViewById(R.id.lv_area);
            String first = (String) areas.getItemAtPosition(0);
            areas.performItemClick(null, 0, 0);
            if (level == 2) waitFor(() -> !dialog.isShowing());
            else waitFor(() -> areas.getCount() == 0 || !first.equals(areas.getItemAtPosition(0)));
        }
        // The three chosen names are joined with single spaces.
        assertEquals("福建省 福州市 鼓楼区", ((TextView) add.findViewById(R.id.tv_area)).getText().toString());
        type(add, R.id.et_address, "五四路1号");
        click(add, R.id.tv_ok);
        assertEquals(HOME, waitForStarted(add).getComponent().getClassName());
        assertEquals("陈记小吃", ShopManager.getInstance().getShopName());

        // Clearing the stored shop makes the second pass set it again only by choosing from the
        // list.
        ShopManager.getInstance().clear();
        SelectShopActivity again = Robolectric.buildActivity(SelectShopActivity.class, selectIntent).setup().get();
        ListView shops = (ListView) again.findViewById(R.id.lv_shop);
        // Two rows are expected, and row 1 is the shop that is tapped.
        waitFor(() -> shops.getAdapter() != null && shops.getCount() == 2);
        shops.performItemClick(null, 1, 0);
        assertEquals(HOME, waitForStarted(again).getComponent().getClassName());
        assertEquals("陈记小吃", ShopManager.getInstance().getShopName());
        // Choosing a shop must also leave account permissions readable.
        assertNotNull(AccountPermissionUtils.getAccountPermissions(again));
    }
}
