/*
 * Checks that a push handled with a null payload is routed to MainActivity. On that screen,
 * tapping the time field and confirming the two picker dialogs in turn fills the start field and
 * then the end field with today's date. pressSure confirms a picker found by its fragment tag, and
 * text reads a field, so the test can assert after each step.
 */
package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velriro.lxq.manager.cash.module.MainActivity;
import com.velriro.lxq.manager.cash.util.push.PushDataImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** MainActivity, the default target of an unknown push type: its two pickers fill the start and then the end time. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private static void pressSure(MainActivity activity, String tag) {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ViewGroup content = (ViewGroup) picker.getDialog().findViewById(android.R.id.content);
        // The confirm control is reached by position, as the third child of the first row inside
        // the dialog's content, so reordering that layout breaks the lookup.
        ViewGroup toolbar = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        toolbar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unknownPushOpensThePickersForStartAndEnd() {
        Intent push = new Intent();
        assertTrue(new PushDataImpl().toIntentParams(null, RuntimeEnvironment.getApplication(), push));
        assertEquals(MainActivity.class.getName(), push.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        activity.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pressSure(activity, "year_month");
        // Only the date prefix is compared, since a field may carry more text after it, such as a
        // time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(text(activity, R.id.text0).startsWith(today));
        // The end field is still empty until its own picker is confirmed.
        assertEquals("", text(activity, R.id.text2));
        pressSure(activity, "time_picker2");
        assertTrue(text(activity, R.id.text2).startsWith(today));
    }
}
