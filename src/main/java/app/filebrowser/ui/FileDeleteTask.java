package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import app.file.scan.impl.FileScanner;
import app.model.MediaFile;
import app.ui.adapters.ItemViewHolder;

/**
 * Same steps as FileAddTask: fill metadata, then request the thumbnail.
 */
public final class FileDeleteTask implements Runnable {
    public final FileLibraryActivity.FileItemAdapter activity;
    public final MediaFile item;
    public final ItemViewHolder holder;
    public final int position;
    public final long id;
    public final int flags;

    public FileDeleteTask(FileLibraryActivity.FileItemAdapter activity, MediaFile item, ItemViewHolder holder, int position, long id, int flags) {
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
        // The id is passed as flags and flags as sortMode, matching postThumbnailLoad's order.
        long flags = this.id;
        int sortMode = this.flags;
        FileScanner presenter = (FileScanner) activity.activity.presenter;
        presenter.fillMetadata(item);
        activity.activity.postThumbnailLoad(item, position, flags, sortMode);
    }
}
