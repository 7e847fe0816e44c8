/*
 * Keeps a live list of the app's activities by registering lifecycle callbacks on the Application.
 * Each activity is appended when it is created and removed when it is destroyed, so list order is
 * creation order. ActivityNavigator reads the last entry as the top screen. init must run before
 * the list holds anything, and calling it twice would register the callbacks twice and add each
 * activity twice.
 */
package com.velriro.lxq.manager.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStack {

    /**
     * CopyOnWriteArrayList lets finishActivity iterate while a destroy callback removes entries,
     * without a ConcurrentModificationException.
     */
    public static final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every live activity whose exact runtime class equals clazz; subclasses do not
     * match.
     */
    public static void finishActivity(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }
}
