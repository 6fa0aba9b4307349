package app.util;

import java.util.List;
import java.util.Random;

/**
 * String building helpers for URLs and messages, plus a uniform pick from a list.
 */
public class UrlBuilder {

    public static Object randomItem(List list, Random random) {
        return list.get(random.nextInt(list.size()));
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String joinFour(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static String withPrefix(String prefix, String text) {
        return prefix + text;
    }
}
