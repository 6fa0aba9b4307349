/*
 * Runs a callback only when the network is available; otherwise it shows an alert and gives the
 * activity and the same callback to that alert's click listener.
 */
package app.action;

import com.garrolix.arithmetic.android.R;

public final class CheckNetworkTask implements Runnable {
    public final BaseCocosActivity activity;
    public final Runnable callback;

    @Override
    public final void run() {
        BaseCocosActivity baseCocosActivity = this.activity;
        Runnable runnable = this.callback;
        // Without a network, the callback is not run here. It goes to the alert's listener
        // instead.
        if (baseCocosActivity.notNetwork()) {
            baseCocosActivity.alert(R.string.ts, R.string.lib_plugins_jzsjsb, R.string.lib_plugins_cxjz, new NetworkRetryClickListener(baseCocosActivity, runnable));
        } else {
            runnable.run();
        }
    }

    public CheckNetworkTask(BaseCocosActivity baseCocosActivity, Runnable runnable) {
        this.activity = baseCocosActivity;
        this.callback = runnable;
    }
}
