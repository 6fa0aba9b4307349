/*
 * When the dialog is cancelled, for example by back or by a tap outside, the activity's swipe
 * refresh spinner is stopped. This keeps the indicator from running on after the dialog is gone.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class CancelRefreshListener implements DialogInterface.OnCancelListener {

    public final AlbumPickerActivity activity;

    @Override
    public final void onCancel(DialogInterface dialog) {
        AlbumPickerActivity activity = this.activity;
        SwipeRefreshLayout refreshLayout = activity.refreshLayout;
        refreshLayout.setRefreshing(false);
    }

    public CancelRefreshListener(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
