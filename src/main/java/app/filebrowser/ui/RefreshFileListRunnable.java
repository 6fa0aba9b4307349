/*
 * Wraps a single call to showImportMenu on the stored activity so it can be posted to a thread or
 * handler.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class RefreshFileListRunnable implements Runnable {
    public final FileLibraryActivity activity;

    public RefreshFileListRunnable(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        activity.showImportMenu();
    }
}
