/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The purchases-updated receiver; b tells whether it is registered. */
public class q extends BroadcastReceiver {
    public boolean b;
    public final r c;

    public q(r owner) {
        this.c = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
