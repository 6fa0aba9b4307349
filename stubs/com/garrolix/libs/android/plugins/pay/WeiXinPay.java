/* Stand-in for the app's WeChat Pay channel over the WeChat Pay SDK (not served here): every payment ends unpaid. */
package com.garrolix.libs.android.plugins.pay;

import android.content.Context;
import android.content.Intent;

import app.billing.purchase.PayChannel;
import app.filebrowser.ui.BaseActivity;
import app.pay.callback.PaymentCallback;

import java.util.Map;

public class WeiXinPay implements PayChannel {
    @Override
    public String getName() {
        return "WECHAT_APP";
    }

    @Override
    public void init(Context context, Map<String, Object> options) { }

    @Override
    public void pay(BaseActivity activity, Map<String, Object> payInfo, PaymentCallback callback) {
        if (callback != null) {
            callback.onPayFinished(getName(), 2, "WeChat not installed");
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
