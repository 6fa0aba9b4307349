/*
 * Posted with a 30-second delay by loadOrShowNativeAd. It clears mediumLoading so a stalled medium
 * load no longer blocks new batches.
 */
package ad.mediation;

public final class ResetMediumLoadingTask implements Runnable {
    public final AdMobManager manager;

    public ResetMediumLoadingTask(AdMobManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.mediumLoading = false;
    }
}
