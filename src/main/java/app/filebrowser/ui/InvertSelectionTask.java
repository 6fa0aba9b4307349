/*
 * Inverts the selection. Each item in the list adapter is removed from the selected adapter's list
 * if present, and appended otherwise. Each change is followed by a posted row notification for the
 * selected adapter. A full grid and list refresh is then posted, and finally the selected info is
 * updated and the loading dialog dismissed.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

import app.model.MediaFile;

public class InvertSelectionTask implements Runnable {
    public final FileLibraryActivity activity;

    public InvertSelectionTask(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileLibraryActivity activity = this.activity;
        final List<MediaFile> selected = activity.selectedAdapter.items;
        final List<MediaFile> data = activity.listAdapter.items;

        // Toggle every listed item in or out of the selection
        if (data != null) {
            for (MediaFile item : data) {
                if (selected.contains(item)) {
                    // The index is taken before removal so the notification names the row that
                    // disappeared; for example, selected [A, B] with data [B] gives index 1.
                    int pos = selected.indexOf(item);
                    selected.remove(item);
                    ItemRemoveTask removeTask = new ItemRemoveTask(this, pos);
                    if (!this.activity.destroyed) {
                        this.activity.runOnUiThread(removeTask);
                    }
                } else {
                    selected.add(item);
                    // The inserted position is computed when the task runs, from the shared list's
                    // size at that moment.
                    ListSizeUpdateTask sizeTask = new ListSizeUpdateTask(this, selected);
                    if (!this.activity.destroyed) {
                        this.activity.runOnUiThread(sizeTask);
                    }
                }
            }
        }
        InvertRefreshTask resetTask = new InvertRefreshTask(this);
        if (!this.activity.destroyed) {
            this.activity.runOnUiThread(resetTask);
        }
        // On the UI thread the posts above have already run.
        this.activity.updateSelectedInfo();
        this.activity.dismissDialog();
    }
}
