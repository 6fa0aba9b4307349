/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

/** BillingClientStateListener.onBillingSetupFinished. */
public interface e_2 {
    void a(g_2 result);
}
