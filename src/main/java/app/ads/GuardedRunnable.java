/*
 * Chooses what happens after a failed load. With the network available, a confirm dialog is shown
 * and onDone goes to a ConfirmClickListener. Without a network, onDone runs at once.
 */
package app.ads;

import com.garrolix.arithmetic.android.R;

public final class GuardedRunnable implements Runnable {
    public final BaseAdActivity activity;
    public final Runnable onDone;
    public GuardedRunnable(BaseAdActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        BaseAdActivity activity = this.activity;
        Runnable onDone = this.onDone;
        if (activity.isNetworkAvailable()) {
            activity.showConfirmDialog(
                    R.string.ts,
                    R.string.lib_plugins_jzsjsb,
                    R.string.lib_plugins_cxjz,
                    new ConfirmClickListener(activity, onDone)
            );
        } else {
            onDone.run();
        }
    }
}
