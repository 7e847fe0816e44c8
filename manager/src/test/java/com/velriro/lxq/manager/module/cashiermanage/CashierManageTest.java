/*
 * Tests the shop's cashier list, reached from hub tile 0 through the shop settings screen. A
 * second account is inserted into the backend and joined to the shop by opening an invite link
 * through openLink; the link is either read from the add-cashier screen's QR image or built by
 * hand. The list is then reloaded, and a cashier is opened in the detail screen to be renamed or
 * removed. The owner row at position 0 cannot be removed, and a second use of the same link
 * returns an already-a-cashier message.
 */
package com.velriro.lxq.manager.module.cashiermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.ShopSettingsTestBase;
import com.velriro.lxq.manager.module.shopsettings.ShopSettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Cashiers of the shop: invited by QR code, listed, renamed and removed. */
public class CashierManageTest extends ShopSettingsTestBase {

    private static CashierManageActivity cashiers(String phone) {
        registerWithShop(phone, 1);
        // Hub tile 0 leads to shop settings, whose cash row opens the cashier list.
        tap(view(root(openHub(true)), R.id.mRcyViewMain), 0);
        click(root(open(ShopSettingsActivity.class, lastStarted())), R.id.ll_cash);
        return open(CashierManageActivity.class, lastStarted());
    }

    /**
     * Builds the row straight from the adapter, detached from the list, and joins the name and
     * role texts with one space; the name text itself holds the name, two spaces and the phone.
     */
    private static String row(CashierManageActivity manage, int position) {
        ListView list = view(root(manage), R.id.mListView);
        View row = list.getAdapter().getView(position, null, list);
        return ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText() + " "
                + ((android.widget.TextView) row.findViewById(R.id.tv_role)).getText();
    }

    private static CashierDetailActivity detail(CashierManageActivity manage, int position) {
        ((ListView) view(root(manage), R.id.mListView)).performItemClick(null, position, position);
        return open(CashierDetailActivity.class, lastStarted());
    }

    @Test
    public void cashierJoinsByTheInviteCodeIsRenamedAndRemoved() {
        CashierManageActivity manage = cashiers("13800002301");
        assertEquals(1, ((ListView) view(root(manage), R.id.mListView)).getCount());
        backend.insert("accounts", Backend.map("phone", "13800002302", "realName", "小李", "addTime", Backend.now()));

        click(root(manage), R.id.iv_add);
        Intent addIntent = lastStarted();
        AddCashierActivity add = open(AddCashierActivity.class, addIntent);
        String invite = qrText(view(root(add), R.id.iv_qr_code));
        // The trailing "&" checks that shopAlias is followed by more parameters, so a phone can be
        // appended to the link.
        assertTrue(invite, invite.contains("/cashier/addcashier?shopAlias=" + shop.get("shopAlias") + "&"));
        // Gson parses JSON numbers in a Map as Double, hence 1.0.
        assertEquals(1.0, openLink(invite + "&phone=13800002302").get("resultCode"));
        add.finish();
        // The add screen returns no data; handing back RESULT_CANCELED is still expected to make
        // the list reload.
        shadowOf(manage).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        awaitHttp();
        assertEquals("小李  13800002302 收银员", row(manage, 1));

        CashierDetailActivity detail = detail(manage, 1);
        assertEquals("13800002302", text(root(detail), R.id.tv_account));
        click(root(detail), R.id.ll_name);
        Intent nameIntent = lastStarted();
        View name = root(open(CashierNameActivity.class, nameIntent));
        // A lone space counts as no name.
        type(name, R.id.edt_content, " ");
        click(name, R.id.tv_ok);
        assertEquals("请输入姓名", toast());
        type(name, R.id.edt_content, "李收银");
        click(name, R.id.tv_ok);
        shadowOf(detail).receiveResult(nameIntent, Activity.RESULT_CANCELED, null);
        awaitHttp();
        assertEquals("李收银", text(root(detail), R.id.tv_name));

        click(root(detail), R.id.common_two_right_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        awaitHttp();
        assertTrue(detail.isFinishing());
        assertTrue(backend.where("shopAccounts", "shopId", shop.get("id")).isEmpty());
    }

    @Test
    public void ownerCannotBeRemovedAndInviteWorksOnce() {
        CashierManageActivity manage = cashiers("13800002303");
        assertEquals("小王  13800002303 店主", row(manage, 0));
        CashierDetailActivity detail = detail(manage, 0);
        click(root(detail), R.id.common_two_right_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        awaitHttp();
        assertEquals("不能移除店主", toast());

        backend.insert("accounts", Backend.map("phone", "13800002304", "realName", "小赵", "addTime", Backend.now()));
        // Built by hand with the phone already in it, instead of being read from a QR image.
        String link = "/cashier/addcashier?shopAlias=" + shop.get("shopAlias") + "&phone=13800002304";
        assertEquals(1.0, openLink(link).get("resultCode"));
        assertEquals("您已是该店铺的收银员", openLink(link).get("resultMsg"));
    }
}
