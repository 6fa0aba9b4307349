/*
 * Shows a crop-screen ad only to users who are not VIP, by posting a CropAdTask for the activity's
 * ad layout to the UI thread.
 */
package app.action;

import android.view.ViewGroup;

import app.kit.game.cocos.AppConfig;
import app.model2.AccountProfile;

import com.garrolix.game.libcocos.activity.CropImageActivity;

public final class ShowCropAdTask implements Runnable {
    public final CropImageActivity activity;

    public ShowCropAdTask(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void run() {
        CropImageActivity cropImageActivity = this.activity;
        ViewGroup viewGroup = cropImageActivity.adLayout;
        AccountProfile accountProfile = AppConfig.instance.currentUser;
        // A missing profile counts as not VIP, so users who are not logged in also get the ad.
        if (accountProfile == null || !accountProfile.vip) {
            CropAdTask cropAdTask = new CropAdTask(cropImageActivity, viewGroup);
            // A destroyed activity is skipped, so no ad task is posted to a screen that is gone.
            if (!cropImageActivity.destroyed) {
                cropImageActivity.runOnUiThread(cropAdTask);
            }
        }
    }
}
