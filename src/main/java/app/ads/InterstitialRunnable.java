/*
 * Offers one interstitial through AdManager. The force flag is passed through unchanged, and no
 * callback is given.
 */
package app.ads;

import ad.mediation.AdManager;

public final class InterstitialRunnable implements Runnable {
    public final BaseAdActivity activity;
    public final boolean force;
    public InterstitialRunnable(BaseAdActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    public final void run() {
        BaseAdActivity activity = this.activity;
        AdManager.getInstance().showInterstitialIfReady(activity, this.force, null);
    }
}
