/*
 * On a dialog click, shows a message from a string resource and submits a DeleteSelectedRunnable
 * to the shared ExecutorHolder pool. Deleting the files therefore happens off the UI thread. The
 * listener returns at once, and the runnable dismisses the dialog itself when it finishes.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;

import app.common2.ExecutorHolder;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.concurrent.ExecutorService;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final FileLibraryActivity activity;

    public DeleteConfirmClickListener(FileLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showMessageRes(R.string.lib_common_zzsc);
        DeleteSelectedRunnable runnable = new DeleteSelectedRunnable(activity);
        ExecutorService pool = ExecutorHolder.pool;
        pool.submit(runnable);
    }
}
