/*
 * Adds every file in listAdapter's items that is not already in selectedAdapter's items, posting
 * an insert notice for each addition. It then posts AllRowsRefreshRunnable, updates the selection
 * info and dismisses the dialog. A null available list adds nothing, but the refresh, info update
 * and dismissal still happen.
 */
package app.filebrowser.ui;

import app.model.MediaFile;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

public final class MergeFilesRunnable implements Runnable {
    public final FileLibraryActivity activity;

    public MergeFilesRunnable(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        List selectedItems = activity.selectedAdapter.items;
        List availableItems = activity.listAdapter.items;
        if (availableItems != null) {
            for (MediaFile file : (List<MediaFile>) availableItems) {
                // contains depends on MediaFile equality and scans the whole selection for each
                // candidate.
                if (!selectedItems.contains(file)) {
                    selectedItems.add(file);
                    // One UI post is made per added file, so N new files produce N insert notices.
                    ItemCountRunnable mergeRunnable = new ItemCountRunnable(activity, selectedItems);
                    if (!activity.destroyed) {
                        activity.runOnUiThread(mergeRunnable);
                    }
                }
            }
        }

        AllRowsRefreshRunnable updateTitle = new AllRowsRefreshRunnable(activity);
        if (!activity.destroyed) {
            activity.runOnUiThread(updateTitle);
        }

        activity.updateSelectedInfo();
        activity.dismissDialog();
    }
}
