/*
 * Exercises the trade-settings screen reached from hub tile 4 and the take-out settings screens
 * below it. Each check covers both what a screen shows and what the backend's takeOutSets record
 * holds afterwards. tradeScreen sets up an owner, a shop with or without coordinates, and two
 * payment channels, only the first of them enabled. Sub-screens are opened from the last started
 * intent, and back hands their results to the caller by hand, because Robolectric does not return
 * them on its own.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.module.takeoutsettings.TakeOutBusinessTimeActivity;
import com.velriro.lxq.manager.module.tradesettings.CityDistributionActivity;
import com.velriro.lxq.manager.module.tradesettings.InlineSettingsActivity;
import com.velriro.lxq.manager.module.tradesettings.SelfLiftActivity;
import com.velriro.lxq.manager.module.tradesettings.SendFeeActivity;
import com.velriro.lxq.manager.module.tradesettings.SetCityDistributionActivity;
import com.velriro.lxq.manager.module.tradesettings.TradeSettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Trade and take-out settings are saved to the stand-in and shown again. */
public class TradeSettingsTest extends HubTestBase {

    private static TradeSettingsActivity tradeScreen(String phone, boolean located) {
        registerWithShop(phone, 1);
        if (located) {
            // Only the located variant gets coordinates; the city-distribution tests expect the
            // delivery switch to depend on them.
            shop.put("latitude", "24.48");
            shop.put("longitude", "118.08");
        }
        backend.insert("shopChannels", Backend.map("shopId", shop.get("id"), "chunnelCode", "chunnel1", "chunnelName", "官方通道",
                "openState", "success", "isEnable", true, "useStatus", true));
        // The second channel is open but not enabled, so the screen starts on the first one.
        backend.insert("shopChannels", Backend.map("shopId", shop.get("id"), "chunnelCode", "chunnel2", "chunnelName", "银联通道【推荐】",
                "openState", "success", "isEnable", false, "useStatus", true));
        RecyclerView grid = view(root(openHub(true)), R.id.mRcyViewMain);
        tap(grid, 4);
        return follow(TradeSettingsActivity.class);
    }

    /**
     * Asserts that the last started intent targets clazz before opening it, so a wrong navigation
     * fails here rather than later.
     */
    private static <T extends Activity> T follow(Class<T> clazz) {
        Intent intent = lastStarted();
        assertStarted(clazz, intent);
        return open(clazz, intent);
    }

