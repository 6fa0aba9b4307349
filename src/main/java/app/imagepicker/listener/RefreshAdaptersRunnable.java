/*
 * Final UI step of InvertSelectionRunnable: rebinds every row of the grid and list adapters, so
 * their check marks follow the inverted selection.
 */
package app.imagepicker.listener;

public final class RefreshAdaptersRunnable implements Runnable {

    public final InvertSelectionRunnable runnable;

    @Override
    public final void run() {
        InvertSelectionRunnable runnable = this.runnable;
        runnable.activity.gridAdapter.notifyDataSetChanged();
        runnable.activity.listAdapter.notifyDataSetChanged();
    }

    public RefreshAdaptersRunnable(InvertSelectionRunnable runnable) {
        this.runnable = runnable;
    }

}
