/*
 * Key-value store over a private SharedPreferences file named after the package with an ".enc.dic"
 * suffix. Every key and value passes through Codec.encode before writing and Codec.decode after
 * reading. A single shared instance is built lazily from the application Context. Values are
 * stored in their toString form, so typed getters such as getLong parse the decoded string, and a
 * missing or blank entry yields the caller's default.
 */
package app.common;

import ad.mediation.util.Codec;

import app.common2.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCache
{
    public SharedPreferences prefs = null;

    public static PrefsCache instance = null;

    public PrefsCache(Context context)
    {
        prefs = context.getSharedPreferences(context.getPackageName() + ".enc.dic", Context.MODE_PRIVATE);
    }

    public static PrefsCache getInstance(Context context)
    {
        if (instance == null)
        {
            // Using the application Context keeps the static instance from holding on to whichever
            // Activity called first.
            instance = new PrefsCache(context.getApplicationContext());
        }
        return instance;
    }

    public Long getLong(String key, Long defaultValue)
    {
        String value = getRaw(key);
        if (StringUtils.isAnyBlank(value))
        {
            return defaultValue;
        }
        // A decoded value that is not a decimal long throws NumberFormatException; for example, a
        // stored "42" returns 42L.
        return Long.parseLong(value);
    }

    public String getString(String key, String defaultValue)
    {
        String value = getRaw(key);
        if (StringUtils.isAnyBlank(value))
        {
            return defaultValue;
        }
        return value;
    }

    public final String getRaw(String key)
    {
        if (StringUtils.isAnyBlank(key))
        {
            return null;
        }

        // Lookups must encode the key exactly as put does, or the stored entry is not found.
        String k = Codec.encode(key);
        String v = prefs.getString(k, null);
        // A blank stored value is treated like a missing one: it returns null and is never
        // decoded.
        if (StringUtils.isAnyBlank(v))
        {
            return null;
        }

        v = Codec.decode(v);

        return v;
    }

    public final void put(String key, Object value, boolean ediateMode)
    {
        if (StringUtils.isAnyBlank(key))
        {
            return;
        }

        // Storing null deletes the key instead, so getRaw later returns null and the getters fall
        // back to their default.
        if (value == null)
        {
            remove(key, ediateMode);
            return;
        }

        String k = Codec.encode(key);
        String v = Codec.encode(value.toString());

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(k, v);
        // true uses apply, which writes in the background and reports no result; false uses
        // commit, which blocks until the write finishes.
        if (ediateMode)
        {
            editor.apply();
        }
        else
        {
            editor.commit();
        }
    }

    public void remove(String key, boolean ediateMode)
    {
        if (StringUtils.isAnyBlank(key))
        {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(Codec.encode(key));
        if (ediateMode)
        {
            editor.apply();
        }
        else
        {
            editor.commit();
        }
    }
}
