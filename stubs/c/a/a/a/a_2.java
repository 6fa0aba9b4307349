/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

/** AccountIdentifiers: a the account id, b the profile id. */
public class a_2 {
    public final String a;
    public final String b;

    public a_2(String account, String profile) {
        this.a = account;
        this.b = profile;
    }
}
