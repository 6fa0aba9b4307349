/*
 * Forwards a click on a toolbar view to the picker activity's onOptionsItemSelected with a fixed
 * menu item, as if the item were chosen from the options menu. The returned boolean is dropped.
 */
package app.imagepicker.listener;

import android.view.MenuItem;
import android.view.View;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class ToolbarMenuClickListener implements View.OnClickListener {

    public final AlbumPickerActivity activity;

    public final MenuItem menuItem;

    @Override
    public final void onClick(View v) {
        AlbumPickerActivity activity = this.activity;
        activity.onOptionsItemSelected(this.menuItem);
    }

    public ToolbarMenuClickListener(AlbumPickerActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

}
