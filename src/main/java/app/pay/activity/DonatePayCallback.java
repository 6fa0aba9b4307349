/*
 * Reacts to payment progress for a donation. When payment starts, it swaps the progress dialog for
 * a confirm dialog whose button finishes the activity through DonateDismissListener. When payment
 * ends, statuses 1, 2 and 4 show a payment-failed error, and status 5 shows the same confirm
 * dialog.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import java.util.Map;

import app.pay.callback.PaymentCallback;

public class DonatePayCallback implements PaymentCallback {
    public final UnifyDonateActivity activity;

    public DonatePayCallback(UnifyDonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayStarted(String orderNo, Map<String, Object> params) {
        activity.dismissDialog();
        activity.showConfirmDialog(R.string.lib_plugins_gxzzbt, R.string.lib_plugins_gxzznr, R.string.lib_plugins_hd, new DonateDismissListener(this));
    }

    @Override
    public void onPayFinished(String orderNo, int status, String errorMsg) {
        if (status == 1 || status == 2 || status == 4) {
            activity.showError(R.string.lib_plugins_zfsb);
        } else if (status == 5) {
            activity.dismissDialog();
            activity.showConfirmDialog(R.string.lib_plugins_gxzzbt, R.string.lib_plugins_gxzznr, R.string.lib_plugins_hd, new DonateDismissListener(this));
        }
        // This dismiss runs after either branch, so status 5 dismisses twice. Other statuses, such
        // as 0 or 3, only reach this line.
        activity.dismissDialog();
    }
}
