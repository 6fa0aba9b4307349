/* Stand-in for the app's Alipay channel over the Alipay SDK (not served here): every payment ends unpaid unless a test sets testPaid. */
package com.garrolix.libs.android.plugins.pay;

import android.content.Context;
import android.content.Intent;

import app.billing.purchase.PayChannel;
import app.filebrowser.ui.BaseActivity;
import app.pay.callback.PaymentCallback;

import java.util.Map;

public class AliPay implements PayChannel {
    /** Only a test's own call sets this: the next payment then reports as paid. */
    public static boolean testPaid = false;

    @Override
    public String getName() {
        return "ALIPAY_APP";
    }

    @Override
    public void init(Context context, Map<String, Object> options) { }

    @Override
    public void pay(BaseActivity activity, Map<String, Object> payInfo, PaymentCallback callback) {
        boolean paid = testPaid;
        testPaid = false;
        if (callback != null && paid) {
            callback.onPayStarted(getName(), payInfo);
        } else if (callback != null) {
            callback.onPayFinished(getName(), 2, "payment failed");
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
