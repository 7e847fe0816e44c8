/*
 * Drives the member screens end to end under Robolectric against the backend tables. member()
 * seeds rows and payAsMember() seeds payments. Each screen is built from the Intent its
 * predecessor started, and assertions read text from the views. One test goes from the smart-shop
 * tile through search, detail, history and edit. One opens the list in picking mode and reads the
 * coupon the pick screen posts as a sticky event. One splits coupons by state and checks the
 * stored-value balance. The last checks a refused birthday and a deletion.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.base.TaggedValue;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.main.membermanage.CouponCardActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.HistoryConsumptionActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberDetailActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberManageActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.MemberMoneyBalanceActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.SelectMemberActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.UpdateMemberInfoActivity;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.MemberDiscountBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.bean.SelectMemberBean;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.MemberConsumeFragment;
import com.velriro.lxq.manager.cash.module.main.membermanage.fragment.MemberInfoFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Member management from the smart-shop tile: list, search, detail, history, edit; picking a member at payment; cards. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends MemberTestSupport {

    @Test
    public void searchOpenDetailHistoryAndEditAMember() throws Exception {
        // Tile position 1 of the smart-shop list starts the member list; the returned Intent is
        // reused below to build that screen.
        Intent manageIntent = openTile("13800000063", R.id.recycler_view_smart_shop, 1);
        assertEquals(MemberManageActivity.class.getName(), manageIntent.getComponent().getClassName());
        // Two members in the current shop, so the list can be checked both before and after the
        // search narrows it.
        member("M63001", "张三", "13900000001");
        member("M63002", "李四", "13900000002");
        // One cash payment of 12.5 by the first member; the detail page below expects it as a
        // consumption sum of 12.50, 12 usable points and one history entry.
        payAsMember("M63001", "12.5");
        MemberManageActivity manage = Robolectric.buildActivity(MemberManageActivity.class, manageIntent).setup().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_view);
        // Both seeded members must be listed before searching, or the drop to one row below would
        // prove nothing.
        waitFor(() -> count(list) == 2);
        // Searching by the first member's name must leave exactly one row.
        type(manage, R.id.edt_search, "张三");
        click(manage, R.id.tv_search_go);
        waitFor(() -> count(list) == 1);
        // itemAt lays the list out first, because a row without an adapter position ignores the
        // tap.
        itemAt(list, 0).performClick();
        Intent detailIntent = waitForStarted(manage);
        // The detail screen receives the member code in the extra named type.
        assertEquals("M63001", detailIntent.getStringExtra("type"));

        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, detailIntent).setup().get();
        // page returns the root view of each fragment the detail screen hosts; both views are kept
        // so their texts can be rechecked after the edit.
        View consume = page(detail, MemberConsumeFragment.class), info = page(detail, MemberInfoFragment.class);
        // The consume page fills in later; wait for the sum before reading its other fields.
        waitFor(() -> text(consume, R.id.tv_consume_sum).equals("12.50"));
        assertEquals("张三", text(consume, R.id.tv_name));
        assertEquals("12", text(consume, R.id.tv_usable_point));
        // The history row of the consume page starts the history screen, which should list the
        // single payment.
        consume.findViewById(R.id.ll_history_consumption).performClick();
        HistoryConsumptionActivity history = Robolectric.buildActivity(HistoryConsumptionActivity.class, waitForStarted(detail)).setup().get();
        waitFor(() -> count((RecyclerView) history.findViewById(R.id.recycler_view)) == 1);
        // One payment gives a visit count of one in the history row's text.
        assertEquals("消费次数：1次", text(history.findViewById(R.id.recycler_view), R.id.tv_number));

        // Wait for the info page to load before tapping modify on it.
        waitFor(() -> text(info, R.id.tv_phone).equals("13900000001"));
        info.findViewById(R.id.tv_modify).performClick();
        Intent editIntent = waitForStarted(detail);
        assertEquals(UpdateMemberInfoActivity.class.getName(), editIntent.getComponent().getClassName());
        UpdateMemberInfoActivity edit = Robolectric.buildActivity(UpdateMemberInfoActivity.class, editIntent).setup().get();
        // Birthday in dash-separated year-month-day form; the last test shows that the slashed
        // form is refused.
        type(edit, R.id.et_name, "张三丰");
        type(edit, R.id.et_birthday, "1990-05-01");
        click(edit, R.id.rb_male);
        // tv_right is the save action of the edit screen.
        click(edit, R.id.tv_right);
        // After saving, both pages of the still-open detail screen reload and show the new name.
        waitFor(() -> text(info, R.id.tv_name).equals("张三丰") && text(consume, R.id.tv_name).equals("张三丰"));
        assertEquals("男", text(info, R.id.tv_sex));
        // The detail screen reports result code 311 after an edit; the delete test expects the
        // same code.
        assertEquals(311, shadowOf(detail).getResultCode());
        assertTrue(edit.isFinishing());
    }

    /**
     * Builds the detail screen directly from a member code, skipping the list, for tests that only
     * need the detail pages.
     */
    private static MemberDetailActivity detail(String memCode) {
        return Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent(App.getInstance(), MemberDetailActivity.class).putExtra("type", memCode)).setup().get();
    }

    @Test
    public void paymentPicksAMemberAndOneOfHisCoupons() throws Exception {
        openShop("13800000163", "选会员小店");
        member("M63101", "孙八", "13900000163");
        String shop = ShopManager.getInstance().getShopAlias();
        // One unused coupon with face value 5 and minimum spend 50. Its validity window is wide,
        // so it counts as usable whatever day the test runs.
        backend.insert("memberTickets", Backend.map("shopAlias", shop, "memCode", "M63101", "checkNum", "1001", "ticketOrderNo", "T1001",
                "parValue", 5.0, "useLimit", 50.0, "validBeginDate", "2020-01-01", "validEndDate", "2099-12-31", "orderState", "unUse"));
        // A discount card at rate 0.8 for the same member, expected as the single entry in the
        // pick screen's card list.
        backend.insert("memberDiscountCards", Backend.map("memCode", "M63101", "packRightCode", "P1", "discountRate", 0.8,
                "validBeginDate", "2020-01-01", "validEndDate", "2099-12-31"));
        // A second member with no coupon or card, whom the filter below should drop.
        member("M63102", "无券", "13900000164");
        // With the boolean type extra set, tapping a row on this list leads to the pick screen
        // built below rather than to the detail screen.
        MemberManageActivity manage = Robolectric.buildActivity(MemberManageActivity.class,
                new Intent(App.getInstance(), MemberManageActivity.class).putExtra("type", true)).setup().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 2);
        // tv_right opens the filter list. Its entry at position 3 narrows the list to the member
        // holding coupons, as the member code asserted at the end confirms.
        click(manage, R.id.tv_right);
        itemAt((RecyclerView) manage.findViewById(R.id.rv_filter), 3).performClick();
        waitFor(() -> count(list) == 1);
        itemAt(list, 0).performClick();
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class, waitForStarted(manage)).setup().get();
        RecyclerView tickets = (RecyclerView) select.findViewById(R.id.rv_ticket);
        // Wait until both the coupon list and the discount-card list hold one entry each before
        // tapping.
        waitFor(() -> count(tickets) == 1 && count((RecyclerView) select.findViewById(R.id.rv_discount_card)) == 1);
        itemAt(tickets, 0).performClick();
        click(select, R.id.tv_ok);
        // Confirming posts the choice as a sticky EventBus event; removing it returns the event
        // and keeps it from reaching later tests.
        TaggedValue picked = EventBus.getDefault().removeStickyEvent(TaggedValue.class);
        assertEquals("select_member_discount", picked.getName());
        // The bean carries the picked member and, as its data, the chosen coupon.
        SelectMemberBean bean = (SelectMemberBean) picked.getValue();
        assertEquals("M63101", bean.getMemberList().getMemCode());
        assertEquals("T1001", ((MemberDiscountBean.MemberTicketVO) bean.getData()).getTicketOrderNo());
    }

    @Test
    public void cardsSplitIntoUsableAndUsedAndBalanceShowsStoredValue() {
        openShop("13800000263", "卡券小店");
        // storeMoney is set on the row that member() returns; the balance screen below expects it
        // as 80.00.
        member("M63201", "周九", "13900000263").put("storeMoney", 80.0);
        String shop = ShopManager.getInstance().getShopAlias();
        // One coupon per state, with order numbers built from the state, so the usable and used
        // tabs should each hold one.
        for (String state : new String[]{"unUse", "used"})
            backend.insert("memberTickets", Backend.map("shopAlias", shop, "memCode", "M63201", "ticketOrderNo", "T" + state,
                    "parValue", 5.0, "useLimit", 50.0, "validBeginDate", "2020-01-01", "validEndDate", "2099-12-31", "orderState", state));
        // One stored-value log row, which the balance screen should list.
        backend.insert("memberStoreLogs", Backend.map("memCode", "M63201", "happenMoney", 80.0, "addTime", "2024-01-01 10:00:00"));
        MemberDetailActivity detail = detail("M63201");
        View consume = page(detail, MemberConsumeFragment.class);
        // Only the unused coupon is counted, so the summary reads one coupon, not two.
        waitFor(() -> text(consume, R.id.tv_ticket_num).equals("1张"));
        consume.findViewById(R.id.ll_coupon_card).performClick();
        CouponCardActivity cards = Robolectric.buildActivity(CouponCardActivity.class, waitForStarted(detail)).setup().get();
        List<Integer> counts = new ArrayList<>();
        // counts is cleared on each try so that rows from an earlier pass are not added twice;
        // each coupon fragment's list, in fragment-manager order, must hold one row.
        waitForDelayed(() -> {
            counts.clear();
            for (Fragment f : cards.getSupportFragmentManager().getFragments())
                counts.add(count((RecyclerView) f.getView().findViewById(R.id.recycler_view)));
            return counts.equals(Arrays.asList(1, 1));
        });
        consume.findViewById(R.id.ll_money_balance).performClick();
        MemberMoneyBalanceActivity balance = Robolectric.buildActivity(MemberMoneyBalanceActivity.class, waitForStarted(detail)).setup().get();
        // The balance is read from the window's decor view: the 80 stored above shows as 80.00,
        // and the one log row is listed.
        waitFor(() -> text(balance.getWindow().getDecorView(), R.id.tv_balance).equals("80.00"));
        assertEquals(1, count((RecyclerView) balance.findViewById(R.id.recycler_view)));
    }

    @Test
    public void wrongBirthdayIsRefusedAndARemovedMemberIsGone() {
        openShop("13800000363", "移除小店");
        member("M63301", "吴十", "13900000363");
        MemberDetailActivity detail = detail("M63301");
        View info = page(detail, MemberInfoFragment.class);
        // Wait for the info page to show the phone before tapping modify.
        waitFor(() -> text(info, R.id.tv_phone).equals("13900000363"));
        info.findViewById(R.id.tv_modify).performClick();
        UpdateMemberInfoActivity edit = Robolectric.buildActivity(UpdateMemberInfoActivity.class, waitForStarted(detail)).setup().get();
        // A birthday with slashes and an unpadded month and day is refused.
        type(edit, R.id.et_birthday, "1990/5/1");
        click(edit, R.id.tv_right);
        // The refusal shows as a toast, and the backend row keeps its original name, so nothing
        // was saved.
        assertEquals("生日格式有误", waitForToast("生日格式有误"));
        assertEquals("吴十", backend.find("members", "memCode", "M63301").get("realName"));

        // Delete asks for confirmation; pressing the positive button of the latest dialog removes
        // the member.
        info.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail screen closes with the same 311 result as after an edit, and the member row
        // is gone from the backend.
        waitFor(detail::isFinishing);
        assertEquals(311, shadowOf(detail).getResultCode());
        assertEquals(null, backend.find("members", "memCode", "M63301"));
    }
}
