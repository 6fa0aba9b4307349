/*
 * A runnable that asks the shared AdManager to show a carousel ad inside the given container on
 * behalf of the activity.
 */
package app.action;

import ad.mediation.AdManager;

import android.view.ViewGroup;

import java.util.Objects;

public final class ShowCarouselInContainerTask implements Runnable {
    public final BaseCocosActivity activity;
    public final ViewGroup container;

    @Override
    public final void run() {
        BaseCocosActivity baseCocosActivity = this.activity;
        ViewGroup viewGroup = this.container;
        // A null activity fails here with a NullPointerException before AdManager is called. The
        // last two arguments are passed as null.
        Objects.requireNonNull(baseCocosActivity);
        AdManager.getInstance().showCarousel(baseCocosActivity, viewGroup, null, null);
    }

    public ShowCarouselInContainerTask(BaseCocosActivity baseCocosActivity, ViewGroup viewGroup) {
        this.activity = baseCocosActivity;
        this.container = viewGroup;
    }
}
