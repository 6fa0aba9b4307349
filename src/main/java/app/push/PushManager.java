/*
 * Manages push backends and is itself a PushPlugin, forwarding bindActivity to each registered
 * plugin. init rebuilds the plugin list from a JSON config: it clears the list and, only when both
 * the Umeng app key and message secret are non-blank, creates, initialises and registers a
 * UmengPush. A single manager is created lazily through getInstance.
 */
package app.push;

import android.app.Activity;
import android.content.Context;

import app.common2.StringUtils;
import app.fileserver.Logger;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.push.UmengPush;

import java.util.ArrayList;
import java.util.List;

public class PushManager implements PushPlugin
{
    public static Logger logger = Logger.create(PushManager.class.getSimpleName());

    public List<PushPlugin> plugins = new ArrayList<>();

    public static PushManager instance = null;

    public static PushManager getInstance()
    {
        if (instance == null)
        {
            instance = new PushManager();
        }
        return instance;
    }

    public PushManager()
    {

    }

    @Override
    public void bindActivity(Activity activity)
    {
        for (PushPlugin plugin : plugins)
        {
            plugin.bindActivity(activity);
        }
    }

    @Override
    public void init(Context context, JSONObject args)
    {
        // After this clear, a config missing either value leaves no plugins, and createPlugin
        // below finds nothing to reuse, so it builds a new UmengPush.
        plugins.clear();
        String appKey = args.getString("umeng_appkey");
        String messageSecret = args.getString("umeng_message_secret");

        // 友盟推送
        if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(messageSecret))
        {
            PushPlugin plugin = createPlugin(1);
            if (plugin != null)
            {
                // The plugin is added only after its init returns, so a plugin whose init throws
                // is never registered.
                plugin.init(context, args);
                plugins.add(plugin);
            }
        }
    }

    /**
     * For type 1, an UmengPush already in the list is returned instead of a new one. Any other
     * type gives null, as does a failure during construction, which is logged.
     */
    public final PushPlugin createPlugin(int type)
    {
        PushPlugin plugin = null;
        try
        {
            // type 1 is the Umeng push plugin
            if (type == 1)
            {
                for (PushPlugin ap : plugins)
                {
                    if (ap instanceof UmengPush)
                    {
                        plugin = ap;
                        break;
                    }
                }

                if (plugin == null)
                {
                    plugin = new UmengPush();
                }
            }

        }
        catch (Throwable t)
        {
            logger.error("ad type " + type + " not found");
        }
        return plugin;
    }
}
