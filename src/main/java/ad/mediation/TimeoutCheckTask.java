package ad.mediation;

import app.fileserver.AppUtils;

/**
 * Runs off the UI thread and sleeps 10 s. If no later show has refreshed the request time, it
 * marks the request as expired and fails the callback.
 */
public final class TimeoutCheckTask implements Runnable {
    public final AdMobManager manager;
    public final SplashAdListener callback;

    public TimeoutCheckTask(AdMobManager manager, SplashAdListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdMobManager manager = this.manager;
        SplashAdListener callback = this.callback;
        AppUtils.sleep(10000L);
        // A request that has already reported its end, by a failed load or a shown ad, is left alone.
        if (System.currentTimeMillis() - manager.lastAppOpenRequestTime >= 10000L && !manager.appOpenReported) {
            manager.lastAppOpenRequestTime = -1L;
            if (callback != null) {
                callback.onAdFailed(1);
            }

        }
    }
}
