/*
 * Contract for an analytics backend: a one-time init with a Context, one hook per Activity
 * lifecycle callback, and event tracking by string id.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

public interface AnalyticsPlugin
{
    public void init(Context context);

    public void onCreate(Activity activity);

    public void onPause(Activity activity);

    public void onStart(Activity activity);

    public void onDestroy(Activity activity);

    public void onResume(Activity activity);

    public void onStop(Activity activity);

    public void trackEvent(Context context, String eventId);
}
