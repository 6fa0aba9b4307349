/*
 * Opens the app's store page through a market: URI built from the running package name.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.action.BaseCocosActivity;

public final class RateAppTask implements Runnable {
    public static final RateAppTask INSTANCE = new RateAppTask();

    public RateAppTask() {
    }

    @Override
    public final void run() {
        try {
            Activity activity = BaseCocosActivity.getActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
            // Any exception is swallowed, including the one raised when no app handles market:
            // URIs. In that case the call does nothing.
            activity.startActivity(intent);
        }
        catch (Exception unused) {}
    }
}
