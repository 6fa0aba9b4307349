/*
 * Loads one item's metadata and then asks the activity to continue with its thumbnail.
 * fillMetadata runs synchronously inside run, so the work happens on whatever thread executes the
 * task.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import app.file.scan.impl.FileScanner;
import app.model.MediaFile;
import app.ui.adapters.ItemViewHolder;

public final class MetadataLoadTask implements Runnable {
    public final FileLibraryActivity.FileItemAdapter adapter;
    public final MediaFile item;
    public final ItemViewHolder holder;
    public final int position;
    public final long filterId;
    public final int filterRequestId;

    public MetadataLoadTask(FileLibraryActivity.FileItemAdapter adapter, MediaFile item, ItemViewHolder holder, int position, long filterId, int filterRequestId) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
        this.filterId = filterId;
        this.filterRequestId = filterRequestId;
    }

    @Override
    public final void run() {
        // The presenter is cast to FileScanner, so a presenter of another type fails here with
        // ClassCastException.
        FileScanner presenter = (FileScanner) adapter.activity.presenter;
        presenter.fillMetadata(item);
        // filterId and filterRequestId are passed through unchanged for postThumbnailLoad to use.
        adapter.activity.postThumbnailLoad(item, position, filterId, filterRequestId);
    }
}
