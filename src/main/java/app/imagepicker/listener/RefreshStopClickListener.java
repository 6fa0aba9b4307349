/*
 * Dialog button handler that stops the activity's swipe refresh spinner, whichever button is
 * pressed. It does what CancelRefreshListener does, but on a button click instead of a cancel.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class RefreshStopClickListener implements DialogInterface.OnClickListener {

    public final AlbumPickerActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlbumPickerActivity activity = this.activity;
        SwipeRefreshLayout refreshLayout = activity.refreshLayout;
        refreshLayout.setRefreshing(false);
    }

    public RefreshStopClickListener(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
