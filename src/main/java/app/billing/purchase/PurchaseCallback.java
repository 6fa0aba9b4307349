/*
 * Handles the result of consuming a Google Play purchase, using the channel, order id, attempt
 * count and purchase captured at construction. On success it notifies the channel's payment
 * callback, shows a success message on the current activity if one can be reached, then detaches
 * the callback and clears the stored callback URL entry for the order. On failure it asks the
 * channel to handle the purchase again with the count raised by one, until the limit of 10, and
 * then reports result code 2.
 */
package app.billing.purchase;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.common.PrefsCache;
import app.fileserver.ToastRunnable;
import app.fileserver.UiHandler;
import app.filebrowser.ThumbApplication;
import app.filebrowser.ui.BaseActivity;
import app.pay.callback.PaymentCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.garrolix.arithmetic.android.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public final class PurchaseCallback implements ConsumeResponseListener {
    public final GooglePayChannel channel;

    public final String uniqueId;

    /**
     * Attempt counter for this purchase, compared with the limit of 10 only when the consume
     * fails.
     */
    public final int retryCount;

    public final Purchase purchase;

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        GooglePayChannel channelManager = this.channel;
        String uniquestrid = this.uniqueId;
        int retryCount = this.retryCount;
        Purchase purchase = this.purchase;
        // A null channel throws NullPointerException here, before the response code is looked at.
        Objects.requireNonNull(channelManager);

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            HashMap<String, Object> extraData = new HashMap<>();

            PaymentCallback payCallback = channelManager.payCallback;
            if (payCallback != null) {
                // The callback gets the channel label "GOOGLE_PLAY" and a map that is always empty
                // at this point.
                payCallback.onPayStarted("GOOGLE_PLAY", extraData);
            }

            // 购买成功
            Context appContext = channelManager.context;
            // The message appears only when the application object is a ThumbApplication whose
            // weak activity reference still holds a live activity; otherwise success passes
            // silently.
            if (appContext != null
                    && appContext instanceof ThumbApplication
            ) {
                WeakReference<Activity> activityWeakReference = ((ThumbApplication) appContext).activityRef;
                Activity currentActivity = null;
                if (activityWeakReference != null) {
                    currentActivity = activityWeakReference.get();
                }
                if (currentActivity != null) {
                    // BaseActivity has its own success display; any other activity gets a long
                    // toast posted through UiHandler.mainHandler, so it is shown on the main
                    // thread whichever thread delivers this response.
                    if (currentActivity instanceof BaseActivity) {
                        ((BaseActivity) currentActivity).showSuccess(R.string.lib_plugins_pay_google_jyclcgts);
                    } else {
                        String errstr = currentActivity.getString(R.string.lib_plugins_pay_google_jyclcgts);
                        UiHandler.mainHandler.post(new ToastRunnable(currentActivity, errstr, Toast.LENGTH_LONG));
                    }
                }
            }


            // Once cleared, later results on this channel no longer reach the caller's callback
            // until a new one is set.
            channelManager.payCallback = null;

            // The key is built from the order id, so each order has its own entry; storing null
            // under it drops the saved callback URL for this order only.
            PrefsCache.getInstance(channelManager.context).put("TRADE_GOOGLE_CALLBACK_URL_" + uniquestrid, null, true);
        } else {
            // 一次购买未成功
            if (retryCount >= 10) {
                // With the limit of 10, a failure at count 9 tries again with 10, and a failure at
                // 10 reports code 2 with the billing debug message instead.
                channelManager.notifyResult(2, billingResult.getDebugMessage());
            } else {
                // The same purchase and order id are passed back, so the next attempt works on the
                // same purchase.
                channelManager.handlePurchase(purchase, uniquestrid, retryCount + 1);
            }
        }
    }

    public PurchaseCallback(GooglePayChannel channel, String uniqueId, int retryCount, Purchase purchase) {
        this.channel = channel;
        this.uniqueId = uniqueId;
        this.retryCount = retryCount;
        this.purchase = purchase;
    }
}
