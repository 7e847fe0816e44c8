/*
 * Drives the hub's mine tab and the screens it opens through Robolectric, checking both what the
 * views show and what the backend holds afterwards. Each test registers a phone with a shop and
 * reaches the tab through mineTab. Started screens are then opened with follow, which first
 * asserts the intent's target class. returnTo hands a finished screen's result code and data back
 * to the screen that started it, then waits for HTTP. Media serves one photo row to the media
 * store so the picker has an image, and photo writes a small JPEG for the picker and cache tests.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoCropActivity;
import com.velriro.lxq.manager.exteranal.photomultiselect.PhotoPickActivity;
import com.velriro.lxq.manager.module.account.AccountInfoActivity;
import com.velriro.lxq.manager.module.account.EditAccountNickNameActivity;
import com.velriro.lxq.manager.module.home.HelpCenterWebActivity;
import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.mine.BroadcastKitsActivity;
import com.velriro.lxq.manager.module.mine.MainMineFragment;
import com.velriro.lxq.manager.module.mine.SettingActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopManagerActivity;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.utils.NameGenerator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/** The mine tab, account info, settings, feedback and about, broadcast kit. */
public class MineTest extends HubTestBase {

    /** Registers (which logs in), chooses the shop, opens the hub and shows its mine tab. */
    private static View mineTab(String phone) {
        registerWithShop(phone, 1);
        return mineTab();
    }

