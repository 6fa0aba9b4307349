package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import app.file.scan.impl.FileScanner;
import app.model.MediaFile;
import app.ui.adapters.ItemViewHolder;

/**
 * Fills the item's metadata on the calling thread, then asks the activity to load its thumbnail.
 */
public final class FileAddTask implements Runnable {
    public final FileLibraryActivity.FileItemAdapter activity;
    public final MediaFile item;
    public final ItemViewHolder holder;
    public final int position;
    public final long id;
    public final int flags;
    public FileAddTask(FileLibraryActivity.FileItemAdapter activity, MediaFile item, ItemViewHolder holder, int position, long id, int flags) {
        this.activity = activity;
        this.item = item;
        this.holder = holder;
        this.position = position;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public final void run() {
        FileLibraryActivity.FileItemAdapter        activity = this.activity;
        MediaFile item = this.item;
        int position = this.position;
        // Field names are swapped here: id is passed as flags and flags as sortMode, in that
        // argument order.
        long flags = this.id;
        int sortMode = this.flags;
        // Assumes the activity's presenter is a FileScanner; any other type throws
        // ClassCastException.
        FileScanner presenter = (FileScanner) activity.activity.presenter;
        presenter.fillMetadata(item);
        activity.activity.postThumbnailLoad(item, position, flags, sortMode);
    }
}
