/*
 * Check box listener bound to one image of the image adapter. Checking the box adds the image to
 * the selection through the adapter's activity, and unchecking it removes the image.
 */
package app.imagepicker.listener;

import android.widget.CompoundButton;

import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class ItemCheckChangedListener implements CompoundButton.OnCheckedChangeListener {

    public final AlbumPickerActivity.ImageAdapter adapter;
    public final ImageItem imageItem;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlbumPickerActivity.ImageAdapter adapter = this.adapter;
        ImageItem imageItem = this.imageItem;
        AlbumPickerActivity activity = adapter.activity;
        // isChecked is the new state. Any change of it lands here, whether it comes from a tap or
        // from setChecked in code.
        if (isChecked) {
            activity.addSelected(imageItem);
        } else {
            activity.removeSelected(imageItem);
        }
    }

    public ItemCheckChangedListener(AlbumPickerActivity.ImageAdapter adapter, ImageItem imageItem) {
        this.adapter = adapter;
        this.imageItem = imageItem;
    }
}
