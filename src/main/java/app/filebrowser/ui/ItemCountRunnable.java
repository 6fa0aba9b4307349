package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

public final class ItemCountRunnable implements Runnable {
    public final FileLibraryActivity activity;
    public final List files;

    public ItemCountRunnable(FileLibraryActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        List data = this.files;
        // Runs right after the add, so the new file is the last one.
        activity.selectedAdapter.notifyItemInserted(data.size() - 1);
    }
}
