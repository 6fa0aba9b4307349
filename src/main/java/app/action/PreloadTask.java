/*
 * Asks the selected banner and interstitial ads, each only if set, to preload for the given
 * activity; onCreate posts this task to the UI thread through preload.
 */
package app.action;

import ad.mediation.AdManager;

public final class PreloadTask implements Runnable {
    public final BaseCocosActivity activity;

    public PreloadTask(BaseCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdManager adManager = AdManager.getInstance();
        if (adManager.selectedBanner != null) {
            adManager.selectedBanner.preload(activity);
        }
        if (adManager.selectedInterstitial != null) {
            adManager.selectedInterstitial.preload(activity);
        }
    }
}
