/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import java.util.concurrent.Callable;

/** Task of the buy intent request; it is never run while the service is disconnected. */
public class t implements Callable<Object> {
    public t(d_2 client, com.android.billingclient.api.SkuDetails sku, String skuType) {
    }

    @Override
    public Object call() {
        return null;
    }
}
