/*
 * Shows how push comes back after it was turned off. A screen-off broadcast opens KeepActivity,
 * and creating that screen starts GeTuiPushService, adds a sync account with automatic sync, and
 * schedules MyJobService. Running the started push service turns push on and stores its client id
 * in ShopManager. The scheduled job starts the push service again, and a screen-on broadcast
 * finishes KeepActivity.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.velriro.lxq.manager.cash.base.App;
import com.velriro.lxq.manager.cash.config.ShopManager;
import com.velriro.lxq.manager.cash.module.my.login.LoginGuideActivity;
import com.velriro.lxq.manager.cash.util.push.getui.GeTuiPushService;
import com.velriro.lxq.manager.cash.util.push.keeplive.MyJobService;
import com.velriro.lxq.manager.cash.util.push.keeplive.accounts.AccountHelper;
import com.velriro.lxq.manager.cash.util.push.keeplive.pixelacitivity.KeepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-pixel screen (open while the screen is off) and the scheduled job start the push service again, which turns push back on. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest extends CashTestSupport {

    /**
     * Takes started-service intents off the queue until one targets the given class, then returns
     * it. Intents for other services taken along the way are lost, and an emptied queue fails the
     * test.
     */
    private static Intent started(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(App.getInstance()).getNextStartedService()) != null)
            if (service.getName().equals(intent.getComponent().getClassName())) return intent;
        throw new AssertionError("not started: " + service.getSimpleName());
    }

    @Test
    public void keepScreenAndJobRestartPush() {
        Robolectric.buildActivity(LoginGuideActivity.class).setup();
        // Push is turned off first, so the later assertTrue shows that the service itself turned
        // it back on.
        PushManager.getInstance().turnOffPush(App.getInstance());
        App.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper lets the registered receivers handle the broadcast before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent keep = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(KeepActivity.class.getName(), keep.getComponent().getClassName());
        // Only create() is run; the service start, sync account and job it triggers are read after
        // the looper has run.
        KeepActivity screen = Robolectric.buildActivity(KeepActivity.class, keep).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = started(GeTuiPushService.class);
        Account[] accounts = AccountManager.get(App.getInstance()).getAccountsByType(AccountHelper.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], AccountHelper.AUTHORITY));
        JobScheduler jobs = (JobScheduler) App.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(MyJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());

        assertFalse(PushManager.getInstance().isPushTurnedOn(App.getInstance()));
        // Running the recorded intent as a start command is what turns push on; the client id
        // reaches ShopManager later, so it is awaited.
        Robolectric.buildService(GeTuiPushService.class, push).create().startCommand(0, 1);
        assertTrue(PushManager.getInstance().isPushTurnedOn(App.getInstance()));
        waitFor(() -> PushManager.getInstance().getClientid(App.getInstance()).equals(ShopManager.getInstance().getGetuiClientId()));

        // onStartJob returns false, so the job reports no work still running; its visible effect
        // is another start of the push service, which started() must find.
        assertFalse(Robolectric.buildService(MyJobService.class).create().get().onStartJob(null));
        started(GeTuiPushService.class);

        // Turning the screen back on finishes the one-pixel screen.
        App.getInstance().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
