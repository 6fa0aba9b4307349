/*
 * Shows an area ad in the given container via AdManager. Its body is the same as ViewAdLoader's,
 * with both optional arguments null.
 */
package app.ads;

import android.view.ViewGroup;

import ad.mediation.AdManager;

public final class ViewAdShower implements Runnable {
    public final BaseAdActivity activity;
    public final ViewGroup container;

    public ViewAdShower(BaseAdActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public final void run() {
        final BaseAdActivity activity = this.activity;
        final ViewGroup container = this.container;
        AdManager.getInstance().showAreaAd(activity, container, null, null);
    }
}
