/*
 * Callback for the score mall goods list. It closes the progress dialog and shows an error on
 * failure. On success it posts a ScoreMallListUpdater to the UI thread, unless the activity is
 * destroyed.
 */
package app.account.ui;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import app.net.callback.ListResultCallback;

import java.util.List;

/**
 * 积分商城加载商品列表回调
 */
public final class ScoreMallLoadCallback implements ListResultCallback {

    public final UnifyScoreMallActivity activity;

    public ScoreMallLoadCallback(UnifyScoreMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, List data) {
        activity.dismissDialog();
        if (!success) {
            // On failure the adapter keeps the list it already had.
            activity.showError(R.string.lib_plugins_jzsjsb);
        } else {
            ScoreMallListUpdater updater = new ScoreMallListUpdater(activity, data);
            // The destroyed check keeps a finished page's adapter from being updated.
            if (!activity.destroyed) {
                activity.runOnUiThread(updater);
            }
        }
    }
}
