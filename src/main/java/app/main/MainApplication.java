/*
 * Loads an encoded JSON config from assets at startup and uses it to register analytics plugins
 * and start push. It records install time and launch count in PrefsCache and picks the API base
 * URL. It also counts started activities to detect background and foreground transitions, and on a
 * return to the foreground it may overlay a splash ad on the activity's window. The config,
 * channel id, extra config and current user are public state read by activities, for example by
 * BaseAdActivity's interstitial checks.
 */
package app.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.filebrowser.ThumbApplication;
import ad.mediation.AdManager;
import ad.mediation.util.Codec;
import app.ad.popup.PromoItem;
import app.ads.AgreementActivity;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsPlugin;
import app.analytics.UmengAnalytics;
import app.login.LoginManager;
import app.model2.AccountProfile;
import app.common.PrefsCache;
import app.push.PushManager;
import app.common2.FileUtils;
import app.common2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainApplication extends ThumbApplication {
   
   public JSONObject config = null;
   /**
    * Keeps -1 when the config cannot be read; isFreeChannel then returns false.
    */
   public int channelId = -1;
   public String apiUrl = null;
   public int adRound = 10;

   public boolean logEnabled = false;
   public boolean baiduEnabled = false;

   public String feedbackUrl = null;
   public String shareContent = null;
   public String qrcodeUrl = null;

   public String apkUrl = null;
   public boolean restricted = false;
   public String tutorialUrl = null;

   /**
    * Key-value settings, starting empty; scheduleInterstitial reads interstitial_interval from
    * here.
    */
   public JSONObject extraConfig = new JSONObject();

   public List<PromoItem> recommendApps = new ArrayList<PromoItem>();

   public AccountProfile currentUser = null;

   /**
    * Activities started minus activities stopped; zero means no activity is visible.
    */
   public int foregroundCount = 0;
   /**
    * Time the count last fell to zero; it is also set at the end of onCreate.
    */
   public long lastBackgroundTime = 0;

   @Override
   public void onCreate() {
      super.onCreate();
      
      Bunker.ii(this);
      
      if (config == null) {
         try {
            // On IOException the config stays null, so the analytics and push setup below is
            // skipped.
            InputStream is = getAssets().open("_fycfg");
            String text = FileUtils.readString(is, "UTF-8");
            text = Codec.decode(text);
            this.config = JSON.parseObject(text);
            this.channelId = config.getIntValue("channelId");
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      if (config != null) {
         AnalyticsManager analytics = AnalyticsManager.getInstance();
         JSONObject cfg = this.config;
         // Cleared first, so only plugins for keys present in this config remain.
         analytics.plugins.clear();
         AnalyticsManager.logger.debug("preInit clear");
         String umengKey = cfg.getString("umeng_appkey");
         new HashMap<String, String>();
         if (!StringUtils.isBlank(umengKey)) {
            AnalyticsPlugin plugin = AnalyticsManager.createPlugin(1);
            if (plugin != null) {
               ((UmengAnalytics) plugin).preInit(this, cfg);
               analytics.plugins.add(plugin);
            }
         }
         String baiduKey = cfg.getString("baidutj_appkey");
         String channel = cfg.getString("baidutj_channel");
         HashMap<String, String> params = new HashMap<String, String>();
         // A key that is blank, or the literal text null in any case, adds no plugin.
         if (!StringUtils.isBlank(baiduKey) && !"null".equalsIgnoreCase(baiduKey)) {
            AnalyticsPlugin plugin = AnalyticsManager.createPlugin(2);
            if (plugin != null) {
               params.put("appkey", baiduKey);
               params.put("channel", channel);
               ((UmengAnalytics) plugin).preInit(this, cfg);
               analytics.plugins.add(plugin);
            }
         }
         AnalyticsManager.logger.debug("preInit size = " + analytics.plugins.size());
         PushManager.getInstance().init(this, config);
      }

      long installTime = PrefsCache.getInstance(this).getLong(
            "pref_istt", -1L);
      // Install time is written only when no positive value is stored, so it keeps the first run's
      // time.
      if (installTime <= 0) {
         PrefsCache.getInstance(this).put("pref_istt",
               System.currentTimeMillis(), true);
      }

      long launchCount = PrefsCache
            .getInstance(this).getLong("pref_lacc", 0L);
      // Incremented once per process start, since Application.onCreate runs once per process.
      launchCount++;
      PrefsCache.getInstance(this).put("pref_lacc", launchCount,
            true);

      String apiUrl = Codec.decode(getString(R.string.lib_plugins_api_url));
      String storedApiUrl = PrefsCache.getInstance(this).getString("api_url", null);
      // A stored value is kept only if, trimmed and lowercased, it starts with http; otherwise the
      // decoded resource value replaces it and is saved. A stored value with leading spaces and an
      // upper-case scheme is accepted and used untrimmed.
      if (StringUtils.isBlank(storedApiUrl) || !storedApiUrl.toLowerCase().trim()
            .startsWith("http")) {
         PrefsCache.getInstance(this).put("api_url", apiUrl, true);
      } else {
         apiUrl = storedApiUrl;
      }
      this.apiUrl = apiUrl;

      registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

         @Override
         public void onActivityStopped(Activity activity) {
            // Reaching zero means the last started activity stopped, so the background time is
            // recorded.
            foregroundCount--;
            if (foregroundCount == 0) {
               lastBackgroundTime = System.currentTimeMillis();
               onEnterBackground();
            }
         }

         @Override
         public void onActivityStarted(Activity activity) {
            // Only a start from zero, meaning a return to the foreground, is checked for a splash
            // ad.
            if (foregroundCount == 0) {
               try {
                  long lifetime = System.currentTimeMillis()
                        - lastBackgroundTime;
                  // 在后台超过1分钟后回到前台时显示开屏广告
                  boolean accountValid = LoginManager.isAccountValid(MainApplication.this);
                  // Example: lastBackgroundTime is set when onCreate ends, so a first activity
                  // started 2 seconds later has lifetime 2000, below 60000, and a cold start shows
                  // no splash here.
                  if (!MainApplication.this.isFreeChannel()
                        && !accountValid
                        && lifetime >= 1000 * 60L
                        && MainApplication.this.config != null
                        && activity != null
                        && !(activity instanceof AgreementActivity)
                        && activity.getWindow() != null) {
                     boolean enabled = MainApplication.this.config
                           .getBooleanValue("splash_at_foreground");
                     // A full-size FrameLayout is added on top of the decor view as the splash
                     // container; SplashDismissListener removes it when the ad closes or fails.
                     View dv = activity.getWindow().getDecorView();
                     if (enabled && dv instanceof ViewGroup) {
                        FrameLayout fvg = new FrameLayout(activity);
                        fvg.setLayoutParams(new FrameLayout.LayoutParams(
                              FrameLayout.LayoutParams.MATCH_PARENT,
                              FrameLayout.LayoutParams.MATCH_PARENT));
                        ((ViewGroup) dv).addView(fvg);
                        AdManager.getInstance().showSplashAd(activity, fvg,
                              null, new SplashDismissListener(MainApplication.this,dv,fvg));
                     }
                  }
               } catch (Exception e) {
                  // A failure is only printed, and the count is still incremented below.
                  e.printStackTrace();
               }
            }
            foregroundCount++;
         }

         @Override
         public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
         }

         @Override
         public void onActivityResumed(Activity activity) {
         }

         @Override
         public void onActivityPaused(Activity activity) {
         }

         @Override
         public void onActivityDestroyed(Activity activity) {
         }

         @Override
         public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         }
      });

      lastBackgroundTime = System.currentTimeMillis();
   }

   public String getPrivacyUrl() {
      // Locale strings such as zh_CN or zh_TW select the zh page, and any other locale gets en;
      // the channel id fills the first placeholder.
      String lang = getResources().getConfiguration().locale.toString();
      String url = StringUtils.format("https://api.sample.example/app/protocol/privacy/%s/%s",channelId, "en");
      if (lang.startsWith("zh")) {
         url = StringUtils.format("https://api.sample.example/app/protocol/privacy/%s/%s",channelId, "zh");
      }
      return url;
   }

   public String getTermsUrl() {
      // Same rule as getPrivacyUrl: a locale starting with zh picks zh, otherwise en.
      String lang = getResources().getConfiguration().locale.toString();
      String url = StringUtils.format("https://api.sample.example/app/protocol/terms/%s/%s",channelId, "en");
      if (lang.startsWith("zh")) {
         url = StringUtils.format("https://api.sample.example/app/protocol/terms/%s/%s",channelId, "zh");
      }
      return url;
   }

   public void onEnterBackground() {
   }

   public boolean isFreeChannel() {
      // Examples: channel 21 gives true and 20 gives false; the default -1 gives -1 % 10 = -1 in
      // Java, so false.
      return this.channelId % 10 == 1;
   }

   public boolean isNotLoggedIn() {
      return currentUser == null;
   }
}
