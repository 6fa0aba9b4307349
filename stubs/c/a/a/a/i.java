/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** PurchasesUpdatedListener. */
public interface i {
    void f(g_2 result, List<Purchase> purchases);
}
