/*
 * Loads bitmaps for ImageViews off the main thread, using an in-memory LRU cache and resized PNG
 * copies on disk. Each display call posts a placeholder to the main thread, cancels the view's
 * earlier pending task and submits a new one. That task is keyed by the view's hashCode and goes
 * to the single-thread executor picked from that hash, so requests for one view run in order on
 * one thread. loadBitmap is the synchronous core: memory cache first, then the cache file, then
 * the original decoded and center-cropped. init must run first, and the pending map and cache are
 * guarded by lock.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import app.filebrowser.BitmapUtils;
import app.common2.StringUtils;
import app.fileserver.Logger;
import ad.mediation.util.Codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 从本地或者网络加载图片的工具
 */
public class ImageLoader {
    private static final Logger logger = new Logger(ImageLoader.class.getSimpleName());
    static {
        logger.enabled = Logger.defaultEnabled;
    }
    private static final Random RANDOM = new Random();
    /**
     * Starts at 1, so the id 0 used for placeholder posts differs from every request id until the
     * counter wraps.
     */
    public static AtomicInteger requestCounter = new AtomicInteger(1);
    // 异步池
    public static final List<ExecutorService> executors = new ArrayList<>();
    /**
     * One entry per view hash; a newer request replaces and cancels the older one.
     */
    public static final Map<Long, LoadTask> pendingTasks = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> lastRequestIds = new ConcurrentHashMap<>();
    // 磁盘缓存和内存缓存
    public static File cacheDir = null;
    // app主线程handler（view的post方法其实就是handler）
    public static Handler mainHandler = null;
    public static final Object lock = new Object();
    /**
     * The budget is one eighth of the max heap in bytes, matching BitmapLruCache's default.
     */
    public static BitmapLruCache memoryCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
    public static int defaultWidth = -1;
    public static int defaultHeight = -1;
    /**
     * The -1 by -1 size means keep the original size; isDefaultSize compares values, not identity.
     */
    public static final ImageSize defaultSize = new ImageSize(-1, -1);

    public static void display(String path, ImageView imageView) {
        // loadImage acts only on http URLs, so for a local path this call does nothing.
        loadImage(path, imageView, defaultSize, true, null);
    }

    public static void displayPath(String pathOrUrl, ImageView imageView, ImageSize imageSize) {
        long hash = imageView.hashCode();
        // 主线程占位图
        postToMain(new ResourceDisplayTask(defaultWidth, imageView), hash, 0);
        int id = nextRequestId();
        cancelPending(hash);
        submitTask(new PathDecodeTask(pathOrUrl, imageSize, true, imageView, id, null), hash, id);
    }

    public static void displayUri(Context context, Uri uri, ImageView imageView, ImageSize imageSize) {
        long hash = imageView.hashCode();
        postToMain(new ResourceDisplayTask(defaultWidth, imageView), hash, 0);
        int id = nextRequestId();
        cancelPending(hash);
        submitTask(new UriDecodeTask(context, uri, imageSize, true, imageView, id, null), hash, id);
    }

    public static void loadImage(String pathOrUrl, ImageView imageView, ImageSize imageSize, boolean isCache, LoadCallback callback) {
        // Blank input returns before any placeholder is posted.
        if (StringUtils.isAnyBlank(pathOrUrl)) return;
        if (StringUtils.isHttpUrl(pathOrUrl)) {
            // 在线图片
            long hash = imageView.hashCode();
            // 主线程占位图
            postToMain(new ResourceDisplayTask(defaultWidth, imageView), hash, 0);
            int id = nextRequestId();
            cancelPending(hash);
            submitTask(new ImageDownloadTask(pathOrUrl, imageSize, isCache, imageView, id, null), hash, id);
        }
    }