    /** The sub-screen closed: its result goes back to the screen that started it. */
    private static void back(Activity caller, Intent started, Activity closed) {
        // The closed screen must have finished itself; its result code and intent are then
        // delivered to the caller as the system would, and awaitHttp lets any request the caller
        // makes in response complete.
        assertTrue(closed.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        awaitHttp();
    }

    private static Map<String, Object> settings() {
        // Read fresh on each call, so every assertion sees the latest saved values.
        return backend.find("takeOutSets", "shopId", shop.get("id"));
    }

    @Test
    public void channelAndOnlineOrderSettingsAreSavedAndShownAgain() {
        TradeSettingsActivity trade = tradeScreen("13800002101", false);
        // The enabled channel's name is shown wrapped in 【】.
        assertEquals("【官方通道】", text(root(trade), R.id.tvChannel));
        click(root(trade), R.id.llOutline);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView channels = pop.getContentView().findViewById(R.id.listView);
        // Position 1 selects the second channel, whose name is then shown without its 【推荐】 suffix,
        // e.g. X【推荐】 becomes 【X】.
        channels.performItemClick(null, 1, 1);
        awaitHttp();
        assertEquals("【银联通道】", text(root(trade), R.id.tvChannel));

        click(root(trade), R.id.llInline);
        InlineSettingsActivity inline = follow(InlineSettingsActivity.class);
        View v = root(inline);
        assertEquals("全天\n每天", text(v, R.id.tv_business_time));
        // Before anything is saved, the hours default to all day, every day, and the send fee
        // defaults to 0.
        assertEquals("0元", text(v, R.id.tv_send_fee));
        click(v, R.id.ll_send_fee);
        Intent feeIntent = lastStarted();
        SendFeeActivity fee = open(SendFeeActivity.class, feeIntent);
        // Saving with an empty fee is refused with a toast.
        click(root(fee), R.id.common_two_right_one);
        assertEquals("请输入配送费", toast());
        type(root(fee), R.id.edt_fee, "5");
        click(root(fee), R.id.common_two_right_one);
        back(inline, feeIntent, fee);
        assertEquals("5元", text(v, R.id.tv_send_fee));

        click(v, R.id.ll_business_time);
        Intent hoursIntent = lastStarted();
        TakeOutBusinessTimeActivity hours = open(TakeOutBusinessTimeActivity.class, hoursIntent);
        click(root(hours), R.id.ll_week);
        View week = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView days = week.findViewById(R.id.listView);
        // Builds the first row of the day popup straight from the adapter and taps it, which
        // deselects the first day; the remaining six are listed, joined by ";".
        days.getAdapter().getView(0, null, days).findViewById(R.id.ll_week).performClick();
        week.findViewById(R.id.tv_confirm).performClick();
        assertEquals("周一;周二;周三;周四;周五;周六", text(root(hours), R.id.tv_week));
        click(root(hours), R.id.btn_ok);
        back(inline, hoursIntent, hours);
        assertEquals("全天\n周一;周二;周三;周四;周五;周六", text(v, R.id.tv_business_time));
        ((CompoundButton) view(v, R.id.sbtn_auto_receive)).setChecked(true);
        awaitHttp();
        assertEquals(true, settings().get("autoReceive"));
        inline.finish();
        // Reopening the inline settings from the trade screen loads them again, so the switch and
        // the fee must come from the saved record.
        v = root(follow(InlineSettingsActivity.class, trade));
        assertTrue(((CompoundButton) view(v, R.id.sbtn_auto_receive)).isChecked());
        assertEquals("5元", text(v, R.id.tv_send_fee));
    }

    @Test
    public void cityDistributionNeedsTheShopLocatedAndSavesItsFees() {
        // The located variant gives the shop coordinates, so turning city delivery on is allowed.
        InlineSettingsActivity inline = follow(InlineSettingsActivity.class, tradeScreen("13800002102", true));
        click(root(inline), R.id.ll_distribution);
        Intent cityIntent = lastStarted();
        CityDistributionActivity city = open(CityDistributionActivity.class, cityIntent);
        ((CompoundButton) view(root(city), R.id.sb_distribution)).setChecked(true);
        awaitHttp();
        assertEquals(true, settings().get("merSend"));

        click(root(city), R.id.ll_set_distribution);
        Intent setIntent = lastStarted();
        SetCityDistributionActivity set = open(SetCityDistributionActivity.class, setIntent);
        // 10000 is outside the 0 to 9999 range, so the first save is refused; the minimum fee
        // typed now stays in its field for the second save.
        type(root(set), R.id.edt_distribution_fee, "10000");
        type(root(set), R.id.edt_mini_fee, "20");
        click(root(set), R.id.tv_ok);
        assertEquals("配送费范围为0-9999元", toast());
        type(root(set), R.id.edt_distribution_fee, "6");
        type(root(set), R.id.edt_full_free, "50");
        click(root(set), R.id.tv_ok);
        back(city, setIntent, set);
        assertEquals("6元", text(root(city), R.id.tv_send_fee));
        assertEquals("20元", text(root(city), R.id.tv_begin_fee));
        assertEquals("50元", text(root(city), R.id.tv_free_fee));
        // freeLimit is stored as the text "50", not as a number.
        assertEquals("50", settings().get("freeLimit"));

        city.finish();
        // The city screen is finished by hand and its result passed back so the inline screen
        // refreshes its summary.
        back(inline, cityIntent, city);
        assertEquals("已开启", text(root(inline), R.id.tv_distribution));
        assertEquals("6元", text(root(inline), R.id.tv_send_fee));
    }

    @Test
    public void unlocatedShopCannotDeliverAndOneSendTypeMustStay() {
        InlineSettingsActivity inline = follow(InlineSettingsActivity.class, tradeScreen("13800002103", false));
        click(root(inline), R.id.ll_distribution);
        CityDistributionActivity city = open(CityDistributionActivity.class, lastStarted());
        CompoundButton distribution = view(root(city), R.id.sb_distribution);
        // For a shop without coordinates, turning delivery on opens a dialog, and the switch and
        // merSend both end up off.
        distribution.setChecked(true);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("您当前店铺地址未进行定位", title.getText().toString());
        assertFalse(distribution.isChecked());
        assertEquals(false, settings().get("merSend"));

        click(root(inline), R.id.ll_self_lift);
        SelfLiftActivity lift = open(SelfLiftActivity.class, lastStarted());
        CompoundButton selfGet = view(root(lift), R.id.sb_delivery);
        assertTrue(selfGet.isChecked());
        // Self pickup is now the only send type left on, so switching it off is reverted and
        // selfGet stays true in the backend.
        selfGet.setChecked(false);
        awaitHttp();
        assertTrue(selfGet.isChecked());
        assertEquals(true, settings().get("selfGet"));
    }

    @Test
    public void anEarlierStartTimeCanBePickedAgain() {
        TakeOutBusinessTimeActivity hours = open(TakeOutBusinessTimeActivity.class, new Intent());
        // Picks 10 and then the earlier 8; the wheel index equals the hour, and %02d pads 8 to
        // "08:00".
        for (int hour : new int[]{10, 8}) {
            click(root(hours), R.id.ll_start_time);
            Dialog picker = ShadowDialog.getLatestDialog();
            ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
            ((WheelView) wheels.getChildAt(0)).setCurrentItem(hour);
            picker.findViewById(R.id.tv_confirm).performClick();
            assertEquals(String.format("%02d:00", hour), text(root(hours), R.id.tv_start_time));
        }
    }

    /** The inline settings open the hours screen without extras while their detail has not loaded. */
    @Test
    public void hoursSetWithoutLoadedDetailAreSaved() {
        // Sets up the owner and shop that the save below writes to; the returned trade screen
        // itself is not used.
        tradeScreen("13800002104", false);
        TakeOutBusinessTimeActivity hours = open(TakeOutBusinessTimeActivity.class, new Intent());
        int[] ids = {R.id.ll_start_time, R.id.ll_end_time};
        for (int i = 0; i < 2; i++) {
            click(root(hours), ids[i]);
            Dialog picker = ShadowDialog.getLatestDialog();
            ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
            ((WheelView) wheels.getChildAt(0)).setCurrentItem(i == 0 ? 9 : 21);
            picker.findViewById(R.id.tv_confirm).performClick();
        }
        click(root(hours), R.id.ll_week);
        View week = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView days = week.findViewById(R.id.listView);
        days.getAdapter().getView(0, null, days).findViewById(R.id.ll_week).performClick();
        week.findViewById(R.id.tv_confirm).performClick();
        click(root(hours), R.id.btn_ok);
        assertTrue(hours.isFinishing());
        assertEquals("09:00", settings().get("openTime"));
        assertEquals("21:00", settings().get("closeTime"));
        // One flag per day: the deselected first day is 0 and the other six are 1.
        assertEquals("0,1,1,1,1,1,1", settings().get("businessDay"));
        // With no loaded detail, the saved send fee is "0".
        assertEquals("0", settings().get("sendFee"));
    }

    /**
     * Clicks the trade screen's inline-settings row, then follows the intent that click starts.
     */
    private static <T extends Activity> T follow(Class<T> clazz, TradeSettingsActivity trade) {
        click(root(trade), R.id.llInline);
        return follow(clazz);
    }
}
