/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

/** One SKU of a details query. */
public class p {
    public final String a;

    public p(String sku) {
        this.a = sku;
    }
}
