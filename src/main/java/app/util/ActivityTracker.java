/*
 * Keeps one shared instance, created when the class loads, with public resumed, started and
 * visible flags and the activity last passed to setActivity.
 */
package app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    private final static    ActivityTracker mInstance = new ActivityTracker();

    public boolean resumed = false;
    public boolean started = false;
    public boolean visible = false;
    private WeakReference<Activity>   mCurrentActivity;

    private ActivityTracker(){

    }

    public static ActivityTracker getInstance() { return mInstance;}

    public void setActivity(Activity activity){
        // Held weakly, so this singleton never keeps the activity from being garbage collected.
        mCurrentActivity = new WeakReference<>(activity);
    }
}
