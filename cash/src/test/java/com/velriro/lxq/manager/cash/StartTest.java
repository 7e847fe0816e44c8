/*
 * Robolectric tests of the launcher guide screen, each building the activity through its full
 * setup. One checks the first page's title and content texts and that tapping the login control
 * starts LoginActivity. The other sets the logged-in flag first and expects the guide to start the
 * home screen and finish itself.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.AccountManager;
import com.velriro.lxq.manager.cash.module.my.login.LoginActivity;
import com.velriro.lxq.manager.cash.module.my.login.LoginGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher guide with the real Application, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends CashTestSupport {

    @Test
    public void guideShowsItsFirstPage() {
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        assertNotNull(App.getInstance());
        // Printed only for inspection; nothing asserts on this output.
        System.out.println("cash start screen (" + guide.getClass().getSimpleName() + "): "
                + visibleTexts(guide.getWindow().getDecorView()));
        assertEquals("好生意，在街上", ((TextView) guide.findViewById(R.id.tv_guide_title)).getText().toString());
        assertEquals("手机店铺，十万商家开店必备", ((TextView) guide.findViewById(R.id.tv_guide_content)).getText().toString());
        click(guide, R.id.tv_login);
        // getNextStartedActivity reads the intent the shadow recorded, so only the target class
        // name is checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInGuideOpensHome() {
        // The flag is set before the activity is built because the redirect is expected to have
        // happened by the end of setup.
        AccountManager.getInstance().setLoggedIn(true);
        LoginGuideActivity guide = Robolectric.buildActivity(LoginGuideActivity.class).setup().get();
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.velriro.lxq.manager.cash.module.home.HomeActivity", home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
