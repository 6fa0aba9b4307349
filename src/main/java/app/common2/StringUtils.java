/*
 * Static string helpers: charset lookup, UTF-8 conversion, locale-fixed formatting, date
 * formatting, blank and empty checks, and an HTTP URL test.
 */
package app.common2;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    public static final Charset UTF8 = charsetOf("UTF-8");

    static {
        charsetOf("GBK");
        charsetOf("GB2312");
        charsetOf("ISO-8859-1");
    }

    /**
     * Returns null only if the UTF-8 charset is unsupported.
     */
    public static String decode(byte[] source) {
        String encodedString = null;
        try {
            encodedString = new String(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedString;
    }

    // 字符串格式化方法
    public static String format(String format, Object... args) {
        // Locale.ENGLISH keeps digits and decimal points the same on every device; for example,
        // format("%.2f", 1.5) gives "1.50".
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * Uses the default locale and time zone. A new formatter is made on each call, so calls on
     * different threads share no formatter state.
     */
    public static String formatDateTime(Date date) {
        // 实例化一个SimpleDateFormat对象，设置日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 格式化日期
        return dateFormat.format(date);
    }

    public static String formatDate(Date date, String pattern) {
        // 实例化一个SimpleDateFormat对象，设置日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // 格式化日期
        return dateFormat.format(date);
    }

    /**
     * Returns null, after printing the exception, for an unknown or illegal charset name.
     */
    public static Charset charsetOf(String ch) {
        Charset cs = null;
        try {
            cs = Charset.forName(ch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cs;
    }

    public static byte[] toBytes(String sou) {
        return sou.getBytes(UTF8);
    }

    public static boolean isNotBlankText(String text) {
        return !isBlank(text);
    }

    /**
     * Returns true when no arguments are given, or when any argument is null or only whitespace.
     */
    public static boolean isAnyBlank(String... texts) {
        if (texts.length <= 0) {
            return true;
        }
        for (String text : texts) {
            if (text == null || text.trim().length() <= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Unlike isEmpty, this treats whitespace-only text as blank: " " is blank but not empty.
     */
    public static boolean isBlank(String text) {
        if (text == null || text.trim().length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when no arguments are given.
     */
    public static boolean isAllNotBlank(String... texts) {
        if (texts.length <= 0) {
            return false;
        }
        for (String text : texts) {
            if (text == null || text.trim().length() <= 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isHttpUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        url = url.toLowerCase().trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return true;
        }
        return false;
    }
}
