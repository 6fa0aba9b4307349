/*
 * Lets a plain view act as a menu item: a click calls the activity's onOptionsItemSelected with
 * the stored MenuItem, so it takes the same path as an options-menu selection, and the boolean
 * result is ignored.
 */
package app.filebrowser.ui;

import android.view.MenuItem;
import android.view.View;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class MenuItemClickListener implements View.OnClickListener {
    public final FileLibraryActivity activity;
    public final MenuItem menuItem;

    public MenuItemClickListener(FileLibraryActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view) {
        FileLibraryActivity activity = this.activity;
        MenuItem menuItem = this.menuItem;
        activity.onOptionsItemSelected(menuItem);
    }
}
