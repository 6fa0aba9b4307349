/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import c.a.a.a.f_2;

/** Billing helper: logs and the response bundle's fields. */
public class zza {
    public static void zzj(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static int zza(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String zzh(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static Bundle zze(f_2 params, boolean v9, boolean pending, String version) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", version);
        if (params.b != null) {
            bundle.putString("accountId", params.b);
        }
        if (params.d != null) {
            bundle.putString("obfuscatedProfileId", params.d);
        }
        return bundle;
    }
}
