/*
 * Handles the result of loading the order list for UnifyOrderActivity. Unless the activity is
 * destroyed, it first posts OrderStopRefreshTask, and it always dismisses the dialog. On failure
 * it shows an error and closes the screen. On success it builds the adapter rows and hands them to
 * OrderListUpdateTask on the UI thread.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import java.util.ArrayList;
import java.util.List;

import app.net.callback.ListResultCallback;
import app.shop.model.Order;
import app.shop.model.OrderRow;

public final class OrderListCallback implements ListResultCallback {
    public final UnifyOrderActivity activity;

    @Override
    public final void onResult(boolean success, List list) {
        UnifyOrderActivity activity = this.activity;
        // The refresh indicator is turned off for both outcomes, because the load has ended either
        // way.
        OrderStopRefreshTask orderStopRefreshTask = new OrderStopRefreshTask(activity);
        if (!activity.destroyed) {
            activity.runOnUiThread(orderStopRefreshTask);
        }
        activity.dismissDialog();
        if (!success) {
            activity.showError(R.string.lib_plugins_jzsjsb);
            activity.finish();
        } else {
            // On success the list must be non-null, since size() is called on it.
            List arrayList = new ArrayList();
            for (int index = 0; index < list.size(); index++) {
                // Each order is wrapped in an OrderRow for the sectioned adapter.
                arrayList.add(new OrderRow((Order) list.get(index)));
                // after every fourth order an extra item of type 1 follows
                if ((index + 1) % 4 == 0) {
                    arrayList.add(new OrderRow(1));
                }
            }
            // The row list is built here and only given to the adapter inside the posted task, on
            // the UI thread.
            OrderListUpdateTask orderListUpdateTask = new OrderListUpdateTask(activity, arrayList);
            if (!activity.destroyed) {
                activity.runOnUiThread(orderListUpdateTask);
            }
        }
    }

    public OrderListCallback(UnifyOrderActivity activity) {
        super();
        this.activity = activity;
    }
}
