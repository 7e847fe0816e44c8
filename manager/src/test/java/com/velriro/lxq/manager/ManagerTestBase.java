/*
 * Starts one Backend per test class and points the app at it through the lxq.api system property,
 * then provides the helpers the screen tests share. open builds activities through Robolectric and
 * tracks their controllers, and awaitHttp drains OkHttp calls and the main looper, then destroys
 * screens that finished. view, text, type, check and click work only on shown views, and register
 * and logIn walk the launcher screens. Before each test the ActivityStack and controller list are
 * emptied, and after it Glide's pending load jobs are dropped.
 */
package com.velriro.lxq.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.squareup.okhttp.Dispatcher;
import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.module.login.AppLoginActivity;
import com.velriro.lxq.manager.module.login.LoginFragment;
import com.velriro.lxq.manager.module.login.RegisterActivity;
import com.velriro.lxq.manager.okhttp.OkHttpUtils;
import com.velriro.lxq.manager.utils.ActivityStack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Backend stand-in with lxq.api pointing at it, and the steps the screen tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ManagerTestBase {
    /**
     * Shared by every test in a class, so rows written by one test are still there for the next.
     */
    protected static Backend backend;
    /**
     * Controllers of activities built by open, kept so awaitHttp can take finished ones through
     * destroy.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend("manager");
        backend.start(0);
        // Set once the backend has started and before any test opens a screen, so requests go to
        // the address url() reports.
        System.setProperty("lxq.api", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void freshStack() {
        // ActivityStack.activities is static and would otherwise still hold the previous test's
        // activities.
        ActivityStack.activities.clear();
        controllers.clear();
    }

    /** Glide outlives the test: a load a finished test left unanswered would hold every later load of the same picture. */
    @After
    public void dropPendingImageLoads() throws Exception {
        // Reaches the engine inside Glide and its jobs map through reflection; clearing the map
        // stops a new load from attaching to a job that never completed.
        Field engine = Glide.class.getDeclaredField("engine"), jobs = Engine.class.getDeclaredField("jobs");
        engine.setAccessible(true);
        jobs.setAccessible(true);
        ((Map<?, ?>) jobs.get(engine.get(Glide.get(RuntimeEnvironment.getApplication())))).clear();
    }

    /**
     * Runs the main looper until no request is in flight (bounded in time); finished screens are destroyed. A call posts its
     * answer to the main looper before it stops counting, so with none in flight before an idle pass, that pass has run
     * every answer; it is done only if those answers started no new request.
     */
    protected static void awaitHttp() {
        // The 30-second bound turns a hung request into a test failure.
        long end = System.currentTimeMillis() + 30000;
        Dispatcher d = OkHttpUtils.getClinet().getDispatcher();
        while (true) {
            // Counts are read before idling: if none were in flight and the idle pass started
            // none, every answer has run.
            boolean none = d.getRunningCallCount() + d.getQueuedCallCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (none && d.getRunningCallCount() + d.getQueuedCallCount() == 0) break;
            if (System.currentTimeMillis() > end) fail("request did not finish");
            // Yielding gives OkHttp's threads time between checks.
            Thread.yield();
        }
        // Iterates over a copy because finished controllers are removed inside the loop; pause,
        // stop and destroy take each one through the rest of its lifecycle.
        for (ActivityController<?> c : new ArrayList<>(controllers)) {
            if (c.get().isFinishing()) {
                controllers.remove(c);
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * Polls the condition, running awaitHttp between checks so answers and posted work keep
     * moving; fails after 30 seconds.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met");
            awaitHttp();
            Thread.yield();
        }
    }

    protected static <T extends Activity> T open(Class<T> clazz, Intent intent) {
        // setup() creates, starts, resumes and shows the activity, so its window exists for root
        // and view; awaitHttp then lets its first requests finish.
        ActivityController<T> c = Robolectric.buildActivity(clazz, intent).setup();
        controllers.add(c);
        awaitHttp();
        return c.get();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static <T extends View> T view(View root, int id) {
        T v = root.findViewById(id);
        // Fails on a missing view and on one not on screen, so a test cannot type into or read a
        // hidden field.
        assertTrue("view " + id + " not shown", v != null && v.isShown());
        return v;
    }

    protected static String text(View root, int id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) view(root, id)).setText(text);
    }

    protected static void check(View root, int id) {
        ((CompoundButton) view(root, id)).setChecked(true);
    }

    protected static void click(View root, int id) {
        View v = view(root, id);
        // Clicks only enabled views, as a user could; awaitHttp then lets any request the click
        // sends finish.
        assertTrue("view " + id + " disabled", v.isEnabled());
        v.performClick();
        awaitHttp();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity the program started last (older ones are dropped). */
    protected static Intent lastStarted() {
        // Clears the queue after reading it, so the next call sees only starts made after this
        // one; a null means nothing was started.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", last);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return last;
    }

    protected static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The texts shown in the activity's window, top to bottom. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(root(activity), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped together with all its children, since none of them is shown.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static View loginForm(FragmentActivity activity) {
        // The form is the fragment tagged with LoginFragment's class name; clicking btn_login on
        // the launcher is what shows it.
        return activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView();
    }

    /** Register through the launcher: preview, register screen, SMS code from the stand-in. */
    protected static void register(String phone, String password) {
        AppLoginActivity start = open(AppLoginActivity.class, new Intent(Intent.ACTION_MAIN));
        click(root(start), R.id.btn_reigster);
        // All three register steps run on one screen: phone and cbox_sel, then the SMS code, then
        // password and the nickname 小王.
        View r = root(open(RegisterActivity.class, lastStarted()));
        type(r, R.id.edt_account, phone);
        check(r, R.id.cbox_sel);
        click(r, R.id.btn_next_one);
        // lastSmsCode is read only after click has let btn_next_one's request finish, so the code
        // for this phone has been sent.
        type(r, R.id.edt_code, backend.lastSmsCode(phone));
        click(r, R.id.btn_next_two);
        type(r, R.id.edt_password, password);
        type(r, R.id.edt_nickName, "小王");
        click(r, R.id.btn_next_three);
    }

    /** Log in through the launcher; returns the login form for checks. */
    protected static View logIn(String phone, String password) {
        AppLoginActivity start = open(AppLoginActivity.class, new Intent(Intent.ACTION_MAIN));
        click(root(start), R.id.btn_login);
        View form = loginForm(start);
        type(form, R.id.edt_account, phone);
        type(form, R.id.edt_password, password);
        click(form, R.id.btn_login);
        return form;
    }
}
