/*
 * Covers the receipt keypad screen: typing amounts, picking online or booked payment in the popup,
 * and custom or member-card discounts. It checks the resulting success or fail screens and the
 * bills stored in the backend. key and payPopup are static and reused by the QR-code test. After
 * each step that calls the server, awaitHttp runs before lastStarted opens the next screen.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptFailActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptGuideActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptScanActivity;
import com.velriro.lxq.manager.module.receipt.activity.ScanDiscountActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptSuccessActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Receive a payment of a typed amount by scanning the customer's payment code. */
public class ReceiptTest extends ReceiptTestBase {

    /**
     * Clicks keypad cells by grid position, passing the position as the id too. For example, 0, 1,
     * 11, 4 shows 12.50 and 0, 10, 10 shows 100.00.
     */
    static void key(View screen, int... positions) {
        GridView keypad = view(screen, R.id.grid_view);
        for (int p : positions) keypad.performItemClick(null, p, p);
    }

    static View payPopup(View screen) {
        // tv_ok shows a PopupWindow. Its content holds grid_view for online payment and grid_view1
        // for booked payment.
        click(screen, R.id.tv_ok);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void scannedPaymentCodeMakesAPaidBill() {
        openShop("13800000701");
        ReceiptActivity receipt = open(ReceiptActivity.class, none());
        View screen = root(receipt);
        key(screen, 0, 1, 11, 4);
        assertEquals("12.50", text(screen, R.id.tv_result));
        GridView online = payPopup(screen).findViewById(R.id.grid_view);
        // Item 0 of the online grid, which the bill below records as weixin.
        online.performItemClick(null, 0, 0);
        awaitHttp();
        ReceiptGuideActivity guide = open(ReceiptGuideActivity.class, lastStarted());
        click(root(guide), R.id.rl_exchange);
        ReceiptScanActivity scan = open(ReceiptScanActivity.class, lastStarted());
        ((ZXingView) view(root(scan), R.id.zxingview)).scan("134567890123456789");
        awaitHttp();
        ReceiptSuccessActivity done = open(ReceiptSuccessActivity.class, lastStarted());
        assertEquals("12.50", text(root(done), R.id.tv_money));
        assertEquals("微信收款 收款成功", text(root(done), R.id.tv_type));
        Map<String, Object> bill = backend.find("bills", "shopId", shop.get("id"));
        // tradeFee is a Double, so it is compared with a tolerance.
        assertEquals(12.5, (Double) bill.get("tradeFee"), 0.001);
        assertEquals("weixin", bill.get("payType"));
    }

    @Test
    public void unreadablePaymentCodeShowsTheFailure() {
        openShop("13800000704");
        View screen = root(open(ReceiptActivity.class, none()));
        key(screen, 4);
        ((GridView) payPopup(screen).findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        awaitHttp();
        click(root(open(ReceiptGuideActivity.class, lastStarted())), R.id.rl_exchange);
        ReceiptScanActivity scan = open(ReceiptScanActivity.class, lastStarted());
        ((ZXingView) view(root(scan), R.id.zxingview)).scan("NOT-A-CODE");
        awaitHttp();
        View failed = root(open(ReceiptFailActivity.class, lastStarted()));
        assertEquals("微信收款 收款失败", text(failed, R.id.tv_type));
        assertEquals("￥5.00", text(failed, R.id.tv_money));
        // A null result from find means no bill row was written for the shop.
        assertEquals(null, backend.find("bills", "shopId", shop.get("id")));
    }

    @Test
    public void customReductionIsBookedInCash() {
        openShop("13800000703");
        ReceiptActivity receipt = open(ReceiptActivity.class, none());
        View screen = root(receipt);
        // Types 100.00, opens the discount list with tv_right, and uses item 3 for a custom
        // reduction entered in a dialog.
        key(screen, 0, 10, 10);
        click(screen, R.id.tv_right);
        ListView discounts = view(screen, R.id.listView);
        discounts.performItemClick(null, 3, 3);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.edt_name).getRootView();
        type(dialog, R.id.edt_name, "20");
        click(dialog, R.id.tv_ok);
        // 100.00 minus the 20 typed in the dialog is 80.00.
        assertEquals("￥80.00", text(screen, R.id.tv_money));
        GridView booking = payPopup(screen).findViewById(R.id.grid_view1);
        // Item 0 of grid_view1 books the payment as cash.
        booking.performItemClick(null, 0, 0);
        awaitHttp();
        View done = root(open(ReceiptSuccessActivity.class, lastStarted()));
        assertEquals("现金收款 收款成功", text(done, R.id.tv_type));
        Map<String, Object> bill = backend.find("bills", "shopId", shop.get("id"));
        assertEquals(80.0, (Double) bill.get("tradeFee"), 0.001);
        // The bill keeps both parts of the reduction as strings: originalPrice "100.00" and
        // discountPrice "20.00", with tradeFee 80.
        assertEquals("100.00", bill.get("originalPrice"));
        assertEquals("20.00", bill.get("discountPrice"));
    }

    @Test
    public void memberCardDiscountShowsOnTheBillDetail() {
        View screen = receiptWithCard("13800000705", "M7001");
        // The 0.85 card rate applied to 100.00 gives 85.00.
        assertEquals("￥85.00", text(screen, R.id.tv_money));
        ((GridView) payPopup(screen).findViewById(R.id.grid_view1)).performItemClick(null, 0, 0);
        awaitHttp();
        Object id = backend.find("bills", "shopId", shop.get("id")).get("id");
        View detail = root(open(T1_PaymentRecordInfoActivity.class, new Intent().putExtra("id", String.valueOf(id))));
        assertEquals("￥100.00", text(detail, R.id.tv_total_money));
        assertEquals("会员卡", text(detail, R.id.tv_discount_type));
        // The detail shows the 100.00 total with the 15.00 difference (100.00 - 85.00) as the
        // member-card discount.
        assertEquals("-￥15.00", text(detail, R.id.tv_discount_money));
    }

    @Test
    public void cancelledCustomDiscountKeepsTheMemberCardRate() {
        View screen = receiptWithCard("13800000706", "M7002");
        assertEquals("￥85.00", text(screen, R.id.tv_money));
        click(screen, R.id.tv_right);
        ((ListView) view(screen, R.id.listView)).performItemClick(null, 2, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edt_name).getRootView(), R.id.tv_cancel);
        // Position 10 raises the amount to 1000.00, and 1000 × 0.85 = 850.00 shows that the card
        // rate still applies.
        key(screen, 10);
        assertEquals("￥850.00", text(screen, R.id.tv_money));
    }

    @Test
    public void emptyAmountIsRefused() {
        openShop("13800000702");
        View screen = root(open(ReceiptActivity.class, none()));
        // No key was pressed, so the amount is empty and the online payment is refused with a
        // toast.
        GridView online = payPopup(screen).findViewById(R.id.grid_view);
        online.performItemClick(null, 0, 0);
        awaitHttp();
        assertEquals("收款金额必须大于0", toast());
    }

    /** The receipt screen with 100.00 typed and an 8.5折 member card scanned in as its discount. */
    private static View receiptWithCard(String phone, String cardNo) {
        openShop(phone);
        backend.insert("memberCards", Backend.map("shopId", shop.get("id"), "memCardNo", cardNo, "cardName", "金卡",
                "discountRate", "0.85"));
        View screen = root(open(ReceiptActivity.class, none()));
        key(screen, 0, 10, 10);
        click(screen, R.id.tv_right);
        ((ListView) view(screen, R.id.listView)).performItemClick(null, 0, 0);
        ((ZXingView) view(root(open(ScanDiscountActivity.class, lastStarted())), R.id.zxingview)).scan(cardNo);
        awaitHttp();
        return screen;
    }
}
