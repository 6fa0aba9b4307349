/*
 * Callback for loading a goods item into the cart. Failure shows an error and closes the cart.
 * Success stores the goods and rebinds the view on the UI thread.
 */
package app.account.ui;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import app.net.callback.ResultCallback;
import app.shop.model.Goods;

/**
 * 加载商品信息回调
 */
public final class ScoreMallCartLoadCallback implements ResultCallback {

    public final UnifyScoreMallCartActivity activity;

    public ScoreMallCartLoadCallback(UnifyScoreMallCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object data) {
        Goods goods = (Goods) data;
        // The dialog closes on both outcomes before anything else happens.
        activity.dismissDialog();
        if (!success) {
            activity.showError(R.string.lib_plugins_spjzsb);
            activity.finish();
        } else {
            // goods is stored before the refresh is posted, so bindGoods sees the new item; it is
            // stored even when the activity is destroyed.
            activity.goods = goods;
            CartRefreshRunnable task = new CartRefreshRunnable(activity);
            if (!activity.destroyed) {
                activity.runOnUiThread(task);
            }
        }
    }
}
