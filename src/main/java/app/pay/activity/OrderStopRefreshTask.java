/*
 * Turns off the order screen's refresh indicator. OrderListCallback posts it to the UI thread
 * after an order load returns, whether it succeeded or failed.
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

public final class OrderStopRefreshTask implements Runnable {
    public final UnifyOrderActivity activity;

    @Override
    public final void run() {
        this.activity.refreshLayout.setRefreshing(false);
    }

    public OrderStopRefreshTask(UnifyOrderActivity activity) {
        super();
        this.activity = activity;
    }
}
