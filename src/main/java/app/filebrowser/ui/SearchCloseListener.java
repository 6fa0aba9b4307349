/*
 * Collapses the activity's search view back to its icon, via setIconified(true), when the attached
 * view is clicked.
 */
package app.filebrowser.ui;

import android.view.View;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class SearchCloseListener implements View.OnClickListener {
    public final FileLibraryActivity activity;

    public SearchCloseListener(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchView.setIconified(true);
    }
}
