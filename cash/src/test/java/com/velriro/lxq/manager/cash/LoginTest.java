/*
 * Logs in through LoginActivity with accounts made by register. A successful login opens
 * SelectShopActivity and stores the account's name, mobile and token. A wrong password shows a
 * toast and leaves the user logged out, and an empty phone is refused with a toast.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in with an account that the register screens made. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends CashTestSupport {

    /**
     * Types both fields and taps login, then returns the screen so that the caller can wait for
     * the intent it starts.
     */
    private LoginActivity loginAs(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void loginStoresTheAccount() {
        register("13800000045", "老李", "secret45");
        // Register leaves the account logged in; clearing it makes the login below the only source
        // of the stored name, mobile and token.
        AccountManager.getInstance().clear();
        LoginActivity login = loginAs("13800000045", "secret45");
        Intent next = waitForStarted(login);
        assertEquals(SelectShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("老李", AccountManager.getInstance().getUserName());
        assertEquals("13800000045", AccountManager.getInstance().getMobile());
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheMessage() {
        register("13800000049", "老张", "secret49");
        AccountManager.getInstance().clear();
        loginAs("13800000049", "wrong49");
        waitForToast("密码错误");
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void emptyPhoneIsRefused() {
        loginAs("", "secret");
        waitForToast("请输入手机号");
    }
}
