/*
 * Runnable that starts payment for an order through PayManager and passes the result to a
 * ScoreMallCartCallback built for the same activity and order.
 */
package app.account.ui;

import app.billing.purchase.PayManager;
import app.shop.model.Order;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

/**
 * 发起订单支付
 */
public final class ScoreMallOrderRunnable implements Runnable {
    public final UnifyScoreMallCartActivity activity;
    public final Order item;
    public ScoreMallOrderRunnable(UnifyScoreMallCartActivity activity, Order item) {
        this.activity = activity;
        this.item = item;
    }
    @Override public void run() {
        PayManager.getInstance().startPay(activity, item, new ScoreMallCartCallback(activity, item));
    }
}
