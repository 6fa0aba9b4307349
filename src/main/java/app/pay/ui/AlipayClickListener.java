/*
 * Click handler for a payment-option view: a tap tells the stored PaymentsLayout to select the
 * "ALIPAY_APP" pay method, ignoring which view was tapped.
 */
package app.pay.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

public final class AlipayClickListener implements View.OnClickListener {
    public final PaymentsLayout layout;

    public AlipayClickListener(PaymentsLayout paymentsLayout) {
        this.layout = paymentsLayout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.selectPayMethod("ALIPAY_APP");
    }
}
