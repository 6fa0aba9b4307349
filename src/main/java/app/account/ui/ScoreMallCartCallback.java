/*
 * Payment callback for a score mall order. When payment starts, it shows a checking message and
 * loads the order detail with an OrderPayCheckCallback whose count starts at 10. When payment
 * finishes, it may show a failure message. On every call it then posts a cancel request for this
 * order and dismisses the activity's dialog.
 */
package app.account.ui;

import app.billing.purchase.CancelOrdersCallback;
import app.billing.purchase.PayManager;
import app.common.HttpUtil;
import app.main.MainApplication;
import app.pay.callback.PaymentCallback;
import app.shop.model.Order;
import app.startup.ApiRequestHelper;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

import java.util.HashMap;
import java.util.Map;

    public class ScoreMallCartCallback implements PaymentCallback {
        public final UnifyScoreMallCartActivity activity;
        public final Order order;

        public ScoreMallCartCallback(
            final UnifyScoreMallCartActivity activity,
            final Order order
        ) {
            this.activity = activity;
            this.order = order;
        }

        @Override
        public void onPayStarted(final String orderNo, final Map<String, Object> extra) {
            final UnifyScoreMallCartActivity act = this.activity;

            final Order pendingOrder = this.order;
            final Long orderId = pendingOrder.id;
            // This account id comes from the order, whereas onPayFinished uses the current user's
            // id.
            final Long accountId = pendingOrder.accountId;

            act.showMessageRes(R.string.lib_plugins_ckzfjg);

            PayManager.getInstance().loadOrderDetail(
                act.app,
                orderId,
                accountId,
                new OrderPayCheckCallback(
                    act,
                    10,
                    orderId,
                    accountId
                )
            );
        }

        @Override
        public void onPayFinished(
            final String orderNo,
            final int status,
            final String message
        ) {
            // Only statuses 1, 2 and 4 show the failure message. Any other status goes straight to
            // the cancel step.
            if (status == 1 ||
                status == 2 ||
                status == 4) {

                this.activity.showError(R.string.lib_plugins_zfsb);
            }

            final PayManager payManager = PayManager.getInstance();
            final MainApplication app = this.activity.app;
            final Long orderId = this.order.id;
            // currentUser is dereferenced here, so it must not be null when payment finishes.
            final Long accountId = app.currentUser.id;
            final NoOpResultCallback resultCallback = NoOpResultCallback.INSTANCE;

            // 取消订单
            final String url = app.apiUrl + "/api/app/order/cancel";
            // The request body carries the device parameters built by ApiRequestHelper plus the
            // order and account ids, and it is sent with the helper's headers.
            final ApiRequestHelper requestHelper = new ApiRequestHelper(app, null);
            final HashMap<String, Object> params = new HashMap<>();
            params.put("deviceInfo", requestHelper.buildParams());
            params.put("orderId", orderId);
            params.put("accountId", accountId);
            // The response is routed through CancelOrdersCallback to the shared NoOpResultCallback
            // instance.
            HttpUtil.postJson(url, requestHelper.buildHeaders(), params, new CancelOrdersCallback(payManager, resultCallback));

            this.activity.dismissDialog();
        }
    }
