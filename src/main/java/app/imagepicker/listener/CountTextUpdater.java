/*
 * Refreshes the album picker's selection counter from the selected adapter's item count. With a
 * positive file limit it shows the count over the limit, such as 3/9. Otherwise it shows only the
 * count, such as 3.
 */
package app.imagepicker.listener;

import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

public final class CountTextUpdater implements Runnable {
    public final AlbumPickerActivity activity;
    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        List<ImageItem> selectedImages = activity.selectedAdapter.items;
        if (activity.maxFiles > 0) {
            activity.selectedInfoText.setText(selectedImages.size() + "/" + activity.maxFiles);
        } else {
            activity.selectedInfoText.setText(selectedImages.size() + "");
        }
    }

    public CountTextUpdater(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
