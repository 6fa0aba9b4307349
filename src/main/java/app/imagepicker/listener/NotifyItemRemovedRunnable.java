/*
 * UI thread step of InvertSelectionRunnable: tells the selected adapter that the row at index was
 * removed. It reaches the activity through the inverting task.
 */
package app.imagepicker.listener;

public final class NotifyItemRemovedRunnable implements Runnable {

    public final InvertSelectionRunnable runnable;

    /**
     * The position the item held in the selected list before it was removed.
     */
    public final int index;

    @Override
    public final void run() {
        InvertSelectionRunnable runnable = this.runnable;
        int index = this.index;
        runnable.activity.selectedAdapter.notifyItemRemoved(index);
    }

    public NotifyItemRemovedRunnable(InvertSelectionRunnable runnable, int index) {
        this.runnable = runnable;
        this.index = index;
    }

}
