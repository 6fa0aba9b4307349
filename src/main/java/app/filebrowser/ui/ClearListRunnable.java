/*
 * Empties the given list and makes the activity's selected recycler visible. It then has the
 * presenter, cast to FileScanner, rescan rootPath. It touches views, so DeleteSelectedRunnable
 * posts it with runOnUiThread.
 */
package app.filebrowser.ui;

import android.view.View;

import app.file.scan.impl.FileScanner;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

public final class ClearListRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final List list;

    public ClearListRunnable(FileLibraryActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        this.list.clear();
        activity.selectedRecycler.setVisibility(View.VISIBLE);
        // The cast throws ClassCastException if the presenter is any other type.
        FileScanner fileScanner = (FileScanner) activity.presenter;
        fileScanner.scanDirectory(activity.rootPath);
    }
}
