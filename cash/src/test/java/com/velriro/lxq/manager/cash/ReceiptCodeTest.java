/*
 * Follows a receipt of 26 from the keypad through the guide and scan screens to the QR code
 * screen. The switch button on the scan screen leads to the code screen, whose title and amount
 * come from the chosen tile and the keyed value. A customer payment is then made by an HTTP call
 * to the backend, and the screen's polling must open the success screen with that amount and pay
 * type.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.velriro.lxq.manager.cash.module.main.receive.ReceiptCodeActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptGuideActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptScanActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiptSuccessActivity;
import com.velriro.lxq.manager.cash.module.main.receive.ReceiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The receipt QR code; the customer pays it in the stand-in and the polling opens the success screen. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptCodeTest extends ReceiveTestSupport {

    @Test
    public void qrCodeIsPaidByTheCustomer() throws Exception {
        openShop("13800000050", "二维码小店");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        keys(receive, "26");
        click(receive, R.id.tv_ok);
        // Position 1 of the online grid is the tile that the code screen later shows as its title
        // and passes on as alipay.
        payType(false, 1);
        ReceiptGuideActivity guide = Robolectric.buildActivity(ReceiptGuideActivity.class, waitForStarted(receive)).setup().get();
        click(guide, R.id.rl_exchange);
        ReceiptScanActivity scan = Robolectric.buildActivity(ReceiptScanActivity.class, waitForStarted(guide)).setup().get();
        click(scan, R.id.rl_exchange);
        Intent codeIntent = waitForStarted(scan);
        assertEquals(ReceiptCodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        ReceiptCodeActivity code = Robolectric.buildActivity(ReceiptCodeActivity.class, codeIntent).setup().get();
        assertEquals("支付宝收款", text(code, R.id.tv_title));
        assertEquals("¥26.0", text(code, R.id.tv_money));
        List<Map<String, Object>> orders = backend.table("payOrders");
        // Both the order row and the QR drawable are awaited, because the order number is read
        // from the row in the next step.
        waitFor(() -> !orders.isEmpty() && ((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable() != null);

        // Makes the customer's payment as a plain HTTP call to the backend carrying the order
        // number. Asking for the input stream makes the request happen.
        HttpURLConnection pay = (HttpURLConnection) new URL(backend.url() + "/stand-in/customer/pay?orderNo="
                + orders.get(0).get("orderNo")).openConnection();
        pay.getInputStream().close();
        Intent[] next = new Intent[1];
        // Each round advances the main looper by one second so that timed polling can run, until
        // the code screen starts its next activity. The one-element array carries the intent out
        // of the lambda.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return (next[0] = shadowOf(code).getNextStartedActivity()) != null;
        });
        assertEquals(ReceiptSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("alipay", next[0].getStringExtra("payType"));
        assertEquals(26.0, next[0].getDoubleExtra("tradeAmount", 0), 0.001);
        // Exactly one bill exists for the paid order, so repeated polls must not add another.
        assertEquals(1, backend.where("bills", "orderNumber", orders.get(0).get("orderNo")).size());
    }
}
