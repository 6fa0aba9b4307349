/*
 * Receives the donation goods list and always dismisses the progress dialog first. If loading
 * succeeded with a non-empty list and the activity is not destroyed, it posts a DonateListRenderer
 * to the UI thread. If loading failed or returned nothing, it posts a DonateResetRunnable instead.
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import java.util.List;

import app.net.callback.ListResultCallback;

public final class DonateOrdersCallback implements ListResultCallback {
    public final UnifyDonateActivity activity;

    public DonateOrdersCallback(UnifyDonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, List list) {
        UnifyDonateActivity activity = this.activity;
        activity.dismissDialog();
        if (success && list != null && list.size() > 0) {
            DonateListRenderer donateListRenderer = new DonateListRenderer(activity, list);
            if (!activity.destroyed) {
                activity.runOnUiThread(donateListRenderer);
                return;
            }
            return;
        }
        activity.runOnUiThread(new DonateResetRunnable(activity));
    }
}
