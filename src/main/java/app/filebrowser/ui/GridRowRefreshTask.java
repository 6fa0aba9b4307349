package app.filebrowser.ui;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

/**
 * Redraws the single grid row at the given index; only the grid is refreshed, not the list.
 */
public final class PanelShowTask implements Runnable {
    public final FileLibraryActivity activity;
    public final int panel;

    public PanelShowTask(FileLibraryActivity activity, int panel) {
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
