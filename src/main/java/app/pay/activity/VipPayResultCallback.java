/*
 * Each instance handles one order-detail reply. A PAYED status ends the poll: the dialog is
 * dismissed, account info is reloaded through VipInfoCallback, and a dialog lists the VIP days and
 * points when they are positive, with a button that finishes the activity. Otherwise, if
 * retriesLeft is positive, a VipCheckPayTask is scheduled; if not, a confirm message is shown.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import app.login.LoginManager;
import app.net.callback.ResultCallback;
import app.shop.model.Order;

/**
 * Polls the order after payment; retriesLeft counts the remaining attempts.
 */
public final class VipPayResultCallback implements ResultCallback {
    public final UnifyPayVipActivity activity;
    public final int retriesLeft;
    public final Long orderId;
    public final Long accountId;

    public VipPayResultCallback(UnifyPayVipActivity activity, int retriesLeft, Long orderId, Long accountId) {
        this.activity = activity;
        this.retriesLeft = retriesLeft;
        this.orderId = orderId;
        this.accountId = accountId;
    }

    @Override
    public final void onResult(boolean success, Object obj) {
        UnifyPayVipActivity activity = this.activity;
        int retriesLeft = this.retriesLeft;
        Long orderId = this.orderId;
        Long accountId = this.accountId;
        Order order = (Order) obj;
        // The compare ignores case, so "payed" also counts. A failed request, a null order or any
        // other status falls through to the retry path.
        if (success && order != null && "PAYED".equalsIgnoreCase(order.payStatus)) {
            if ("PAYED".equalsIgnoreCase(order.payStatus)) {
                activity.dismissDialog();
                LoginManager.getInstance().loadAccountInfo(activity.app, new VipInfoCallback(activity));
                String titleMessage = activity.getString(R.string.lib_plugins_gxn);
                String message = activity.getString(R.string.lib_plugins_czcgzjlsmqy);
                Integer vipDays = order.vipDays;
                // A null, zero or negative value adds no line. For example, vipDays 30 appends one
                // line formatted with 30; the same rule applies to earnScore below.
                if (vipDays != null && vipDays > 0) {
                    message = message + "\n" + activity.getString(R.string.lib_plugins_dstdhysj, order.vipDays);
                }
                Integer earnScore = order.earnScore;
                if (earnScore != null && earnScore > 0) {
                    message = message + "\n" + activity.getString(R.string.lib_plugins_dshyjf, order.earnScore);
                }
                activity.showDialogText(titleMessage, message, activity.getString(R.string.lib_plugins_hd), new VipPayDismissListener(activity));
                return;
            }
            return;
        }
        if (retriesLeft > 0) {
            // View.postDelayed runs the check on the UI thread after 2000 ms, with retriesLeft
            // passed on as received.
            activity.payButton.postDelayed(new VipCheckPayTask(activity, orderId, accountId, retriesLeft), 2000L);
            return;
        }
        // With retriesLeft at 0 or below, polling stops: the dialog is closed and a confirm
        // message is shown instead of another check.
        activity.dismissDialog();
        activity.showConfirm(R.string.lib_plugins_qzy, R.string.lib_plugins_zfjgwz, R.string.lib_plugins_hd);
    }
}
