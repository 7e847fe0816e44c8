/*
 * Drives a gift card from the add screen through the list, the detail screen, a customer taking
 * it, switching it off and deleting it, checking the backend's gifts table along the way. The add
 * screen's checks are hit in order before a valid save: name, then count, then date range. sure
 * confirms a picker dialog by its fragment tag and is called for the start picker and then the end
 * picker.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.module.main.giftcard.AddGiftCardActivity;
import com.velriro.lxq.manager.cash.module.main.giftcard.GiftCardActivity;
import com.velriro.lxq.manager.cash.module.main.giftcard.GiftCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A gift card made on its screen, with the date range picked, is listed on the gift card screen and opens in its detail;
 * a customer takes it and is listed as a receiver; it is switched off and deleted from the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest extends CardTestSupport {

    private static void sure(FragmentActivity activity, String tag) {
        // Idling first lets the dialog fragment shown by the previous click attach, so the tag
        // lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        View sure = picker.getDialog().findViewById(R.id.tv_sure);
        // When the picker has no tv_sure view, its confirm control is the third child of the first
        // row inside the dialog content.
        if (sure == null) {
            ViewGroup content = (ViewGroup) picker.getDialog().findViewById(android.R.id.content);
            sure = ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(2);
        }
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedGiftCardIsListed() throws Exception {
        openShop("13800000074", "礼品店");
        GiftCardActivity list = Robolectric.buildActivity(GiftCardActivity.class).setup().get();
        RecyclerView gifts = (RecyclerView) list.findViewById(R.id.recycler_view);
        click(list, R.id.tv_right);
        AddGiftCardActivity add = Robolectric.buildActivity(AddGiftCardActivity.class, waitForStarted(list)).setup().get();
        click(add, R.id.tv_ok);
        waitForToast("请输入名称");
        type(add, R.id.et_value, "咖啡一杯");
        type(add, R.id.et_count, "0");
        click(add, R.id.tv_ok);
        // A count of 0 falls outside the accepted 1 to 9999.
        waitForToast("发放数量为1-9999");
        type(add, R.id.et_count, "50");
        click(add, R.id.tv_ok);
        waitForToast("请选择使用期限");
        click(add, R.id.ll_active_time);
        // selectDate sets the start and time_picker2 the end of the usage period; both are
        // confirmed before the save passes its date check.
        sure(add, "selectDate");
        sure(add, "time_picker2");
        click(add, R.id.tv_ok);
        waitFor(add::isFinishing);
        assertEquals(50, backend.table("gifts").get(0).get("publishNum"));
        waitFor(() -> count(gifts) == 1 && gifts.getChildCount() == 1);
        assertEquals("咖啡一杯", ((TextView) gifts.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        gifts.getChildAt(0).performClick();
        GiftCardDetailActivity detail = Robolectric.buildActivity(GiftCardDetailActivity.class, waitForStarted(list)).setup().get();
        // The detail loads asynchronously, so the wait is on the published count with its unit.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_publish_num)).getText().toString().equals("50件"));
        assertEquals("咖啡一杯", ((TextView) detail.findViewById(R.id.tv_gift_name)).getText().toString());
        taken(detail, "/stand-in/customer/get-gift?phone=13900000074&giftNumber=" + backend.table("gifts").get(0).get("giftNumber"));
        click(detail, R.id.sbtn_push_detail);
        // Switching publishing off hides the share control.
        waitFor(() -> detail.findViewById(R.id.tv_share).getVisibility() == View.GONE);
        // Deleting asks for confirmation in a dialog whose positive button is pressed; the record
        // then leaves the table.
        click(detail, R.id.tv_right);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals(0, backend.table("gifts").size());
    }
}
