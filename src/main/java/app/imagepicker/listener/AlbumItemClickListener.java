/*
 * Handles a tap on a row of the folder list: the folder panel is closed, then the folder at the
 * tapped position in the folder adapter's items is shown.
 */
package app.imagepicker.listener;

import android.view.View;
import android.widget.AdapterView;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    public final AlbumPickerActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AlbumPickerActivity activity = this.activity;
        activity.hideFolderPanel();
        // position indexes folderAdapter.items directly, so that list must hold the rows in the
        // order they are shown.
        activity.showFolder(activity.folderAdapter.items.get(position));
    }


    public AlbumItemClickListener(AlbumPickerActivity activity) {
        this.activity = activity;
    }

}
