/*
 * Adapts the Umeng SDK to AnalyticsPlugin. preInit reads the app key, channel and push secret from
 * a JSON config into fields, then pre-initialises UMConfigure when key and channel are present.
 * init uses the same fields for full initialisation and turns on automatic page collection, so
 * preInit must run first or init returns without doing anything. The lifecycle hooks are empty,
 * and trackEvent hands each event straight to MobclickAgent.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import app.common2.StringUtils;
import app.fileserver.Logger;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengAnalytics implements AnalyticsPlugin
{
    public static Logger logger = Logger.create(UmengAnalytics.class.getSimpleName());

    public String appKey = null;

    public String channel = null;

    public String pushSecret = null;

    @Override
    public void onCreate(Activity activity)
    {

    }

    @Override
    public void trackEvent(Context context, String eventId)
    {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onStop(Activity activity)
    {

    }

    @Override
    public void onPause(Activity activity)
    {

    }

    @Override
    public void onStart(Activity activity)
    {

    }

    @Override
    public void onDestroy(Activity activity)
    {

    }

    @Override
    public void onResume(Activity activity)
    {

    }

    public void preInit(Context context, JSONObject args)
    {
        appKey = args.getString("umeng_appkey");
        channel = args.getString("channel");
        pushSecret = args.getString("umeng_message_secret");

        logger.verbose("umeng appkey:" + appKey);
        logger.verbose("umeng channel:" + channel);
        // The secret itself is never logged: a non-blank secret shows as asterisks and a blank one
        // logs as empty.
        logger.verbose("umeng pushSecret:" + (StringUtils.isBlank(pushSecret) ? "" : "******"));

        if (StringUtils.isBlank(appKey))
        {
            logger.error("there is no umeng keys");
            return;
        }
        // A blank channel is replaced with "default", but the method then returns, so
        // UMConfigure.preInit is not reached in that case.
        if (StringUtils.isBlank(channel))
        {
            channel = "default";
            return;
        }

        logger.error("umeng preInit... ");
        UMConfigure.preInit(context, appKey, channel);
        logger.error("umeng preInited ");
    }

    @Override
    public void init(Context context)
    {
        // Skipped when either field is blank, for example when preInit found no app key or was
        // never called; pushSecret may still be blank here.
        if (StringUtils.isAnyBlank(appKey, channel))
        {
            return;
        }

        logger.error("umeng init... ");
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        logger.error("umeng inited ");
    }

}
