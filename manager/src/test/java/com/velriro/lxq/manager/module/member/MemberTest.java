/*
 * Covers the shop's member list and what opens from a member: detail, edit, consumption history,
 * cards and coupons. openMembers registers a shop, creates two members with bills, opens the
 * member grid item, and keeps the first member's map in wang for the tests. Position 0 of the
 * member list is a summary row, so members start at position 1. Edits are checked by reading the
 * map that member() returned.
 */
package com.velriro.lxq.manager.module.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.MemberTestBase;
import com.velriro.lxq.manager.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Members of the shop, their detail, edit, consumption, cards and coupons. */
public class MemberTest extends MemberTestBase {
    /**
     * First member created by openMembers. Tests seed cards and coupons for its id and read its
     * fields after edits.
     */
    private static Map<String, Object> wang;

    /**
     * Creates the first member now, with bills of 30 made now and 20 made earlier. The second
     * member is created earlier, with a bill of 12.5 made now. Grid item 3 then opens the member
     * list.
     */
    private static MemberActivity openMembers(String phone) {
        registerWithShop(phone, 1);
        wang = member("王五", "13900000001", Backend.now());
        Map<String, Object> li = member("李四", "13900000002", "2024-05-01 10:00:00");
        memberBill(wang, "30", Backend.now());
        memberBill(wang, "20", "2024-06-01 09:30:00");
        memberBill(li, "12.5", Backend.now());
        tap(view(root(openHub(true)), R.id.mRcyViewMain), 3);
        return open(MemberActivity.class, lastStarted());
    }

