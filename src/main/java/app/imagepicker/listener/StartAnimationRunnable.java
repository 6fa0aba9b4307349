/*
 * Starts the given animation on the crop activity's animatedView when run. The view is read at run
 * time, not when the task is built.
 */
package app.imagepicker.listener;

import android.view.animation.Animation;

import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;

public final class StartAnimationRunnable implements Runnable {

    public final CropImageActivity activity;

    public final Animation animation;

    @Override
    public final void run() {
        CropImageActivity activity = this.activity;
        Animation animation = this.animation;
        activity.animatedView.startAnimation(animation);
    }

    public StartAnimationRunnable(CropImageActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

}
