/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase: a its JSON, b its signature, c the parsed JSON. */
public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    /** The purchase state: 2 pending (purchaseState 4), else 1 purchased. */
    public int a() {
        return c.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }
}
