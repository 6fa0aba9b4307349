/*
 * Click handler that collapses the picker's search view back to its icon; the clicked view is not
 * used.
 */
package app.imagepicker.listener;

import android.view.View;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class SearchCloseListener implements View.OnClickListener {
    public final AlbumPickerActivity activity;
    @Override
    public final void onClick(View v) {
        this.activity.searchView.setIconified(true);
    }

    public SearchCloseListener(AlbumPickerActivity activity) {
        this.activity = activity;
    }
}
