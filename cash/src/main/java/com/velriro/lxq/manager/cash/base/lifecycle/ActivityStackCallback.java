/*
 * Holds two static lists filled by register, registered activities and their listeners, aligned by
 * index, and scans them on every lifecycle callback of the application. A listener hears the
 * events of any activity whose class name matches the one it was registered with, not only that
 * instance. Besides finishing entries, the first entry of a destroyed activity's class is removed
 * once it has been notified.
 */
package com.velriro.lxq.manager.cash.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards lifecycle events to the listeners registered for the same activity class
 * and drops entries whose activity is finishing.
 */
public class ActivityStackCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Entry i here belongs to entry i of activities, and every add and remove touches both lists
     * together.
     */
    public static List<ActivityLifecycleListener> listeners = new ArrayList<>();

    /**
     * Keeps strong references to registered activities until their entries are removed.
     */
    public static List<Activity> activities = new ArrayList<>();

    /**
     * A null activity or listener registers nothing; a pair registered twice hears each event
     * twice.
     */
    public static void register(Activity activity, ActivityLifecycleListener listener) {
        if (listener != null && activity != null) {
            listeners.add(listener);
            activities.add(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every callback logs under the ActivityLife tag, whether or not a listener matches.
        Log.d("ActivityLife", activity.getClass().getSimpleName() + "...onCreate");
        // The scan is skipped while either list is empty.
        if (activities != null && activities.size() > 0 && listeners != null && listeners.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                Activity act = activities.get(i);
                ActivityLifecycleListener listener = listeners.get(i);
                // Matching is by class name, so another instance of the registered class triggers
                // this listener too.
                if (act.getClass().getName().equals(activity.getClass().getName())) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
                // Pruning comes after notifying, so a finishing entry still gets this event. After
                // a removal i steps back by one, so the scan resumes at the entry that moved into
                // this index.
                if (act.isFinishing()) {
                    activities.remove(i);
                    listeners.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("ActivityLife", activity.getClass().getSimpleName() + "...onStart");
        if (activities != null && activities.size() > 0 && listeners != null && listeners.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                Activity act = activities.get(i);
                ActivityLifecycleListener listener = listeners.get(i);
                if (act.getClass().getName().equals(activity.getClass().getName())) {
                    listener.onActivityStarted(activity);
                }
                // Same notify-then-prune step as in onActivityCreated.
                if (act.isFinishing()) {
                    activities.remove(i);
                    listeners.remove(i);
                    // Example: with [A finishing, B], i is 0 when A is removed and drops to -1;
                    // the loop then makes it 0, so B is checked.
                    i--;
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("ActivityLife", activity.getClass().getSimpleName() + "...onResumed");
        if (activities != null && activities.size() > 0 && listeners != null && listeners.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                Activity act = activities.get(i);
                ActivityLifecycleListener listener = listeners.get(i);
                if (act.getClass().getName().equals(activity.getClass().getName())) {
                    listener.onActivityResumed(activity);
                }
                // A finishing activity is pruned whenever any activity sends this event, not only
                // its own.
                if (act.isFinishing()) {
                    activities.remove(i);
                    listeners.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("ActivityLife", activity.getClass().getSimpleName() + "...onPaused");
        if (activities != null && activities.size() > 0 && listeners != null && listeners.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                Activity act = activities.get(i);
                ActivityLifecycleListener listener = listeners.get(i);
                // The activity passed on is the one from the event, not the registered instance in
                // act.
                if (act.getClass().getName().equals(activity.getClass().getName())) {
                    listener.onActivityPaused(activity);
                }
                if (act.isFinishing()) {
                    activities.remove(i);
                    listeners.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("ActivityLife", activity.getClass().getSimpleName() + "...onStopped");
        if (activities != null && activities.size() > 0 && listeners != null && listeners.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                Activity act = activities.get(i);
                ActivityLifecycleListener listener = listeners.get(i);
                if (act.getClass().getName().equals(activity.getClass().getName())) {
                    listener.onActivityStopped(activity);
                }
                // Pruning runs for every entry, so one stop event can clear many finishing
                // entries.
                if (act.isFinishing()) {
                    activities.remove(i);
                    listeners.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d("ActivityLife", activity.getClass().getSimpleName() + "...onSaveInstanceState");
        if (activities != null && activities.size() > 0 && listeners != null && listeners.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                Activity act = activities.get(i);
                ActivityLifecycleListener listener = listeners.get(i);
                if (act.getClass().getName().equals(activity.getClass().getName())) {
                    // outState is passed straight through, so whatever a listener writes lands in
                    // the activity's saved state.
                    listener.onActivitySaveInstanceState(activity, outState);
                }
                if (act.isFinishing()) {
                    activities.remove(i);
                    listeners.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("ActivityLife", activity.getClass().getSimpleName() + "...onActivityDestroyed");
        if (activities != null && activities.size() > 0 && listeners != null && listeners.size() > 0) {
            for (int i = 0; i < activities.size(); i++) {
                Activity act = activities.get(i);
                ActivityLifecycleListener listener = listeners.get(i);
                // Only the first entry of this class is notified and removed before the scan
                // stops, so later entries of the class and finishing entries after it remain.
                if (act.getClass().getName().equals(activity.getClass().getName())) {
                    listener.onActivityDestroyed(activity);
                    // Removal follows the listener call so that the listener gets the destroy
                    // event; because the loop ends with break, no index adjustment is needed.
                    activities.remove(i);
                    listeners.remove(i);
                    break;
                }
                // Finishing entries before the match are still pruned along the way.
                if (act.isFinishing()) {
                    activities.remove(i);
                    listeners.remove(i);
                    i--;
                }
            }
        }
    }
}
