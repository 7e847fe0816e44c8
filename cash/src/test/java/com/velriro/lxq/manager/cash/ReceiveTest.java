/*
 * Covers the three successful receive paths from the keypad: a cash booking that makes its bill at
 * once, a scanned member coupon followed by payment from the stored-value card, and the customer's
 * pay code scanned through the guide screen. Each path ends on ReceiptSuccessActivity. The test
 * then checks the extras it was started with and the bill or member rows the backend holds
 * afterwards.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptGuideActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptScanActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptSuccessActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiveActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ScanDiscountActivity;
import com.velriro.lxq.manager.cash.module.main.receive.StorePayActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.SelectCashierActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Receive a payment typed on the keypad; cash book, coupon and stored-value card, the customer's pay code. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest extends ReceiveTestSupport {

    @Test
    public void cashBookMakesTheBill() {
        openShop("13800000049", "收款小店");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        // Keyed amounts are added as typed, so 12.5 + 3 shows 15.50 before confirming.
        keys(receive, "12.5+3");
        assertEquals("¥15.50", text(receive, R.id.tv_money));
        click(receive, R.id.tv_ok);
        // Position 0 of the bookkeeping grid is cash. It goes straight to the success screen, with
        // no scanning step.
        payType(true, 0);
        Intent success = waitForStarted(receive);
        assertEquals(ReceiptSuccessActivity.class.getName(), success.getComponent().getClassName());
        ReceiptSuccessActivity done = Robolectric.buildActivity(ReceiptSuccessActivity.class, success).setup().get();
        assertEquals("¥15.50", text(done, R.id.tv_money));
        assertEquals("现金收款-收款成功", text(done, R.id.tv_type));
        // The bill is found by the order number in the success intent. tradeFee 15.5 and the
        // current shop alias tie it to this receipt.
        Map<String, Object> bill = backend.find("bills", "orderNumber", success.getStringExtra("orderNumber"));
        assertEquals(15.5, (double) bill.get("tradeFee"), 0.001);
        assertEquals(ShopManager.getInstance().getShopAlias(), bill.get("shopAlias"));
        // The cashier link passes the same order number on to SelectCashierActivity.
        click(done, R.id.ll_cashier);
        Intent cashier = waitForStarted(done);
        assertEquals(SelectCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(bill.get("orderNumber"), cashier.getStringExtra("orderNumber"));
    }

    @Test
    public void scannedCouponThenStoredValueCard() {
        openShop("13800000149", "会员小店");
        Map<String, Object> member = member("M149", "13900000149", 100);
        // The coupon is worth 5 with a minimum of 10, so on 20 it applies and gives 15.00. The
        // original 20.00 is shown beside it, and the member's phone appears as the coupon's owner.
        Map<String, Object> coupon = ticket("M149", "880149", 5, 10);
        grantCamera();
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        keys(receive, "20");
        click(receive, R.id.tv_right);
        itemAt((RecyclerView) receive.findViewById(R.id.listView), 2).performClick();
        ScanDiscountActivity scan = Robolectric.buildActivity(ScanDiscountActivity.class, waitForStarted(receive)).setup().get();
        ((ZXingView) scan.findViewById(R.id.zxv_scan)).scan("880149");
        waitFor(() -> "¥15.00".equals(text(receive, R.id.tv_money)));
        assertEquals("¥20.00", text(receive, R.id.tv_money_original));
        assertTrue(text(receive, R.id.tv_add_member).endsWith("13900000149"));

        click(receive, R.id.tv_ok);
        // Position 3 of the online grid is stored value. Once the balance of 100 has loaded,
        // paying 15 leaves 85 in the member row and marks the coupon as used.
        payType(false, 3);
        Intent storePay = waitForStarted(receive);
        StorePayActivity store = Robolectric.buildActivity(StorePayActivity.class, storePay).setup().get();
        waitFor(() -> text(store, R.id.tv_balance).contains("¥100.0"));
        click(store, R.id.tv_ok);
        Intent success = waitForStarted(store);
        assertEquals("storePay", success.getStringExtra("payType"));
        assertEquals(15.0, success.getDoubleExtra("tradeAmount", 0), 0.001);
        assertEquals(85.0, (double) member.get("storeMoney"), 0.001);
        assertEquals("used", coupon.get("orderState"));
    }

    @Test
    public void customerPayCodeIsScanned() {
        openShop("13800000249", "扫码小店");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        keys(receive, "8");
        click(receive, R.id.tv_ok);
        // Position 0 leads to the guide screen first. Tapping its switch records that the guide
        // was shown and moves on to scanning.
        payType(false, 0);
        Intent guide = waitForStarted(receive);
        assertEquals(ReceiptGuideActivity.class.getName(), guide.getComponent().getClassName());
        ReceiptGuideActivity guideScreen = Robolectric.buildActivity(ReceiptGuideActivity.class, guide).setup().get();
        click(guideScreen, R.id.rl_exchange);
        assertTrue(ShopManager.getInstance().isReceiptGuideShown());
        Intent scanIntent = waitForStarted(guideScreen);
        assertEquals(ReceiptScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        ReceiptScanActivity scan = Robolectric.buildActivity(ReceiptScanActivity.class, scanIntent).setup().get();
        ((ZXingView) scan.findViewById(R.id.zxv_scan)).scan("134567890123456789");
        Intent success = waitForStarted(scan);
        assertEquals(ReceiptSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("weixin", success.getStringExtra("payType"));
        assertEquals("付款码6789", backend.find("bills", "orderNumber", success.getStringExtra("orderNumber")).get("payerDesp"));
    }
}
