/*
 * Forwards a click on a view to the crop activity's onOptionsItemSelected with a fixed menu item,
 * so the view acts like choosing that item from the options menu.
 */
package app.imagepicker.listener;

import android.view.MenuItem;
import android.view.View;

import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;

public final class MenuItemClickListener implements View.OnClickListener {

    public final CropImageActivity activity;

    public final MenuItem menuItem;

    @Override
    public final void onClick(View v) {
        CropImageActivity activity = this.activity;
        // The boolean returned by onOptionsItemSelected is not used.
        activity.onOptionsItemSelected(this.menuItem);
    }

    public MenuItemClickListener(CropImageActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }
}
