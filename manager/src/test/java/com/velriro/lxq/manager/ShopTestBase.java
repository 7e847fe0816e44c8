package com.velriro.lxq.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopManagerActivity;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Steps of the shop screens: the shop choice after login and the add-shop form. */
public abstract class ShopTestBase extends ManagerTestBase {

    protected static ShopExChangeActivity shopChoice(String phone) {
        register(phone, "abc123");
        logIn(phone, "abc123");
        return open(ShopExChangeActivity.class, lastStarted());
    }

    /** Opens the add-shop form from the shop choice; on this first visit the region picker comes from the shipped list. */
    protected static AddShopActivity addShopForm(ShopExChangeActivity choice) {
        click(root(choice), R.id.common_two_right_one);
        return open(AddShopActivity.class, lastStarted());
    }

    /** Picks the category through the category screen and an area through the region picker. */
    protected static void pickCategoryAndArea(AddShopActivity activity, int areaIndex) {
        View form = root(activity);
        click(form, R.id.relay_category);
        Intent pick = lastStarted();
        ShopManagerActivity categories = open(ShopManagerActivity.class, pick);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView left = view(root(categories), R.id.mList_one), right = view(root(categories), R.id.mList_two);
        left.performItemClick(null, 1, 1);
        right.performItemClick(null, 0, 0);
        click(root(categories), R.id.common_two_right_one);
        ShadowActivity shadow = shadowOf(categories);
        shadowOf(activity).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());

        click(form, R.id.tv_area);
        Fragment input = activity.getSupportFragmentManager().getFragments().get(0);
        View picker = ((DialogFragment) input.getChildFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        com.jzxiang.pickerview.wheel.WheelView area = (com.jzxiang.pickerview.wheel.WheelView)
                ((android.view.ViewGroup) picker.findViewById(R.id.linear_wheel)).getChildAt(2);
        area.setCurrentItem(areaIndex);
        click(picker, R.id.tv_sure);
    }
}
