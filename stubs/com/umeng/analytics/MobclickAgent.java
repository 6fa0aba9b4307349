/* Stand-in for the Umeng analytics SDK (an outside service, not served here): it keeps what it is told in memory. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();

    public enum PageMode { AUTO }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void setPageCollectionMode(PageMode mode) { }
}
