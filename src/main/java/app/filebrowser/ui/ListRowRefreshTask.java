/*
 * Tells the activity's listAdapter that the single row at position changed, so only that row is
 * rebound. The position is fixed at construction, so inserting or removing rows before this runs
 * shifts which row it names.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class ListRowRefreshTask implements Runnable {
    public final FileLibraryActivity activity;
    public final int position;

    public ListRowRefreshTask(FileLibraryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        int position = this.position;
        activity.listAdapter.notifyItemRangeChanged(position, 1);
    }
}
