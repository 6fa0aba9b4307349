/*
 * Loads an area ad into the given container through AdManager, with no extra options or listener,
 * whenever the task runs.
 */
package app.ads;

import android.view.ViewGroup;

import ad.mediation.AdManager;

public final class ViewAdLoader implements Runnable {
    public final BaseAdActivity activity;
    public final ViewGroup container;

    public ViewAdLoader(BaseAdActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void run() {
        BaseAdActivity activity = this.activity;
        ViewGroup container = this.container;
        AdManager.getInstance().showAreaAd(activity, container, null, null);
    }
}
