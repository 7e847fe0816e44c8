/*
 * Checks two app-wide reactions using the shared test support. A token the backend rejects, met on
 * the first request from the shop choice, must log the account out, clear the stored shop name,
 * start LoginActivity and show the expiry toast. A connectivity broadcast with no active network
 * must raise the disconnect toast.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
import com.velriro.lxq.manager.cash.module.my.login.LoginGuideActivity;
import com.velriro.lxq.manager.cash.module.my.selectshop.SelectShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An expired session (1101) clears account and shop and opens LoginActivity; losing the network is reported. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends CashTestSupport {

    @Test
    public void expiredSessionOpensLogin() {
        // The token and logged-in flag are set directly, so the next backend call is made with a
        // token it does not accept.
        AccountManager.getInstance().setToken("expired");
        AccountManager.getInstance().setLoggedIn(true);
        ShopManager.getInstance().setShopName("旧店");
        // Opening the shop choice makes the request that meets the rejected token.
        Robolectric.buildActivity(SelectShopActivity.class).setup();
        App app = App.getInstance();
        // A one-element array lets the lambda keep the last intent it pulled; started activities
        // of other classes are skipped until LoginActivity appears.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && LoginActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // The shop name is reset to an empty string, not left as the old "旧店".
        assertEquals("", ShopManager.getInstance().getShopName());
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void lostNetworkIsReported() {
        Robolectric.buildActivity(LoginGuideActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        App.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the receiver before the toast is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
        waitForToast("网络连接已断开");
    }
}
