/*
 * Final step of InvertSelectionTask: redraws every row of the grid and list adapters so their rows
 * reflect the inverted selection.
 */
package app.filebrowser.ui;

public final class InvertRefreshTask implements Runnable {
    public final InvertSelectionTask task;

    public InvertRefreshTask(InvertSelectionTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        InvertSelectionTask task = this.task;
        task.activity.gridAdapter.notifyDataSetChanged();
        task.activity.listAdapter.notifyDataSetChanged();
    }
}
