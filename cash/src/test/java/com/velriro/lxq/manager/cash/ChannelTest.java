/*
 * Walks a shop through a payment channel application in Robolectric, driving each real screen in
 * order: channel list, licence, ID card, bank card with branch search, store photos, then submit
 * with an SMS code, checking the backend record it leaves. A second test seeds a record, has the
 * backend fail the bank card step, and checks that the reasons reach the failure screen and block
 * a resubmit. A third checks the agreement page URL. The shared helpers move between screens by
 * taking the intent each screen started and building the next activity from it, and they answer
 * photo pickers by hand.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelAgreementActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelApplyFailActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelApplyingActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelBankCardActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelIDCardActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelLicenseActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelStorePhotoActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.ChannelSubmitActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.channel.activity.SelectSubBankActivity;
import com.velriro.lxq.manager.cash.widget.photoselect.ImageInfo;
import com.velriro.lxq.manager.cash.widget.photoselect.PhotoPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Payment channel application step by step (OCR fills the forms), submit with SMS code, review failure and its reasons. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends HomeTestSupport {

    @Test
    public void channelIsAppliedForStepByStep() throws Exception {
        openShop("13800000551", "通道小店");
        // The list loads asynchronously, so every row index used below is only tapped after the
        // adapter holds all eight rows; row 1 opens the licence step.
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        RecyclerView list = (RecyclerView) channels.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 8);
        tap(list, 1);

        ChannelLicenseActivity licence = open(channels, ChannelLicenseActivity.class);
        // Submitting before any photo is chosen must be refused with a toast, proving the licence
        // step checks for its photo first.
        click(licence, R.id.tv_ok);
        waitForToast("请上传营业执照照片");
        pick(licence, R.id.rl_photo, 400);
        // The legal person and licence number fields are filled from the uploaded picture, so the
        // test waits for the name rather than typing it; it is kept to match the ID card and bank
        // account later.
        waitFor(() -> text(licence, R.id.edt_legal_person).length() > 0);
        String person = text(licence, R.id.edt_legal_person);
        assertTrue(text(licence, R.id.edt_license_num).startsWith("91350100"));
        click(licence, R.id.tv_ok);

        ChannelIDCardActivity id = open(licence, ChannelIDCardActivity.class);
        pick(id, R.id.rl_photo1, 500);
        // Each ID photo fills different fields: the front gives the 18-character ID number, the
        // back the 10-character validity start date, as in 2020-01-01.
        waitFor(() -> text(id, R.id.edt_id_card_num).length() == 18);
        pick(id, R.id.rl_photo2, 600);
        waitFor(() -> text(id, R.id.tv_start_time).length() == 10);
        pick(id, R.id.rl_photo3, 700);
        type(id, R.id.edt_name, "路人甲");
        click(id, R.id.tv_ok);
        // A name that differs from the licence's legal person is refused, so the same name is
        // typed again before the screen lets the flow move on.
        waitForToast("身份证姓名与营业执照法人不一致");
        type(id, R.id.edt_name, person);
        click(id, R.id.tv_ok);

        ChannelBankCardActivity bank = open(id, ChannelBankCardActivity.class);
        pick(bank, R.id.rl_photo1, 800);
        waitFor(() -> text(bank, R.id.edt_account_no).startsWith("6222"));
        pick(bank, R.id.rl_photo2, 900);
        click(bank, R.id.ll_bank);
        // The bank choice is a dialog; confirming it without scrolling keeps its first entry,
        // which the next assertion expects.
        waitForDialog(d -> d.findViewById(R.id.tv_sure) != null).findViewById(R.id.tv_sure).performClick();
        assertEquals("中国工商银行", text(bank, R.id.tv_bank));
        click(bank, R.id.ll_branch_bank);
        SelectSubBankActivity sub = open(bank, SelectSubBankActivity.class);
        RecyclerView branches = (RecyclerView) sub.findViewById(R.id.recycler_view);
        waitFor(() -> count(branches) == 8);
        type(sub, R.id.edt_search, "厦门");
        click(sub, R.id.tv_search_go);
        // The branch list starts with eight entries and the search narrows it to two; the second
        // one is tapped.
        waitFor(() -> count(branches) == 2);
        tap(branches, 1);
        // Activities built separately do not pass results to each other, so the branch screen's
        // result intent is handed to the bank screen directly under the request code that screen
        // expects.
        shadowOf(bank).callOnActivityResult(0x1010, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
        assertEquals("中国工商银行厦门湖里支行", text(bank, R.id.tv_branch_bank));
        type(bank, R.id.edt_account_name, person);
        click(bank, R.id.tv_ok);

        ChannelStorePhotoActivity store = open(bank, ChannelStorePhotoActivity.class);
        // Four store photos get widths 100 to 103, so each gets its own cache file name,
        // photo100.jpg to photo103.jpg.
        for (int i = 0; i < 4; i++) pick(store, new int[]{R.id.rl_photo1, R.id.rl_photo2, R.id.rl_photo3, R.id.rl_photo4}[i], 100 + i);
        click(store, R.id.tv_ok);

        ChannelSubmitActivity submit = open(store, ChannelSubmitActivity.class);
        waitFor(() -> submit.findViewById(R.id.iv_store_photo_error).getVisibility() != android.view.View.VISIBLE);
        click(submit, R.id.tv_ok);
        waitForToast("请输入验证码");
        // The phone already has an SMS code on record, so the current one is saved first; waiting
        // until it changes proves the submit screen asked for a new code rather than reusing the
        // old one.
        String registerCode = backend.lastSmsCode("13800000551");
        click(submit, R.id.tv_get_code);
        waitFor(() -> !registerCode.equals(backend.lastSmsCode("13800000551")));
        type(submit, R.id.edt_sms_code, backend.lastSmsCode("13800000551"));
        click(submit, R.id.tv_ok);
        open(submit, ChannelApplyingActivity.class);
        // The step-by-step test relies on this shop's record being the first row in the table,
        // which is why the agreement test removes the rows it creates.
        Map<String, Object> app = backend.table("channelApps").get(0);
        assertEquals("checking", app.get("openState"));
        assertEquals(person, ((Map<?, ?>) app.get("data")).get("acctName"));
    }

    @Test
    public void failedReviewShowsTheReasons() throws Exception {
        openShop("13800000552", "失败小店");
        String alias = ShopManager.getInstance().getShopAlias();
        // The seeded record marks all four steps as saved and none as failed, so that only the
        // audit call below brings in the failure.
        backend.insert("channelApps", com.velriro.lxq.backend.Backend.map("shopAlias", alias, "chunnelCode", "chunnel16",
                "openState", "checking", "data", new java.util.HashMap<>(), "saved", new ArrayList<>(List.of("licence", "idcard", "bankcard", "shoppic")),
                "failed", new ArrayList<>()));
        // Opening the stream is enough to fire the audit call; the body is not read. The two
        // reasons are joined with && and URL-encoded, so the failure screen should show both, and
        // the bank card is the failed step.
        new URL(backend.url() + "/stand-in/channel/audit?shopAlias=" + alias + "&chunnelCode=chunnel16&result=fail"
                + "&failSteps=bankcard&failSelDetail=" + java.net.URLEncoder.encode("银行卡与户名不符&&照片模糊", "UTF-8")).openStream().close();
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        RecyclerView list = (RecyclerView) channels.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 8);
        tap(list, 2);
        // The second row now carries the failure label, because the list reads the record the
        // audit just failed.
        assertTrue(visibleTexts(list.getChildAt(2)).contains("审核失败"));
        ChannelApplyFailActivity fail = open(channels, ChannelApplyFailActivity.class);
        waitFor(() -> text(fail, R.id.tv_reason).contains("照片模糊"));
        assertEquals("汇付天下审核未通过", text(fail, R.id.tv_status));
        click(fail, R.id.tv_edit);
        ChannelSubmitActivity submit = open(fail, ChannelSubmitActivity.class);
        // The edit path reopens submit with only the failed bank card step flagged, so submitting
        // again is refused with a toast asking for the bank card to be fixed, and the screen stays
        // open.
        waitFor(() -> submit.findViewById(R.id.iv_bank_card_error).getVisibility() == android.view.View.VISIBLE);
        click(submit, R.id.tv_ok);
        waitForToast("请修改银行卡信息");
        assertFalse(submit.isFinishing());
    }

    @Test
    public void theAgreementPageLoadsOverHttps() {
        openShop("13800000553", "协议小店");
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        RecyclerView list = (RecyclerView) channels.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 8);
        tap(list, 2);
        ChannelAgreementActivity agreement = open(channels, ChannelAgreementActivity.class);
        // The agreement is loaded into a WebView; the shadow reports the last URL given to it,
        // which must be an https address.
        assertEquals("https://m.merchant.example/app/chunnel16Agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        String alias = ShopManager.getInstance().getShopAlias(); // the list made this shop's rows; the step-by-step test reads the first row
        backend.table("channelApps").removeIf(a -> alias.equals(a.get("shopAlias")));
    }

    /** The next screen the activity started that is of the given class, set up from its intent. */
    private static <T extends Activity> T open(Activity activity, Class<T> screen) {
        // A one-slot array holds the intent because the lambda cannot assign a local variable.
        // Each call to getNextStartedActivity removes the intent it returns, so intents for other
        // classes are thrown away while this waits for one of the wanted class.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static void tap(RecyclerView list, int child) {
        // Rows are bound after layout, so the child must exist before it can be clicked; an index
        // beyond the rows makes this wait fail rather than throw.
        waitFor(() -> list.getChildCount() > child);
        list.getChildAt(child).performClick();
    }

    private static String text(Activity activity, int id) {
        // Works for EditText fields too, since they are TextViews; the cast fails on a view of any
        // other type.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a photo slot, opens the picker (it asks for the album permission), answers with a picture of the given width. */
    private static void pick(Activity activity, int slot, int width) throws Exception {
        click(activity, slot);
        // The permission is granted before the picker is built, so its setup sees album access
        // already allowed instead of asking for it.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The picker is only set up so that its launch path runs; its own result is not used, and
        // the answer is sent back by hand below.
        Robolectric.buildActivity(PhotoPickActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        File picture = new File(activity.getCacheDir(), "photo" + width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank width-by-300 ARGB bitmap is written as a JPEG at quality 90; width 400
            // writes photo400.jpg, so slots given different widths never share a file.
            Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(picture.getAbsolutePath()));
        // The picked list goes back under the data extra with request code 1002, which the screens
        // here treat as a photo result; ArrayList is Serializable, so it fits in the intent.
        shadowOf(activity).callOnActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("data", (Serializable) picked));
        // Waiting for the slot's upload-success text makes sure the upload has finished before the
        // caller goes on to the next step.
        waitFor(() -> visibleTexts(activity.findViewById(slot)).contains("上传成功，点击可重新上传"));
    }
}
