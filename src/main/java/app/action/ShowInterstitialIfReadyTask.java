/*
 * A runnable that asks the shared AdManager to show an interstitial ad for the activity if one is
 * ready.
 */
package app.action;

import ad.mediation.AdManager;

import java.util.Objects;

public final class ShowInterstitialIfReadyTask implements Runnable {
    public final BaseCocosActivity activity;

    @Override
    public final void run() {
        BaseCocosActivity baseCocosActivity = this.activity;
        // A null activity fails here before AdManager is called. The remaining arguments are
        // passed as false and null.
        Objects.requireNonNull(baseCocosActivity);
        AdManager.getInstance().showInterstitialIfReady(baseCocosActivity, false, null);
    }

    public ShowInterstitialIfReadyTask(BaseCocosActivity baseCocosActivity) {
        this.activity = baseCocosActivity;
    }
}
