/*
 * Checks that server pushes, delivered through the Getui and Xiaomi push clients, become
 * notifications, a spoken broadcast and the right screens. Each test seeds a merchant with
 * payments and builds the push JSON with push(). It then hands the JSON to getui or mipush and
 * inspects the notification manager or the queues of started services and activities. The delivery
 * helpers idle the main looper so that posted work has run before the asserts. Intent services are
 * only queued as started, so the tests run them explicitly with Robolectric.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.CompoundButton;

import com.igexin.sdk.PushManager;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.exteranal.push.TtsIntentService;
import com.velriro.lxq.manager.exteranal.push.mipush.MiPushIntentService;
import com.velriro.lxq.manager.module.checkstand.paymentrecord.T1_PaymentRecordInfoActivity;
import com.velriro.lxq.manager.module.mine.SettingActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Payment, review and cashier pushes through the Getui and Xiaomi stand-ins; the voice broadcast. */
public class PushTest extends BillTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The server's push for the weixin payment of the chosen shop (or another shop). */
    private static String push(int msgType, int shop, int certStatus) {
        // relationId carries the weixin bill's id, so tapping the notification opens that bill.
        // intValue turns a number such as 5.0 into 5, so String.valueOf gives "5" and not "5.0".
        Object id = ((Number) bill("weixin").get("id")).intValue();
        return Backend.GSON.toJson(Backend.map("resultCode", 1, "resultObj", Backend.map("msgType", msgType,
                "shopId", shop, "relationId", String.valueOf(id), "title", "微信收款30.00元", "certStatus", certStatus)));
    }

    private static int shop() {
        // shopId is held as a String; parsing it lets tests address another shop with shop() + 1.
        return Integer.parseInt((String) shopId);
    }

    private static void getui(String json) {
        // The assert fails the test if the client does not accept the payload.
        assertTrue(PushManager.deliverMessage("task", "msg", json.getBytes(StandardCharsets.UTF_8)));
        // Runs the handlers the delivery posted, so the notification exists before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void mipush(String json, int kind) {
        MiPushMessage m = new MiPushMessage();
        m.content = json;
        // kind decides the route: PASS_THROUGH queues MiPushIntentService, while CLICKED starts a
        // screen straight away, as the tap test shows.
        assertTrue(MiPushClient.deliverMessage(app(), m, kind));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Takes intents off the started-service queue until one targets clazz, and returns null when
     * the queue is empty. Intents skipped on the way are consumed, so a later call will not see
     * them.
     */
    private static Intent startedService(Class<?> clazz) {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            if (clazz.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Taps the notification; returns the bill amount the opened screen shows. */
    private static String tap(Notification n) throws Exception {
        // Sending the content intent records an activity start; lastStarted picks it up to open
        // the bill detail screen.
        n.contentIntent.send();
        return text(root(open(T1_PaymentRecordInfoActivity.class, lastStarted())), R.id.tv_money);
    }

    @Test
    public void getuiPaymentNotifiesSpeaksAndOpensTheBill() throws Exception {
        merchantWithPayments("13800000160");
        getui(push(7, shop(), 0));
        Notification n = notifications().get(0);
        assertEquals("易店收款", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("微信收款30.00元", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The TTS service was only queued. handleIntent runs it, then the shadow's init listener
        // is fired with SUCCESS so the queued text gets spoken.
        Robolectric.buildIntentService(TtsIntentService.class, startedService(TtsIntentService.class)).create().handleIntent();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信收款30.00元", shadowOf(tts).getLastSpokenText());
        assertEquals("￥30.00", tap(n));
    }

    @Test
    public void voiceSwitchOffKeepsThePaymentSilent() {
        merchantWithPayments("13800000161");
        ((CompoundButton) view(root(open(SettingActivity.class, new Intent())), R.id.sbtn_receipt_push)).setChecked(false);
        getui(push(7, shop(), 0));
        assertEquals(1, notifications().size());
        assertNull(startedService(TtsIntentService.class));
    }

    @Test
    public void pushForAnotherShopIsDropped() {
        merchantWithPayments("13800000162");
        // shop() + 1 is a shop the merchant does not own, so both Getui and Xiaomi must drop the
        // push.
        getui(push(7, shop() + 1, 0));
        mipush(push(7, shop() + 1, 0), MiPushClient.PASS_THROUGH);
        // The pass-through message reaches the shop check only once MiPushIntentService runs.
        Robolectric.buildIntentService(MiPushIntentService.class, startedService(MiPushIntentService.class)).create().handleIntent();
        assertEquals(0, notifications().size());
    }

    @Test
    public void miPushPaymentNotificationOpensTheBill() throws Exception {
        merchantWithPayments("13800000163");
        mipush(push(7, shop(), 0), MiPushClient.PASS_THROUGH);
        Robolectric.buildIntentService(MiPushIntentService.class, startedService(MiPushIntentService.class)).create().handleIntent();
        Notification n = notifications().get(0);
        // The notification reached through Xiaomi has a different title from the Getui one.
        assertEquals("在街上收银", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("￥30.00", tap(n));
    }

    @Test
    public void miPushTapOpensTheScreenOfTheMessageType() {
        merchantWithPayments("13800000164");
        // Clicked messages pick the screen from msgType and certStatus: 16 opens cashier
        // management, 8 with certStatus 2 opens the certificate review result, and 8 with 1 opens
        // MainActivity.
        mipush(push(16, shop(), 0), MiPushClient.CLICKED);
        assertEquals("com.velriro.lxq.manager.module.cashiermanage.CashierManageActivity", startedClass(lastStarted()));
        mipush(push(8, shop(), 2), MiPushClient.CLICKED);
        assertEquals("com.velriro.lxq.manager.module.channel.activity.CertificateReviewResultActivity", startedClass(lastStarted()));
        mipush(push(8, shop(), 1), MiPushClient.CLICKED);
        assertEquals(com.velriro.lxq.manager.module.main.MainActivity.class.getName(), startedClass(lastStarted()));
    }
}
