/*
 * Runnable that calls updateVipInfo on the pay activity. VipInfoCallback posts it with
 * runOnUiThread after the VIP info request returns.
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

public final class VipRefreshTask implements Runnable {
	public final UnifyPayVipActivity activity;

	public VipRefreshTask(UnifyPayVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		UnifyPayVipActivity activity = this.activity;
		activity.updateVipInfo();
	}
}
