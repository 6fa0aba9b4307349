/*
 * Download callback bound to one BaseAdActivity. Progress updates become percentage text in the
 * loading dialog, and an error shows a tip and dismisses the dialog. Success opens the downloaded
 * file with a decoded type string, then dismisses the dialogs and finishes the activity. UI work
 * is posted through runOnUiThread and skipped once the activity is destroyed.
 */
package app.ads;

import android.widget.Toast;

import app.fileserver.AppUtils;
import app.net.http.FileDownloadCallback;
import app.common2.StringUtils;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.File;

public class DownloadCallback extends FileDownloadCallback {

    public final BaseAdActivity activity;

    public DownloadCallback(BaseAdActivity aThis) {
        this.activity = aThis;
    }

    @Override
    public void onLength(final long len) {
    }

    @Override
    public void onSuccess(Object data) {
        // The data object must be a File; anything else throws ClassCastException here.
        final File updateFile = (File) data;
        String decoded = StringUtils.decode(Bunker.b6tb("YXBwbGljYXRpb24vdm5kLmFuZHJvaWQucGFja2FnZS1hcmNoaXZl"));
        // The file is opened before the activity is finished.
        AppUtils.openFile(activity, updateFile, decoded);
        if (!activity.destroyed) {
            activity.runOnUiThread(new DismissAndFinishTask(this));
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, Object data) {
        activity.showTip(activity.getString(R.string.ion_ios_information_circle_outline), errorMessage, Toast.LENGTH_LONG);
        if (!activity.destroyed) {
            activity.runOnUiThread(new DismissDownloadTask(this));
        }
    }

    @Override
    public void onProgress(final long cur, final long total) {
        if (!activity.destroyed) {
            activity.runOnUiThread(new ProgressUpdateTask(this, cur, total));
        }
    }
}
