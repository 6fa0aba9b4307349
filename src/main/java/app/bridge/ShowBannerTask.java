/*
 * A stateless shared runnable that tells the current activity, resolved each time it runs, to show
 * its banner.
 */
package app.bridge;

import app.action.BaseCocosActivity;

public final class ShowBannerTask implements Runnable {
    public static final ShowBannerTask INSTANCE = new ShowBannerTask();

    public ShowBannerTask() {
    }

    @Override
    public final void run() {
        BaseCocosActivity.getActivity().showBanner();
    }
}
