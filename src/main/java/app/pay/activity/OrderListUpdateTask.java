/*
 * Replaces the order adapter's row list and makes the list view redraw. OrderListCallback posts it
 * to the UI thread with runOnUiThread.
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import java.util.List;

import app.ui.adapters.PinnedSectionAdapter;

public final class OrderListUpdateTask implements Runnable {
    public final UnifyOrderActivity activity;
    public final List items;

    @Override
    public final void run() {
        UnifyOrderActivity activity = this.activity;
        List list = this.items;
        PinnedSectionAdapter pinnedSectionAdapter = activity.orderAdapter;
        // The adapter keeps this list by reference, not as a copy, so the caller must not change
        // it afterwards. notifyDataSetChanged must follow the swap so the view reads the new rows.
        pinnedSectionAdapter.items = list;
        pinnedSectionAdapter.notifyDataSetChanged();
    }

    public OrderListUpdateTask(UnifyOrderActivity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
    }
}
