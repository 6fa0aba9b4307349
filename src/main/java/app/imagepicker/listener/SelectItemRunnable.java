package app.imagepicker.listener;

import app.ui.adapters.ItemViewHolder;
import app.imagepicker.loader.PickFilePresenter;
import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

/**
 * Generates the image's thumbnail and then loads it into its row.
 */
public final class SelectItemRunnable implements Runnable {

    public final AlbumPickerActivity.ImageAdapter adapter;
    public final ImageItem imageItem;

    public final ItemViewHolder holder;

    public final int position;

    public final long duration;

    public final int generation;

    @Override
    public final void run() {
        AlbumPickerActivity.ImageAdapter adapter = this.adapter;
        ImageItem imageItem = this.imageItem;
        int position = this.position;
        long duration = this.duration;
        int generation = this.generation;
        ((PickFilePresenter) adapter.activity.presenter).generateThumbnail(imageItem);
        // The generation is passed along with the position, so the load can be tied to the request
        // that started it.
        adapter.activity.loadThumbnail(imageItem, position, duration, generation);
    }

    public SelectItemRunnable(AlbumPickerActivity.ImageAdapter adapter, ImageItem imageItem, ItemViewHolder itemViewHolder, int position, long duration, int generation) {
        this.adapter = adapter;
        this.imageItem = imageItem;
        this.holder = itemViewHolder;
        this.position = position;
        this.duration = duration;
        this.generation = generation;
    }
}
