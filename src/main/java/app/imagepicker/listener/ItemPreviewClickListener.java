/*
 * Click handler for one image in the image adapter. A tap passes that image to the activity's
 * selectItem.
 */
package app.imagepicker.listener;

import android.view.View;

import app.ui.adapters.ItemViewHolder;
import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class ItemPreviewClickListener implements View.OnClickListener {

    public final AlbumPickerActivity.ImageAdapter adapter;

    public final ItemViewHolder holder;

    public final int position;

    /**
     * This is the image fixed when the listener is built. It, not the position, decides what is
     * selected.
     */
    public final ImageItem imageItem;

    @Override
    public final void onClick(View v) {
        AlbumPickerActivity activity = this.adapter.activity;
        activity.selectItem(this.imageItem);
    }

    public ItemPreviewClickListener(AlbumPickerActivity.ImageAdapter adapter, ItemViewHolder holder, int position, ImageItem imageItem) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.imageItem = imageItem;
    }

}
