/*
 * A runnable that asks the shared AdManager to show a banner ad inside the given container on
 * behalf of the activity.
 */
package app.action;

import ad.mediation.AdManager;

import android.view.ViewGroup;

import java.util.Objects;

public final class ShowBannerInContainerTask implements Runnable {
    public final BaseCocosActivity activity;
    public final ViewGroup container;

    @Override
    public final void run() {
        BaseCocosActivity baseCocosActivity = this.activity;
        ViewGroup viewGroup = this.container;
        // A null activity fails fast here with a NullPointerException before AdManager is reached.
        // The last argument is passed as null.
        Objects.requireNonNull(baseCocosActivity);
        AdManager.getInstance().showBannerAd(baseCocosActivity, viewGroup, null);
    }

    public ShowBannerInContainerTask(BaseCocosActivity baseCocosActivity, ViewGroup viewGroup) {
        this.activity = baseCocosActivity;
        this.container = viewGroup;
    }
}
