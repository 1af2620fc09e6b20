/*
 * Once registered with an Application, records each created activity in
 * ActivityRegistry.activities until it is destroyed, and mirrors foreground state into the
 * ActivityTracker singleton: started and visible follow start and stop, resumed follows resume and
 * pause, and the current activity is set on create and again on resume.
 */
package com.torbero.sunny;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.ActivityTracker;

/**
 * Activity lifecycle callbacks: keeps ActivityRegistry.activities and ActivityTracker up to date.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityRegistry.activities.add(activity);
        ActivityTracker.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.getInstance().started = true;
        ActivityTracker.getInstance().visible = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set again on resume so that after returning from another activity the tracker points at
        // the one now in front.
        ActivityTracker.getInstance().setActivity(activity);
        ActivityTracker.getInstance().resumed = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.getInstance().resumed = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.getInstance().started = false;
        ActivityTracker.getInstance().visible = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityRegistry.activities.remove(activity);
    }
}
