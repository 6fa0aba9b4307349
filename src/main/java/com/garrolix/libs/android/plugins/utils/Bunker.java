package com.garrolix.libs.android.plugins.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric AES cipher for request bodies, the game's f2/f3 calls and the stored login token.
 * Cipher text travels as Base64.
 */
public class Bunker {
    /**
     * This key is used until ii replaces it with one built from the running package's name.
     */
    public static byte[] appKey = keyOf("com.garrolix.arithmetic.android");

    /**
     * Keys the body cipher by the package, before the first request is built.
     */
    public static void ii(Context context) {
        appKey = keyOf(context.getPackageName());
    }

    /**
     * Takes the literal as it is; it is not decoded.
     */
    public static byte[] b6tb(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String xtecbs(byte[] data) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, data, appKey), Base64.NO_WRAP);
    }

    public static byte[] xtdcbs(String text) {
        return crypt(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP), appKey);
    }

    public static String xtecbs2(byte[] data, String key) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, data, keyOf(key)), Base64.NO_WRAP);
    }

    public static byte[] xtdcbs2(String text, String key) {
        return crypt(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP), keyOf(key));
    }

    /**
     * An MD5 digest is always 16 bytes, so every key here is AES-128 whatever the seed's length.
     */
    static byte[] keyOf(String seed) {
        try {
            return MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] crypt(int mode, byte[] data, byte[] key) {
        try {
            // With PKCS5 padding, n input bytes encrypt to 16 * (n / 16 + 1) bytes, e.g. 20 to 32
            // and 16 to 32.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // A wrong key or damaged cipher text surfaces here as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
