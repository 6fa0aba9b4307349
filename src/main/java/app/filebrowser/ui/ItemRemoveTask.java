package app.filebrowser.ui;

/**
 * Posted to the UI thread after an item was already removed from the selected list; the index is
 * its position before removal.
 */
public final class ItemRemoveTask implements Runnable {
    public final InvertSelectionTask task;
    public final int index;

    public ItemRemoveTask(InvertSelectionTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final void run() {
        InvertSelectionTask task = this.task;
        int index = this.index;
        // Notify the selected list that one row at this index went away
        task.activity.selectedAdapter.notifyItemRangeRemoved(index, 1);
    }
}
