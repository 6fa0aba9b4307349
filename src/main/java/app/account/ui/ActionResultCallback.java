/*
 * Status callback that ignores the code, variant and status it receives. It always opens the
 * stored text as a URL by posting an OpenUrlTask to the UI thread.
 */
package app.account.ui;

import app.login.callback.StatusCallback;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

public class ActionResultCallback implements StatusCallback {
    public final UnifyAccountCenterActivity activity;
    public final String text;

    public ActionResultCallback(final UnifyAccountCenterActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onStatus(
        final int code,
        final int variant,
        final String status
    ) {
        final UnifyAccountCenterActivity act = this.activity;
        final OpenUrlTask openUrlTask = new OpenUrlTask(this, this.text);
        // The task is skipped when the activity is destroyed, so nothing is opened from a finished
        // screen.
        if (!act.destroyed) {
            act.runOnUiThread(openUrlTask);
        }
    }
}
