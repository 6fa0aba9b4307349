package app.imagepicker.listener;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

/**
 * Redraws a single grid cell at position; it does the same work as PositionRefreshRunnable.
 */
public final class PositionRefreshRunnableC implements Runnable {
    public final AlbumPickerActivity activity;
    public final int position;
    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        int position = this.position;
        activity.gridAdapter.notifyItemRangeChanged(position, 1);
    }

    public PositionRefreshRunnableC(AlbumPickerActivity instance, int position) {
        this.activity = instance;
        this.position = position;
    }
}
