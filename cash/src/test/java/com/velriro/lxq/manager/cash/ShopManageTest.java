/*
 * Walks the shop management hub through real screens against the shared backend, checking both
 * what each screen shows and the row the backend stores. The tests cover shop name and address,
 * offline payment channel choice, online trade settings, cloud speaker bind and unbind, cashier
 * invitation and role change, and merchant QR card binding. Screens are chained by the open
 * helper: it pulls the next intent the current activity started and builds that activity from it,
 * so extras pass along as in the app. Backend state is re-read through the shop helper after each
 * save.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.merchantcard.BindMerchantCardActivity;
import com.velriro.lxq.manager.cash.module.main.merchantcard.MerchantCardActivity;
import com.velriro.lxq.manager.cash.module.main.merchantcard.SaveMerchantCardActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.ShopManageActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.SpeakerSettingsActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.AddCashierActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.AddCashierCodeActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.cashiermanager.CashierManagerActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.ShopAddressConfirmActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.ShopAddressMapActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.shopinfo.ShopInfoActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.BusinessTimeActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.CityDistributionActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.SelfLiftActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.SetCityDistributionActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.TradeSettingOfflineActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.tradesetting.TradeSettingOnlineActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker.WiFiSpeakerBoundActivity;
import com.velriro.lxq.manager.cash.module.main.shopmanage.wifispeaker.WiFiSpeakerUnbindActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Map;

/** Shop management hub: shop info and address, offline and online trade settings, cloud speaker, cashiers; merchant QR card. */
@RunWith(RobolectricTestRunner.class)
public class ShopManageTest extends HomeTestSupport {

    /**
     * Opens a shop named "管理小店" for the phone, starts the hub and waits until it shows that name,
     * so every test starts from a loaded hub.
     */
    private static ShopManageActivity hub(String phone) {
        openShop(phone, "管理小店");
        ShopManageActivity hub = Robolectric.buildActivity(ShopManageActivity.class).setup().get();
        waitFor(() -> "管理小店".equals(text(hub, R.id.tv_name)));
        return hub;
    }

    /**
     * Finds the current shop's backend row by the alias ShopManager holds; callers call it again
     * after each save rather than keep an old result.
     */
    private static Map<String, Object> shop() {
        return backend.find("shops", "shopAlias", ShopManager.getInstance().getShopAlias());
    }

