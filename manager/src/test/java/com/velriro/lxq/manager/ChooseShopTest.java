/*
 * Takes a new account from an empty shop choice through the add-shop form and back to the list,
 * which then holds the new shop. Choosing that row starts MainActivity. Once the hub is open, the
 * stored shop id equals the id the backend gave the shop named 张记面馆.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.module.main.MainActivity;
import com.velriro.lxq.manager.module.shopmanager.AddShopActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;

import org.junit.Test;

/** Choose a shop after login; it opens the hub. */
public class ChooseShopTest extends ShopTestBase {

    @Test
    public void newShopIsListedAndChoosingItOpensTheHub() {
        ShopExChangeActivity choice = shopChoice("13800000004");
        assertEquals("您还未拥有自己的店铺", text(root(choice), R.id.tv_empty));
        AddShopActivity add = addShopForm(choice);
        View form = root(add);
        type(form, R.id.edt_shop_name, "张记面馆");
        pickCategoryAndArea(add, 0);
        type(form, R.id.edt_address, "软件园二期观日路10号");
        type(form, R.id.edt_invite_code, "100002");
        click(form, R.id.tv_commit);

        // The list is read from the same choice screen after the form is submitted, so the new row
        // shows up without reopening it.
        ListView list = view(root(choice), R.id.mListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张记面馆", ((TextView) row.findViewById(R.id.cTv_name)).getText().toString());
        // A click by position with a null view is enough for the list's item listener; awaitHttp
        // lets the choice request finish before the started intent is read.
        list.performItemClick(null, 0, 0);
        awaitHttp();
        assertEquals(MainActivity.class.getName(), startedClass(lastStarted()));
        open(MainActivity.class, new android.content.Intent());
        assertEquals(backend.find("shops", "name", "张记面馆").get("id").toString(),
                AccountHelper.getShopId(choice));
    }
}
