/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

/** BillingResult: a the response code, b the debug message. */
public class g_2 {
    public int a;
    public String b;
}
