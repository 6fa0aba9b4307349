/*
 * A stateless shared runnable that tells the current activity, resolved each time it runs, to show
 * an interstitial ad.
 */
package app.bridge;

import app.action.BaseCocosActivity;

public final class ShowInterstitialTask implements Runnable {
    public static final ShowInterstitialTask INSTANCE = new ShowInterstitialTask();

    public ShowInterstitialTask() {
    }

    @Override
    public final void run() {
        BaseCocosActivity.getActivity().showInterstitial();
    }
}
