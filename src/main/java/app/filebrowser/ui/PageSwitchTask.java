/*
 * Moves the image viewer's pager to a given page; as a Runnable it can be posted so that the
 * change happens on the UI thread.
 */
package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.ImageViewerActivity;

public final class PageSwitchTask implements Runnable {
    public final ImageViewerActivity activity;
    public final int page;

    public PageSwitchTask(ImageViewerActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run() {
        ImageViewerActivity activity = this.activity;
        int page = this.page;
        activity.imagePager.setCurrentItem(page);
    }
}
