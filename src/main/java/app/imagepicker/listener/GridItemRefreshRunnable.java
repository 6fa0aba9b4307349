/*
 * Runnable that tells the grid adapter to rebind only the one item at the captured position,
 * leaving the rest of the grid as it is.
 */
package app.imagepicker.listener;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class GridItemRefreshRunnable implements Runnable {
    public final AlbumPickerActivity activity;
    public final int position;
    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        int position = this.position;
        activity.gridAdapter.notifyItemRangeChanged(position, 1);
    }

    public GridItemRefreshRunnable(AlbumPickerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
