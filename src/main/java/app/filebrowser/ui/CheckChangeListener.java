/*
 * Keeps the activity's selection in step with one row's checkbox: checking selects the bound
 * MediaFile and unchecking deselects it, both through the activity reached from the adapter.
 */
package app.filebrowser.ui;

import android.widget.CompoundButton;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import app.model.MediaFile;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FileLibraryActivity.FileItemAdapter adapter;
    public final MediaFile item;

    public CheckChangeListener(FileLibraryActivity.FileItemAdapter adapter, MediaFile item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        // The activity is read from the adapter at click time; it is not stored here.
        FileLibraryActivity activity = adapter.activity;
        if (isChecked) {
            activity.selectItem(item);
        } else {
            activity.deselectItem(item);
        }
    }
}
