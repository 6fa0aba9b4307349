package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

public final class ScrollToPositionAltRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final int position;

    public ScrollToPositionAltRunnable(FileLibraryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        int position = this.position;
        activity.listAdapter.notifyItemRangeChanged(position, 1);
    }
}
