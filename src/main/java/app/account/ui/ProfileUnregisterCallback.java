/*
 * Callback for the account unregister request. It closes the progress dialog, then on success
 * shows a message and closes the profile page. On failure it shows an error and leaves the page
 * open.
 */
package app.account.ui;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountProfileActivity;
import app.net.callback.ResultCallback;

/**
 * 注销请求回调
 */
public final class ProfileUnregisterCallback implements ResultCallback {

    public final UnifyAccountProfileActivity activity;

    public ProfileUnregisterCallback(UnifyAccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object data) {
        // The dialog closes first on both paths, so it never stays over the result message.
        activity.dismissDialog();
        if (success) {
            activity.showSuccess(R.string.lib_plugins_ndzhyjzxcg);
            activity.finish();
        } else {
            activity.showError(R.string.lib_plugins_czcxcw);
        }
    }
}
