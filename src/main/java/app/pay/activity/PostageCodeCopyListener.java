/*
 * Copies one order row's postage code to the clipboard when tapped, then shows a success message.
 * Each row gets its own listener holding that row.
 */
package app.pay.activity;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import app.filebrowser.BitmapUtils;
import app.shop.model.OrderRow;

public final class PostageCodeCopyListener implements View.OnClickListener {
    public final UnifyOrderActivity activity;
    public final OrderRow item;

    @Override
    public final void onClick(View view) {
        UnifyOrderActivity activity = this.activity;
        // The application object is the context for the clipboard. The success message that
        // follows is shown whatever the copy does.
        BitmapUtils.copyToClipboard(activity.app, item.postageCode);
        activity.showSuccess(R.string.lib_plugins_fzcg);
    }

    public PostageCodeCopyListener(UnifyOrderActivity activity, OrderRow item) {
        super();
        this.activity = activity;
        this.item = item;
    }
}
