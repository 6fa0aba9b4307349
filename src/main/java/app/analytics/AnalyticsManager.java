/*
 * Fans analytics calls out to a list of AnalyticsPlugin instances held by one shared
 * AnalyticsManager, created on first use. Each Activity lifecycle method logs the current plugin
 * count and then forwards the call to every plugin in list order. trackEvent forwards an event id
 * the same way. createPlugin is a static factory that maps a numeric type to a plugin but does not
 * add it to the list, so callers must append the result to plugins for it to receive any calls.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import app.fileserver.Logger;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager
{
    public static Logger logger = Logger.create(AnalyticsManager.class.getSimpleName());

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    public static AnalyticsManager instance = null;

    /**
     * Starts empty; with no plugins, every forwarding method does nothing beyond logging a size of
     * zero.
     */
    public List<AnalyticsPlugin> plugins = new ArrayList<>();

    public AnalyticsManager()
    {

    }

    public static AnalyticsManager getInstance()
    {
        if (instance == null)
        {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Returns null for any type other than 1, and also when constructing the plugin throws,
     * because the Throwable is printed and swallowed.
     */
    public static AnalyticsPlugin createPlugin(int type)
    {
        AnalyticsPlugin plugin = null;
        try
        {
            // type 1 is the Umeng analytics plugin
            if (type == 1)
            {
                plugin = new UmengAnalytics();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return plugin;
    }

    public void trackEvent(Context context, String eventId)
    {
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.trackEvent(context, eventId);
        }
    }

    public void onCreate(Activity activity)
    {
        logger.verbose("onCreate size = " + plugins.size());
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onCreate(activity);
        }
    }

    public void onDestroy(Activity activity)
    {
        logger.verbose("onDestroy size = " + plugins.size());
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onDestroy(activity);
        }
    }

    public void onPause(Activity activity)
    {
        logger.verbose("onPause size = " + plugins.size());
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onPause(activity);
        }
    }

    public void onResume(Activity activity)
    {
        logger.verbose("onResume size = " + plugins.size());
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onResume(activity);
        }
    }

    public void onStart(Activity activity)
    {
        logger.verbose("onStart size = " + plugins.size());
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onStart(activity);
        }
    }

    public void onStop(Activity activity)
    {
        logger.verbose("onStop size = " + plugins.size());
        for (AnalyticsPlugin plugin : plugins)
        {
            plugin.onStop(activity);
        }
    }

}
