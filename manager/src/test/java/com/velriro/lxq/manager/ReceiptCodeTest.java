/*
 * Follows a QR-code receipt from start to finish. The test types 8.80 and picks the second online
 * pay type, then walks the guide and scan screens to the code screen. It wires the app's MQTT
 * service to an in-process Paho service and has the backend's customer-pay route settle the order
 * shown in the QR code. The result, pushed over MQTT, must open the success screen with the amount
 * and the Alipay label. customerPays is static and posts the order number as a form field.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.velriro.lxq.backend.ManagerReceiptRoutes;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptCodeActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptGuideActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptScanActivity;
import com.velriro.lxq.manager.module.receipt.activity.ReceiptSuccessActivity;
import com.velriro.lxq.manager.mqtt.MQTTService;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The customer scans the QR code; the payment result arrives over MQTT. */
public class ReceiptCodeTest extends ReceiptTestBase {

    @Test
    public void paymentPushedOverMqttOpensTheSuccessScreen() throws Exception {
        // Points the app's MQTT connection at the backend's broker address before any screen is
        // opened.
        System.setProperty("lxq.mqtt", ManagerReceiptRoutes.mqttUrl());
        openShop("13800000801");
        View screen = root(open(ReceiptActivity.class, none()));
        // Keypad grid positions 7, 11, 7 produce the 8.80 asserted below.
        ReceiptTest.key(screen, 7, 11, 7);
        ((GridView) ReceiptTest.payPopup(screen).findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        awaitHttp();
        // Both the guide and the scan screen advance through their rl_exchange button.
        click(root(open(ReceiptGuideActivity.class, lastStarted())), R.id.rl_exchange);
        click(root(open(ReceiptScanActivity.class, lastStarted())), R.id.rl_exchange);
        ReceiptCodeActivity code = open(ReceiptCodeActivity.class, lastStarted());
        assertEquals("8.80", text(root(code), R.id.tv_money));

        // Robolectric does not bind services by itself. Registering the Paho service's binder
        // makes the app's bindService calls receive it.
        MqttService paho = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class),
                paho.onBind(new Intent(RuntimeEnvironment.getApplication(), MqttService.class)));
        Intent service;
        // Requires the app to have started MQTTService by now, because the loop reads the
        // component of every queued intent it takes.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!MQTTService.class.getName().equals(service.getComponent().getClassName()));
        // startCommand runs the service's start path so that it connects before the customer pays.
        Robolectric.buildService(MQTTService.class, service).create().startCommand(0, 1);

        customerPays(qrText(view(root(code), R.id.iv_qr_code)));
        // The result arrives by way of the broker, so this polls for an activity start for up to
        // 30 seconds. Each turn finishes pending HTTP work.
        long end = System.currentTimeMillis() + 30000;
        Intent done;
        while ((done = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) fail("no payment result arrived");
            awaitHttp();
            Thread.yield();
        }
        View success = root(open(ReceiptSuccessActivity.class, done));
        assertEquals("8.80", text(success, R.id.tv_money));
        assertEquals("支付宝收款 收款成功", text(success, R.id.tv_type));
    }

    static void customerPays(String qrCode) throws Exception {
        // Posts the QR text as the form-encoded orderNo in UTF-8, requires a 200 and closes the
        // response stream.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/stand-in/customer/pay").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("orderNo=" + java.net.URLEncoder.encode(qrCode, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