    @Test
    public void shopNameAndAddressAreEdited() {
        ShopManageActivity hub = hub("13800000561");
        click(hub, R.id.rl_info);
        ShopInfoActivity info = open(hub, ShopInfoActivity.class);
        waitFor(() -> "管理小店".equals(text(info, R.id.tv_name)));
        click(info, R.id.ll_name);
        // Tapping the name row shows a dialog, which is taken as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("改名小店");
        dialog.findViewById(R.id.tv_ok).performClick();
        // The new name must reach the info screen, the backend row and then the hub that opened
        // it.
        waitFor(() -> "改名小店".equals(text(info, R.id.tv_name)));
        assertEquals("改名小店", shop().get("name"));
        waitFor(() -> "改名小店".equals(text(hub, R.id.tv_name)));

        click(info, R.id.ll_address);
        ShopAddressMapActivity map = open(info, ShopAddressMapActivity.class);
        type(map, R.id.edt_address, "五一中路88号");
        click(map, R.id.tv_ok);
        ShopAddressConfirmActivity confirm = open(map, ShopAddressConfirmActivity.class);
        // Confirming before a region is chosen must be refused with the choose-region toast.
        click(confirm, R.id.tv_ok);
        waitForToast("请选择所在地区");
        // The area row is tapped again until a dialog holding the area list exists, since it may
        // not open on the first tap.
        waitFor(() -> {
            click(confirm, R.id.ll_area);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_area) != null;
        });
        ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_area);
        // Province, city and district are chosen in turn, each time waiting until the refilled
        // list begins with the expected name before tapping row 0.
        for (String name : new String[]{"福建省", "福州市", "鼓楼区"}) {
            waitFor(() -> areas.getCount() > 0 && name.equals(areas.getAdapter().getItem(0)));
            areas.performItemClick(null, 0, 0);
        }
        waitFor(() -> "福建省福州市鼓楼区".equals(text(confirm, R.id.tv_area)));
        click(confirm, R.id.tv_ok);
        waitFor(() -> "五一中路88号".equals(shop().get("address")));
        // Choosing 鼓楼区 must store area code "350102" and latitude "26.08" with the address.
        assertEquals("350102", shop().get("areaCode"));
        assertEquals("26.08", shop().get("latitude"));
        waitFor(() -> "五一中路88号".equals(text(info, R.id.tv_address)));
    }

    @Test
    public void offlineChannelIsSwitchedToAnOpenedOne() {
        ShopManageActivity hub = hub("13800000562");
        // An opened channel app for "chunnel16" is inserted so the WeChat chooser has a choice
        // beyond its first row.
        backend.insert("channelApps", Backend.map("shopAlias", ShopManager.getInstance().getShopAlias(), "chunnelCode", "chunnel16",
                "openState", "success", "data", new java.util.HashMap<>(), "saved", new java.util.ArrayList<>(), "failed", new java.util.ArrayList<>()));
        click(hub, R.id.ll_trade_setting_offline);
        TradeSettingOfflineActivity offline = open(hub, TradeSettingOfflineActivity.class);
        waitFor(() -> "未设置".equals(text(offline, R.id.tv_wechat)));
        click(offline, R.id.ll_wechat);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 1);
        // Tapping the first row must leave the popup open; only the second row makes a choice.
        list.getChildAt(0).performClick();
        assertTrue(popup.isShowing());
        list.getChildAt(1).performClick();
        // The chosen channel shows as "汇付天下" for WeChat only; Alipay stays unset.
        waitFor(() -> "汇付天下".equals(text(offline, R.id.tv_wechat)));
        assertEquals("未设置", text(offline, R.id.tv_alipay));
    }

    @Test
    public void onlineSettingsAreSaved() {
        ShopManageActivity hub = hub("13800000563");
        click(hub, R.id.ll_trade_setting_online);
        TradeSettingOnlineActivity online = open(hub, TradeSettingOnlineActivity.class);
        // A new shop starts with the 08:00-22:00 business hours.
        waitFor(() -> "08:00-22:00".equals(text(online, R.id.tv_business_time)));
        click(online, R.id.ll_business_time);
        BusinessTimeActivity time = open(online, BusinessTimeActivity.class);
        click(time, R.id.ll_repeat);
        Dialog repeat = ShadowDialog.getLatestDialog();
        RecyclerView days = (RecyclerView) repeat.findViewById(R.id.recycler_view);
        // Waits until the first day row is Sunday; tapping it unselects Sunday and leaves Monday
        // to Saturday, joined with ";".
        waitFor(() -> days.getChildCount() > 0 && visibleTexts(days.getChildAt(0)).contains("周日"));
        days.getChildAt(0).performClick();
        repeat.findViewById(R.id.tv_ok).performClick();
        assertEquals("周一;周二;周三;周四;周五;周六", text(time, R.id.tv_repeat));
        click(time, R.id.tv_ok);
        // The backend stores the days as seven flags starting with Sunday, so Sunday off reads
        // "0,1,1,1,1,1,1".
        waitFor(() -> "0,1,1,1,1,1,1".equals(((Map<?, ?>) shop().get("takeout")).get("businessDay")));
        click(online, R.id.ll_self_lift);
        SelfLiftActivity selfLift = open(online, SelfLiftActivity.class);
        ((CompoundButton) selfLift.findViewById(R.id.sb_delivery)).setChecked(true);
        waitFor(() -> Boolean.TRUE.equals(((Map<?, ?>) shop().get("takeout")).get("selfGet")));

        click(online, R.id.ll_distribution);
        CityDistributionActivity city = open(online, CityDistributionActivity.class);
        click(city, R.id.ll_set_distribution);
        SetCityDistributionActivity set = open(city, SetCityDistributionActivity.class);
        // 10000 is above the 9999 limit, so saving is refused with the range toast.
        type(set, R.id.edt_distribution_fee, "10000");
        type(set, R.id.edt_mini_fee, "20");
        click(set, R.id.tv_ok);
        waitForToast("配送费范围为0-9999元");
        type(set, R.id.edt_distribution_fee, "5");
        type(set, R.id.edt_full_free, "50");
        click(set, R.id.tv_ok);
        // Fee "5" and free limit "50" are stored with two decimals as "5.00" and "50.00".
        waitFor(() -> "50.00".equals(((Map<?, ?>) shop().get("takeout")).get("freeLimit")));
        assertEquals("5.00", ((Map<?, ?>) shop().get("takeout")).get("sendFee"));
    }

    @Test
    public void cloudSpeakerIsBoundAndUnbound() {
        ShopManageActivity hub = hub("13800000564");
        click(hub, R.id.ll_speaker);
        SpeakerSettingsActivity speaker = open(hub, SpeakerSettingsActivity.class);
        click(speaker, R.id.ll_wifi_speaker);
        WiFiSpeakerUnbindActivity bind = open(speaker, WiFiSpeakerUnbindActivity.class);
        // "12-34" fails the device number format check.
        type(bind, R.id.edt_device_sn, "12-34");
        click(bind, R.id.tv_ok);
        waitForToast("设备号格式不正确");
        type(bind, R.id.edt_device_sn, "ZL20240001");
        click(bind, R.id.tv_ok);
        waitFor(bind::isFinishing);
        // With a device now bound, the same row opens the bound screen instead of the bind screen.
        click(speaker, R.id.ll_wifi_speaker);
        WiFiSpeakerBoundActivity bound = open(speaker, WiFiSpeakerBoundActivity.class);
        assertEquals("ZL20240001", text(bound, R.id.tv_device_sn));
        // Confirming on the bound screen unbinds, leaving the devices table empty.
        click(bound, R.id.tv_ok);
        waitFor(bound::isFinishing);
        assertTrue(backend.table("devices").isEmpty());
    }

    @Test
    public void invitedCashierJoinsAndChangesRole() throws Exception {
        ShopManageActivity hub = hub("13800000565");
        // The clerk's account exists before the invite, so the phone in the accept request matches
        // it.
        Map<String, Object> clerk = backend.insert("accounts", Backend.map("phone", "13700000565", "realName", "小王"));
        click(hub, R.id.ll_shop_manager);
        CashierManagerActivity manager = open(hub, CashierManagerActivity.class);
        click(manager, R.id.tv_right);
        AddCashierActivity add = open(manager, AddCashierActivity.class);
        RecyclerView roles = (RecyclerView) add.findViewById(R.id.recycler_view);
        waitFor(() -> roles.getChildCount() == 2);
        // Goes on with the default role, the list having shown both roles.
        click(add, R.id.tv_next);
        AddCashierCodeActivity code = open(add, AddCashierCodeActivity.class);
        // Waits for the invite row and for the drawn QR code before reading the invite.
        waitFor(() -> !backend.table("invites").isEmpty() && ((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        Map<String, Object> invite = backend.table("invites").get(0);
        // Accepts the invite by requesting the backend's addcashier URL directly with the shop
        // alias, invite code and clerk phone, as a scan would.
        new URL(backend.url() + "/cashier/addcashier?shopAlias=" + invite.get("shopAlias") + "&code=" + invite.get("inviteCode")
                + "&phone=13700000565").openStream().close();
        // Accepting uses up the invite, so its code is no longer found.
        assertNull(backend.find("invites", "inviteCode", invite.get("inviteCode")));

        // A freshly built list loads the new cashier, shown with the 收银员 role.
        CashierManagerActivity list = Robolectric.buildActivity(CashierManagerActivity.class).setup().get();
        RecyclerView cashiers = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitFor(() -> cashiers.getChildCount() == 1 && visibleTexts(cashiers.getChildAt(0)).contains("收银员"));
        cashiers.getChildAt(0).performClick();
        // Tapping the row starts AddCashierActivity for a result; the test builds that screen
        // itself from the same intent.
        Intent change = shadowOf(list).getNextStartedActivityForResult().intent;
        AddCashierActivity roleChange = Robolectric.buildActivity(AddCashierActivity.class, change).setup().get();
        RecyclerView roleList = (RecyclerView) roleChange.findViewById(R.id.recycler_view);
        waitFor(() -> roleList.getChildCount() == 2);
        // The second role row is the manager role stored as "manager".
        roleList.getChildAt(1).performClick();
        click(roleChange, R.id.tv_next);
        // The role screen's result is passed back to the list by hand with request code 1, since
        // the two activities are built separately.
        shadowOf(list).callOnActivityResult(1, shadowOf(roleChange).getResultCode(), shadowOf(roleChange).getResultIntent());
        waitFor(() -> cashiers.getChildCount() == 1 && visibleTexts(cashiers.getChildAt(0)).contains("店长"));
        assertEquals("manager", backend.find("shopAccounts", "accountId", clerk.get("id")).get("roleCode"));
    }

    @Test
    public void merchantCardIsBoundToABlankCard() {
        openShop("13800000566", "码牌小店");
        // Camera permission is granted first so the scanner screen can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MerchantCardActivity card = Robolectric.buildActivity(MerchantCardActivity.class).setup().get();
        waitFor(() -> text(card, R.id.tv_shop_name).startsWith("码牌小店"));
        click(card, R.id.tv_ok);
        Intent save = waitForStarted(card);
        assertEquals(SaveMerchantCardActivity.class.getName(), save.getComponent().getClassName());
        // The saved card URL is the pay QR prefix followed by the shop alias.
        assertEquals("https://pay.cashier.example/qr/" + ShopManager.getInstance().getShopAlias(), save.getStringExtra("qrcodeUrl"));
        click(card, R.id.tv_bind_qr_code);
        BindMerchantCardActivity bind = open(card, BindMerchantCardActivity.class);
        ZXingView scanner = (ZXingView) bind.findViewById(R.id.zxv_scan);
        // scan returns true for this URL, but it is not a card code, so the invalid-card toast
        // follows.
        assertTrue(scanner.scan("https://example.com/pay"));
        waitForToast("不是有效的收款码牌");
        // Scanning is retried until a pre-card URL is taken; its trailing 20240001 then appears as
        // "No.20240001" on the card screen.
        waitFor(() -> scanner.scan("https://qr.cashier.example/pre/20240001"));
        waitFor(bind::isFinishing);
        waitFor(() -> "已绑定收款码牌 No.20240001".equals(text(card, R.id.tv_bind_qr_code)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started that is of the given class, set up from its intent. */
    private static <T extends Activity> T open(Activity activity, Class<T> screen) {
        Intent[] next = new Intent[1];
        // Intents for other classes are pulled and skipped until one for the requested screen
        // appears.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(screen.getName()));
        // Building the screen from that intent passes on the extras the caller set.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }
}
