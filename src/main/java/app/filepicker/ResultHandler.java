/*
 * Turns a file picker result into a list of Uri values and reports it through ResultCallback.
 * handleResult merges the single data URI with any ClipData items and trims the list to maxCount.
 * When persistPermission is set, it takes persistable read and write grants through context before
 * calling back. Callers set requestCode, and context when persisting, before results arrive.
 */
package app.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.fileserver.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 处理系统文件选择器返回的结果
 */
public class ResultHandler {

    /**
     * -1 until the caller sets it; results with any other code are left alone.
     */
    public int requestCode = -1;
    private static final Logger LOG = new Logger(ResultHandler.class.getSimpleName());
    static {
        // Logging follows the global Logger default, read once when the class loads.
        LOG.enabled = Logger.defaultEnabled;
    }

    public static final Random RANDOM = new Random();

    /**
     * 获取文件的回调
     */
    public ResultCallback callback = null;

    /**
     * 回调接口
     */
    public static interface ResultCallback {
        /**
         * 选择成功或者取消时回调
         * 
         * @param success 失败或者取消都为false， 成功为true
         * @param isFolder 是否是文件夹
         * @param paths 选择的文件列表
         */
        void onFilePickResult(boolean success, boolean isFolder, List<Uri> paths);
    }

    public Context context = null;

    /**
     * When true, context must be set, since it supplies the ContentResolver.
     */
    public boolean persistPermission = false;
    /**
     * Zero or less means no limit.
     */
    public int maxCount = -1;

    /**
     * 在 Activity 的 onActivityResult 之中，调用此方法
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     * @return true 表示已处理，false表示跟此handler无关或没有结果
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode)
            return false; // 给别的监听者处理
        // Missing data is reported as failure but returns false, so the caller may pass the result
        // on.
        if (data == null) {
            if (callback != null)
                callback.onFilePickResult(false, false, null);
            return false;
        }

        if (resultCode == Activity.RESULT_OK) {
            List<Uri> paths = new ArrayList();
            // get a single file
            Uri uri = data.getData();
            if (uri != null) {
                paths.add(uri);
            }
            // get multiple files (selector)
            ClipData clipData = data.getClipData();
            // The single URI and the clip items are both kept, with the data URI first.
            if (clipData != null && clipData.getItemCount() > 0) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    paths.add(clipData.getItemAt(i).getUri());
                }
            }
            if (paths.size() <= 0) {
                if (callback != null)
                    callback.onFilePickResult(false, false, null);
                return false;
            }
            // Drops entries from the end: five URIs with maxCount 3 keep the first three.
            while (maxCount > 0 && paths.size() > maxCount) {
                paths.remove(paths.size() - 1);
            }
            if (persistPermission) {
                for (int i = 0; i < paths.size(); i++) {
                    Uri uri_p = paths.get(i);
                    // Grants are taken only after trimming, so dropped URIs get none.
                    context.getContentResolver().takePersistableUriPermission(uri_p, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
            // isFolder is always false from this handler.
            if (callback != null)
                callback.onFilePickResult(true, false, paths);
        } else {
            // 取消操作
            if (callback != null)
                callback.onFilePickResult(false, false, null);
        }
        return true;
    }
}
