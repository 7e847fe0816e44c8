/*
 * Checks the validation messages on the receive path; each test opens a fresh shop and types on
 * the ReceiveActivity keypad. Errors are observed as toasts. Where an input is refused, the amount
 * shown is checked to stay unchanged. Expected amounts follow from the keyed value, the discount
 * and the coupon worked through in each test.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velriro.lxq.manager.cash.module.main.receive.InputDiscountActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptFailActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptGuideActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptScanActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiveActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ScanDiscountActivity;
import com.velriro.lxq.manager.cash.module.main.receive.StorePayActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The checks behind receiving: amount range, discount range, coupon, stored value, the customer's pay code. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveRulesTest extends ReceiveTestSupport {

    @Test
    public void zeroAndTooLargeAmounts() {
        openShop("13800000349", "规则小店");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        // Confirming with nothing typed still opens the pay-type popup. The zero amount is refused
        // only when a tile is picked, with one message for an online tile and another for a
        // bookkeeping tile.
        click(receive, R.id.tv_ok);
        payType(false, 0);
        waitForToast("收款金额必须大于0元");
        payType(true, 0);
        waitForToast("记账金额必须大于0元");
        // Six nines exceed the cap: the sixth key is refused with a toast, and the display stays
        // at 99999.00, the largest amount allowed.
        keys(receive, "999999");
        waitForToast("收款金额不能超过99999元");
        assertEquals("¥99999.00", text(receive, R.id.tv_money));
    }

    @Test
    public void customDiscountRange() {
        openShop("13800000449", "折扣小店");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        keys(receive, "200");
        // The right button opens the discount list; row 3 there opens the custom discount dialog.
        click(receive, R.id.tv_right);
        itemAt((RecyclerView) receive.findViewById(R.id.listView), 3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("0");
        dialog.findViewById(R.id.tv_ok).performClick();
        waitForToast("折扣的范围0.1-9.9");
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("8.5");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("¥170.00", text(receive, R.id.tv_money));
        assertEquals("8.5折", text(receive, R.id.tv_discount));
    }

    @Test
    public void discountOfOnlyADotIsAskedAgain() {
        openShop("13800000749", "小数点小店");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        keys(receive, "200");
        click(receive, R.id.tv_right);
        itemAt((RecyclerView) receive.findViewById(R.id.listView), 3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(".");
        dialog.findViewById(R.id.tv_ok).performClick();
        waitForToast(receive.getString(R.string.str_receipt_activity_input_discount_tip));
        assertEquals("¥200.00", text(receive, R.id.tv_money));
    }

    @Test
    public void unknownCouponAndShortStoredValue() {
        openShop("13800000549", "储值小店");
        // The member has 10 in stored value and a coupon worth 1 with no minimum spend. 20
        // therefore becomes 19, which the card cannot cover.
        member("M549", "13900000549", 10);
        ticket("M549", "880549", 1, 0);
        grantCamera();
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        keys(receive, "20");
        click(receive, R.id.tv_right);
        itemAt((RecyclerView) receive.findViewById(R.id.listView), 2).performClick();
        ScanDiscountActivity scan = Robolectric.buildActivity(ScanDiscountActivity.class, waitForStarted(receive)).setup().get();
        click(scan, R.id.ll_code);
        InputDiscountActivity input = Robolectric.buildActivity(InputDiscountActivity.class, waitForStarted(scan)).setup().get();
        // A code with no matching checkNum gives the not-found toast. The scan screen built
        // earlier is then used to enter the real code.
        type(input, R.id.edt_content, "000000");
        click(input, R.id.tv_ok);
        waitForToast("优惠券不存在");
        ((ZXingView) scan.findViewById(R.id.zxv_scan)).scan("880549");
        waitFor(() -> "¥19.00".equals(text(receive, R.id.tv_money)));
        click(receive, R.id.tv_ok);
        // Position 3 of the online grid is stored value, as in ReceiveTest; paying 19 against a
        // balance of 10 is refused.
        payType(false, 3);
        StorePayActivity store = Robolectric.buildActivity(StorePayActivity.class, waitForStarted(receive)).setup().get();
        click(store, R.id.tv_ok);
        waitForToast("储值卡余额不足");
    }

    @Test
    public void invalidPayCodeOpensTheFailScreen() {
        openShop("13800000649", "付款码小店");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        keys(receive, "5");
        click(receive, R.id.tv_ok);
        payType(false, 0);
        ReceiptGuideActivity guide = Robolectric.buildActivity(ReceiptGuideActivity.class, waitForStarted(receive)).setup().get();
        click(guide, R.id.rl_exchange);
        ReceiptScanActivity scan = Robolectric.buildActivity(ReceiptScanActivity.class, waitForStarted(guide)).setup().get();
        ((ZXingView) scan.findViewById(R.id.zxv_scan)).scan("12");
        Intent fail = waitForStarted(scan);
        assertEquals(ReceiptFailActivity.class.getName(), fail.getComponent().getClassName());
        ReceiptFailActivity failed = Robolectric.buildActivity(ReceiptFailActivity.class, fail).setup().get();
        assertEquals("付款码无效，请顾客刷新后重试", text(failed, R.id.tv_type));
        assertEquals("¥5.0", text(failed, R.id.tv_money));
    }
}
