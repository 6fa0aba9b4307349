/*
 * Defines DEFAULT_CODE, a shared compile-time constant equal to zero that is inlined at each use.
 */
package app.fileserver;

import android.net.Uri;

/**
 * 常量
 */
public class AppConstants {

    public static final int DEFAULT_CODE = 0;

    static {
        Logger.create(AppConstants.class.getSimpleName());
        // 本地文件存储Uri
        Uri.parse("content://com.android.providers.downloads.documents/tree/downloads");
    }
}
