/*
 * Runnable that tells the list adapter to rebind only the one item at the captured position,
 * leaving the rest of the list as it is.
 */
package app.imagepicker.listener;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class ListItemRefreshRunnable implements Runnable {
    public final AlbumPickerActivity activity;
    public final int position;
    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        int position = this.position;
        activity.listAdapter.notifyItemRangeChanged(position, 1);
    }

    public ListItemRefreshRunnable(AlbumPickerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
