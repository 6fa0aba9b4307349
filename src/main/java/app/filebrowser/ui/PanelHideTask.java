package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

/**
 * Redraws the single grid row at the given index, the same call as PanelShowTask.
 */
public final class PanelHideTask implements Runnable {
    public final FileLibraryActivity activity;
    public final int panel;

    public PanelHideTask(FileLibraryActivity activity, int panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public final void run() {
        FileLibraryActivity activity = this.activity;
        int panel = this.panel;
        activity.gridAdapter.notifyItemRangeChanged(panel, 1);
    }
}
