/*
 * Holds an image-pick request (target width and height, whether cropping is on, and where to save)
 * and passes it unchanged to the current activity's pickImage when run.
 */
package app.bridge;

import app.action.BaseCocosActivity;

public final class PickImageTask implements Runnable {
    public final int width;
    public final int height;
    public final boolean cropEnabled;
    public final String savePath;

    public PickImageTask(int width, int height, boolean cropEnabled, String savePath) {
        this.width = width;
        this.height = height;
        this.cropEnabled = cropEnabled;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        BaseCocosActivity.getActivity().pickImage(this.width, this.height, this.cropEnabled, this.savePath);
    }
}
