package app.filebrowser.ui;

import app.file.scan.impl.FileScanner;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.Set;

public final class SelectionSyncRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final Set selectedFiles;

    public SelectionSyncRunnable(FileLibraryActivity activity, Set selectedFiles) {
        this.activity = activity;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public final void run() {
        // Import runs before the rescan so the new files appear in the listing.
        activity.importUris(selectedFiles);
        FileScanner fileScanner = (FileScanner) activity.presenter;
        fileScanner.scanDirectory(activity.rootPath);
        activity.dismissDialog();
    }
}
