/*
 * Keeps cookies in memory per host name only, so they last only as long as this jar and are sent
 * to every path on that host.
 */
package app.net.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MemoryCookieJar implements CookieJar {
    public final Map<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Returns the stored list itself, or a new empty list for an unknown host.
        List<Cookie> cookies = cookieStore.get(url.host());
        return cookies != null ? cookies : new ArrayList<>();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A response's cookies replace those of the same name; the host's others are kept.
        List<Cookie> merged = new ArrayList<>(cookies);
        for (Cookie old : loadForRequest(url)) {
            if (merged.stream().noneMatch(c -> c.name().equals(old.name()))) {
                merged.add(old);
            }
        }
        cookieStore.put(url.host(), merged);
    }
}
