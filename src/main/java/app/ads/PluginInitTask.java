/*
 * Initialises each registered analytics plugin with the activity. startApp submits it to the pool,
 * so the init calls run off the main thread.
 */
package app.ads;

import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsPlugin;

import java.util.List;

public final class PluginInitTask implements Runnable {
    public final AgreementActivity activity;
    public PluginInitTask(AgreementActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        AgreementActivity activity = this.activity;
        List<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
        // A null plugin list skips init; an empty one does nothing.
        if (plugins != null) {
            for (AnalyticsPlugin plugin : plugins) {
                plugin.init(activity);
            }
        }
    }
}
