/*
 * Click handler bound to one image in the selected items adapter. A tap removes that image from
 * the selection through the adapter's activity.
 */
package app.imagepicker.listener;

import android.view.View;

import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class DeselectItemClickListener implements View.OnClickListener {

    public final AlbumPickerActivity.ItemAdapter adapter;

    /**
     * This is the image captured when the listener is built. The click acts on it, not on whatever
     * the view's position later shows.
     */
    public final ImageItem imageItem;

    @Override
    public final void onClick(View v) {
        AlbumPickerActivity activity = this.adapter.activity;
        activity.removeSelected(this.imageItem);
    }

    public DeselectItemClickListener(AlbumPickerActivity.ItemAdapter adapter, ImageItem imageItem) {
        this.adapter = adapter;
        this.imageItem = imageItem;
    }
}
