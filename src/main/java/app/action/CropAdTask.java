/*
 * Shows an area ad inside a container of the crop screen, run as a Runnable; both trailing
 * AdManager arguments are null.
 */
package app.action;

import android.view.ViewGroup;

import com.garrolix.game.libcocos.activity.CropImageActivity;

import ad.mediation.AdManager;

public final class CropAdTask implements Runnable {
    public final CropImageActivity activity;
    public final ViewGroup group;

    public CropAdTask(CropImageActivity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void run() {
        AdManager.getInstance().showAreaAd(activity, group, null, null);
    }
}
