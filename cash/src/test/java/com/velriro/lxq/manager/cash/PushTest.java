/*
 * Drives the app's push handling end to end under Robolectric. Setting up a launcher activity
 * starts push, the test waits for the client id to appear in ShopManager, and then reads the
 * backend's pushBindings table to see which id and channel the shop is bound under. Messages are
 * injected through the push clients' deliverMessage hooks as a JSON envelope holding resultCode
 * and resultObj. Each resulting notification is found by its content text, and its content intent
 * is followed to the target screen. Speech is checked by starting TtsIntentService by hand and
 * firing the shadow TextToSpeech engine's init and done callbacks, with the music stream volume as
 * the visible effect.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.MainActivity;
import com.velriro.lxq.manager.cash.module.home.HomeActivity;
import com.velriro.lxq.manager.cash.module.main.billflow.BillDetailActivity;
import com.velriro.lxq.manager.cash.module.my.login.LoginGuideActivity;
import com.velriro.lxq.manager.cash.util.push.TtsIntentService;
import com.velriro.lxq.manager.cash.util.push.TtsSpeechHelp;
import com.velriro.lxq.manager.cash.widget.webview.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** The launcher starts push and binds the client id (Getui, Xiaomi, Huawei); a pushed payment notifies, opens its bill and is spoken. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BillTestSupport {

    /**
     * Setting up the launcher is what starts push. The client id is read from PushManager only
     * after ShopManager holds a non-empty Getui id, so callers get an id once registration has
     * finished.
     */
    private static String startPush() {
        Robolectric.buildActivity(LoginGuideActivity.class).setup();
        waitFor(() -> ShopManager.getInstance().getGetuiClientId().length() > 0);
        return PushManager.getInstance().getClientid(App.getInstance());
    }

    /**
     * Returns the pushBindings rows for one push id, keeping only those of the current shop. The
     * shop id is turned into text before the equals check, so a row matches only if its shopId is
     * stored as that decimal text; rows of other shops are dropped from the returned list.
     */
    private static List<Map<String, Object>> bindings(String clientId) {
        List<Map<String, Object>> l = backend.where("pushBindings", "clientId", clientId);
        l.removeIf(b -> !String.valueOf(ShopManager.getInstance().getShopId()).equals(b.get("shopId")));
        return l;
    }

    /** Delivers a message through the Getui stand-in; returns the notification showing text. */
    private static Notification deliver(String resultObj, String text) {
        // Wraps the payload in the envelope the app parses, with resultCode 1. For example,
        // resultObj {"msgType":7,...} becomes {"resultCode":1,"resultObj":{"msgType":7,...}}.
        // deliverMessage must return true; the notification is then looked up by text, so a null
        // result means none was shown with that text.
        assertTrue(PushManager.deliverMessage("task", "msg", ("{\"resultCode\":1,\"resultObj\":" + resultObj + "}").getBytes(StandardCharsets.UTF_8)));
        return shown(text);
    }

    private static Notification shown(String text) {
        // Idles the main looper first, so work posted to the main thread by the delivery is done
        // before notifications are read. It then matches on content text alone and returns the
        // first match, or null if there is none.
        shadowOf(Looper.getMainLooper()).idle();
        for (Notification n : shadowOf((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (text.equals(shadowOf(n).getContentText())) return n;
        return null;
    }

    /**
     * Drains the app's queue of started-service intents until one for the given class turns up.
     * Intents for other services are consumed on the way, so two calls for the same class need two
     * starts.
     */
    private static Intent started(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(App.getInstance()).getNextStartedService()) != null)
            if (service.getName().equals(intent.getComponent().getClassName())) return intent;
        throw new AssertionError("not started: " + service.getSimpleName());
    }

    @Test
    public void launcherStartsPushAndBindsTheShop() {
        openShop("13800000083", "推送小店");
        String clientId = startPush();
        waitFor(() -> bindings(clientId).size() == 1);
        Map<String, Object> binding = bindings(clientId).get(0);
        assertEquals("getui", binding.get("pushChannel"));
        assertEquals("cashApp", binding.get("appPushType"));
        waitFor(() -> clientId.equals(ShopManager.getInstance().getPushId()));
        assertEquals("getui", ShopManager.getInstance().getPushChannel());
    }

    @Test
    public void withoutAShopNothingIsBound() {
        register("13800000183", "店长", "secret183");
        // The account is registered but no shop is opened. Push still starts and yields a client
        // id, but after the main looper is idled no binding exists for that id.
        String clientId = startPush();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bindings(clientId).isEmpty());
    }

    @Test
    public void onAXiaomiPhoneTheShopMovesFromGetuiToXiaomi() {
        openShop("13800000283", "小米小店");
        String clientId = startPush();
        waitFor(() -> bindings(clientId).size() == 1);
        // Changing the manufacturer and setting up the launcher again leads to a Xiaomi reg id.
        // The following wait needs both conditions at once: the Getui row is gone and exactly one
        // row exists for the new reg id.
        ShadowBuild.setManufacturer("Xiaomi");
        Robolectric.buildActivity(LoginGuideActivity.class).setup();
        waitFor(() -> ShopManager.getInstance().getXiaomiRegId().length() > 0);
        String regId = ShopManager.getInstance().getXiaomiRegId();
        waitFor(() -> bindings(clientId).isEmpty() && bindings(regId).size() == 1);
        assertEquals("xiaomi", bindings(regId).get(0).get("pushChannel"));

        // A pass-through message with msgType 15 must post a notification whose content text is
        // the message title. Its title is the fixed text asserted below, not anything taken from
        // the payload.
        MiPushMessage message = new MiPushMessage();
        message.content = "{\"resultCode\":1,\"resultObj\":{\"msgType\":15,\"title\":\"您有新的外卖订单\"}}";
        assertTrue(MiPushClient.deliverMessage(App.getInstance(), message, MiPushClient.PASS_THROUGH));
        assertEquals("收银台", shadowOf(shown("您有新的外卖订单")).getContentTitle());
    }

    @Test
    public void onAHuaweiPhoneTheShopMovesFromGetuiToItsHmsToken() {
        Intent home = openShop("13800000383", "华为小店");
        // The test sets a Huawei manufacturer and installs the com.huawei.hwid package. The token
        // is awaited only after the Getui binding exists, after HomeActivity is set up with the
        // home intent returned by openShop, and after later(500).
        ShadowBuild.setManufacturer("HUAWEI");
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        shadowOf(App.getInstance().getPackageManager()).installPackage(hms);
        String clientId = startPush();
        waitFor(() -> bindings(clientId).size() == 1);
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        later(500);
        waitFor(() -> ShopManager.getInstance().getHuaweiToken().length() > 0);
        String token = ShopManager.getInstance().getHuaweiToken();
        waitFor(() -> bindings(clientId).isEmpty() && bindings(token).size() == 1);
        assertEquals("huawei", bindings(token).get(0).get("pushChannel"));
    }

    @Test
    public void aPaymentPushNotifiesOpensTheBillAndIsSpoken() throws Exception {
        openShop("13800000084", "语音小店");
        startPush();
        // A real weixin payment of 12.5 supplies the order number that the msgType 7 payload
        // carries. The notification's content intent can then open that bill's detail, which is
        // expected to show ¥12.50.
        String orderNumber = (String) pay("weixin", "12.5").get("orderNumber");
        Notification n = deliver("{\"msgType\":7,\"noticeTitle\":\"收款通知\",\"title\":\"微信收款12.50元\",\"orderNumber\":\"" + orderNumber + "\"}", "微信收款12.50元");
        assertEquals("收款通知", shadowOf(n).getContentTitle());
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BillDetailActivity.class.getName(), target.getComponent().getClassName());
        BillDetailActivity bill = Robolectric.buildActivity(BillDetailActivity.class, target).setup().get();
        waitFor(() -> "¥12.50".equals(text(bill.getWindow().getDecorView(), R.id.tv_money)));

        // The music stream is set to 3 before the speech service runs. The test can then see it
        // raised to the maximum while speaking and put back to 3 after onDone.
        AudioManager audio = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Only the end of the spoken text is pinned to the notification text; any prefix is left
        // open.
        Intent say = started(TtsIntentService.class);
        assertTrue(say.getStringExtra("ttstxt").endsWith("微信收款12.50元"));
        // The helper's shared engine is cleared so that none left over from an earlier test is
        // used. The last created TextToSpeech is then taken as the engine for this service.
        TtsSpeechHelp.getInstance().mTts = null;
        TtsIntentService service = Robolectric.buildService(TtsIntentService.class, say).create().startCommand(0, 1).get();
        // The service has stopped itself and the volume is already at maximum before onInit is
        // delivered. Raising the volume is therefore checked as happening ahead of init, not as
        // part of it.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Init success is delivered by hand and the text is expected to be spoken after it. onDone
        // with utterance id tts must then bring the volume back to 3.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor(() -> say.getStringExtra("ttstxt").equals(engine.getLastSpokenText()));
        engine.getUtteranceProgressListener().onDone("tts");
        waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3);
    }

    @Test
    public void aSecondMessageSpokenMeanwhileStillRestoresTheUsersVolume() {
        AudioManager audio = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        TtsSpeechHelp.getInstance().mTts = null;
        TtsIntentService first = Robolectric.buildService(TtsIntentService.class, new Intent().putExtra("ttstxt", "微信收款1.00元")).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(first).isStoppedBySelf());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The app's own progress listener is kept before the shadow's is cleared, so that the test
        // can call onDone on it itself.
        UtteranceProgressListener speech = shadowOf(tts).getUtteranceProgressListener();
        tts.setOnUtteranceProgressListener(null); // the shadow's own instant "done" is left out: the test says when a text is spoken
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor(() -> "微信收款1.00元".equals(shadowOf(tts).getLastSpokenText()));
        TtsIntentService second = Robolectric.buildService(TtsIntentService.class, new Intent().putExtra("ttstxt", "支付宝收款2.00元")).create().startCommand(0, 2).get();
        waitFor(() -> shadowOf(second).isStoppedBySelf());
        speech.onDone("tts");
        // The queued second text must be spoken only after the first onDone. The second onDone
        // then ends the run.
        waitForDelayed(() -> "支付宝收款2.00元".equals(shadowOf(tts).getLastSpokenText()));
        speech.onDone("tts");
        waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3);
    }

    @Test
    public void eachPushTypeHasItsTextAndTarget() {
        // The manufacturer is set to a brand other than the two that switch channels in the tests
        // above.
        ShadowBuild.setManufacturer("Meizu");
        openShop("13800000085", "通知小店");
        startPush();
        // msgType 13 opens the web view on an article page built from relationId; 42 gives a URL
        // ending in schoolArticleDetail?articleId=42. The content text is the title without its
        // final full-width exclamation mark.
        Notification notice = deliver("{\"msgType\":13,\"title\":\"系统维护通知！\",\"relationId\":\"42\"}", "系统维护通知");
        Intent page = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("params-url").endsWith("schoolArticleDetail?articleId=42"));

        // An unknown msgType such as 99 shows a fixed generic text in place of its title and opens
        // MainActivity.
        Notification other = deliver("{\"msgType\":99,\"title\":\"x\"}", "亲，您有一条新的消息");
        assertEquals(MainActivity.class.getName(), shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName());

        // msgType 25 posts a notification with no content intent. Its text, again without the
        // final mark, is also handed to TtsIntentService to be spoken.
        assertNull(deliver("{\"msgType\":25,\"title\":\"顾客取消支付！\"}", "顾客取消支付").contentIntent);
        assertEquals("顾客取消支付", started(TtsIntentService.class).getStringExtra("ttstxt"));

        // A body that is not JSON and an envelope without resultObj are both accepted by
        // deliverMessage, yet neither posts a notification, so the count stays the same.
        int count = shadowOf((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).size();
        assertTrue(PushManager.deliverMessage("task", "bad", "not json".getBytes(StandardCharsets.UTF_8)));
        assertTrue(PushManager.deliverMessage("task", "empty", "{\"resultCode\":1}".getBytes(StandardCharsets.UTF_8)));
        assertEquals(count, shadowOf((NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
