/*
 * Process-wide holder for a typeface map keyed by string, which starts empty, and a shared asset
 * manager, which starts null.
 */
package app.fileserver;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    public final static Map<String, Typeface> typefaceCache = new HashMap<>();

    public static AssetManager assetManager = null;
}
