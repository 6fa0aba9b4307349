package app.filebrowser.ui;

import app.model.MediaFile;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.Objects;

/**
 * Runs on the UI thread to mark one item's metadata as loaded and redraw only its row, so the
 * grid and the list stay in step.
 */
public final class MarkItemLoadedTask implements Runnable {
    public final FileLibraryActivity activity;
    public final MediaFile item;
    public final int position;

    public MarkItemLoadedTask(FileLibraryActivity activity, MediaFile item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        MediaFile item = this.item;
        int position = this.position;
        // A null activity throws here, before the flag is set, so the item stays unmarked.
        Objects.requireNonNull(activity);
        // The flag is set before the row refresh so the rebound row reads the new state.
        item.metadataLoaded = true;
        // Refresh the single changed row in both the grid and the list
        activity.gridAdapter.notifyItemRangeChanged(position, 1);
        // The same position is used for both adapters, so they must hold the items in the same
        // order.
        activity.listAdapter.notifyItemRangeChanged(position, 1);
    }
}
