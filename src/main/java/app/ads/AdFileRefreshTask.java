/*
 * Keeps offering interstitial ads while the file library screen is open. Each run offers one
 * interstitial and then posts a new copy of itself on the main handler. The chain ends on the
 * first run that finds the screen destroyed or the account valid.
 */
package app.ads;

import app.fileserver.UiHandler;
import ad.mediation.AdManager;

import app.login.LoginManager;

import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;

public final class AdFileRefreshTask implements Runnable {
    public final AdFileLibraryActivity activity;
    public AdFileRefreshTask(AdFileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdFileLibraryActivity activity = this.activity;
        // Shows an interstitial every minute while the screen lives and the user is not ad-free
        if (!activity.destroyed && !LoginManager.isAccountValid(activity.getApplication())) {
            AdManager.getInstance().showInterstitialIfReady(activity, false, null);
            // Rescheduling sits inside the check, so a single failed check ends the loop for this
            // screen.
            UiHandler.mainHandler.postDelayed(new AdFileRefreshTask(activity), 60000L);
        }
    }
}
