/*
 * Gives every screen test class its own Backend, started before its tests and stopped after them,
 * with its URL published in the lxq.api system property. The helpers drive Robolectric's paused
 * main looper. Each wait idles the looper until a condition holds or 30 seconds pass, and click
 * idles after the tap so posted work runs. register walks a phone number through registration
 * using the SMS code the backend recorded.
 */
package com.velriro.lxq.manager.cash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velriro.lxq.backend.Backend;
import com.velriro.lxq.manager.cash.module.my.login.PreRegisterActivity;
import com.velriro.lxq.manager.cash.module.my.login.RegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Backend stand-in per test class, and the waits and typing the screen tests share. */
public abstract class CashTestSupport {
    /**
     * One instance per test class, shared by all of that class's tests.
     */
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend("cash");
        backend.start(0);
        System.setProperty("lxq.api", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Cleared so a later class does not reach the stopped server.
        System.clearProperty("lxq.api");
    }

    /**
     * The condition is checked before each idle, so one that is already true returns without
     * running queued work; idle runs only tasks that are due now, not ones posted with a delay.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Times out after 30 seconds of real time and fails the test with an AssertionError.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Like waitFor; while nothing is due, the main looper's clock runs on to the next work the screens posted with a delay. */
    protected static void waitForDelayed(BooleanSupplier condition) {
        waitFor(() -> {
            // Advances the looper clock only when nothing is due and a delayed task is scheduled,
            // so a task posted 1000 ms ahead runs on the next pass instead of a real second later.
            if (!condition.getAsBoolean() && shadowOf(Looper.getMainLooper()).isIdle()
                    && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0) {
                shadowOf(Looper.getMainLooper()).runToNextTask();
            }
            return condition.getAsBoolean();
        });
    }

    protected static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out once; the array carries that intent out of the lambda.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the latest dialog shows and passes the check (a request's own loading dialog is the latest until it is answered). */
    protected static Dialog waitForDialog(Predicate<Dialog> check) {
        // Also checks isShowing, since the latest dialog may already have been dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && check.test(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    protected static String waitForToast(String text) {
        // Compares only the latest toast, so a matching toast that was followed by another one
        // never satisfies the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so the work the click handlers posted runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone drops itself and its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // EditText and Button count as TextView here; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Registers through RegisterActivity and PreRegisterActivity; returns the screen PreRegister opened. */
    protected static Intent register(String phone, String name, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_code);
        // Waits both for the SMS code the backend recorded and for the get-code button to turn
        // disabled.
        waitFor(() -> backend.lastSmsCode(phone) != null && !register.findViewById(R.id.tv_get_code).isEnabled());
        type(register, R.id.et_code, backend.lastSmsCode(phone));
        ((android.widget.CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        click(register, R.id.tv_next);
        Intent next = waitForStarted(register);
        PreRegisterActivity pre = Robolectric.buildActivity(PreRegisterActivity.class, next).setup().get();
        type(pre, R.id.et_user_name, name);
        type(pre, R.id.et_phone, password);
        click(pre, R.id.tv_ok);
        return waitForStarted(pre);
    }
}
