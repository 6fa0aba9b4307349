/*
 * Gives AddMissingItemsRunnable the same insert notice that UpdateCountRunnable gives the
 * inverting task: the selected adapter learns of a new row at the list's last index.
 */
package app.imagepicker.listener;

import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

public final class UpdateSelectedCountRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    /**
     * This is the selected adapter's own list, shared rather than copied, so its size includes
     * every add made before this runs. With three items it names row 2.
     */
    public final List selectedImages;

    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        List selectedImages = this.selectedImages;
        // Runs right after the add, so the new item is the last one.
        activity.selectedAdapter.notifyItemInserted(selectedImages.size() - 1);
    }

    public UpdateSelectedCountRunnable(AlbumPickerActivity activity, List<ImageItem> selectedImages) {
        this.activity = activity;
        this.selectedImages = selectedImages;
    }

}
