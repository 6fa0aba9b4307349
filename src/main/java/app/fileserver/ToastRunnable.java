/*
 * Wraps a toast so it can be posted to the UI thread. Each run creates and shows a new toast, with
 * duration passed through to Toast.makeText as LENGTH_SHORT or LENGTH_LONG.
 */
package app.fileserver;

import android.app.Activity;
import android.widget.Toast;

public class ToastRunnable implements Runnable {

    public final Activity activity;
    public final String message;
    public final int duration;

    public ToastRunnable(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(activity, this.message, duration).show();
    }
}
