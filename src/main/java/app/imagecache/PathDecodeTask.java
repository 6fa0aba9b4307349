/*
 * Worker-thread task that decodes a local file path through ImageLoader.loadBitmap with the given
 * size options and cache flag. It then posts either the bitmap or the default resource to the
 * target view and reports the result, possibly null, to the callback.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 文件路径解码加载任务
 */
public final class PathDecodeTask implements Runnable {
    public final String path;
    public final ImageLoader.ImageSize options;
    public final boolean useCache;
    public final ImageView target;
    public final int priority;
    public final ImageLoader.LoadCallback callback;

    public PathDecodeTask(String path, ImageLoader.ImageSize options, boolean useCache, ImageView target, int priority, ImageLoader.LoadCallback callback) {
        this.path = path;
        this.options = options;
        this.useCache = useCache;
        this.target = target;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap bitmap = ImageLoader.loadBitmap(path, options, useCache);
        if (bitmap == null || bitmap.isRecycled()) {
            // A null or recycled result takes the fallback, so no recycled bitmap is handed to the
            // view from here.
            ImageLoader.postToMain(new ResourceDisplayTask(ImageLoader.defaultHeight, target), target.hashCode(), priority);
        } else {
            ImageLoader.postToMain(new BitmapDisplayTask(bitmap, target), target.hashCode(), priority);
        }
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
