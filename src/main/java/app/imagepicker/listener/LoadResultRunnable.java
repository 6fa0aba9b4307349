/*
 * Applies a finished album load to the picker. It stops the refresh indicator, and when the list
 * is non-empty it takes the first entry as the root folder, shows it and hands the whole list to
 * the folder adapter.
 */
package app.imagepicker.listener;

import app.ui.adapters.AlbumFolderAdapter;
import app.imagepicker.model.AlbumItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

public final class LoadResultRunnable implements Runnable {
    public final AlbumPickerActivity activity;
    public final List albums;
    @Override
    public final void run() {
        AlbumPickerActivity activity = this.activity;
        List<AlbumItem> items = this.albums;
        activity.refreshLayout.setRefreshing(false);
        // An empty list leaves the previous root folder and adapter contents as they were.
        if (items.size() > 0) {
            AlbumItem albumItem = items.get(0);
            activity.rootFolder = albumItem;
            activity.showFolder(albumItem);
            AlbumFolderAdapter albumFolderAdapter = activity.folderAdapter;
            albumFolderAdapter.items = items;
            albumFolderAdapter.notifyDataSetChanged();
        }
    }

    public LoadResultRunnable(AlbumPickerActivity instance, List albums) {
        this.activity = instance;
        this.albums = albums;
    }
}
