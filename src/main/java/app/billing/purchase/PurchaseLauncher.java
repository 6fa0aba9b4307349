package app.billing.purchase;

import android.app.Activity;

import app.filebrowser.ui.BaseActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.Objects;

public final class PurchaseLauncher implements SkuDetailsResponseListener {
    public final GooglePayChannel channel;

    public final Long accountId;

    public final String tradeNo;

    public final BaseActivity activity;

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        GooglePayChannel channelManager = this.channel;

        Long accountId = this.accountId;
        String tradeNo = this.tradeNo;
        Activity activity = this.activity;
        Objects.requireNonNull(channelManager);

        // Only the first entry is used; any further SKUs in the list are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
            SkuDetails skuDetails = skuDetailsList.get(0);

            // Launch the billing flow
            // A null accountId becomes the text "null", which is sent as the purchase's account id.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId("" + accountId)
                    .setObfuscatedProfileId(tradeNo)
                    .build();

            // Only the launch status is checked here; the outcome of the purchase itself is not
            // delivered to this listener.
            BillingResult result = channelManager.billingClient.launchBillingFlow(activity, flowParams);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Returning skips the failure report below.
                return;
            }
        }

        // A missing SKU and a failed launch both reach this line, so they report the same message.
        channelManager.notifyResult(2, "sku not found");
    }

    public PurchaseLauncher(GooglePayChannel channel, Long accountId, String tradeNo, BaseActivity activity) {
        this.channel = channel;
        this.accountId = accountId;
        this.tradeNo = tradeNo;
        this.activity = activity;
    }
}
