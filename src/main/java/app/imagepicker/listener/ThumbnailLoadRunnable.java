/*
 * Loads a thumbnail for one image. The presenter generates the thumbnail first, then the
 * activity's loadThumbnail receives the image, its position, a view key and a request id. Both
 * calls run, in that order, on whichever thread runs this task.
 */
package app.imagepicker.listener;

import app.ui.adapters.ItemViewHolder;
import app.imagepicker.loader.PickFilePresenter;
import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class ThumbnailLoadRunnable implements Runnable {

    public final AlbumPickerActivity.ImageAdapter adapter;
    public final ImageItem imageItem;

    public final ItemViewHolder holder;

    public final int position;

    /**
     * Handed to loadThumbnail unchanged, together with the position.
     */
    public final long viewKey;

    public final int requestId;

    @Override
    public final void run() {
        AlbumPickerActivity.ImageAdapter adapter = this.adapter;
        ImageItem imageItem = this.imageItem;
        int position = this.position;
        long viewKey = this.viewKey;
        int requestId = this.requestId;
        ((PickFilePresenter) adapter.activity.presenter).generateThumbnail(imageItem);
        // The request id is passed along with the position, so the load can be tied to the request
        // that started it.
        adapter.activity.loadThumbnail(imageItem, position, viewKey, requestId);
    }

    public ThumbnailLoadRunnable(AlbumPickerActivity.ImageAdapter adapter, ImageItem imageItem, ItemViewHolder holder, int position, long viewKey, int requestId) {
        this.adapter = adapter;
        this.imageItem = imageItem;
        this.holder = holder;
        this.position = position;
        this.viewKey = viewKey;
        this.requestId = requestId;
    }
}
