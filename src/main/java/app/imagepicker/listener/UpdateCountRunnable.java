/*
 * UI thread step of InvertSelectionRunnable: tells the selected adapter that a row was inserted at
 * the list's last index, which is the size minus one read when the task runs. A size of 4 gives
 * row 3.
 */
package app.imagepicker.listener;

import java.util.List;

public final class UpdateCountRunnable implements Runnable {

    public final InvertSelectionRunnable runnable;

    public final List images;

    @Override
    public final void run() {
        InvertSelectionRunnable runnable = this.runnable;
        List images = this.images;
        runnable.activity.selectedAdapter.notifyItemInserted(images.size() - 1);
    }

    public UpdateCountRunnable(InvertSelectionRunnable runnable, List images) {
        this.runnable = runnable;
        this.images = images;
    }

}
