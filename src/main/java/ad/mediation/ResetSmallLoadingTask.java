/*
 * Posted with a 30-second delay by loadOrShowNativeAd. It clears smallLoading so a stalled small
 * load no longer blocks new batches.
 */
package ad.mediation;

public final class ResetSmallLoadingTask implements Runnable {
    public final AdMobManager manager;

    public ResetSmallLoadingTask(AdMobManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.smallLoading = false;
    }
}
