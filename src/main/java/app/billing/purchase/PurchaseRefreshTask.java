/*
 * Runnable that starts verification of a purchase through the channel with attempt count 0, so the
 * first check runs on whichever thread executes it.
 */
package app.billing.purchase;

import com.android.billingclient.api.Purchase;

public final class PurchaseRefreshTask implements Runnable {
    public final GooglePayChannel channel;

    public final Purchase purchase;

    @Override
    public final void run() {
        this.channel.verifyPurchase(this.purchase, 0);
    }

    public PurchaseRefreshTask(GooglePayChannel channel, Purchase purchase) {
        this.channel = channel;
        this.purchase = purchase;
    }
}
