package app.bridge;

import app.action.BaseCocosActivity;

import com.garrolix.game.libcocos.utils.CocosBridge;

/**
 * Shared stateless task that asks the current activity to show an interstitial ad.
 */
public final class ShowInterstitialTask implements Runnable {
    public static final ShowInterstitialTask INSTANCE = new ShowInterstitialTask();

    public ShowInterstitialTask() {
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        BaseCocosActivity.getActivity().showInterstitial();
    }
}
