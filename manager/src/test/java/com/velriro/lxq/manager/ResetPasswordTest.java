/*
 * Tests the forgotten-password flow, which reuses RegisterActivity from the login form's forget
 * link. toNewPassword passes the phone and SMS steps, taking the code from the backend's last SMS.
 * The tests then finish the reset and log in, mismatch the passwords, or enter a wrong code.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.login.RegisterActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;

import org.junit.Test;

/** Reset a forgotten password by SMS code. */
public class ResetPasswordTest extends ManagerTestBase {

    private View openReset() {
        // The login screen starts with ACTION_MAIN; btn_login reveals the form that holds the
        // forget-password link.
        AppLoginActivity start = open(AppLoginActivity.class, new android.content.Intent(android.content.Intent.ACTION_MAIN));
        click(root(start), R.id.btn_login);
        click(loginForm(start), R.id.tv_forget_password);
        return root(open(RegisterActivity.class, lastStarted()));
    }

    private View toNewPassword(String phone) {
        View r = openReset();
        type(r, R.id.edt_account, phone);
        click(r, R.id.btn_next_one);
        // Uses the backend's last SMS code for the phone, so the code step passes.
        type(r, R.id.edt_code, backend.lastSmsCode(phone));
        click(r, R.id.btn_next_two);
        return r;
    }

    @Test
    public void resetThenLogInWithNewPassword() {
        register("13800000003", "abc123");
        View r = toNewPassword("13800000003");
        type(r, R.id.edt_password, "new456");
        type(r, R.id.edt_repassword, "new456");
        click(r, R.id.btn_next_three);
        // The message masks the phone down to its first three and last four digits.
        assertEquals("帐号138****0003的密码已重置，请重新登录", text(r, R.id.tv_reset_success));
        logIn("13800000003", "new456");
        // The new password works for login and leads to the shop choice screen.
        assertEquals(ShopExChangeActivity.class.getName(), startedClass(lastStarted()));
    }

    @Test
    public void differentPasswordsAreRefused() {
        register("13800000013", "abc123");
        View r = toNewPassword("13800000013");
        type(r, R.id.edt_password, "new456");
        type(r, R.id.edt_repassword, "new457");
        click(r, R.id.btn_next_three);
        assertEquals("密码两次输入不一样", toast());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        register("13800000023", "abc123");
        View r = openReset();
        type(r, R.id.edt_account, "13800000023");
        click(r, R.id.btn_next_one);
        // Picks "111111" when the real code is "000000" and "000000" otherwise, so the typed code
        // always differs from the real one.
        type(r, R.id.edt_code, "000000".equals(backend.lastSmsCode("13800000023")) ? "111111" : "000000");
        click(r, R.id.btn_next_two);
        assertEquals("验证码错误", toast());
    }
}
