/*
 * Walks a shop owner through a payment channel application. channels opens the channel list from
 * the hub drawer, and licenceIdAndCard fills chunnel13's licence, ID card and bank card steps with
 * fresh photos. The tests then add store photos, confirm by SMS code and reach the review result
 * screen. review stores the backend's decision, after which the list shows the channel as opened
 * or failed, and the backend holds the enabled channel, the settlement card or the failure
 * reasons. Other tests cover recreating the bank-card screen with its picker open, the back key on
 * the review result, and chunnel16's one-time agreement.
 */
package com.velriro.lxq.manager.module.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.manager.HubTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.exteranal.photomultiselect.ImageInfo;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.channel.activity.CertificateReviewResultActivity;
import com.velriro.lxq.manager.module.channel.activity.ChannelActivity;
import com.velriro.lxq.manager.module.channel.activity.ChannelAgreementActivity;
import com.velriro.lxq.manager.module.channel.activity.ChannelBankCardActivity;
import com.velriro.lxq.manager.module.channel.activity.ChannelIDCardActivity;
import com.velriro.lxq.manager.module.channel.activity.ChannelLicenseActivity;
import com.velriro.lxq.manager.module.channel.activity.ChannelStorePhotoActivity;
import com.velriro.lxq.manager.module.channel.activity.ChannelSubmitActivity;
import com.velriro.lxq.manager.module.channel.activity.SelectSubBankActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** A payment channel is applied for step by step, reviewed by the stand-in, and opened for the shop. */
public class ChannelTest extends HubTestBase {
    /**
     * Counter shared by every photo call and never reset, so each picked image gets its own
     * colour.
     */
    private static int shade;

    private static ChannelActivity channels(String phone) {
        registerWithShop(phone, 1);
        click(root(openHub(true)), R.id.drawCenTv_cashDetail);
        return follow(ChannelActivity.class);
    }

    /**
     * Asserts that the last started intent targets clazz before opening it.
     */
    private static <T extends Activity> T follow(Class<T> clazz) {
        Intent intent = lastStarted();
        assertStarted(clazz, intent);
        return open(clazz, intent);
    }

    private static View row(ChannelActivity list, int position) {
        // The list fills asynchronously; 100 ms on the main looper lets it lay out, since
        // findViewByPosition returns null for positions that are not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = view(root(list), R.id.recyclerView);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String status(ChannelActivity list, int position) {
        return ((android.widget.TextView) row(list, position).findViewById(R.id.tv_status)).getText().toString();
    }

