/*
 * Walks a tip through the bonus screens. The backend credits 50 to the shop's bonus account.
 * WeChat authorization is answered by sending a SendAuth.Resp through the SDK's own message path,
 * so WXEntryActivity receives it as it would in use. Withdrawals are then tried above and within
 * the balance, with the backend's bountyAccounts row checked after each step, and the records
 * screen must list two rows at the end.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velriro.lxq.manager.cash.module.main.bonus.activity.BonusActivity;
import com.velriro.lxq.manager.cash.module.main.bonus.activity.BonusRecordActivity;
import com.velriro.lxq.manager.cash.module.main.bonus.activity.BonusWithdrawActivity;
import com.velriro.lxq.manager.cash.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A tip reaches the bonus account; after WeChat authorisation it is withdrawn, never above the balance. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest extends HomeTestSupport {

    @Test
    public void tipIsWithdrawnAfterAuthorisationNeverAboveBalance() throws Exception {
        openShop("13800000069", "赏店");
        // The shop's bonus account code, used to credit the tip and later to find the account's
        // backend row.
        String code = CouponTest.call("/api/bounty/account/get-account-info?x=").getAsJsonObject("resultObj").get("accountCode").getAsString();
        CouponTest.call("/stand-in/customer/give-bounty?money=50&accountCode=" + code);
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        waitFor(() -> ((TextView) bonus.findViewById(R.id.tv_my_bonus)).getText().toString().equals("50.00"));
        // The author button reads 去授权 until the account is bound.
        waitFor(() -> ((TextView) bonus.findViewById(R.id.tv_author)).getText().toString().equals("去授权"));

        click(bonus, R.id.tv_author);
        // The author button opens a popup; the popup's own tv_author button sends the
        // authorization request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_author).performClick();
        // WeChat's answer to the request: the SendAuth.Resp bundle, sent to the program's WXEntryActivity as WeChat sends it.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-0069";
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        // Adds the SDK's message token pair to the bundle, next to the answer's own fields.
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = bonus.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        args.launchMode = 0; // started directly rather than through a PendingIntent
        MMessageActV2.send(bonus, args);
        // MMessageActV2.send only starts the activity; the test builds it from that intent, and
        // its onCreate dispatches the answer and finishes at once.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, waitForStarted(bonus)).setup().get();
        assertTrue(entry.isFinishing());
        // The toast, the openId and the 已授权 label all depend on the code exchange and on the
        // wechat_author event reaching BonusActivity.
        waitForToast("授权成功");
        assertTrue(String.valueOf(backend.find("bountyAccounts", "accountCode", code).get("openId")).startsWith("wxopen"));
        waitFor(() -> ((TextView) bonus.findViewById(R.id.tv_author)).getText().toString().equals("已授权"));
        click(bonus, R.id.tv_ok);
        BonusWithdrawActivity withdraw = Robolectric.buildActivity(BonusWithdrawActivity.class, waitForStarted(bonus)).setup().get();
        TextView money = (TextView) withdraw.findViewById(R.id.edt_money);
        // The hint of the withdraw field carries the 50.00 balance.
        waitFor(() -> String.valueOf(money.getHint()).contains("50.00"));

        type(withdraw, R.id.edt_money, "60");
        click(withdraw, R.id.tv_ok);
        waitForToast("提现金额超出可提现金额");
        Map<String, Object> account = backend.find("bountyAccounts", "accountCode", code);
        // A request for 60 is refused with a toast and leaves the balance at 50.0.
        assertEquals(50.0, account.get("remainMoney"));

        type(withdraw, R.id.edt_money, "20");
        click(withdraw, R.id.tv_ok);
        // Withdrawing 20 of 50 leaves 30.0 in the backend row.
        waitFor(() -> Double.valueOf(30.0).equals(account.get("remainMoney")));

        click(bonus, R.id.tv_right);
        android.content.Intent records = waitForStarted(bonus);
        assertEquals(BonusRecordActivity.class.getName(), records.getComponent().getClassName());
        BonusRecordActivity list = Robolectric.buildActivity(BonusRecordActivity.class, records).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // The bonus records list ends with two rows.
        waitFor(() -> count(rows) == 2);
    }
}
