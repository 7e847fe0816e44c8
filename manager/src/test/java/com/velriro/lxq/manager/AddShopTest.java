/*
 * Drives the add-shop form through four cases: a full submission that stores the shop, a missing
 * name, an inviter code that does not exist, and a commit made while the API is unreachable.
 * ShopTestBase helpers open the form for a new merchant and pick category and area by index.
 * filledForm builds the same valid form for the inviter and network cases, so only the tested
 * input differs.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;

import org.junit.Test;

import java.util.Map;

/** Create a shop (name, category, city/area, inviter code). */
public class AddShopTest extends ShopTestBase {

    @Test
    public void createShopWithPickedCategoryAndArea() {
        AddShopActivity activity = addShopForm(shopChoice("13800000005"));
        View form = root(activity);
        type(form, R.id.edt_shop_name, "王记小吃");
        // Index 2 selects the category and area that the assertions below expect.
        pickCategoryAndArea(activity, 2);
        assertEquals("便利店", text(form, R.id.tv_category));
        assertEquals("福建省 厦门市 湖里区", text(form, R.id.tv_area));
        type(form, R.id.edt_address, "软件园二期观日路10号");
        type(form, R.id.edt_invite_code, "100001");
        click(form, R.id.tv_commit);
        assertEquals("店铺添加成功", toast());
        // A successful add closes the form.
        assertTrue(activity.isFinishing());
        Map<String, Object> shop = backend.find("shops", "name", "王记小吃");
        // The stored area and category codes are checked exactly as the backend saved them.
        assertEquals("350206", shop.get("areaCode"));
        assertEquals("2,21", shop.get("shopCate"));
    }

    @Test
    public void emptyNameShowsHint() {
        View form = root(addShopForm(shopChoice("13800000015")));
        click(form, R.id.tv_commit);
        assertEquals("请填写店铺名称", toast());
    }

    @Test
    public void unknownInviterCodeIsRefused() {
        View form = filledForm("13800000025", "李记", "999999");
        click(form, R.id.tv_commit);
        assertEquals("您输入的邀请码不存在", toast());
    }

    @Test
    public void commitComesBackAfterANetworkError() {
        View form = filledForm("13800000035", "张记", "100001");
        // Points the API property at a local port with no listener, so the commit fails with a
        // network error.
        String api = System.getProperty("lxq.api");
        System.setProperty("lxq.api", "http://127.0.0.1:1");
        try {
            click(form, R.id.tv_commit);
        } finally {
            // Restored in finally so later tests reach the backend even if the click throws.
            System.setProperty("lxq.api", api);
        }
        // The commit button must be enabled again after the failure so the user can retry.
        assertTrue(view(form, R.id.tv_commit).isEnabled());
    }

    /** The add-shop form filled with a name, the first category and area, an address and an inviter code. */
    private static View filledForm(String phone, String name, String inviteCode) {
        AddShopActivity activity = addShopForm(shopChoice(phone));
        View form = root(activity);
        type(form, R.id.edt_shop_name, name);
        // Index 0 picks the first category and area, which is enough for a valid form.
        pickCategoryAndArea(activity, 0);
        type(form, R.id.edt_address, "软件园二期观日路10号");
        type(form, R.id.edt_invite_code, inviteCode);
        return form;
    }
}