    /** Picks a new photo (each one has other bytes) in the picker for the tapped slot. */
    private static void photo(Activity screen, int slot) throws Exception {
        // slot is a view id, and tapping it must start the photo picker.
        click(root(screen), slot);
        Intent pick = lastStarted();
        assertStarted(PhotoPickActivity.class, pick);
        File f = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            // The first call in a run makes shade 1 and the colour rgb(40, 20, 90), the next one
            // rgb(40, 40, 90), so the PNG bytes differ.
            b.eraseColor(Color.rgb(40, ++shade * 20, 90));
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(f.getPath()));
        // The picker never runs; its result, a list with one ImageInfo under "data", is delivered
        // directly, and awaitHttp lets any request the screen starts finish.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        awaitHttp();
    }

    private static Map<String, Object> app(String code) {
        // Returns the shop's first channelApps record with this code, or null if there is none;
        // calling code.equals avoids failing on a record without chunnelCode.
        for (Map<String, Object> a : backend.where("channelApps", "shopId", shop.get("id")))
            if (code.equals(a.get("chunnelCode"))) return a;
        return null;
    }

    private static void review(String code, String... kv) throws Exception {
        StringBuilder q = new StringBuilder("shopId=" + shop.get("id") + "&chunnelCode=" + code);
        // Reads kv as key, value pairs and drops a trailing unpaired key; values are URL-encoded
        // so "a&&b" stays one value, e.g. {"result","success"} appends "&result=success".
        for (int i = 0; i + 1 < kv.length; i += 2) q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (InputStream in = new URL(backend.url() + "/stand-in/channel/review?" + q).openStream()) {
            // The review must be accepted, judged from the raw JSON text.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"resultCode\":1"));
        }
    }

    /** Licence, ID card (name typed to match the licence's legal person) and bank card of chunnel13, up to the store photos. */
    private static ChannelStorePhotoActivity licenceIdAndCard(ChannelActivity list) throws Exception {
        row(list, 0).performClick();
        ChannelLicenseActivity licence = follow(ChannelLicenseActivity.class);
        // The legal person and licence number are filled in after the photo upload, so they are
        // read back rather than typed.
        photo(licence, R.id.rl_photo);
        View l = root(licence);
        String person = text(l, R.id.edt_legal_person), licId = text(l, R.id.edt_license_num);
        assertTrue(licId.startsWith("92350200") && licId.length() == 18);
        click(l, R.id.tv_ok);
        // The licence number must reach the backend's application record under licence.licId.
        assertEquals(licId, ((Map<?, ?>) app("chunnel13").get("licence")).get("licId"));

        ChannelIDCardActivity idCard = follow(ChannelIDCardActivity.class);
        photo(idCard, R.id.rl_photo1);
        photo(idCard, R.id.rl_photo2);
        photo(idCard, R.id.rl_photo3);
        View v = root(idCard);
        assertEquals(18, text(v, R.id.edt_id_card_num).length());
        // A name one character off the licence's legal person is refused with a toast; the exact
        // name then passes.
        type(v, R.id.edt_name, person + "x");
        click(v, R.id.tv_ok);
        assertEquals("身份证姓名和营业执照法人（负责人）不一致", toast());
        type(v, R.id.edt_name, person);
        click(v, R.id.tv_ok);

        ChannelBankCardActivity card = follow(ChannelBankCardActivity.class);
        photo(card, R.id.rl_photo1);
        photo(card, R.id.rl_photo2);
        View c = root(card);
        String account = text(c, R.id.edt_account_no);
        // The account number is also read from the form after the card photos and is checked only
        // for its prefix and length.
        assertTrue(account.startsWith("6222") && account.length() == 19);
        click(c, R.id.ll_bank);
        View picker = ((DialogFragment) card.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        ((WheelView) ((ViewGroup) picker.findViewById(R.id.linear_wheel)).getChildAt(0)).setCurrentItem(3);
        click(picker, R.id.tv_sure);
        assertEquals("中国建设银行", text(c, R.id.tv_bank));
        click(c, R.id.ll_branch_bank);
        Intent branchIntent = lastStarted();
        SelectSubBankActivity branches = open(SelectSubBankActivity.class, branchIntent);
        ListView rows = view(root(branches), R.id.mListView);
        // Clicks row 1 and waits 200 ms so the branch screen has set its result before that result
        // is handed to the card screen.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(card).receiveResult(branchIntent, shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        assertEquals("中国建设银行厦门思明支行", text(c, R.id.tv_branch_bank));
        type(c, R.id.edt_account_name, person);
        click(c, R.id.tv_ok);
        return follow(ChannelStorePhotoActivity.class);
    }

    @Test
    public void channelIsAppliedForWithSmsCodeAndOpenedAfterReview() throws Exception {
        ChannelActivity list = channels("13800002501");
        assertEquals("网商银行", ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未开通", status(list, 0));
        ChannelStorePhotoActivity photos = licenceIdAndCard(list);
        // Submitting before any store photo is refused, naming the first missing one.
        click(root(photos), R.id.tv_ok);
        assertEquals("请上传店招", toast());
        for (int slot : new int[]{R.id.rl_photo1, R.id.rl_photo2, R.id.rl_photo3, R.id.rl_photo4}) photo(photos, slot);
        click(root(photos), R.id.tv_ok);

        ChannelSubmitActivity submit = follow(ChannelSubmitActivity.class);
        View s = root(submit);
        click(s, R.id.tv_get_code);
        // Chooses a code certain to differ from the one sent, so the first submit must fail on the
        // code.
        type(s, R.id.edt_sms_code, "000000".equals(backend.lastSmsCode("13800002501")) ? "111111" : "000000");
        // The agreement box is ticked before both submits, so only the code differs between them.
        check(s, R.id.cb_agreement);
        click(s, R.id.tv_ok);
        assertEquals("验证码错误", toast());
        type(s, R.id.edt_sms_code, backend.lastSmsCode("13800002501"));
        click(s, R.id.tv_ok);
        CertificateReviewResultActivity result = follow(CertificateReviewResultActivity.class);
        assertEquals("审核中", text(root(result), R.id.common_title));
        assertEquals("checking", app("chunnel13").get("state"));

        // Marks chunnel13 as approved.
        review("chunnel13", "result", "success");
        click(root(result), R.id.btn_ok);
        // Index 2 of getCompoundDrawables is the right-hand drawable, and an opened channel row
        // shows none.
        assertEquals(null, ((android.widget.TextView) row(list, 0).findViewById(R.id.tv_status)).getCompoundDrawables()[2]);
        Map<String, Object> opened = backend.find("shopChannels", "chunnelCode", "chunnel13");
        assertEquals(Boolean.TRUE, opened.get("isEnable"));
        // Approval also creates the shop's settlement card, keyed by the shop id as a string, with
        // the bank and account entered in the card step.
        Map<String, Object> settle = backend.find("bankCards", "shopId", String.valueOf(shop.get("id")));
        assertEquals("中国建设银行", settle.get("bankName"));
        assertEquals(((Map<?, ?>) app("chunnel13").get("bankcard")).get("account"), settle.get("account"));
    }

    @Test
    public void rejectedApplicationShowsTheReasonsAndAsksForTheFailedStepAgain() throws Exception {
        ChannelActivity list = channels("13800002502");
        ChannelStorePhotoActivity photos = licenceIdAndCard(list);
        for (int slot : new int[]{R.id.rl_photo1, R.id.rl_photo2, R.id.rl_photo3, R.id.rl_photo4}) photo(photos, slot);
        click(root(photos), R.id.tv_ok);
        ChannelSubmitActivity submit = follow(ChannelSubmitActivity.class);
        click(root(submit), R.id.tv_get_code);
        type(root(submit), R.id.edt_sms_code, backend.lastSmsCode("13800002502"));
        check(root(submit), R.id.cb_agreement);
        click(root(submit), R.id.tv_ok);
        CertificateReviewResultActivity checking = follow(CertificateReviewResultActivity.class);
        // Fails only the licence step; the two reasons are joined by "&&" and kept as one value by
        // review's encoding.
        review("chunnel13", "result", "fail", "failSteps", "licence", "failSelDetail", "营业执照模糊&&注册号不符");
        click(root(checking), R.id.btn_ok);
        assertEquals("审核失败", status(list, 0));
        row(list, 0).performClick();
        CertificateReviewResultActivity result = follow(CertificateReviewResultActivity.class);
        // The result screen loads its reasons asynchronously, so the looper and the HTTP queue are
        // drained before reading them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        awaitHttp();
        assertEquals("很抱歉，您未通过网商银行审核", text(root(result), R.id.tv_status));
        // Each "&&"-separated reason becomes its own bulleted line, e.g. A&&B is shown as
        // "可能原因：\n* A\n* B".
        assertEquals("可能原因：\n* 营业执照模糊\n* 注册号不符", text(root(result), R.id.tv_questionMsg));
        click(root(result), R.id.btn_toEetCert);
        ChannelSubmitActivity again = follow(ChannelSubmitActivity.class);
        // The failed step is flagged on the submit screen, and submitting without redoing it is
        // refused.
        assertTrue(view(root(again), R.id.iv_license_error).isShown());
        click(root(again), R.id.tv_ok);
        assertEquals("请重新填写营业执照信息", toast());
    }

    @Test
    public void bankPickerShownWhileTheScreenIsRecreatedClosesInsteadOfCrashing() throws Exception {
        ChannelActivity list = channels("13800002505");
        // Built through a controller instead of open, so the same screen can be recreated below.
        ActivityController<ChannelBankCardActivity> card = Robolectric.buildActivity(ChannelBankCardActivity.class,
                new Intent(list, ChannelBankCardActivity.class).putExtra("channelCode", "chunnel13")).setup();
        photo(card.get(), R.id.rl_photo1);
        click(root(card.get()), R.id.ll_bank);
        // The bank picker's DialogFragment must be showing before the screen is recreated.
        assertTrue(((DialogFragment) card.get().getSupportFragmentManager().findFragmentByTag("")).getDialog().isShowing());
        card.recreate();
        awaitHttp();
        // After recreation the picker fragment is gone rather than restored.
        assertNull(card.get().getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void backKeyLeavesTheReviewResult() {
        ChannelActivity list = channels("13800002504");
        CertificateReviewResultActivity result = open(CertificateReviewResultActivity.class,
                new Intent(list, CertificateReviewResultActivity.class).putExtra("type", 2).putExtra("channelCode", "chunnel13"));
        result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(result.isFinishing());
    }

    @Test
    public void chinapnrAsksForItsAgreementOnlyOnce() {
        registerWithShop("13800002503", 1);
        // Hub tile 6 asks for the agreement in a popup before the channel list opens.
        tap(view(root(openHub(true)), R.id.mRcyViewMain), 6);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_agree).performClick();
        // Tapping the agreement text opens it through an intent that carries its address in
        // "params-url".
        assertEquals("https://m.shop.example/app/onstreet-income-merchants-agreement.html", lastStarted().getStringExtra("params-url"));
        check(popup, R.id.cbox_sel);
        popup.findViewById(R.id.btn_ok).performClick();
        ChannelActivity list = follow(ChannelActivity.class);
        // Row 1 is chunnel16, and its first tap goes through the agreement screen.
        row(list, 1).performClick();
        ChannelAgreementActivity agreement = follow(ChannelAgreementActivity.class);
        click(root(agreement), R.id.tv_ok);
        assertTrue(agreement.isFinishing());
        assertEquals("chunnel16", follow(ChannelLicenseActivity.class).getIntent().getStringExtra("channelCode"));
        // The second tap must start the licence screen directly, which follow asserts; starting
        // the agreement screen again would fail it.
        row(list, 1).performClick();
        follow(ChannelLicenseActivity.class);
    }
}
