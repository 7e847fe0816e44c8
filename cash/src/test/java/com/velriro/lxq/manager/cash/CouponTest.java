/*
 * Adds a coupon through its form, checking on the way that the face value is required and that the
 * spend condition must exceed it. The backend API is then driven directly: a customer takes the
 * coupon, the shop looks up the code and verifies it, and a second verification is refused. The
 * list, detail, receiver and edit screens must then show and change the same backend row. A second
 * test invalidates a shop's only coupon from its detail screen. The static call helper is shared
 * with other tests for signed-in backend requests.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.manager.cash.module.main.coupon.CouponFragment;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.AddCouponActivity;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.CouponActivity;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.CouponDetailActivity;
import com.velriro.lxq.manager.cash.module.main.coupon.activity.EditCouponActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.ReceiveUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/** A coupon added on its screen is taken by a customer; its code is verified once and no more. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends HomeTestSupport {

    /**
     * Each picker row opens a dialog fragment found by the given tag. If the dialog has no tv_sure
     * view, its confirm button is taken as the third child inside the content layout's first
     * child.
     */
    private static void pick(FragmentActivity activity, int row, String tag) {
        click(activity, row);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        android.view.View sure = picker.getDialog().findViewById(R.id.tv_sure);
        if (sure == null) {
            android.view.ViewGroup content = (android.view.ViewGroup) picker.getDialog().findViewById(android.R.id.content);
            sure = ((android.view.ViewGroup) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2);
        }
        sure.performClick();
        // Idling the main looper runs the work the confirm click posted, so the picked value is
        // shown before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject call(String path) throws Exception {
        // The shop alias is added with an ampersand, so every path passed in must already carry a
        // query string.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path + "&loginShopAlias="
                + ShopManager.getInstance().getShopAlias()).openConnection();
        // The signed-in user's token goes in the x-auth-token header, so these requests act as the
        // shop owner.
        c.setRequestProperty("x-auth-token", AccountManager.getInstance().getToken());
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the Scanner return the whole response as one token; an empty
            // body would make next() throw.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    @Test
    public void addedCouponIsTakenAndVerifiedOnce() throws Exception {
        openShop("13800000071", "券店");
        AddCouponActivity add = Robolectric.buildActivity(AddCouponActivity.class).setup().get();
        click(add, R.id.tv_ok);
        waitForToast("请输入面值");
        type(add, R.id.edt_value, "10");
        type(add, R.id.edt_condition, "10");
        click(add, R.id.tv_ok);
        // A condition of 10 equal to a face value of 10 is refused; 50 passes.
        waitForToast("使用条件必须大于面值");
        type(add, R.id.edt_condition, "50");
        type(add, R.id.edt_distribution_total, "100");
        // The per-limit picker is found under the empty tag and confirmed with its default choice,
        // which saves personGetNum as -1.
        pick(add, R.id.ll_per_limit, "");
        pick(add, R.id.ll_start_time, "time");
        pick(add, R.id.ll_end_time, "time");
        // The member level falls back to all members without being picked; the wait makes sure it
        // is shown before saving.
        waitFor(() -> ((TextView) add.findViewById(R.id.tv_limit_level)).getText().toString().equals("全部会员"));
        click(add, R.id.tv_ok);
        waitFor(add::isFinishing);
        Map<String, Object> coupon = backend.table("coupons").get(0);
        // A face value typed as 10 is stored as the double 10.0.
        assertEquals(10.0, coupon.get("parValue"));
        assertEquals(-1, coupon.get("personGetNum"));

        JsonObject ticket = call("/stand-in/customer/get-coupon?phone=13900000071&ticketNumber=" + coupon.get("ticketNumber"));
        String code = ticket.getAsJsonObject("resultObj").get("checkNum").getAsString();
        // Looking the code up succeeds with result code 1, as does the first verification.
        assertEquals(1, call("/api/payment/get-mem-ticket-order-info?checkNum=" + code).get("resultCode").getAsInt());
        assertEquals(1, call("/v1/ticket/gift-ticket-check-cancel?checkNum=" + code).get("resultCode").getAsInt());
        JsonObject again = call("/v1/ticket/gift-ticket-check-cancel?checkNum=" + code);
        assertEquals("该券码已核销", again.get("resultMsg").getAsString());
        // The coupon's used count goes to 1 once, and is not raised again by the refused second
        // verification.
        assertEquals(1, coupon.get("usedNum"));
        // The coupon stays in the in-use list after one use.
        assertTrue(call("/v1/ticket/voucher/list-data?status=using&pageNo=0").getAsJsonArray("resultObj").size() == 1);

        CouponActivity list = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView coupons = list(list, CouponFragment.class);
        // Waiting for both one adapter item and one bound row means the row can be clicked right
        // away.
        waitFor(() -> count(coupons) == 1 && coupons.getChildCount() == 1);
        coupons.getChildAt(0).performClick();
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, waitForStarted(list)).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_used)).getText().toString().equals("1张"));
        assertEquals("1人", ((TextView) detail.findViewById(R.id.tv_get_user)).getText().toString());
        click(detail, R.id.ll_get_user);
        ReceiveUserActivity users = Robolectric.buildActivity(ReceiveUserActivity.class, waitForStarted(detail)).setup().get();
        RecyclerView holders = (RecyclerView) users.findViewById(R.id.recycler_view);
        // Exactly one customer has taken the coupon, so the receiver list has one entry.
        waitFor(() -> count(holders) == 1);
        click(detail, R.id.tv_ok);
        EditCouponActivity edit = Robolectric.buildActivity(EditCouponActivity.class, waitForStarted(detail)).setup().get();
        // The edit form shows the face value with two decimals, 10.00.
        assertEquals("10.00", ((TextView) edit.findViewById(R.id.edt_value)).getText().toString());
        type(edit, R.id.edt_distribution_total, "200");
        click(edit, R.id.tv_ok);
        // Integer.valueOf(200).equals works whatever the row holds, including null, until the
        // saved publish number reaches 200.
        waitFor(() -> Integer.valueOf(200).equals(coupon.get("publishNum")));
    }

    @Test
    public void invalidatedLastCouponLeavesTheListEmpty() throws Exception {
        openShop("13800000171", "券店二");
        String voucher = "{\"parValue\":10,\"useLimit\":50,\"publishNum\":100,\"personGetNum\":-1,\"validBeginDate\":\"2020-01-01\","
                + "\"validEndDate\":\"2099-12-31\",\"getLevel\":\"0\",\"getConditionType\":\"freeGet\"}";
        // The coupon is created through the API, so this test does not depend on the add form.
        call("/v1/ticket/voucher/add-voucher-info?voucherJsonStr=" + URLEncoder.encode(voucher, "UTF-8"));
        CouponActivity list = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView coupons = list(list, CouponFragment.class);
        waitFor(() -> count(coupons) == 1 && coupons.getChildCount() == 1);
        coupons.getChildAt(0).performClick();
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, waitForStarted(list)).setup().get();
        // No coupon has been used yet, so the detail shows a used count of zero.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_used)).getText().toString().equals("0张"));
        click(detail, R.id.tv_right);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The using tab reloads on the invalidation and its first page comes back empty.
        waitFor(() -> count(coupons) == 0);
    }
}
