/*
 * One-shot task that holds an activity, an image and a row position. When run, it sets the image's
 * flag before notifying either adapter, so their rebinding already sees the flag set.
 */
package app.imagepicker.listener;

import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.Objects;

/**
 * Marks an item's metadata as loaded and redraws that row in both the grid and list adapters.
 */
public final class MarkItemChangedRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    public final ImageItem imageItem;

    /**
     * This one row index is used for both adapters, so the grid and the list must show the same
     * items in the same order.
     */
    public final int position;

    @Override // java.lang.Runnable
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        ImageItem image = this.imageItem;
        int position = this.position;
        // Fails at once with a NullPointerException when no activity was given, before the image
        // is touched.
        Objects.requireNonNull(activity);
        image.metadataLoaded = true;
        activity.gridAdapter.notifyItemChanged(position);
        activity.listAdapter.notifyItemChanged(position);
    }

    public MarkItemChangedRunnable(AlbumPickerActivity activity, ImageItem imageItem, int position) {
        this.activity = activity;
        this.imageItem = imageItem;
        this.position = position;
    }

}
