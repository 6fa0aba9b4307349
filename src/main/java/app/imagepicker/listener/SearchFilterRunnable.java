/*
 * Filters the root folder's images by name. Each image whose displayName contains the query,
 * ignoring case, is kept, and the matches are passed to setAlbumItems on the UI thread. Nothing
 * happens when there is no root folder or it has no image list.
 */
package app.imagepicker.listener;

import app.imagepicker.model.AlbumItem;
import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;
import java.util.List;

public final class SearchFilterRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    public final String query;

    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        String query = this.query;
        AlbumItem rootFolder = activity.rootFolder;
        if (rootFolder == null) return;
        List<ImageItem> images = rootFolder.images;
        if (images != null) {
            // A new list is built, so the root folder's own list stays unchanged.
            final List<ImageItem> result = new ArrayList<>();
            for (ImageItem image : images) {
                // Case is folded on both sides, so "Cat" matches "my_cat.jpg".
                if (image.displayName.toLowerCase().contains(query.toLowerCase())) {
                    result.add(image);
                }
            }
            if (!activity.destroyed) {
                // The lambda captures result, which is not changed after the loop ends.
                activity.runOnUiThread(() -> {
                    activity.setAlbumItems(result);
                });
            }
        }
    }

    public SearchFilterRunnable(AlbumPickerActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }
}
