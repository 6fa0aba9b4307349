/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package c.c.a.b.e;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Loads the address data from an asset. */
public class b_2 {
    final Context context;
    final String asset;

    public b_2(Context context, String asset) {
        this.context = context;
        this.asset = asset;
    }

    public String a() {
        try (InputStream in = context.getAssets().open(asset)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "[]";
        }
    }
}
