/*
 * Keeps offering interstitial ads while the image viewer screen is open. Each run offers one
 * interstitial without forcing it, then posts a fresh task on the main handler.
 */
package app.ads;

import app.fileserver.UiHandler;
import ad.mediation.AdManager;

import app.login.LoginManager;

import com.garrolix.libs.android.plugins.activity.AdImageViewerActivity;

public final class AdImageRefreshTask implements Runnable {
    public final AdImageViewerActivity activity;
    public AdImageRefreshTask(AdImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdImageViewerActivity activity = this.activity;
        // Destroyed screens and valid accounts stop the chain, because no new task is posted.
        if (!activity.destroyed && !LoginManager.isAccountValid(activity.getApplication())) {
            AdManager.getInstance().showInterstitialIfReady(activity, false, null);
            UiHandler.mainHandler.postDelayed(new AdImageRefreshTask(activity), 60000L);
        }
    }
}
