/*
 * Loads a bitmap for a content Uri on a worker thread. It derives a cache file path from the Uri
 * string and size options, and a memory key from that path. It tries the memory cache, then that
 * file, and finally the content resolver, optionally center-cropping to the requested size and
 * saving the crop back as PNG. The result, or a default resource on failure, is posted to the
 * target view and passed to the callback.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import ad.mediation.util.Codec;
import app.filebrowser.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Uri解码加载任务
 */
public final class UriDecodeTask implements Runnable {
    public final Context context;
    public final Uri uri;
    public final ImageLoader.ImageSize options;
    public final boolean useCache;
    public final ImageView target;
    public final int priority;
    public final ImageLoader.LoadCallback callback;

    public UriDecodeTask(Context context, Uri uri, ImageLoader.ImageSize options, boolean useCache, ImageView target, int priority, ImageLoader.LoadCallback callback) {
        this.context = context;
        this.uri = uri;
        this.options = options;
        this.useCache = useCache;
        this.target = target;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        if (uri != null) {
            String cachePath = ImageLoader.buildCachePath(uri.toString(), options);
            String key = Codec.encode(cachePath);
            if (useCache) {
                bitmap = ImageLoader.getMemory(key);
            }
            if (bitmap == null || bitmap.isRecycled()) {
                // The cache file is tried even when useCache is false; only writes to the caches
                // depend on the flag.
                bitmap = BitmapFactory.decodeFile(cachePath);
                if (bitmap == null) {
                    InputStream is = null;
                    try {
                        is = context.getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A Uri that cannot be opened leaves bitmap null, which leads to the fallback
                    // display below.
                    if (is != null) {
                        if (!ImageLoader.isDefaultSize(options)) {
                            int dstWidth = options.width;
                            int dstHeight = options.height;
                            // 从源文件中加载图片
                            Bitmap originBitmap = BitmapFactory.decodeStream(is);
                            // 保留中间位置按比例裁剪
                            bitmap = BitmapUtils.centerCrop(originBitmap, dstWidth, dstHeight);
                            // 清理原始bitmap
                            if (originBitmap != null && originBitmap != bitmap && !originBitmap.isRecycled()) {
                                originBitmap.recycle();
                            }
                            if (useCache) {
                                // 保存裁剪后的图片
                                BitmapUtils.saveBitmap(bitmap, cachePath, Bitmap.CompressFormat.PNG);
                                // 加入缓存
                                ImageLoader.putMemory(key, bitmap);
                            }
                        } else {
                            // 从源文件中加载图片
                            bitmap = BitmapFactory.decodeStream(is);
                        }
                        Codec.closeQuietly(is);
                    }
                } else if (useCache) {
                    // A bitmap read back from the cache file is promoted into the memory cache
                    // under the same key.
                    ImageLoader.putMemory(key, bitmap);
                }
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            ImageLoader.postToMain(new ResourceDisplayTask(ImageLoader.defaultHeight, target), target.hashCode(), priority);
        } else {
            ImageLoader.postToMain(new BitmapDisplayTask(bitmap, target), target.hashCode(), priority);
        }
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
