/*
 * Reloads recent orders when the user pulls the order list down. The refresh indicator stays on
 * until something calls setRefreshing(false), as OrderStopRefreshTask does.
 */
package app.pay.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

public final class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UnifyOrderActivity activity;

    @Override
    public final void onRefresh() {
        UnifyOrderActivity activity = this.activity;
        activity.loadRecentOrders();
    }

    public OrderRefreshListener(UnifyOrderActivity activity) {
        super();
        this.activity = activity;
    }
}
