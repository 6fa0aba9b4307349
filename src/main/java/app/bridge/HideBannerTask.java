/*
 * A stateless shared runnable that tells the current activity, resolved each time it runs, to hide
 * its banner.
 */
package app.bridge;

import app.action.BaseCocosActivity;

public final class HideBannerTask implements Runnable {
    public static final HideBannerTask INSTANCE = new HideBannerTask();

    public HideBannerTask() {
    }

    @Override
    public final void run() {
        BaseCocosActivity.getActivity().hideBanner();
    }
}
