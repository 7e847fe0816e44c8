/*
 * One callback per activity lifecycle event, with the same signatures as
 * Application.ActivityLifecycleCallbacks; the create and save-state calls also receive a Bundle.
 */
package com.velriro.lxq.manager.cash.base.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);
}
