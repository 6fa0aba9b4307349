/* Stand-in for the Google Play Billing library (billing is not rebuilt; the app calls its obfuscated members): the service never connects, so nothing is ever bought. */
package c.a.a.a;

/** The fixed billing results. */
public class o {
    public static final g_2 b = of(3, "Billing service unavailable on device.");
    public static final g_2 c = of(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 e = of(5, "SKU type can't be empty.");
    public static final g_2 f = of(-2, "Client does not support extra params.");
    public static final g_2 g = of(-2, "Client does not support the feature.");
    public static final g_2 i = of(0, "");
    public static final g_2 j = of(-1, "Service connection is disconnected.");
    public static final g_2 k = of(-3, "Timeout communicating with service.");
    public static final g_2 l = of(-2, "Client does not support subscriptions.");
    public static final g_2 m = of(-2, "Client does not support multi-item purchases.");

    static g_2 of(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
