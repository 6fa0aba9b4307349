/*
 * Adds every image of the activity's current folder that is not yet in the selected adapter's
 * list, then redraws the views. For each added image an insert notice is handed to the UI thread.
 * Afterwards the grid and list adapters are reloaded there, and refreshSelectedViews and
 * dismissDialog are called on the thread that ran this task. When no folder is open or its image
 * list is null, nothing is added, but the reload and the dismissal still happen.
 */
package app.imagepicker.listener;

import app.imagepicker.model.AlbumItem;
import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

public final class AddMissingItemsRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        AlbumItem folder = activity.currentFolder;
        if (folder != null) {
            List<ImageItem> selectedImages = activity.selectedAdapter.items;
            List<ImageItem> images = folder.images;
            if (images != null) {
                for (ImageItem image : images) {
                    // contains keeps duplicates out, so an image that is already selected is
                    // skipped and gets no insert notice.
                    if (!selectedImages.contains(image)) {
                        selectedImages.add(image);
                        // One insert notice per added image, run at once on the UI thread.
                        UpdateSelectedCountRunnable runnable = new UpdateSelectedCountRunnable(activity, selectedImages);
                        // A destroyed activity gets no UI work posted, but the image stays added
                        // to the list.
                        if (!activity.destroyed) {
                            activity.runOnUiThread(runnable);
                        }
                    }
                }
            }
        }
        // This runs whether or not anything was added, so the grid and list check marks follow the
        // selection.
        ReloadAdaptersRunnable refreshAdaptersRunnable = new ReloadAdaptersRunnable(activity);
        if (!activity.destroyed) {
            activity.runOnUiThread(refreshAdaptersRunnable);
        }
        activity.refreshSelectedViews();
        activity.dismissDialog();
    }

    public AddMissingItemsRunnable(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
