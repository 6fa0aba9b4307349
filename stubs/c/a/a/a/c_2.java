/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

/** BillingClient; a() is consumeAsync. */
public abstract class c_2 {
    public abstract void a(h params, Object listener);
}
