/*
 * Result callback that schedules an account center refresh on the UI thread, unless the activity
 * is already destroyed.
 */
package app.account.ui;

import app.net.callback.ResultCallback;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * 账户信息回调，在主线程刷新账户界面
 */
public final class AccountCenterLoginCallback implements ResultCallback {

    public final UnifyAccountCenterActivity activity;

    public AccountCenterLoginCallback(UnifyAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object data) {
        // Both success and data are ignored, so the refresh is queued after a failed load as well.
        AccountCenterRefreshTask task = new AccountCenterRefreshTask(activity);
        // The destroyed check keeps a refresh away from a finished activity; the task is built
        // even when it is skipped.
        if (!activity.destroyed) {
            activity.runOnUiThread(task);
        }
    }
}
