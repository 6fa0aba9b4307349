/*
 * Records analytics events for the small native batch that AdMobManager.loadOrShowNativeAd starts.
 * Each AdListener callback first runs the default implementation and then tracks one "ntv-" event
 * on the application context. The event names are the same as in MediumNativeEventListener, so the
 * two sizes are not told apart in analytics.
 */
package ad.mediation;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.analytics.AnalyticsManager;

public class SmallNativeEventListener extends AdListener {
    public final Context context;

    public SmallNativeEventListener(AdMobManager manager, Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AnalyticsManager.getInstance().trackEvent(context.getApplicationContext(), "ntv-click");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AnalyticsManager.getInstance().trackEvent(context.getApplicationContext(), "ntv-close");
    }

    /**
     * Tracked as "ntv-faild". The manager's smallLoading flag is not touched here, so after a
     * failure it clears only through ResetSmallLoadingTask.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        super.onAdFailedToLoad(e);
        AnalyticsManager.getInstance().trackEvent(context.getApplicationContext(), "ntv-faild");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AnalyticsManager.getInstance().trackEvent(context.getApplicationContext(), "ntv-impr");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AnalyticsManager.getInstance().trackEvent(context.getApplicationContext(), "ntv-loaded");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AnalyticsManager.getInstance().trackEvent(context.getApplicationContext(), "ntv-open");
    }
}
