package com.velriro.lxq.manager.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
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

/** Job 82: the default target of an unknown push type; its two pickers fill the start and then the end time. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private static void pressSure(MainActivity activity, String tag) {
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ViewGroup toolbar = (ViewGroup) ((ViewGroup) picker.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        View sure = ((ViewGroup) ((ViewGroup) toolbar).getChildAt(0)).getChildAt(2);
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownPushOpensThePickersThatFillStartAndEnd() {
        Intent intent = new Intent();
        assertTrue(new PushDataImpl().toIntentParams(null, RuntimeEnvironment.getApplication(), intent));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pressSure(activity, "year_month");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((TextView) activity.findViewById(R.id.text0)).getText().toString().startsWith(today));
        assertEquals("", ((TextView) activity.findViewById(R.id.text2)).getText().toString());
        pressSure(activity, "time_picker2");
        assertTrue(((TextView) activity.findViewById(R.id.text2)).getText().toString().startsWith(today));
    }
}
