/*
 * Checks that a session the backend no longer accepts ends on the login screen, with the stored
 * login flag turned off.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velriro.lxq.manager.base.AccountHelper;
import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.shopmanager.ShopExChangeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A response with resultCode 1101 sends the user back to login. */
public class SessionExpiryTest extends ManagerTestBase {

    @Test
    public void expiredSessionReturnsToLogin() {
        register("13800000043", "abc123");
        logIn("13800000043", "abc123");
        // Emptied only after logIn, so the login itself still succeeds and only the shop choice's
        // own requests meet the missing token.
        backend.tokens.clear();
        open(ShopExChangeActivity.class, lastStarted());
        assertEquals(AppLoginActivity.class.getName(), startedClass(lastStarted()));
        // The default of true means a missing key fails here; only an explicitly stored false
        // passes.
        assertFalse(AccountHelper.getPreferences(RuntimeEnvironment.getApplication()).getBoolean("isLogin", true));
    }
}
