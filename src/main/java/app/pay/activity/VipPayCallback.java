/*
 * Tracks a VIP payment for one Order. When payment starts, it stores the order as the activity's
 * currentOrder, which PayFailEmailListener reads. It then starts polling the order detail with a
 * VipPayResultCallback that holds 10 retries. When payment ends, status 5 shows the returned error
 * text in a dialog, and statuses 1, 2 and 4 show a payment-failed error.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.Map;

import app.billing.purchase.PayManager;
import app.pay.callback.PaymentCallback;
import app.shop.model.Order;

public class VipPayCallback implements PaymentCallback {
    public final UnifyPayVipActivity activity;
    public final Order order;

    public VipPayCallback(UnifyPayVipActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onPayStarted(String orderNo, Map<String, Object> params) {
        activity.currentOrder = order;
        Long orderId = order.id;
        Long accountId = order.accountId;
        activity.showMessageRes(R.string.lib_plugins_ckzfjg);
        PayManager.getInstance().loadOrderDetail(activity.app, orderId, accountId, new VipPayResultCallback(activity, 10, orderId, accountId));
    }

    @Override
    public void onPayFinished(String orderNo, int status, String errorMsg) {
        if (status == 5) {
            activity.showDialogText(activity.getString(R.string.lib_common_ts), errorMsg, activity.getString(R.string.lib_plugins_hd), null);
        } else if (status == 1 || status == 2 || status == 4) {
            activity.showError(R.string.lib_plugins_zfsb);
        }
        // Runs after either branch, so the progress dialog closes for every finished status.
        activity.dismissDialog();
    }
}
