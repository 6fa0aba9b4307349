/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** BillingFlowParams. */
public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
