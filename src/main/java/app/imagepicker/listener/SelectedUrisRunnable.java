/*
 * Hands the chosen items back as URIs. It copies each item's uri, in list order, into a new list,
 * passes that list to returnSelectedFiles and then dismisses the activity's dialog. Because the
 * list is a new copy, later changes to the item list do not alter what was returned.
 */
package app.imagepicker.listener;

import android.net.Uri;

import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;
import java.util.List;

public final class SelectedUrisRunnable implements Runnable {
    public final AlbumPickerActivity activity;
    public final List selectedImages;
    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        List<ImageItem> selectedImages = this.selectedImages;
        ArrayList<Uri> arrayList = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            arrayList.add((selectedImages.get(i)).uri);
        }
        activity.returnSelectedFiles(arrayList);
        activity.dismissDialog();
    }

    public SelectedUrisRunnable(AlbumPickerActivity activity, List selectedImages) {
        this.activity = activity;
        this.selectedImages = selectedImages;
    }
}
