/*
 * Tests the shop's coupon lifecycle through the UI and the backend. openAdd registers a shop and
 * opens the add form from the first coupon tab. The main test fills the form through its picker
 * dialogs and the claim-condition screen. It then lets a customer claim up to the per-person
 * limit, edits the issue count from the detail screen, invalidates the coupon and deletes it. The
 * second test covers the form's validation. tab and rowText read views out of the tab fragments
 * and list rows.
 */
package com.velriro.lxq.manager.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.manager.MemberTestBase;
import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.coupon.activity.AddCouponActivity;
import com.velriro.lxq.manager.module.coupon.activity.CouponActivity;
import com.velriro.lxq.manager.module.coupon.activity.CouponDetailActivity;
import com.velriro.lxq.manager.module.coupon.activity.EditCouponActivity;
import com.velriro.lxq.manager.module.coupon.activity.GetConditionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Coupons of the shop: add, list, take by customers, detail, edit, invalidate and delete. */
public class CouponTest extends MemberTestBase {

    /**
     * Counts only CouponFragment instances, in fragment-manager order, and returns the view of the
     * one at the given index. Index 0 holds the active list and index 1 the invalidated one.
     */
    private static View tab(CouponActivity screen, int index) {
        int i = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof CouponFragment && i++ == index) return f.getView();
        throw new AssertionError("tab " + index);
    }

    private static AddCouponActivity openAdd(String phone) {
        registerWithShop(phone, 1);
        click(root(openHub(true)), R.id.iv_discount);
        CouponActivity coupons = open(CouponActivity.class, lastStarted());
        click(tab(coupons, 0), R.id.iv_add);
        return open(AddCouponActivity.class, lastStarted());
    }

    @Test
    public void couponIsAddedTakenEditedInvalidatedAndDeleted() {
        AddCouponActivity add = openAdd("13800000161");
        View a = root(add);
        type(a, R.id.edt_value, "10");
        type(a, R.id.edt_condition, "100");
        type(a, R.id.edt_distribution_total, "50");
        click(a, R.id.ll_per_limit);
        // The per-person limit picker is the dialog fragment stored under the empty tag. Setting
        // its first wheel to item 2 shows as "2张".
        ViewGroup wheels = (ViewGroup) ((android.support.v4.app.DialogFragment) add.getSupportFragmentManager().findFragmentByTag(""))
                .getDialog().findViewById(R.id.linear_wheel);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(2);
        tapInDialog(add, "", "确定");
        assertEquals("2张", text(a, R.id.tv_per_limit));
        click(a, R.id.ll_start_time);
        // Both date dialogs are confirmed without turning the wheels, so the end date becomes
        // today.
        tapInDialog(add, "time", "确定");
        click(a, R.id.ll_end_time);
        tapInDialog(add, "time", "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.tv_end_time));

        click(a, R.id.tv_get_condition);
        Intent started = lastStarted();
        GetConditionActivity condition = open(GetConditionActivity.class, started);
        View c = root(condition);
        // Choosing the points condition and confirming without an amount gives a toast.
        click(c, R.id.tv_credit);
        click(c, R.id.tv_right);
        assertEquals("请输入所需积分", toast());
        type(c, R.id.edt_credit, "50");
        click(c, R.id.tv_right);
        // Robolectric does not deliver activity results by itself, so the condition screen's
        // result is passed back to the add form by hand.
        shadowOf(add).receiveResult(started, shadowOf(condition).getResultCode(), shadowOf(condition).getResultIntent());
        assertEquals("50积分兑换", text(a, R.id.tv_get_condition));
        click(a, R.id.tv_ok);

        CouponActivity coupons = open(CouponActivity.class, new Intent());
        RecyclerView list = view(tab(coupons, 0), R.id.recycler_view);
        View row = item(list, 0);
        // A condition of 100 is shown with two decimals as "100.00".
        assertEquals("满100.00元可用", rowText(row, R.id.tv_limit));
        assertEquals("有效期至" + today, rowText(row, R.id.tv_validity));
        Map<String, Object> coupon = backend.find("coupons", "shopId", shop.get("id"));
        String no = (String) coupon.get("ticketNumber");
        // The same customer claims twice with resultCode 1.0, a number read back as a double. The
        // third claim hits the per-person limit of 2.
        for (int i = 0; i < 2; i++)
            assertEquals(1.0, customer("/stand-in/customer/take-ticket", "ticketNumber", no, "phone", "13900000021").get("resultCode"));
        assertEquals("已达到领取上限", customer("/stand-in/customer/take-ticket", "ticketNumber", no, "phone", "13900000021").get("resultMsg"));

        row.performClick();
        CouponDetailActivity detail = open(CouponDetailActivity.class, lastStarted());
        View d = root(detail);
        assertEquals("2张", text(d, R.id.tv_get_total));
        // Two claims by one phone count as 2 taken and 1 person.
        assertEquals("1人", text(d, R.id.tv_get_user));
        assertEquals("50张", text(d, R.id.tv_distribution));

        click(d, R.id.tv_ok);
        View e = root(open(EditCouponActivity.class, lastStarted()));
        // The par value cannot be changed once the coupon exists.
        assertFalse(e.findViewById(R.id.edt_value).isEnabled());
        type(e, R.id.edt_distribution_total, "80");
        click(e, R.id.tv_ok);
        // The detail screen shows the new issue count of 80 after the edit is saved.
        assertEquals("80张", text(d, R.id.tv_distribution));

        // The first press of the right button, after confirmation, invalidates the coupon and
        // relabels the button as delete. A new customer's claim is then refused, and the coupon
        // appears in tab 1.
        click(d, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        awaitHttp();
        assertEquals("删除", text(d, R.id.tv_right));
        assertEquals("优惠券已失效", customer("/stand-in/customer/take-ticket", "ticketNumber", no, "phone", "13900000022").get("resultMsg"));
        assertEquals(1, ((RecyclerView) view(tab(coupons, 1), R.id.recycler_view)).getAdapter().getItemCount());

        // The second press of the same button deletes the coupon and removes its backend row.
        click(d, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        awaitHttp();
        assertEquals("删除成功", toast());
        assertEquals(null, backend.find("coupons", "ticketNumber", no));
    }

    @Test
    public void emptyValueAndLimitBelowValueAreRefused() {
        View a = root(openAdd("13800000162"));
        click(a, R.id.tv_ok);
        assertEquals("请输入面值", toast());
        type(a, R.id.edt_value, "10");
        type(a, R.id.edt_condition, "5");
        click(a, R.id.tv_ok);
        assertEquals("使用条件必须大于面值", toast());
        assertEquals(null, backend.find("coupons", "shopId", shop.get("id")));
    }

    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
