/*
 * Refreshes the activity's selected-count label from the selected adapter's item list. When
 * maxFiles is positive the count is shown against the limit, so 3 items with maxFiles 9 give
 * "3/9"; otherwise the label is just "3".
 */
package app.filebrowser.ui;

import android.widget.TextView;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

import app.model.MediaFile;

/**
 * 选中数量更新器 - 更新已选文件数量显示
 */
public final class SelectionCountUpdater implements Runnable {
    public final FileLibraryActivity activity;

    public SelectionCountUpdater(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<MediaFile> data = activity.selectedAdapter.items;
        if (activity.maxFiles > 0) {
            activity.selectedInfo.setText(data.size() + "/" + activity.maxFiles);
        } else {
            activity.selectedInfo.setText(data.size() + "");
        }
    }
}