    @Test
    public void membersAreListedSortedSearchedAndEdited() {
        MemberActivity screen = openMembers("13800000141");
        View v = root(screen);
        ListView list = view(v, R.id.mListView);
        // The summary row counts one member new today out of two in total, since the second member
        // was created earlier.
        assertEquals("1", row(list, 0, R.id.tv_new));
        assertEquals("2", row(list, 0, R.id.tv_total));
        assertEquals("王五", row(list, 1, R.id.tv_name));
        // The first member's two bills add up: 30 + 20 = 50.00 over 2 visits.
        assertEquals("50.00", row(list, 1, R.id.tv_money));
        assertEquals("2", row(list, 1, R.id.tv_time));

        click(v, R.id.common_two_right_one);
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) sort.getContentView().findViewById(R.id.listView)).performItemClick(null, 5, 5);
        awaitHttp();
        assertEquals("李四", row(list, 1, R.id.tv_name));

        type(v, R.id.edt_search, "王五");
        click(v, R.id.tv_search_go);
        // The search leaves the summary row plus the one matching member.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王五", row(list, 1, R.id.tv_name));

        list.performItemClick(null, 1, 1);
        MemberInfoActivity info = open(MemberInfoActivity.class, lastStarted());
        View i = root(info);
        assertEquals("王五", text(i, R.id.tv_name));
        assertEquals("13900000001", text(i, R.id.tv_phone));
        assertEquals("50.00元", text(i, R.id.tv_total));
        assertEquals("2笔", text(i, R.id.tv_time));

        click(i, R.id.rl_info);
        View e = root(open(EditMemberInfoActivity.class, lastStarted()));
        assertEquals("男", text(e, R.id.tv_sex));
        type(e, R.id.edt_name, "王小五");
        type(e, R.id.edt_phone, "13900000009");
        click(e, R.id.common_two_right_one);
        assertEquals("保存成功", toast());
        // The saved phone and name show in the map kept in wang.
        assertEquals("13900000009", wang.get("phone"));
        assertEquals("王小五", wang.get("realName"));
    }

    @Test
    public void historyCardsAndCouponsOfAMember() {
        MemberActivity screen = openMembers("13800000142");
        backend.insert("memberCards", Backend.map("shopId", shop.get("id"), "memCardNo", "M1001", "memId", wang.get("id"),
                "cardName", "金卡", "discountRate", "0.85", "openStatus", "normal", "cardLevel", 2));
        backend.insert("memberTickets", Backend.map("shopId", shop.get("id"), "ticketNumber", "T1001", "checkNum", "880001",
                "ticketName", "满100减10", "memId", wang.get("id"), "useLimit", "100", "parPrice", "10", "orderState", "unUse",
                "validBeginDate", "2024-01-01", "validEndDate", "2099-12-31"));
        ListView list = view(root(screen), R.id.mListView);
        list.performItemClick(null, 1, 1);
        View i = root(open(MemberInfoActivity.class, lastStarted()));
        // The one card and one coupon seeded above are each counted once.
        assertEquals("1张", text(i, R.id.tv_member_card));
        assertEquals("1张", text(i, R.id.tv_discount));

        click(i, R.id.ly_history);
        ListView bills = view(root(open(ConsumeHistoryActivity.class, lastStarted())), R.id.mListView);
        assertEquals(2, bills.getAdapter().getCount());
        // History lists the newest bill first: 30 from today, then the earlier bill with its date.
        assertEquals("￥30.00", row(bills, 0, R.id.tv_money));
        assertEquals("2024年06月01日", row(bills, 1, R.id.tv_date));

        click(i, R.id.ll_value_card);
        ListView cards = view(root(open(MemberCardGetActivity.class, lastStarted())), R.id.mListView);
        View card = cards.getAdapter().getView(0, null, cards);
        assertEquals("金卡", ((android.widget.TextView) card.findViewById(R.id.tv_card)).getText().toString());
        // A discount rate of 0.85 is shown on a ten-point scale as 8.50.
        assertEquals("8.50", ((android.widget.TextView) card.findViewById(R.id.tv_discount)).getText().toString());
        ((CompoundButton) card.findViewById(R.id.sbtn)).toggle();
        awaitHttp();
        assertEquals("会员卡已禁用", toast());
        assertEquals("disable", backend.find("memberCards", "memCardNo", "M1001").get("openStatus"));

        click(i, R.id.ll_discount);
        ListView coupons = view(root(open(MemberDiscountActivity.class, lastStarted())), R.id.mListView);
        assertEquals("满100减10", row(coupons, 0, R.id.tv_name));
        assertEquals("2024-01-01至2099-12-31", row(coupons, 0, R.id.tv_date));
        // A face value of 10 is shown as 10.0.
        assertEquals("10.0", row(coupons, 0, R.id.tv_money));
    }

    @Test
    public void aRecycledCardRowLeavesThePreviousCardAsItWas() {
        MemberActivity screen = openMembers("13800000144");
        backend.insert("memberCards", Backend.map("shopId", shop.get("id"), "memCardNo", "M2001", "memId", wang.get("id"),
                "cardName", "金卡", "discountRate", "0.85", "openStatus", "normal", "cardLevel", 2));
        backend.insert("memberCards", Backend.map("shopId", shop.get("id"), "memCardNo", "M2002", "memId", wang.get("id"),
                "cardName", "银卡", "discountRate", "0.9", "openStatus", "disable", "cardLevel", 1));
        ((ListView) view(root(screen), R.id.mListView)).performItemClick(null, 1, 1);
        click(root(open(MemberInfoActivity.class, lastStarted())), R.id.ll_value_card);
        ListView cards = view(root(open(MemberCardGetActivity.class, lastStarted())), R.id.mListView);
        // The first card's row is reused as convertView for the second, disabled card. Binding it
        // must send no change for the first card, which has to stay normal.
        View row = cards.getAdapter().getView(0, null, cards);
        cards.getAdapter().getView(1, row, cards);
        awaitHttp();
        assertEquals("normal", backend.find("memberCards", "memCardNo", "M2001").get("openStatus"));
    }

    @Test
    public void emptyKeywordAndLongNameAreRefused() {
        MemberActivity screen = openMembers("13800000143");
        View v = root(screen);
        // Searching with an empty box is refused with a toast.
        click(v, R.id.tv_search_go);
        assertEquals("关键字为空", toast());
        ListView list = view(v, R.id.mListView);
        list.performItemClick(null, 1, 1);
        click(root(open(MemberInfoActivity.class, lastStarted())), R.id.rl_info);
        View e = root(open(EditMemberInfoActivity.class, lastStarted()));
        // A nine-character name is over the limit of 8. Saving is refused, and the stored name
        // keeps its old value.
        type(e, R.id.edt_name, "一二三四五六七八九");
        click(e, R.id.common_two_right_one);
        assertEquals("姓名不能超过8位", toast());
        assertEquals("", wang.get("realName"));
    }
}
