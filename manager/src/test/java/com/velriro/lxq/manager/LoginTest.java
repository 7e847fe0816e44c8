/*
 * Covers the login screen. A good login starts the shop choice with isBack set and saves the
 * account id under userId in preferences. A later visit prefills the remembered phone and offers
 * it in the account drop-down. A wrong password shows the server's message, and an empty account
 * shows a hint toast.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.bean.SearchAppointMentHistory;
import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.login.LoginAccountAdapter;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in with phone and password; the account history drop-down. */
public class LoginTest extends ManagerTestBase {

    @Test
    public void logInOpensShopChoiceAndRemembersAccount() {
        register("13800000001", "abc123");
        logIn("13800000001", "abc123");
        Intent next = lastStarted();
        assertEquals(ShopExChangeActivity.class.getName(), startedClass(next));
        assertTrue(next.getBooleanExtra("isBack", false));
        assertEquals(backend.accountByPhone("13800000001").get("id").toString(),
                AccountHelper.getPreferences(RuntimeEnvironment.getApplication()).getString("userId", ""));

        // A fresh launcher is opened so its login form has to read the remembered account to
        // prefill the field.
        AppLoginActivity again = open(AppLoginActivity.class, new Intent(Intent.ACTION_MAIN));
        click(root(again), R.id.btn_login);
        View form = loginForm(again);
        AutoCompleteTextView account = view(form, R.id.edt_account);
        assertEquals("13800000001", account.getText().toString());
        LoginAccountAdapter history = (LoginAccountAdapter) account.getAdapter();
        // Filter runs its filtering off the main thread, so await polls until the adapter holds
        // the one entry matching 138.
        history.getFilter().filter("138");
        await(() -> history.getCount() == 1);
        type(form, R.id.edt_password, "typed");
        // Clearing the field and calling the item listener directly stands for picking row 0. The
        // pick refills the phone and clears the password typed just before.
        account.setText("");
        account.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("13800000001", account.getText().toString());
        assertEquals("", text(form, R.id.edt_password));
        // The history entry itself holds the phone as its text.
        assertEquals("13800000001", ((SearchAppointMentHistory) history.getItem(0)).getTxt());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        register("13800000011", "abc123");
        logIn("13800000011", "abc999");
        assertEquals("密码错误", toast());
    }

    @Test
    public void emptyAccountShowsHint() {
        AppLoginActivity start = open(AppLoginActivity.class, new Intent(Intent.ACTION_MAIN));
        click(root(start), R.id.btn_login);
        View form = loginForm(start);
        type(form, R.id.edt_password, "abc123");
        ((TextView) view(form, R.id.edt_password)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("请输入帐号！", toast());
    }
}
