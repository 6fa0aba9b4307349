/*
 * Turns off the refreshing state of refreshLayout and hands the list to setFileList. Both touch
 * views, so this runs on the UI thread.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

public final class ShowListRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final List list;

    public ShowListRunnable(FileLibraryActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        List items = this.list;
        activity.refreshLayout.setRefreshing(false);
        activity.setFileList(items);
    }
}
