/*
 * Lifecycle listener for the whole application that records the most recently resumed activity in
 * ThumbApplication.activityRef; every other callback does nothing.
 */
package app.filebrowser;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front in ThumbApplication.activityRef, for code that is handed only the
 * application.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public final ThumbApplication app;

    public ActivityLifecycleHandler(ThumbApplication app) {
        this.app = app;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A weak reference lets the activity be garbage-collected after it is destroyed, so
        // readers must handle a cleared reference. Nothing resets it on pause or destroy, so it
        // can still name an activity that is no longer in front.
        app.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) { }
}
