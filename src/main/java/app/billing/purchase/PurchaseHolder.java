package app.billing.purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Hands the queried purchases to the channel as if they had just been updated.
 */
public final class PurchaseHolder implements PurchasesResponseListener {
    public final GooglePayChannel channel;

    public PurchaseHolder(GooglePayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        channel.onPurchasesUpdated(billingResult, purchases);
    }
}
