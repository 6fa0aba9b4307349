/*
 * Asks PayManager for the order detail of a VIP purchase, after showing the lib_plugins_ckzfjg
 * message. It passes a VipPayResultCallback that carries the same goods and account ids and one
 * fewer retry.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.billing.purchase.PayManager;

public final class VipCheckPayTask implements Runnable {
	public final UnifyPayVipActivity activity;
    public final Long goodsId;
    public final Long accountId;
    public final int retry;

    @Override
    public final void run() {
    	UnifyPayVipActivity activity = this.activity;
    	Long goodsId = this.goodsId;
    	Long accountId = this.accountId;
        // The count is lowered before the call, so a task built with retry 3 hands 2 to the
        // callback.
        int retry = this.retry - 1;
        activity.showMessageRes(R.string.lib_plugins_ckzfjg);
        PayManager.getInstance().loadOrderDetail(activity.app, goodsId, accountId,
                new VipPayResultCallback(activity, retry, goodsId, accountId));
    }

    public VipCheckPayTask(UnifyPayVipActivity activity, Long goodsId, Long accountId, int retry) {
        super();
        this.activity = activity;
        this.goodsId = goodsId;
        this.accountId = accountId;
        this.retry = retry;
    }
}
