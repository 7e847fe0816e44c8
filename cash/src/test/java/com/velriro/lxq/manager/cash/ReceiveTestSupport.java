/*
 * Helpers for the receive tests, built on HomeTestSupport. They seed members and coupons into the
 * backend under the current shop alias, type on the receive keypad, and pick tiles in the pay-type
 * popup. Rows in lists and popups are reached through itemAt, which lays out a RecyclerView by
 * hand so that a click lands on a bound row.
 */
package com.velriro.lxq.manager.cash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.config.ShopManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Receiving and open bill: keypad, the pay-type popup, members with coupons and stored value in the stand-in. */
public abstract class ReceiveTestSupport extends HomeTestSupport {

    protected static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Inserts a member of the current shop with the given stored value. The card code is SC plus
     * memCode, and the inserted map is returned.
     */
    protected static Map<String, Object> member(String memCode, String phone, double storeMoney) {
        return backend.insert("members", Backend.map("shopAlias", ShopManager.getInstance().getShopAlias(), "memCode", memCode,
                "realName", "会员" + memCode, "phone", phone, "storeMoney", storeMoney, "storeCardCode", "SC" + memCode));
    }

    /**
     * Inserts a coupon of the current shop in state unUse, with ticket order number T plus
     * checkNum. In the tests, parValue is the amount taken off and useLimit the least total it
     * needs.
     */
    protected static Map<String, Object> ticket(String memCode, String checkNum, double parValue, double useLimit) {
        return backend.insert("memberTickets", Backend.map("shopAlias", ShopManager.getInstance().getShopAlias(), "memCode", memCode,
                "checkNum", checkNum, "ticketOrderNo", "T" + checkNum, "parValue", parValue, "useLimit", useLimit, "orderState", "unUse"));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types on the receive keypad: digits, "." and "+". */
    protected static void keys(Activity receive, String keys) {
        // Each char is mapped to a view id: + and . have their own ids, and a digit d is looked up
        // by name as tv_number_d. getIdentifier returns 0 for a name that does not exist.
        for (char c : keys.toCharArray()) {
            int id = c == '+' ? R.id.ll_add : c == '.' ? R.id.tv_number_dot
                    : receive.getResources().getIdentifier("tv_number_" + c, "id", receive.getPackageName());
            click(receive, id);
        }
    }

    /** The row at position, once laid out with its adapter position (a row without one ignores taps). */
    protected static View itemAt(RecyclerView list, int position) {
        waitFor(() -> {
            // If the row is missing, the list is measured at exactly 1080 wide and at most 1920
            // high and then laid out. The check repeats each round until the row exists and is
            // bound to its own adapter position.
            if (list.getChildCount() <= position) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            }
            return list.getChildCount() > position && list.getChildAdapterPosition(list.getChildAt(position)) == position;
        });
        return list.getChildAt(position);
    }

    /** Taps a tile of the pay-type popup: the online grid, or the bookkeeping grid (cash, card). */
    protected static void payType(boolean book, int position) {
        PopupWindow[] popup = new PopupWindow[1];
        // Waits until the app's newest popup window exists and is showing, since it opens after
        // confirming.
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && popup[0].isShowing());
        View tile = itemAt((RecyclerView) popup[0].getContentView().findViewById(book ? R.id.grid_view1 : R.id.grid_view), position);
        tile.performClick();
        // Idling the main looper lets the tap's follow-up work run before the caller checks toasts
        // or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
