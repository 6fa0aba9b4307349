/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

/** Timeout of a billing query; it is never scheduled while the service is disconnected. */
public class y implements Runnable {
    public y(Object listener) {
    }

    @Override
    public void run() {
    }
}
