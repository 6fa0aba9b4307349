/*
 * Runs one scan on a pool thread. It fills the shared list by recursive collection, sorts it, and
 * mirrors it into the activity's selection. It then posts a list refresh to the UI thread unless
 * the activity is already destroyed.
 */
package app.file.scan.impl;

import app.filebrowser.ui.FileTimeComparator;
import app.filebrowser.ui.ShowListRunnable;
import app.model.MediaFile;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class FileScanTask implements Runnable {
    public final FileScanner owner;
    public final File root;
    public final List<MediaFile> files;

    public FileScanTask(FileScanner owner, File root, List<MediaFile> files) {
        this.owner = owner;
        this.root = root;
        this.files = files;
    }

    @Override
    public final void run() {
        // 扫描文件
        owner.collectFiles(root, files);

        // The scanner's callback must be a FileLibraryActivity, since any other type fails this
        // cast.
        FileLibraryActivity callback = (FileLibraryActivity) owner.callback;

        Collections.sort(files, new FileTimeComparator(callback));

        callback.selectedFiles.clear();
        callback.selectedFiles.addAll(files);

        ShowListRunnable runnable = new ShowListRunnable(callback, files);
        if (!callback.destroyed) {
            callback.runOnUiThread(runnable);
        }
    }
}
