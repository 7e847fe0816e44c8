package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.module.main.bonus.activity.BonusActivity;
import com.velriro.lxq.manager.cash.module.main.bonus.activity.BonusRecordActivity;
import com.velriro.lxq.manager.cash.module.main.bonus.activity.BonusWithdrawActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 69: a tip reaches the bonus account; after WeChat authorisation it is withdrawn, never above the balance. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest extends HomeTestSupport {

    @Test
    public void tipIsWithdrawnAfterAuthorisationNeverAboveBalance() throws Exception {
        openShop("13800000069", "赏店");
        String code = CouponTest.call("/api/bounty/account/get-account-info?x=").getAsJsonObject("resultObj").get("accountCode").getAsString();
        CouponTest.call("/stand-in/customer/give-bounty?money=50&accountCode=" + code);
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        waitFor(() -> ((TextView) bonus.findViewById(R.id.tv_my_bonus)).getText().toString().equals("50.00"));
        waitFor(() -> ((TextView) bonus.findViewById(R.id.tv_author)).getText().toString().equals("去授权"));

        TaggedValue<String> auth = new TaggedValue<>("wechat_author");
        auth.setValue("{\"openid\":\"wx-open-0069\",\"unionid\":\"u69\",\"access_token\":\"t69\"}");
        EventBus.getDefault().post(auth);
        waitForToast("授权成功");
        waitFor(() -> ((TextView) bonus.findViewById(R.id.tv_author)).getText().toString().equals("已授权"));
        click(bonus, R.id.tv_ok);
        BonusWithdrawActivity withdraw = Robolectric.buildActivity(BonusWithdrawActivity.class, waitForStarted(bonus)).setup().get();
        TextView money = (TextView) withdraw.findViewById(R.id.edt_money);
        waitFor(() -> String.valueOf(money.getHint()).contains("50.00"));

        type(withdraw, R.id.edt_money, "60");
        click(withdraw, R.id.tv_ok);
        waitForToast("提现金额超出可提现金额");
        Map<String, Object> account = backend.find("bountyAccounts", "accountCode", code);
        assertEquals(50.0, account.get("remainMoney"));

        type(withdraw, R.id.edt_money, "20");
        click(withdraw, R.id.tv_ok);
        waitFor(() -> Double.valueOf(30.0).equals(account.get("remainMoney")));

        android.content.Intent records = new android.content.Intent().putExtra("accountCode", code);
        BonusRecordActivity list = Robolectric.buildActivity(BonusRecordActivity.class, records).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitFor(() -> count(rows) == 2);
    }
}
