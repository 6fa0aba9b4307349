/*
 * Inverts the selection for the activity's current folder: each of the folder's images that is
 * selected is removed from the selected adapter's list, and each that is not is added. Every
 * change posts a removal or insert notice to the UI thread. At the end the grid and list adapters
 * are fully refreshed there, the selected views are refreshed and the dialog is dismissed. The
 * helper runnables reach the activity through this object's activity field.
 */
package app.imagepicker.listener;

import app.imagepicker.model.AlbumItem;
import app.imagepicker.model.ImageItem;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

public class InvertSelectionRunnable implements Runnable {

    public final AlbumPickerActivity activity;

    @Override
    public void run() {
        AlbumPickerActivity activity = this.activity;
        AlbumItem currentFolder = activity.currentFolder;
        if (currentFolder != null) {
            List<ImageItem> tempSelectedList = activity.selectedAdapter.items;
            List<ImageItem> currentFolderImages = currentFolder.images;
            if (currentFolderImages != null) {
                for (ImageItem imageItem : currentFolderImages) {
                    // Toggle: selected items are removed, unselected ones are added
                    if (tempSelectedList.contains(imageItem)) {
                        // The index is taken before removal, because the notice must name the row
                        // the item held. For a list [a, b, c], removing b gives index 1.
                        int index = tempSelectedList.indexOf(imageItem);
                        tempSelectedList.remove(imageItem);
                        AlbumPickerActivity removeActivity = this.activity;
                        NotifyItemRemovedRunnable removedRunnable = new NotifyItemRemovedRunnable(this, index);
                        if (!removeActivity.destroyed) {
                            removeActivity.runOnUiThread(removedRunnable);
                        }
                    } else {
                        // The new item goes to the end of the list, and UpdateCountRunnable
                        // reports size minus one as the inserted row.
                        tempSelectedList.add(imageItem);
                        AlbumPickerActivity addActivity = this.activity;

                        // On the UI thread the insert notice runs at once, for the last row.
                        UpdateCountRunnable runnable = new UpdateCountRunnable(this, tempSelectedList);
                        if (!addActivity.destroyed) {
                            addActivity.runOnUiThread(runnable);
                        }
                    }
                }
            }
        }
        // This runs on every pass, even when there is no folder, so the adapters are refreshed and
        // the dialog is dismissed in either case.
        AlbumPickerActivity refreshActivity = this.activity;
        RefreshAdaptersRunnable adaptersRunnable = new RefreshAdaptersRunnable(this);
        if (!refreshActivity.destroyed) {
            refreshActivity.runOnUiThread(adaptersRunnable);
        }
        this.activity.refreshSelectedViews();
        this.activity.dismissDialog();
    }

    public InvertSelectionRunnable(AlbumPickerActivity activity) {
        this.activity = activity;
    }

}
