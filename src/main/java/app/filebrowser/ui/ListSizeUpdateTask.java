/*
 * Tells the selected adapter that an item was appended at the last index of the list it holds.
 */
package app.filebrowser.ui;

import java.util.List;

import app.model.MediaFile;

public final class ListSizeUpdateTask implements Runnable {
    public final InvertSelectionTask task;
    public final List<MediaFile> fileList;

    public ListSizeUpdateTask(InvertSelectionTask task, List<MediaFile> fileList) {
        this.task = task;
        this.fileList = fileList;
    }

    @Override
    public final void run() {
        InvertSelectionTask task = this.task;
        List<MediaFile> fileList = this.fileList;
        // The size is read when the task runs; a list of three gives position 2.
        task.activity.selectedAdapter.notifyItemInserted(fileList.size() - 1);
    }
}