    /**
     * Opens the hub, selects the mine radio button and searches the attached fragments for the
     * mine fragment. It returns that fragment's view rather than the activity root, so later
     * lookups stay inside the tab. It throws an AssertionError if no such fragment is attached
     * after the click.
     */
    private static View mineTab() {
        MainActivity main = openHub(true);
        click(root(main), R.id.rb_mine);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Takes the most recently started intent and fails unless it targets clazz. Only then does it
     * open that activity with the same intent, so the intent's extras reach it.
     */
    private static <T extends Activity> T follow(Class<T> clazz) {
        Intent intent = lastStarted();
        assertEquals(clazz.getName(), startedClass(intent));
        return open(clazz, intent);
    }

    /**
     * The result is matched to the intent that started the finished screen, so callers must keep
     * that intent. awaitHttp lets any request the result triggers complete before the caller
     * asserts.
     */
    private static void returnTo(Activity activity, Intent started, Activity finished) {
        shadowOf(activity).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        awaitHttp();
    }

    /** One photo in the media store. */
    public static class Media extends ContentProvider {
        /**
         * Read when query runs, so it must be set before the picker queries the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row fills the caller's projection by position: 1, then the path, then the folder
            // name Camera. MatrixCursor rejects a row whose length differs from the projection's
            // column count.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{1, path, "Camera"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 64x48 JPEG named p.jpg into the temp photo folder the app derives for dir, creating
     * missing parent folders first. The settings tests use it to make the cache size non-zero and
     * then check that the file was deleted.
     */
    private static File photo(String dir) throws Exception {
        File f = new File(NameGenerator.mUtils.getTempSDPhotoPath(dir, RuntimeEnvironment.getApplication()), "p.jpg");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void accountInfoIsEditedAndSaved() throws Exception {
        registerWithShop("13800000031", 1);
        // The name is changed directly in the backend's account record; the fresh login below is
        // what brings it into the app.
        Map<String, Object> renamed = backend.accountByPhone("13800000031");
        renamed.put("name", "老李");
        renamed.put("realName", "老李");
        logIn("13800000031", "abc123");
        View mine = mineTab();
        assertEquals("老李", text(mine, R.id.tv_name));
        // The tab masks the middle four digits of the phone, while the info screen below shows it
        // whole.
        assertEquals("138****0031", text(mine, R.id.tv_telephone));
        assertEquals("张记面馆", text(mine, R.id.tv_shopName));
        click(mine, R.id.rl_user);
        AccountInfoActivity info = follow(AccountInfoActivity.class);
        View v = root(info);
        assertEquals("13800000031", text(v, R.id.tv_phone));
        assertEquals("老李", text(v, R.id.tv_nick_name));

        click(v, R.id.ll_nick_name);
        // Kept so returnTo can deliver the edit screen's result against it.
        Intent editIntent = lastStarted();
        EditAccountNickNameActivity edit = open(EditAccountNickNameActivity.class, editIntent);
        assertEquals("老李", text(root(edit), R.id.edt_content));
        type(root(edit), R.id.edt_content, "老王");
        click(root(edit), R.id.tv_ok);
        // Confirming finishes the edit screen; its result reaches the info screen only through
        // returnTo.
        assertTrue(edit.isFinishing());
        returnTo(info, editIntent, edit);
        assertEquals("老王", text(v, R.id.tv_nick_name));

        click(v, R.id.ll_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView) ((ViewGroup) sex.findViewById(R.id.optionspicker)).getChildAt(0)).setCurrentItem(1);
        sex.findViewById(R.id.tv_ok).performClick();
        awaitHttp();
        assertEquals("女", text(v, R.id.tv_sex));

        click(v, R.id.ll_birthday);
        // The date picker is confirmed without being moved, so the expected birthday is today's
        // date in yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        awaitHttp();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(v, R.id.tv_birthday));

        // Setup order matters here: the file exists, the one-row provider is registered and image
        // reading is granted before the picker opens and queries.
        Media.path = photo("Camera").getPath();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        click(v, R.id.ll_logo);
        Intent pickIntent = lastStarted();
        PhotoPickActivity pick = open(PhotoPickActivity.class, pickIntent);
        ((GridView) view(root(pick), R.id.gv_photo)).getChildAt(1).performClick();
        click(root(pick), R.id.tv_done);
        // The picker's result goes back to the info screen, which starts the crop screen picked up
        // on the next line.
        returnTo(info, pickIntent, pick);
        Intent cropIntent = lastStarted();
        PhotoCropActivity crop = open(PhotoCropActivity.class, cropIntent);
        // 1/1 shows that one photo reached the crop screen.
        assertEquals("1/1", text(root(crop), R.id.tv_crop_num));
        // The crop button is pressed repeatedly, with 900 ms of looper time between presses. This
        // stops once the crop screen finishes or after 30 seconds of wall time.
        long end = System.currentTimeMillis() + 30000;
        while (!crop.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            root(crop).findViewById(R.id.tv_crop).performClick();
            Thread.yield();
        }
        returnTo(info, cropIntent, crop);
        awaitHttp();

        // Values are read back from the backend, so each edit is checked as saved, not only as
        // shown.
        Map<String, Object> account = backend.accountByPhone("13800000031");
        assertEquals("feman", account.get("gender"));
        assertEquals(today, account.get("birthday"));
        assertTrue(String.valueOf(account.get("headPic")).startsWith("upload/merchant/"));
        assertEquals(account.get("headPic"), AccountHelper.getHeadImage(info));
    }

    @Test
    public void emptyNicknameIsRefused() {
        register("13800000131", "abc123");
        // The edit screen is opened directly in its account_wechat mode with no starting value, so
        // the field is empty.
        View edit = root(open(EditAccountNickNameActivity.class,
                new Intent().putExtra("type", "account_wechat").putExtra("account_wechat", "微信号")));
        assertEquals("", text(edit, R.id.edt_content));
        click(edit, R.id.tv_ok);
        assertEquals("请填写微信号", toast());
        // The refusal must not send anything, so the account's weixin field stays null.
        assertNull(backend.accountByPhone("13800000131").get("weixin"));
    }

    @Test
    public void settingsKeepSwitchesCheckVersionClearCacheAndLogOut() throws Exception {
        View mine = mineTab("13800000033");
        File cached = photo("Camera");
        click(mine, R.id.tv_setting);
        SettingActivity settings = follow(SettingActivity.class);
        View v = root(settings);
        assertEquals("当前版本 V1.0", text(v, R.id.tv_version));
        // Receipt push starts checked. Unchecking the switches takes effect in AccountHelper at
        // once, and a newly opened settings screen reads back the off state.
        assertTrue(((CompoundButton) view(v, R.id.sbtn_receipt_push)).isChecked());
        ((CompoundButton) view(v, R.id.sbtn_receipt_push)).setChecked(false);
        ((CompoundButton) view(v, R.id.sbtn_notice_push)).setChecked(false);
        assertFalse(AccountHelper.isTtsOpen(settings));
        assertFalse(AccountHelper.isNotificationEnabled(settings));
        assertFalse(((CompoundButton) view(root(open(SettingActivity.class, new Intent())),
                R.id.sbtn_receipt_push)).isChecked());

        // With no newer app version in the backend, the check only toasts. After a version with
        // code 99 for client type 3 is inserted, the same click shows an update dialog instead.
        click(v, R.id.relay_version_update);
        assertEquals("已是最新版本", toast());
        backend.insert("appVersions", Backend.map("clientType", "3", "versionCode", 99, "versionName", "9.9",
                "content", "修复问题", "url", "http://download.example/app.apk"));
        click(v, R.id.relay_version_update);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());

        // The photo written above makes the counted size non-zero before clearing.
        assertFalse("0K".equals(text(v, R.id.tv_filesize)));
        click(v, R.id.relay_cache);
        // Clearing finishes over several looper turns, so the looper is idled until the success
        // toast appears or 30 seconds pass.
        long end = System.currentTimeMillis() + 30000;
        while (!"清理缓存成功！".equals(toast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("清理缓存成功！", toast());
        assertEquals("0K", text(v, R.id.tv_filesize));
        assertFalse(cached.exists());

        // Saved before logout so the test can check that the backend dropped this token.
        String token = AccountHelper.getToken(settings);
        // The logout button is found by its text among the touchable views rather than by id.
        for (View b : root(settings).getTouchables()) {
            if (b instanceof TextView && "退出登录".equals(((TextView) b).getText().toString())) {
                b.performClick();
            }
        }
        awaitHttp();
        assertEquals(AppLoginActivity.class.getName(), startedClass(lastStarted()));
        assertEquals("", AccountHelper.getToken(settings));
        assertFalse(backend.tokens.containsKey(token));
    }

    @Test
    public void clearingTheCacheEmptiesTheCountedFolderAndThenFindsNone() throws Exception {
        mineTab("13800000036");
        File cached = photo("cache");
        View v = root(open(SettingActivity.class, new Intent()));
        // The size label fills in later. Waiting until it is non-empty and not 0K ensures the new
        // file was counted before clearing starts.
        await(() -> !text(v, R.id.tv_filesize).isEmpty() && !"0K".equals(text(v, R.id.tv_filesize)));
        click(v, R.id.relay_cache);
        await(() -> "清理缓存成功！".equals(toast()));
        assertFalse(cached.exists());
        // A second clear finds nothing and shows the no-cache toast without any wait.
        click(v, R.id.relay_cache);
        assertEquals("暂无缓存！", toast());
    }

    @Test
    public void feedbackAboutHelpAndCustomerService() {
        View mine = mineTab("13800000034");
        click(mine, R.id.tv_feedback);
        ShopManagerActivity feedback = follow(ShopManagerActivity.class);
        View f = root(feedback);
        assertEquals("意见反馈", text(f, R.id.common_title));
        // Feedback is checked in order: empty content is refused first, then a contact that is not
        // a phone number, then the feedback is accepted.
        click(f, R.id.btn_commit);
        assertEquals("请输入反馈内容！！", toast());
        type(f, R.id.edt_content, "希望增加夜间模式");
        type(f, R.id.edt_contact, "abc");
        click(f, R.id.btn_commit);
        assertEquals("联系方式格式错误！", toast());
        type(f, R.id.edt_contact, "13800000034");
        click(f, R.id.btn_commit);
        assertEquals("感谢您提的意见！", toast());
        // The stored feedback is found in boards by its contact value.
        assertEquals("希望增加夜间模式", backend.find("boards", "contact", "13800000034").get("content"));

        click(mine, R.id.tv_about_us);
        // The same activity class hosts both feedback and about; the title tells them apart.
        View about = root(follow(ShopManagerActivity.class));
        assertEquals("关于我们", text(about, R.id.common_title));
        assertEquals("在街上收银 V1.0", text(about, R.id.tv_version));

        click(mine, R.id.tv_customer_service);
        // Customer service starts a view intent with a tel: URI instead of placing a call.
        Intent call = lastStarted();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        click(mine, R.id.tv_help);
        assertEquals(HelpCenterWebActivity.class.getName(), startedClass(lastStarted()));
    }

    @Test
    public void broadcastKitsOpensTheVendorPages() {
        // The manufacturer is set before anything opens; the pages asserted below are the ones
        // opened for this manufacturer.
        ShadowBuild.setManufacturer("Xiaomi");
        View mine = mineTab("13800000035");
        click(mine, R.id.tv_broadcast_kits);
        View kits = root(follow(BroadcastKitsActivity.class));
        assertEquals("播报锦囊", text(kits, R.id.tv_title));
        click(kits, R.id.tv_power_mode);
        assertEquals("com.miui.powerkeeper", lastStarted().getComponent().getPackageName());
        click(kits, R.id.tv_auto_run);
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", startedClass(lastStarted()));
        click(kits, R.id.tv_ignore);
        // The third entry leads to the toast for an activity that cannot be found.
        assertEquals("找不到指定的 Activity", toast());
    }
}
