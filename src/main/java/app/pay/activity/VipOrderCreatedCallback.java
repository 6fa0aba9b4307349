/*
 * Receives the created VIP order. On success it shows the lib_plugins_fqzf message and hands the
 * Order to PayManager.startPay with a VipPayCallback for that order. On failure it dismisses the
 * dialog and shows the lib_plugins_zfsb error.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.net.callback.ResultCallback;
import app.shop.model.Order;
import app.billing.purchase.PayManager;

public final class VipOrderCreatedCallback implements ResultCallback {
	public final UnifyPayVipActivity activity;

	public VipOrderCreatedCallback(UnifyPayVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success, Object result) {
		UnifyPayVipActivity unifyPayVipActivity = this.activity;
		// The cast runs before success is checked, so even a failure result must be an Order or
		// null.
		Order order = (Order) result;
		if (success) {
			unifyPayVipActivity.showMessageRes(R.string.lib_plugins_fqzf);
			PayManager.getInstance().startPay(unifyPayVipActivity, order, new VipPayCallback(unifyPayVipActivity, order));
		} else {
			unifyPayVipActivity.dismissDialog();
			unifyPayVipActivity.showError(R.string.lib_plugins_zfsb);
		}
	}
}
