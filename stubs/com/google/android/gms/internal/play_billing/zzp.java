/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/** Immutable list helper. */
public class zzp {
    public static <E> List<E> zzg() {
        return Collections.emptyList();
    }
}
