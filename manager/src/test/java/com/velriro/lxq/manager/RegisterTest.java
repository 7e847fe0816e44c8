/*
 * Tests registration: a full sign-up, the missing-agreement hint and an already registered phone.
 * The type extra 1 opens RegisterActivity for sign-up, and the register helper drives the whole
 * flow.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.login.RegisterActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;

import org.junit.Test;

/** Register a merchant account (phone, SMS code, password, agreement). */
public class RegisterTest extends ManagerTestBase {

    @Test
    public void registerCreatesAccountAndOpensShopChoice() {
        register("13800000002", "abc123");
        assertEquals("恭喜，注册成功！", toast());
        // A successful sign-up moves on to the shop choice screen and creates the account in the
        // backend.
        assertEquals(ShopExChangeActivity.class.getName(), startedClass(lastStarted()));
        assertNotNull(backend.accountByPhone("13800000002"));
    }

    @Test
    public void withoutAgreementShowsHint() {
        View r = root(open(RegisterActivity.class, new Intent().putExtra("type", 1)));
        type(r, R.id.edt_account, "13800000012");
        // cbox_sel is left unchecked, so the first step stops with the agreement toast.
        click(r, R.id.btn_next_one);
        assertEquals("请同意《商户收银账号服务协议》", toast());
    }

    @Test
    public void registeredPhoneIsRefused() {
        register("13800000022", "abc123");
        View r = root(open(RegisterActivity.class, new Intent().putExtra("type", 1)));
        type(r, R.id.edt_account, "13800000022");
        // The agreement is checked here, so the refusal comes from the duplicate phone.
        check(r, R.id.cbox_sel);
        click(r, R.id.btn_next_one);
        assertEquals("该手机号已注册", toast());
    }
}
