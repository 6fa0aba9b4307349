/*
 * Redraws every row of both the grid and list adapters of a FileLibraryActivity; it touches
 * adapters, so it is meant to be posted to the UI thread.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public class AllRowsRefreshRunnable implements Runnable {
    public final FileLibraryActivity activity;

    public AllRowsRefreshRunnable(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gridAdapter.notifyDataSetChanged();
        activity.listAdapter.notifyDataSetChanged();
    }
}
