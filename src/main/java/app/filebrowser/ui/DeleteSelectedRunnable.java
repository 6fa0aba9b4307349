/*
 * Runs on a pool thread. It deletes the file behind every selected MediaFile, then posts
 * ClearListRunnable to empty the selection and rescan, unless the activity is destroyed. With
 * nothing selected it shows an info message instead, and either way it ends by dismissing the
 * dialog.
 */
package app.filebrowser.ui;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import app.model.MediaFile;

import java.util.List;

public final class DeleteSelectedRunnable implements Runnable {
    public final FileLibraryActivity activity;

    public DeleteSelectedRunnable(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        List selectedItems = activity.selectedAdapter.items;
        if (selectedItems != null && selectedItems.size() > 0) {
            for (MediaFile item : (List<MediaFile>) selectedItems) {
                // The result of delete is ignored, so an item is cleared from the list whether or
                // not its file went away.
                item.file.delete();
            }
            ClearListRunnable updateList = new ClearListRunnable(activity, selectedItems);
            if (!activity.destroyed) {
                activity.runOnUiThread(updateList);
            }
        } else {
            activity.showInfoRes(R.string.lib_common_swxzrhxm);
        }
        activity.dismissDialog();
    }
}
