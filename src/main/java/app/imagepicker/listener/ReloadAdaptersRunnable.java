/*
 * Rebinds all rows of the activity's grid and list adapters. AddMissingItemsRunnable posts it to
 * the UI thread after adding images to the selection.
 */
package app.imagepicker.listener;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public class ReloadAdaptersRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    @Override
    public void run() {
        AlbumPickerActivity activity = this.activity;
        activity.gridAdapter.notifyDataSetChanged();
        activity.listAdapter.notifyDataSetChanged();
    }

    public ReloadAdaptersRunnable(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
