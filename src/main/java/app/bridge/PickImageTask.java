package app.bridge;

import app.action.BaseCocosActivity;

import com.garrolix.game.libcocos.utils.CocosBridge;

/**
 * Runnable that forwards an image-pick request with its size, crop flag and save path to the
 * current activity.
 */
public final class PickImageTask implements Runnable {
    public final int width;
    public final int height;
    public final boolean cropEnabled;
    public final String savePath;

    public PickImageTask(int n, int n2, boolean bl, String string) {
        this.width = n;
        this.height = n2;
        this.cropEnabled = bl;
        this.savePath = string;
    }

    @Override
    public final void run() {
        int state = CocosBridge.ZERO;
        BaseCocosActivity.getActivity().pickImage(this.width, this.height, this.cropEnabled, this.savePath);
    }
}
