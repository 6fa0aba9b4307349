/*
 * Gate posted to the UI thread ahead of a task. When the application config has its restricted
 * flag set, it shows an alert whose confirm button is a DownloadAppClickListener and whose second
 * button has no listener. Otherwise the task goes on through the network check.
 */
package app.action;

import app.main.MainApplication;

import com.garrolix.arithmetic.android.R;

public final class CheckVipThenRunTask implements Runnable {
    public final BaseCocosActivity activity;
    public final MainApplication config;
    public final Runnable fallbackTask;

    public CheckVipThenRunTask(BaseCocosActivity activity, MainApplication config, Runnable fallbackTask) {
        this.activity = activity;
        this.config = config;
        this.fallbackTask = fallbackTask;
    }

    @Override
    public final void run() {
        // The task never runs on this path; the alert replaces it.
        if (config.restricted) {
            activity.alert(R.string.lib_plugins_bbbjr, R.string.lib_plugins_csbbgj, R.string.lib_plugins_qsj,
                    new DownloadAppClickListener(activity), R.string.lib_plugins_zb);
        } else {
            activity.runOnNetworkSafeUiThread(fallbackTask);
        }
    }
}
