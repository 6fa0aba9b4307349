/*
 * Checks that PrefsCache writes neither the plain key nor the plain value into its
 * SharedPreferences, reads entries back by the plain key, and drops them on null or remove.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsCacheTest {

    @Test
    public void putGetRemoveRoundTripThroughTheEncodedStore() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsCache cache = new PrefsCache(context);

        cache.put("api_url", "http://127.0.0.1:8080/", false);
        cache.put("pref_lacc", 42L, false);
        assertEquals("http://127.0.0.1:8080/", cache.getString("api_url", null));
        // getLong returns a Long, so the expected value is boxed for equals.
        assertEquals(Long.valueOf(42), cache.getLong("pref_lacc", 0L));
        // neither key nor value is kept as plain text
        for (String key : cache.prefs.getAll().keySet()) {
            assertEquals(-1, key.indexOf("api_url"));
            assertEquals(-1, String.valueOf(cache.prefs.getAll().get(key)).indexOf("127.0.0.1"));
        }

        // Putting null deletes the key instead of storing a null, which is why the backing store
        // ends up empty.
        cache.put("api_url", null, false);
        cache.remove("pref_lacc", false);
        assertNull(cache.getString("api_url", null));
        assertEquals(Long.valueOf(7), cache.getLong("pref_lacc", 7L));
        assertEquals(0, cache.prefs.getAll().size());
    }
}
