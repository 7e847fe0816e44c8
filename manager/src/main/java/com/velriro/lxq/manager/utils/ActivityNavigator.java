/*
 * Singleton helper that reads the current top activity from ActivityStack's list and starts
 * activities from any Context.
 */
package com.velriro.lxq.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velriro.lxq.manager.base.AppContext;

public class ActivityNavigator {

    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    public Context getTopActivity() {
        int size = ActivityStack.activities.size();
        // The last-added activity counts as the top. When the list is empty it falls back to the
        // AppContext instance.
        return size > 0 ? ActivityStack.activities.get(size - 1) : AppContext.getInstance();
    }

    public static void startActivity(Intent intent, Context context) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
