/*
 * Exercises member benefit cards: adding one with per-level rights, listing it, showing its detail
 * and holders, and taking it off sale. openAdd seeds one coupon for the new shop, checks that the
 * card list is empty and opens the add screen. rights fills one level's discount and coupon on the
 * level-rights screen and hands that screen's result back to the add screen. Customer actions go
 * through customer() to backend paths, so holders and the off-sale refusal are seen from the
 * customer side.
 */
package com.velriro.lxq.manager.module.membercard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.MemberTestBase;
import com.velriro.lxq.manager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Member benefit cards of the shop: add with level rights, list, detail, holders, take off. */
public class MemberCardTest extends MemberTestBase {

    /**
     * Seeds one coupon (limit 100, value 10), which the level-rights dialog later offers.
     */
    private static AddMemberCardActivity openAdd(String phone) {
        registerWithShop(phone, 1);
        backend.insert("coupons", Backend.map("shopId", shop.get("id"), "ticketNumber", "Q1001", "ticketName", "满100减10",
                "parValue", 10, "useLimit", 100, "validBeginDate", "2024-01-01", "validEndDate", "2099-12-31"));
        click(root(openHub(true)), R.id.iv_member_card);
        View list = root(open(MemberCardActivity.class, lastStarted()));
        assertEquals("暂无数据", text(list, R.id.tv_empty));
        click(list, R.id.iv_add);
        return open(AddMemberCardActivity.class, lastStarted());
    }

    /** Sets the rights of a level row: discount on a ten-point scale and the first coupon offered. */
    private static void rights(AddMemberCardActivity add, int row, String discount) {
        LinearLayout levels = view(root(add), R.id.ll_level);
        // The level row at the given index opens the rights screen. Its intent is kept so that the
        // result can be matched to it.
        levels.getChildAt(row).findViewById(R.id.ll_level_right).performClick();
        Intent started = lastStarted();
        LevelRightActivity right = open(LevelRightActivity.class, started);
        View v = root(right);
        type(v, R.id.et_discount, discount);
        click(v, R.id.ll_discount);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the coupon dialog is the single seeded coupon.
        assertEquals("满100减10", text(v, R.id.tv_discount));
        click(v, R.id.btn_ok);
        // The rights screen's result code and intent are handed to the add screen by hand with
        // receiveResult, against the intent that started it.
        shadowOf(add).receiveResult(started, shadowOf(right).getResultCode(), shadowOf(right).getResultIntent());
    }

    @Test
    public void cardIsAddedListedHeldAndTakenOff() {
        AddMemberCardActivity add = openAdd("13800000151");
        View a = root(add);
        type(a, R.id.edt_name, "金卡");
        // The first level row gets a condition of 0.
        type(((LinearLayout) view(a, R.id.ll_level)).getChildAt(0), R.id.et_condition, "0");
        rights(add, 0, "9");
        // A discount of 9 is shown with two decimals and joined to the coupon name with a
        // semicolon.
        assertEquals("9.00折;满100减10", text(a, R.id.tv_right));
        type(a, R.id.edt_content, "全场通用");
        click(a, R.id.btn_ok);
        assertEquals("成功添加会员卡", toast());

        MemberCardActivity cards = open(MemberCardActivity.class, new Intent());
        ListView list = view(root(cards), R.id.list_view);
        assertEquals("金卡", row(list, 0, R.id.tv_card));
        assertEquals("9.00", row(list, 0, R.id.tv_discount));
        Map<String, Object> card = backend.find("shopCards", "cardName", "金卡");
        // A customer takes the card through the backend's take-card path using its card number,
        // and resultCode 1.0 is expected.
        assertEquals(1.0, customer("/stand-in/customer/take-card", "shopCardNo", (String) card.get("shopCardNo"),
                "phone", "13900000011", "nickName", "小赵").get("resultCode"));

        list.performItemClick(null, 0, 0);
        MemberCardDetailActivity detail = open(MemberCardDetailActivity.class, lastStarted());
        View d = root(detail);
        assertEquals("金卡", text(d, R.id.tv_card));
        // That one customer makes the holder count 1.
        assertEquals("1", text(d, R.id.tv_member_num));
        LinearLayout content = view(d, R.id.ll_content);
        // The level's rights are listed as numbered lines: the discount first, then the coupon.
        assertEquals("1、折扣9.00折\n2、赠送满100减10",
                ((TextView) content.getChildAt(0).findViewById(R.id.tv_level_right)).getText().toString());

        click(d, R.id.ll_member_list);
        ListView holders = view(root(open(MemberCardPersonActivity.class, lastStarted())), R.id.mListView);
        assertEquals("小赵", row(holders, 0, R.id.tv_name));

        click(d, R.id.btn_forbid);
        // Confirming the take-off dialog sets the card to disable in the shop card record. A later
        // take by another phone is refused with a message.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        awaitHttp();
        assertEquals("disable", card.get("openStatus"));
        assertEquals("该会员卡已下架", customer("/stand-in/customer/take-card", "shopCardNo", (String) card.get("shopCardNo"),
                "phone", "13900000012").get("resultMsg"));
    }

    @Test
    public void emptyNameAndDisorderedLevelsAreRefused() {
        AddMemberCardActivity add = openAdd("13800000152");
        View a = root(add);
        // Saving with no name is refused before any other check.
        click(a, R.id.btn_ok);
        assertEquals("请输入会员卡名称", toast());

        type(a, R.id.edt_name, "银卡");
        LinearLayout levels = view(a, R.id.ll_level);
        type(levels.getChildAt(0), R.id.et_condition, "0");
        // A second level with condition 100 is added. Only the first level gets rights (8), and
        // the save is then refused on the level discounts with no card stored.
        click(a, R.id.tv_add_privilege);
        type(levels.getChildAt(1), R.id.et_condition, "100");
        rights(add, 0, "8");
        type(a, R.id.edt_content, "全场通用");
        click(a, R.id.btn_ok);
        assertEquals("V1等级的折扣应小于V2等级的折扣", toast());
        assertEquals(0, backend.where("shopCards", "shopId", shop.get("id")).size());
    }
}
