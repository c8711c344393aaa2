/*
 * Records which activity is currently resumed by listening to activity lifecycle callbacks, so
 * code without an activity reference can reach the foreground one through a static getter. Only
 * the resume and pause callbacks do anything; all the other callbacks are empty. The static field
 * is set only through these callbacks, so it stays null until an instance is registered for them.
 */
package beldaro.com.comeddoctor.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

// Keeps the activity in the foreground, for ConnectivityBroadcastReceiver.
public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Static and shared across the process; it is null when no activity is resumed. It holds a
     * strong reference to that activity until its pause clears it.
     */
    private static Activity resumedActivity;

    public static Activity getResumedActivity() {
        return resumedActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears only when the paused activity is the one recorded, so a pause arriving after
        // another activity's resume does not wipe the newer reference.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
