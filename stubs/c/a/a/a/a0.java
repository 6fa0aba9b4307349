/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import java.util.concurrent.Callable;

/** Task of the buy intent request with extra params; it is never run while the service is disconnected. */
public class a0 implements Callable<Object> {
    public a0(d_2 client, int version, com.android.billingclient.api.SkuDetails sku, String skuType, f_2 params, android.os.Bundle extras) {
    }

    @Override
    public Object call() {
        return null;
    }
}
