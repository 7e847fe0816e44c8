// Stand-in for AndroidUtilCode's ActivityUtils: the live activities, finishing them, starting one.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity a : Utils.ACTIVITIES) {
            if (a.getClass() == clz) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity a : getActivityList()) {
            if (a.getClass() == clz) {
                a.finish();
            }
        }
    }

    public static void finishAllActivities() {
        finishAllActivities(false);
    }

    public static void finishAllActivities(boolean isLoadAnim) {
        List<Activity> list = getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
            if (!isLoadAnim) {
                list.get(i).overridePendingTransition(0, 0);
            }
        }
    }

    public static void finishAllActivitiesExceptNewest() {
        List<Activity> list = getActivityList();
        for (int i = list.size() - 2; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    public static void startActivity(Class<? extends Activity> clz) {
        Context context = Utils.ACTIVITIES.isEmpty() ? Utils.app : Utils.ACTIVITIES.getLast();
        Intent intent = new Intent(context, clz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
