/*
 * Toggles one MediaFile's selection when its row is clicked; the field named activity holds the
 * FileItemAdapter, and the toggle goes through that adapter's activity.
 */
package app.filebrowser.ui;

import android.view.View;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import app.model.MediaFile;
import app.ui.adapters.ItemViewHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final FileLibraryActivity.FileItemAdapter activity;
    public final MediaFile item;
    public final ItemViewHolder holder;
    public final int position;


    public ItemClickListener(FileLibraryActivity.FileItemAdapter activity, ItemViewHolder holder, int position, MediaFile item) {
        this.activity = activity;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FileLibraryActivity.FileItemAdapter activity = this.activity;
        MediaFile item = this.item;

        // Whether the item ends up selected is decided inside toggleSelection from its current
        // state, not from anything stored here.
        activity.activity.toggleSelection(item);
    }

}
