/*
 * Redraws one row of the grid adapter only and leaves the list adapter untouched; a range of
 * length one at position is the same as notifying that single item.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class GridRowRefreshTask implements Runnable {
    public final FileLibraryActivity activity;
    public final int position;

    public GridRowRefreshTask(FileLibraryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        int position = this.position;
        activity.gridAdapter.notifyItemRangeChanged(position, 1);
    }
}
