/*
 * Shows an area ad inside the given container of the activity; showAreaAd posts it only for
 * non-VIP users unless allowVip is set.
 */
package app.action;

import android.view.ViewGroup;

import ad.mediation.AdManager;

public final class ShowAreaAdTask implements Runnable {
    public final BaseCocosActivity activity;
    public final ViewGroup group;

    public ShowAreaAdTask(BaseCocosActivity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void run() {
        // Both trailing AdManager arguments are passed as null.
        AdManager.getInstance().showAreaAd(activity, group, null, null);
    }
}
