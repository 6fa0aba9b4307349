/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import java.util.concurrent.Callable;

/** Task of the SKU details query; it is never run while the service is disconnected. */
public class u implements Callable<Object> {
    public u(d_2 client, String skuType, java.util.List<p> skus, Object listener) {
    }

    @Override
    public Object call() {
        return null;
    }
}
