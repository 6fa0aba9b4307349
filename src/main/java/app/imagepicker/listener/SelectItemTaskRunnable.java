package app.imagepicker.listener;

import app.ui.adapters.ItemViewHolder;
import app.imagepicker.loader.PickFilePresenter;
import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

/**
 * Generates the image's thumbnail and then loads it into its row; same steps as the sibling task.
 */
public final class SelectItemTaskRunnable implements Runnable {

    public final AlbumPickerActivity.ImageAdapter adapter;
    public final ImageItem imageItem;

    public final ItemViewHolder holder;

    public final int position;

    public final long id;

    public final int generation;

    @Override
    public final void run() {
        AlbumPickerActivity.ImageAdapter adapter = this.adapter;
        ImageItem imageItem = this.imageItem;
        int position = this.position;
        long id = this.id;
        int generation = this.generation;
        ((PickFilePresenter) adapter.activity.presenter).generateThumbnail(imageItem);
        adapter.activity.loadThumbnail(imageItem, position, id, generation);
    }

    public SelectItemTaskRunnable(AlbumPickerActivity.ImageAdapter adapter, ImageItem imageItem, ItemViewHolder holder, int position, long id, int generation) {
        this.adapter = adapter;
        this.imageItem = imageItem;
        this.holder = holder;
        this.position = position;
        this.id = id;
        this.generation = generation;
    }
}
