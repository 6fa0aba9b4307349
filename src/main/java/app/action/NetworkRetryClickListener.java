/*
 * Dialog button handler that sends the stored task back through the activity's network check, so
 * each press runs that check again before the task.
 */
package app.action;

import android.content.DialogInterface;

public final class NetworkRetryClickListener implements DialogInterface.OnClickListener {
    public final BaseCocosActivity activity;
    public final Runnable retryTask;

    public NetworkRetryClickListener(BaseCocosActivity activity, Runnable retryTask) {
        this.activity = activity;
        this.retryTask = retryTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.runOnNetworkSafeUiThread(retryTask);
    }
}
