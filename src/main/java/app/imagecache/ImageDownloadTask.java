/*
 * Resolves a bitmap for an http URL on a worker thread and hands the result to the main thread.
 * When caching is on it first asks ImageLoader.loadBitmap for a path built from the encoded URL
 * and the size options. Failing that, it reads an existing file at that path, and only otherwise
 * downloads to a temp file that is renamed into place. Afterwards a display task is posted for the
 * target view and the optional listener gets the bitmap, or null.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ad.mediation.util.Codec;
import app.common2.StringUtils;
import app.net.http.HttpClientHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片下载加载任务
 */
public final class ImageDownloadTask implements Runnable {
    public final String url;
    public final ImageLoader.ImageSize options;
    public final boolean useCache;
    public final ImageView target;
    public final int priority;
    public final ImageLoader.LoadCallback listener;

    public ImageDownloadTask(String url, ImageLoader.ImageSize options, boolean useCache, ImageView target, int priority, ImageLoader.LoadCallback listener) {
        this.url = url;
        this.options = options;
        this.useCache = useCache;
        this.target = target;
        this.priority = priority;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Bitmap bitmap = null;
        // Blank or non-http URLs skip all loading, leaving bitmap null so the default resource is
        // shown.
        if (!StringUtils.isAnyBlank(url) && StringUtils.isHttpUrl(url)) {
            String key = Codec.encode(url);
            // The path joins the cache directory, the encoded URL and the size options; it is
            // handed to loadBitmap and also used as the download destination.
            String fileName = ImageLoader.buildCachePath(ImageLoader.cacheDir.getAbsolutePath() + "/" + key, options);
            // 优先使用缓存 > 文件缓存 > 网络下载
            if (useCache) {
                bitmap = ImageLoader.loadBitmap(fileName, options, useCache);
            }
            if (bitmap == null) {
                File destFile = new File(fileName);
                HttpClientHelper client = new HttpClientHelper();
                boolean success;
                // An existing destination file is not downloaded again; it is read as it is.
                if (destFile.exists()) {
                    HttpClientHelper.LOG.info("\u6587\u4ef6\u5b58\u5728\uff0c\u4e0d\u518d\u4e0b\u8f7d");
                    bitmap = ImageLoader.loadBitmap(fileName, options, false);
                    // success stays false here so the block below neither reloads the file nor
                    // deletes it, even when useCache is false.
                    success = false;
                } else {
                    if (!destFile.getParentFile().exists()) {
                        destFile.getParentFile().mkdirs();
                    }
                    // 先下载到临时文件，成功后再重命名为目标文件
                    File tempFile = HttpClientHelper.tempFileFor(url, destFile.getParentFile());
                    FileOutputStream out = null;
                    try {
                        if (!tempFile.exists()) {
                            tempFile.createNewFile();
                        }
                        out = new FileOutputStream(tempFile);
                        success = client.download(url, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (success) {
                        tempFile.renameTo(destFile);
                    }
                    // Also runs after a rename attempt, so the temp file is deleted on failure and
                    // whenever the rename left it in place.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
                if (success) {
                    bitmap = ImageLoader.loadBitmap(fileName, options, false);
                    // 不使用缓存时删除下载的文件
                    if (!useCache && destFile.exists()) {
                        destFile.delete();
                    }
                }
            }
        }
        if (bitmap == null || bitmap.isRecycled()) {
            // Posts are keyed by the target's hash code with the request priority; a missing or
            // recycled bitmap falls back to a ResourceDisplayTask built with
            // ImageLoader.defaultHeight.
            ImageLoader.postToMain(new ResourceDisplayTask(ImageLoader.defaultHeight, target), target.hashCode(), priority);
        } else {
            ImageLoader.postToMain(new BitmapDisplayTask(bitmap, target), target.hashCode(), priority);
        }
        if (listener != null) {
            // Called on this worker thread right after posting, with null on any failure.
            listener.onBitmapLoaded(bitmap);
        }
    }
}
