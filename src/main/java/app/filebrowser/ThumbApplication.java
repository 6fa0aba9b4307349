/*
 * Application subclass whose onCreate first registers a lifecycle handler given this application.
 * It then makes sure a thumb directory exists under the cache directory, and init sets up shared
 * static state. That state is the image loader, a main-looper Handler, the asset manager used for
 * typefaces, and an emptied typeface map.
 */
package app.filebrowser;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Handler;

import app.fileserver.TypefaceCache;
import app.fileserver.UiHandler;
import app.imagecache.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public class ThumbApplication extends Application {
    /**
     * Null until onCreate assigns the cache thumb directory.
     */
    public File thumbDir;
    /**
     * Starts null; no code in this class writes it.
     */
    public WeakReference<Activity> activityRef;

    public ThumbApplication() {
        thumbDir = null;
        activityRef = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));

        // 初始化缩略图目录
        this.thumbDir = new File(this.getCacheDir().getAbsolutePath() + "/thumb");
        if (!this.thumbDir.exists()) {
            this.thumbDir.mkdirs();
        }

        init();
    }

    private void init() {
        ImageLoader.init(this);
        UiHandler.mainHandler = new Handler(getMainLooper());
        // The asset manager is stored only when none is set yet, while the handler is replaced and
        // the typeface map cleared on every call.
        if (TypefaceCache.assetManager == null) {
            TypefaceCache.assetManager = getAssets();
        }
        Map<String, Typeface> map = TypefaceCache.typefaceCache;
        map.clear();
    }

}
