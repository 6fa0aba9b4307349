package app.pay.activity;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import app.filebrowser.BitmapUtils;
import app.shop.model.Order;
import app.shop.model.OrderCopy;

/**
 * Copies the clicked order's postage code to the clipboard and confirms with a success message.
 */
public final class OrderItemClickListener implements View.OnClickListener {
    public final UnifyOrderActivity activity;
    public final OrderCopy item;

    @Override
    public final void onClick(View view) {
        UnifyOrderActivity activity = this.activity;
        // OrderCopy is used here as an Order, so only its postage code is read.
        Order order = this.item;
        BitmapUtils.copyToClipboard(activity.app, order.postageCode);
        activity.showSuccess(R.string.lib_plugins_fzcg);
    }

    public OrderItemClickListener(UnifyOrderActivity activity, OrderCopy item) {
        super();
        this.activity = activity;
        this.item = item;
    }
}
