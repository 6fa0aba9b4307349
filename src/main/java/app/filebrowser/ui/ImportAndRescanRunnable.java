/*
 * Imports the chosen set of URIs through the activity, has the FileScanner presenter rescan
 * rootPath, then dismisses the dialog. The three steps run in order on the calling thread, so the
 * rescan starts only after importUris returns.
 */
package app.filebrowser.ui;

import app.file.scan.impl.FileScanner;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.Set;

public final class ImportAndRescanRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final Set selectedFiles;

    public ImportAndRescanRunnable(FileLibraryActivity activity, Set selectedFiles) {
        this.activity = activity;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public final void run() {
        activity.importUris(selectedFiles);
        FileScanner fileScanner = (FileScanner) activity.presenter;
        fileScanner.scanDirectory(activity.rootPath);
        activity.dismissDialog();
    }
}
