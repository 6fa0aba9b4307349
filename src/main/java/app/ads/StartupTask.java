/*
 * Ends startup either through a splash ad or directly through onAgreedStart. The choice depends on
 * whether an interstitial is ready and on the force flag.
 */
package app.ads;

import ad.mediation.AdManager;

public final class StartupTask implements Runnable {
    public final AgreementActivity activity;
    public final boolean force;

    public StartupTask(AgreementActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    public final void run() {
        AgreementActivity activity = this.activity;
        boolean force = this.force;
        // Example: force false with an interstitial ready skips the splash; force true shows it
        // even when an interstitial is ready.
        if (!activity.isInterstitialReady() || force) {
            AdManager.getInstance().showSplashAd(activity, activity.getAdContainer(), null, new SplashCloseListener(activity));
        } else { activity.onAgreedStart(); }
    }
}
