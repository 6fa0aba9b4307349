/*
 * LRU cache of bitmaps whose budget is counted in bytes through sizeOf, defaulting to an eighth of
 * the maximum heap.
 */
package app.imagecache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import app.fileserver.Logger;

public class BitmapLruCache extends androidx.collection.LruCache {
    // 日志工具
    public static final Logger logger = new Logger(BitmapLruCache.class.getSimpleName());
    static {
        logger.enabled = false;
    }

    public BitmapLruCache() {
        // E.g. a 256 MB heap limit gives a 32 MB cache.
        this((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
        logger.enabled = false;
        logger.verbose("LruBitmapCacher maxSize = " + maxSize);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public int sizeOf(Object key, Object b) {
        return ((Bitmap) b).getByteCount();
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Called for evictions and replacements alike; logging is off by default.
        logger.error("entryRemoved " + key);
    }

}
