/*
 * Sets up a shop's member system through SetMemberSystemActivity, built directly with an empty
 * MemberSystsemBean. Confirming is refused until a system, and then a level name, is chosen. The
 * level name comes back as an activity result from SelectLevelNameActivity, and confirming saves
 * the choice in the shop's memberSystems row. A member added afterwards is listed in
 * MemberManageActivity with a level label from that system.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jzxiang.pickerview.wheel.WheelView;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberManageActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.SelectLevelNameActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.SetMemberSystemActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberSystsemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member system (started by the host: nothing in the program starts it) and its level names. */
@RunWith(RobolectricTestRunner.class)
public class MemberSystemTest extends MemberTestSupport {

    @Test
    public void chooseASystemAndLevelNamesThenMembersCarryTheLevel() {
        openShop("13800000064", "等级小店");
        SetMemberSystemActivity system = Robolectric.buildActivity(SetMemberSystemActivity.class,
                new Intent(App.getInstance(), SetMemberSystemActivity.class).putExtra("bean", new MemberSystsemBean())).setup().get();
        // With no system chosen, confirming only shows a toast and leaves the screen open.
        click(system, R.id.tv_ok);
        assertEquals("请选择体系", waitForToast("请选择体系"));

        click(system, R.id.rl_select_system);
        waitFor(() -> system.getSupportFragmentManager().findFragmentByTag("") != null);
        View picker = ((DialogFragment) system.getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(1);
        picker.findViewById(R.id.tv_sure).performClick();
        assertEquals("成长值等级体系", text(system.getWindow().getDecorView(), R.id.tv_select_system));
        assertEquals(View.VISIBLE, system.findViewById(R.id.rl_level_name).getVisibility());
        click(system, R.id.tv_ok);
        assertEquals("请选择等级名称", waitForToast("请选择等级名称"));

        click(system, R.id.rl_level_name);
        Intent levelIntent = waitForStarted(system);
        SelectLevelNameActivity level = Robolectric.buildActivity(SelectLevelNameActivity.class, levelIntent).setup().get();
        RecyclerView levels = (RecyclerView) level.findViewById(R.id.recycler_view);
        waitFor(() -> count(levels) == 2);
        // Of the two level names offered, the second one is picked and confirmed with the
        // right-hand title button.
        itemAt(levels, 1).performClick();
        click(level, R.id.tv_right);
        assertEquals(311, shadowOf(level).getResultCode());
        // Robolectric does not hand a finished activity's result back on its own, so code 311 and
        // the result intent are passed to the system screen here.
        shadowOf(system).receiveResult(levelIntent, 311, shadowOf(level).getResultIntent());
        assertEquals("金属等级", text(system.getWindow().getDecorView(), R.id.tv_level_name));
        click(system, R.id.tv_ok);
        // With both choices set, confirming finishes the screen, and the shop's row then holds
        // levelTypeCode "metal".
        waitFor(system::isFinishing);
        assertEquals("metal", backend.find("memberSystems", "shopAlias", ShopManager.getInstance().getShopAlias()).get("levelTypeCode"));

        // The member is added only after the system has been saved, so its list entry is expected
        // to carry a label of that system, "银卡会员".
        member("M64001", "王五", "13900000064");
        MemberManageActivity manage = Robolectric.buildActivity(MemberManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 1);
        assertTrue(visibleTexts(itemAt(list, 0)).contains("银卡会员"));
    }
}
