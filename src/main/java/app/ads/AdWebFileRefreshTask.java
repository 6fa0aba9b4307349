/*
 * Keeps offering interstitial ads while the web file server screen is open. Each run offers one
 * interstitial without forcing it, then reposts itself.
 */
package app.ads;

import app.fileserver.UiHandler;
import ad.mediation.AdManager;

import app.login.LoginManager;

import com.garrolix.libs.android.plugins.activity.AdWebFileServerActivity;

public final class AdWebFileRefreshTask implements Runnable {
    public final AdWebFileServerActivity activity;
    public AdWebFileRefreshTask(AdWebFileServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdWebFileServerActivity activity = this.activity;
        // When either check fails, nothing is reposted and the minute-by-minute loop ends.
        if (!activity.destroyed && !LoginManager.isAccountValid(activity.getApplication())) {
            AdManager.getInstance().showInterstitialIfReady(activity, false, null);
            UiHandler.mainHandler.postDelayed(new AdWebFileRefreshTask(activity), 60000L);
        }
    }
}
