/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** BillingClientImpl: a is the state (0 disconnected, 1 connecting, 2 connected, 3 closed). */
public class d_2 extends c_2 {
    public int a = 0;
    public String b = "stand-in";
    public Handler c_4 = new Handler(Looper.getMainLooper());
    public r d;
    public Context e;
    public n g;
    public boolean h;
    public boolean j;
    public boolean k;
    public boolean m;
    public boolean n;
    public boolean o_2;
    public boolean p;
    final i listener;

    public d_2(String version, boolean enablePendingPurchases, Context context, i listener) {
        this.p = enablePendingPurchases;
        this.e = context;
        this.d = new r(context);
        this.listener = listener;
    }

    /** isReady: never, as the service never connects. */
    public boolean b() {
        return a == 2;
    }

    public Handler c() {
        return c_4;
    }

    public void d(g_2 result) {
        listener.f(result, null);
    }

    public g_2 e() {
        return a == 0 || a == 3 ? o.j : o.i;
    }

    /** Runs no task while disconnected. */
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }

    @Override
    public void a(h params, Object listener) {
    }
}
