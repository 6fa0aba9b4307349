/*
 * Runnable that checks a score mall order again. It shows a checking message, then asks PayManager
 * for the order detail and passes an OrderPayCheckCallback for the same order and account.
 */
package app.account.ui;

import app.billing.purchase.PayManager;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

    public final class PayResultChecker implements Runnable {
        public final UnifyScoreMallCartActivity activity;
        public final Long orderId;
        public final Long accountId;
        /**
         * The callback built in run receives this count minus one. Example: a checker built with 3
         * hands 2 to its callback, and ScoreMallCartCallback starts its own callback at 10.
         */
        public final int retryCount;

        public PayResultChecker(
            final UnifyScoreMallCartActivity activity,
            final Long orderId,
            final Long accountId,
            final int retryCount
        ) {
            this.activity = activity;
            this.orderId = orderId;
            this.accountId = accountId;
            this.retryCount = retryCount;
        }

        @Override
        public void run() {
            final UnifyScoreMallCartActivity act = this.activity;
            act.showMessageRes(R.string.lib_plugins_ckzfjg);
            PayManager.getInstance().loadOrderDetail(
                act.app,
                orderId,
                accountId,
                new OrderPayCheckCallback(
                    act,
                    retryCount - 1,
                    orderId,
                    accountId
                )
            );
        }
    }