    /**
     * 读取图片 Size
     * 
     * @param path
     * @return 任何情况都不会为 null
     */
    public static ImageSize readImageSize(String path) {
        File file = new File(path);
        ImageSize size = new ImageSize(0, 0);
        // A missing file, or any failure while reading, leaves the size at 0 by 0.
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                size = decodeImageSize(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Codec.closeQuietly(inputStream);
            }
        }
        return size;
    }

    /**
     * 读取图片 Size
     * 
     * @param inputStream
     * @return 任何情况都不会为 null
     */
    public static ImageSize decodeImageSize(InputStream inputStream) {
        ImageSize size = new ImageSize(0, 0);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
            // decodeStream returns null here.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            size.width = options.outWidth;
            size.height = options.outHeight;
            if (null != bitmap) bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void init(Context context) {
        defaultWidth = -1;
        defaultHeight = -1;
        // Needed by postToMain; display calls made before init have no handler to post to.
        mainHandler = new Handler(context.getMainLooper());
        cacheDir = new File(context.getCacheDir().getAbsolutePath() + "/thumb");
        if (!cacheDir.exists()) cacheDir.mkdirs();
        // 用于加载图片的线程池
        for (int i = 0; i < 4; i++) {
            // Each call appends four more, since the list is never cleared; submitTask divides by
            // the list size, so it throws ArithmeticException if init never ran.
            executors.add(Executors.newSingleThreadExecutor());
        }
    }

    public static boolean isDefaultSize(ImageSize imageSize) {
        if (null == imageSize) return false;
        return imageSize.width == defaultSize.width && imageSize.height == defaultSize.height;
    }

    /**
     * 同步方法加载图片，底层
     */
    public static Bitmap loadBitmap(String pathOrUrl, ImageSize imageSize, boolean isCache) {
        if (StringUtils.isAnyBlank(pathOrUrl)) return null;
        // The memory key hashes the cache path, so each requested size of one source gets its own
        // entry.
        String path = buildCachePath(pathOrUrl, imageSize);
        String key = Codec.hashKey(path);
        Bitmap bitmap = isCache ? getMemory(key) : null;
        // A recycled bitmap in memory is treated as a miss.
        if (null == bitmap || bitmap.isRecycled()) {
            // 内存中没有，读取缓存图片
            bitmap = BitmapFactory.decodeFile(path);
            if (null == bitmap) {
                // 缓存也没了，用原始大图
                if (!isDefaultSize(imageSize)) {
                    int width = imageSize.width;
                    int height = imageSize.height;
                    File originFile = new File(pathOrUrl);
                    if (originFile.exists()) {
                        Bitmap tmp = BitmapFactory.decodeFile(originFile.getAbsolutePath());
                        bitmap = BitmapUtils.centerCrop(tmp, width, height);
                        // tmp is recycled only when centerCrop produced a new bitmap, so the
                        // returned one is never recycled here.
                        if (null != tmp && tmp != bitmap && !tmp.isRecycled()) tmp.recycle();
                    }
                    if (isCache) {
                        // 缓存到磁盘和内存
                        BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
                        putMemory(key, bitmap);
                    }
                    return bitmap;
                }
                return BitmapFactory.decodeFile(pathOrUrl); // 默认大小，直接读原图
            } else {
                if (isCache) putMemory(key, bitmap); // 放入内存缓存
                return bitmap;
            }
        }
        return bitmap;
    }

    /**
     * 构建或者确定用来visuallize的文件地址，用作 缓存 图片的路径或者 读取 图片
     * 1 如果是默认大小，那么返回原路径
     * 2 如果是指定大小，那么返回缓存路径，此路径不可以直接用，有可能没有生成缓存文件，要先判断文件是否存在
     * {@link #loadBitmap} 已经处理好这个问题
     * 
     * @param pathOrUrl
     * @param imageSize
     * @return
     */
    public static String buildCachePath(String pathOrUrl, ImageSize imageSize) {
        if (isDefaultSize(imageSize)) {
            return pathOrUrl;
        } else {
            // E.g. a 200 by 100 request gives cacheDir/<hash of pathOrUrl>_200x100.
            return (cacheDir.getAbsolutePath() + "/" + Codec.hashKey(pathOrUrl)) + "_" + imageSize.width + "x" + imageSize.height;
        }
    }

    public static void cancelPending(long hash) {
        synchronized (lock) {
            LoadTask task = pendingTasks.get(hash);
            if (task != null) {
                pendingTasks.remove(hash);
                Future f = task.future;
                // cancel(false) does not interrupt a task already running; it only stops one still
                // queued.
                if (f != null && !f.isCancelled() && !task.future.isDone()) {
                    task.future.cancel(false);
                }
            }
        }
    }

    public static void submitTask(Runnable task, long hash, int id) {
        synchronized (lock) {
            // Java monitors are reentrant, so calling cancelPending while holding lock does not
            // block.
            cancelPending(hash);
            LoadTask lt = new LoadTask();
            lt.requestId = id;
            pendingTasks.put(hash, lt);
            // hash comes from an int hashCode, so Math.abs cannot overflow; e.g. hash -7 with four
            // executors gives index 3.
            int index = (int) (Math.abs(hash) % executors.size());
            // The future is set while lock is held, so cancelPending, also under lock, never sees
            // this entry without it.
            lt.future = executors.get(index).submit(task);
        }
    }

    public static void putMemory(String key, Bitmap bitmap) {
        // Null bitmaps and blank keys are skipped before touching the cache.
        if (null == bitmap || StringUtils.isAnyBlank(key)) return;
        synchronized (lock) {
            memoryCache.put(key, bitmap);
        }
    }

    public static Bitmap getMemory(String key) {
        synchronized (lock) {
            // Returns null on a miss; a hit also marks the entry as most recently used.
            return (Bitmap) memoryCache.get(key);
        }
    }

    public static int nextRequestId() {
        return requestCounter.getAndIncrement();
    }

    public static void postToMain(Runnable task, long hash, int id) {
        // The runnable is wrapped together with its view hash and request id.
        mainHandler.post(new ThrottledTask(hash, id, task));
    }

    /**
     * 图片加载完成回调
     */
    public interface LoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * 进行中的加载任务
     */
    public static class LoadTask {
        /**
         * Set by submitTask after the entry is stored; cancelPending cancels through it.
         */
        public Future future;
        public int requestId;
    }

    /**
     * 图片宽/高
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int w, int h) {
            width = w;
            height = h;
        }
    }
}
