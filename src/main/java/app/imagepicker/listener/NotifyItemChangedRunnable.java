/*
 * Tells only the activity's list adapter that the row at a fixed position changed, so that one row
 * is rebound. The grid adapter is not notified.
 */
package app.imagepicker.listener;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class NotifyItemChangedRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    /**
     * Fixed when the task is built, so it must still be a valid list row when the task runs.
     */
    public final int position;

    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        int position = this.position;
        activity.listAdapter.notifyItemChanged(position);
    }


    public NotifyItemChangedRunnable(AlbumPickerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

}
