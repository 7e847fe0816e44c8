package com.velriro.lxq.manager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A merchant with a shop and an opened payment channel, logged in through the launcher; the camera is allowed. */
public abstract class ReceiptTestBase extends ShopTestBase {

    protected static Map<String, Object> shop;

    protected static void openShop(String phone) {
        ShopExChangeActivity choice = shopChoice(phone);
        AddShopActivity add = addShopForm(choice);
        View form = root(add);
        type(form, R.id.edt_shop_name, "张记面馆" + phone);
        pickCategoryAndArea(add, 0);
        type(form, R.id.edt_address, "软件园二期观日路10号");
        click(form, R.id.tv_commit);
        ListView list = view(root(choice), R.id.mListView);
        list.performItemClick(null, 0, 0);
        awaitHttp();
        lastStarted();
        shop = backend.find("shops", "name", "张记面馆" + phone);
        backend.accountByPhone(phone).put("currentShopId", shop.get("id"));
        backend.insert("shopChannels", Backend.map("shopId", shop.get("id"), "chunnelCode", "chunnel1",
                "chunnelName", "官方通道", "openState", "success", "isEnable", true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    protected static Intent none() {
        return new Intent();
    }
}
