package app.imagepicker.listener;

import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

/**
 * Tells the selected adapter a row was inserted at index selectedImages.size().
 */
public final class UpdateSelectedCountRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    public final List selectedImages;

    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        List selectedImages = this.selectedImages;
        // The size is read when this runs, not when it was posted, so batched posts can all see
        // the final size.
        activity.selectedAdapter.notifyItemInserted(selectedImages.size());
    }

    public UpdateSelectedCountRunnable(AlbumPickerActivity activity, List<ImageItem> selectedImages) {
        this.activity = activity;
        this.selectedImages = selectedImages;
    }

}
