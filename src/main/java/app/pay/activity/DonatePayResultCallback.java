/*
 * Handles the result of creating a donation order. On success it shows a progress message and
 * hands the Order to PayManager.startPay with a DonatePayCallback, which then manages the dialogs.
 * On failure it dismisses the dialog and shows a payment-failed error.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import app.billing.purchase.PayManager;
import app.net.callback.ResultCallback;
import app.shop.model.Order;

public final class DonatePayResultCallback implements ResultCallback {
    public final UnifyDonateActivity activity;

    public DonatePayResultCallback(UnifyDonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object obj) {
        UnifyDonateActivity activity = this.activity;
        // The cast happens before the success check; a null obj on failure casts without error.
        Order order = (Order) obj;
        if (success) {
            activity.showMessageRes(R.string.lib_plugins_fqzf);
            PayManager.getInstance().startPay(activity, order, new DonatePayCallback(activity));
            return;
        }
        activity.dismissDialog();
        activity.showError(R.string.lib_plugins_zfsb);
    }
}
