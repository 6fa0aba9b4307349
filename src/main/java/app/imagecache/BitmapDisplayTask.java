/*
 * Runnable meant for the UI thread that puts a decoded bitmap into an ImageView, skipping it if
 * the bitmap was recycled after decoding.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 位图显示任务
 */
public final class BitmapDisplayTask implements Runnable {
    public final Bitmap bitmap;
    public final ImageView view;

    public BitmapDisplayTask(Bitmap bitmap, ImageView view) {
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public final void run() {
        if (!bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
        }
    }
}
