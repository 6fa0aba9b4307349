/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import android.content.Context;

/** The purchases-updated broadcast manager. */
public class r {
    public final Context a;
    public final q b;

    public r(Context context) {
        this.a = context;
        this.b = new q(this);
    }
}
