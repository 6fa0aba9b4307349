/*
 * After the VIP info request returns, posts VipRefreshTask to the UI thread so the screen shows
 * the new data. The success flag and the result are not read, so the screen also refreshes after a
 * failure.
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.net.callback.ResultCallback;

public final class VipInfoCallback implements ResultCallback {
    public final UnifyPayVipActivity activity;

    @Override
    public final void onResult(boolean success,Object obj) {
        UnifyPayVipActivity activity = this.activity;
        VipRefreshTask vipRefreshTask = new VipRefreshTask(activity);
        // Nothing is posted once the activity is destroyed.
        if (!activity.destroyed) {
            activity.runOnUiThread(vipRefreshTask);
        }
    }

    public VipInfoCallback(UnifyPayVipActivity activity) {
        super();
        this.activity = activity;
    }
}
