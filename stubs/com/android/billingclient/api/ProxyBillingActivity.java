/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package com.android.billingclient.api;

import android.app.Activity;

/** Hosts the Play purchase screen; never started here. */
public class ProxyBillingActivity extends Activity {
}
