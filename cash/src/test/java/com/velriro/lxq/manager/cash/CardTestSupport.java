/*
 * Helpers that fill the card form shared by discount and counting cards. Text fields are typed in,
 * two rows are set through their dialog pickers, and the background and condition rows open
 * screens whose results are delivered back by hand, because each screen is built on its own. taken
 * has a customer take a card, then opens the receivers list from the card's detail.
 */
package com.velriro.lxq.manager.cash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.velriro.lxq.manager.cash.module.main.discountcard.ConditionActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.ReceiveUserActivity;
import com.velriro.lxq.manager.cash.module.main.discountcard.SelectBackgroundActivity;

import org.robolectric.Robolectric;

/** Fills the card form shared by discount and counting cards through its own picker screens; a customer takes a card. */
public abstract class CardTestSupport extends HomeTestSupport {

    static void pickFirst(FragmentActivity activity, int row) {
        click(activity, row);
        // Finds the picker by the tag it is shown under and confirms it with tv_sure, which takes
        // its current choice; idling then lets the row update.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        picker.getDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A customer takes the card through the stand-in route (path with its query); the detail's receivers list shows him. */
    static void taken(Activity detail, String path) throws Exception {
        // The path already carries its query string and goes to the backend through
        // CouponTest.call.
        CouponTest.call(path);
        click(detail, R.id.ll_receive_user);
        ReceiveUserActivity users = Robolectric.buildActivity(ReceiveUserActivity.class, waitForStarted(detail)).setup().get();
        RecyclerView holders = (RecyclerView) users.findViewById(R.id.recycler_view);
        // Exactly one receiver is expected, so a card should be taken only once before this check.
        waitFor(() -> count(holders) == 1);
    }

    static void answer(Activity from, Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the request that was peeked at when the screen was built, and delivers the
        // screen's result code and intent for it. Idling before lets the screen's finish settle,
        // and idling after lets the work done in onActivityResult run.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void fillCard(FragmentActivity add, int nameId, String name, String value) {
        type(add, nameId, name);
        type(add, R.id.et_count, value);
        type(add, R.id.tv_clause, "全店通用");
        pickFirst(add, R.id.ll_active_time);
        pickFirst(add, R.id.ll_level);
        click(add, R.id.ll_background);
        SelectBackgroundActivity bg = Robolectric.buildActivity(SelectBackgroundActivity.class,
                shadowOf(add).peekNextStartedActivityForResult().intent).setup().get();
        RecyclerView pics = (RecyclerView) bg.findViewById(R.id.recycler_view);
        // Three background images are offered, and the second one is chosen.
        waitFor(() -> pics.getChildCount() == 3);
        pics.getChildAt(1).performClick();
        click(bg, R.id.tv_right);
        answer(add, bg);
        click(add, R.id.ll_condition);
        ConditionActivity cond = Robolectric.buildActivity(ConditionActivity.class,
                shadowOf(add).peekNextStartedActivityForResult().intent).setup().get();
        // tv_free sets the condition, and the right title confirms it.
        click(cond, R.id.tv_free);
        click(cond, R.id.tv_right);
        answer(add, cond);
    }
}
