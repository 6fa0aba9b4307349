/*
 * Common contract for an ad network's handler and for the manager that chooses among them:
 * lifecycle hooks passed on from an activity, a preload step, and one show method per ad format.
 * Every method has a default, so an implementation overrides only what it serves. Formats left
 * unserved stay silent, except splash and rewarded, whose defaults report failure with -1 so that
 * a caller waiting for an end still hears one.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * One ad network's handler, or the manager that picks among them. A handler implements only the
 * formats it serves; the others do nothing.
 */
public interface AdHandler {
    default void init(Context context, Map<String, Object> props) { }

    default void attach(Activity activity) { }

    default void onStart(Activity activity) { }

    default void onResume(Activity activity) { }

    default void onPause(Activity activity) { }

    default void onStop(Activity activity) { }

    default void onDestroy(Activity activity) { }

    default void onRestart(Activity activity) { }

    default void onBackPressed(Activity activity) { }

    default void preload(Activity activity) { }

    /**
     * Returning false keeps callers from showing an interstitial through a handler that has none.
     */
    default boolean isInterstitialReady(Activity activity) {
        return false;
    }

    default void showInterstitial(Activity activity, AdCallback callback) { }

    default void showBannerAd(Activity activity, ViewGroup container, AdCallback callback) { }

    default void showSplashAd(Activity activity, ViewGroup container, View skipView, SplashAdListener listener) {
        if (listener != null) {
            listener.onAdFailed(-1);
        }
    }

    default void showRewardAd(Activity activity, AdCallback callback) {
        if (callback != null) {
            callback.onFailure(-1);
        }
    }

    default void showFlowAd(Activity activity, ViewGroup container, AdConfig config, AdCallback callback) { }

    default void showAreaAd(Activity activity, ViewGroup container, AdConfig config, AdCallback callback) { }

    default void showCarousel(Activity activity, ViewGroup container, AdConfig config, AdCallback callback) { }
}
