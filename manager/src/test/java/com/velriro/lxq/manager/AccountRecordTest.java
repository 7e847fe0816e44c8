/*
 * Checks the settlement records screens against a merchant set up by BillTestBase: the record
 * list, the detail opened from a row, how a refund lowers the arrived amount, and the bank card
 * screen before and after a card is stored. Each test registers its own merchant with a distinct
 * phone number, so one test's backend data does not leak into another. records() drives the
 * navigation from the bill list and sets accounts before a test clicks in it.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.module.channel.activity.BankCardActivity;
import com.velriro.lxq.manager.module.checkstand.accountrecord.AccountRecordActivity;
import com.velriro.lxq.manager.module.checkstand.accountrecord.AccountRecordInfoActivity;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.PaymentRecordActivity;

import org.junit.Test;

import java.util.Map;

/** Settlement records computed from the channel payments, their detail and the settlement bank card. */
public class AccountRecordTest extends BillTestBase {

    /**
     * Set by records() and then used by tests that click inside the same settlement list.
     */
    private static AccountRecordActivity accounts;

    /** From the bill list's account entry. */
    private static ListView records() {
        // The account entry on the bill list starts the settlement list, whose intent lastStarted
        // returns for opening.
        click(root(open(PaymentRecordActivity.class, new Intent())), R.id.ll_account);
        accounts = open(AccountRecordActivity.class, lastStarted());
        return view(root(accounts), R.id.mListView);
    }

    @Test
    public void channelPaymentsOfTheDayArriveAsOneRecord() {
        merchantWithPayments("13800000210");
        ListView list = records();
        // The scan payments of 30 and 20 form one record of 50.00; the 12.50 cash payment is not
        // counted in it.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("官方通道", rowText(row, R.id.tv_channel_name));
        assertEquals("￥50.00", rowText(row, R.id.tv_money));
        assertEquals("总到账：￥50.00", rowText(row, R.id.tv_total));
        // The row click starts the detail screen, which shows both scan trades and T+1 arrival.
        list.performItemClick(row, 0, 0);
        View info = root(open(AccountRecordInfoActivity.class, lastStarted()));
        assertEquals("50.00", text(info, R.id.tv_money));
        assertEquals("共2笔交易", text(info, R.id.tv_trade_num));
        assertEquals("T+1到账", text(info, R.id.tv_trade_mode));
    }

    @Test
    public void refundIsTakenFromTheArrival() {
        merchantWithPayments("13800000211");
        // Refunding the 30 bill leaves 50 - 30 = 20 arriving.
        api("/v1/refund/refund-trade", "orderNumber", (String) bill("weixin").get("orderNumber"));
        ListView list = records();
        assertEquals("￥20.00", rowText(list.getAdapter().getView(0, null, list), R.id.tv_money));
    }

    @Test
    public void bankCardShowsTheShopsCardOrSaysThereIsNone() {
        Map<String, Object> shop = merchantWithPayments("13800000212");
        records();
        // The title bar's right action starts the bank card screen. Its intent is reused to open
        // that screen both before and after the card is stored.
        click(root(accounts), R.id.common_two_right_one);
        Intent cards = lastStarted();
        open(BankCardActivity.class, cards);
        assertEquals("暂无银行卡信息", toast());
        // Stores a card for this shop and channel, then opens the screen again so it loads the new
        // record.
        backend.insert("bankCards", Backend.map("shopId", String.valueOf(((Number) shop.get("id")).intValue()), "chunnelCode", "chunnel1",
                "bankName", "招商银行", "branchBankName", "厦门分行", "acctName", "王小明", "account", "6225880112345678"));
        ListView list = view(root(open(BankCardActivity.class, cards)), R.id.listView);
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("招商银行", rowText(card, R.id.tv_bankName));
        // The holder's name is shown with its first character masked, and the card number in
        // groups of four.
        assertEquals("*小明", rowText(card, R.id.tv_UserName));
        assertEquals("6225 8801 1234 5678", rowText(card, R.id.tv_bankNum));
    }
}
