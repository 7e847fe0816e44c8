/*
 * Drives registration under Robolectric against the shared backend: a full sign-up must leave the
 * account logged in, named and holding a token, with the next intent aimed at the shop choice. A
 * mismatched SMS code and a code shorter than six digits must each be refused with a toast.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.my.login.RegisterActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register with the SMS code, set name and password, then the shop choice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends CashTestSupport {

    @Test
    public void registerLogsInAndOpensShopChoice() {
        // The inherited register helper runs the whole sign-up and returns the intent the last
        // screen started.
        Intent next = register("13800000046", "小王", "secret46");
        assertEquals(SelectShopActivity.class.getName(), next.getComponent().getClassName());
        // A "from" extra of 1 is required; the default 0 would mean the extra was never set.
        assertEquals(1, next.getIntExtra("from", 0));
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("小王", AccountManager.getInstance().getUserName());
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void wrongSmsCodeShowsTheMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13800000047");
        click(register, R.id.tv_get_code);
        // Waits until the backend has issued a code for this phone and the get-code button is
        // disabled, so the wrong code is checked against a real one.
        waitFor(() -> backend.lastSmsCode("13800000047") != null && !register.findViewById(R.id.tv_get_code).isEnabled());
        // Picks a code that always differs from the issued one: if the backend sent "000000",
        // types "111111", otherwise "000000".
        type(register, R.id.et_code, "000000".equals(backend.lastSmsCode("13800000047")) ? "111111" : "000000");
        ((android.widget.CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        click(register, R.id.tv_next);
        waitForToast("验证码错误");
    }

    @Test
    public void shortCodeIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13800000048");
        // Only three digits and no code was requested, so the six-digit length check is what
        // refuses it.
        type(register, R.id.et_code, "123");
        click(register, R.id.tv_next);
        waitForToast("请输入6位验证码");
    }
}
