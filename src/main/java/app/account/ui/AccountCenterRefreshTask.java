/*
 * Runnable that calls the activity's refreshAccountViews when run. It keeps a reference to the
 * activity until it runs.
 */
package app.account.ui;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * 在主线程刷新账户界面
 */
public final class AccountCenterRefreshTask implements Runnable {

    public final UnifyAccountCenterActivity activity;

    public AccountCenterRefreshTask(UnifyAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAccountViews();
    }
}
