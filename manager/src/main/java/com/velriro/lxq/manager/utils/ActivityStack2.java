package com.velriro.lxq.manager.utils;

import android.app.Activity;

public class ActivityStack2 {

    public static void finishActivity(Class<?> clazz) {
        for (Activity activity : ActivityStack.activities) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }
}
