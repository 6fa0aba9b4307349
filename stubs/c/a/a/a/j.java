/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import java.util.concurrent.Callable;

/** Task of the purchases query; it is never run while the service is disconnected. */
public class j implements Callable<Object> {
    public j(d_2 client, String skuType, Object listener) {
    }

    @Override
    public Object call() {
        return null;
    }
}
