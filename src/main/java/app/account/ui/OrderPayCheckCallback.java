/*
 * Acts on a fetched order's payment status. A PAYED order closes the progress dialog, reloads
 * account info and shows a success dialog whose button closes the cart. Any other result schedules
 * another check after two seconds, or, when no retries are left, closes the dialog and shows a
 * confirm notice.
 */
package app.account.ui;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;
import app.login.LoginManager;
import app.net.callback.ResultCallback;
import app.shop.model.Order;

/**
 * 检查订单支付状态，未支付时延迟重试
 */
public final class OrderPayCheckCallback implements ResultCallback {
    public final UnifyScoreMallCartActivity activity;
    /**
     * Number of further checks allowed; zero means this result is the last one.
     */
    public final int retryCount;
    public final Long orderId;
    public final Long cartId;
    public OrderPayCheckCallback(UnifyScoreMallCartActivity activity, int retryCount, Long orderId, Long cartId) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.orderId = orderId;
        this.cartId = cartId;
    }
    @Override public void onResult(boolean isOK, Object data) {
        Order resultOrder = (Order) data;
        // The status comparison ignores case, so Payed also counts; a failed request or null data
        // takes the retry branch.
        if (isOK && resultOrder != null && "PAYED".equalsIgnoreCase(resultOrder.payStatus)) {
            if ("PAYED".equalsIgnoreCase(resultOrder.payStatus)) {
                activity.dismissDialog();
                // Account info is reloaded with the shared SimpleResultCallback before the success
                // dialog opens.
                LoginManager.getInstance().loadAccountInfo(activity.app, SimpleResultCallback.instance);
                activity.showDialogText(activity.getString(R.string.lib_plugins_gxn),
                        activity.getString(R.string.lib_plugins_ddzfcgwmhzdysjwnfh),
                        activity.getString(R.string.lib_plugins_hd),
                        new CartFinishClick(activity));
            }
        } else {
            if (retryCount > 0) {
                // postDelayed runs the next check on the UI thread 2000 ms later, and retryCount
                // is passed on as it is.
                activity.payButton.postDelayed(
                        new PayResultChecker(activity, orderId, cartId, retryCount), 2000L);
            } else {
                // With no retries left, the progress dialog closes before the confirm dialog
                // opens.
                activity.dismissDialog();
                activity.showConfirm(R.string.lib_plugins_qzy, R.string.lib_plugins_zfjgwz, R.string.lib_plugins_hd);
            }
        }
    }
}
