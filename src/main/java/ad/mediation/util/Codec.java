package ad.mediation.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Reversible text encoding for stored keys, values and bundled settings. The output is lowercase
 * hex, so it is also safe as a file name.
 */
public class Codec {

    public static String encode(String text) {
        return toHex(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads two hex digits per byte after trimming. An odd trailing digit is dropped, and a
     * non-hex pair throws NumberFormatException.
     */
    public static String decode(String text) {
        String hex = text.trim();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Short stable key for cache entries (MD5 as hex).
     */
    public static String hashKey(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // This fallback applies only if MD5 is unavailable; it gives a shorter key in a
            // different format from the digest.
            return Integer.toHexString(text.hashCode());
        }
    }

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking gives 0..255, so negative bytes print as two digits, e.g. -1 becomes ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
