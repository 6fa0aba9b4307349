/*
 * Runnable for a delayed verification retry: it blocks its thread for about one second, then asks
 * the channel held in the RetryOwner's outer field to verify the purchase again with the count one
 * higher, so a task built with 2 verifies with 3.
 */
package app.billing.purchase;

import app.fileserver.AppUtils;

import com.android.billingclient.api.Purchase;

import java.util.Objects;

public final class PurchaseRetryTask implements Runnable {
    public final GooglePayChannel.RetryOwner owner;

    public final Purchase purchase;

    public final int retryCount;

    @Override
    public final void run() {
        GooglePayChannel.RetryOwner retryOwner = this.owner;
        Purchase purchase = this.purchase;
        int retryCount = this.retryCount;
        Objects.requireNonNull(retryOwner);

        AppUtils.sleep(1000L);

        retryOwner.outer.verifyPurchase(purchase, retryCount + 1);
    }

    public PurchaseRetryTask(GooglePayChannel.RetryOwner retryOwner, Purchase purchase, int retryCount) {
        this.owner = retryOwner;
        this.purchase = purchase;
        this.retryCount = retryCount;
    }
}
