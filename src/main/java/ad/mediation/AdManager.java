/*
 * Builds weighted pools of ad handlers from a flat JSON config and sends each show request or
 * lifecycle call to a handler drawn from the matching pool. loadConfig empties the seven pools,
 * then for each ad kind and network it parses a space-separated list of '@'-joined entries, keeps
 * one entry chosen through RandomUtils.randomItem, builds the handler with createAd, initialises
 * it with that entry's map and adds it to the pool as many times as its proportion. Later draws
 * with random.nextInt over a pool therefore favour handlers with larger proportions. onStart fixes
 * one banner and one interstitial handler, and the lifecycle and readiness calls reach only those
 * two. Non-forced interstitials are spaced by interstitialInterval measured from
 * lastInterstitialTime, and the pools, selections, timer and one Random are plain public fields
 * that every method shares.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.ad.BaiduAd;
import com.garrolix.libs.android.plugins.ad.BytedanceAd;
import com.garrolix.libs.android.plugins.ad.GdtAd;

import app.common2.StringUtils;
import app.fileserver.Logger;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements AdHandler itself, so the manager can stand wherever a single handler is expected
 * while it passes each call on to handlers held in its pools.
 */
public class AdManager
 implements AdHandler
{
  /**
   * A handler appears once per unit of its proportion, so in a list of size n a handler with k
   * copies wins each random.nextInt(n) draw with chance k in n. Banner entries can come from four
   * networks, one handler each.
   */
  public List<AdHandler> bannerAds = new ArrayList<AdHandler>();
  /**
   * Filled by the interstitial blocks of loadConfig and drawn from afresh on every
   * showInterstitialIfReady call; onStart also draws selectedInterstitial from it.
   */
  public List<AdHandler> interstitialAds = new ArrayList<AdHandler>();
  public List<AdHandler> splashAds = new ArrayList<AdHandler>();
  /**
   * The carousel, flow, area and reward pools below are filled the same way; flow, area and reward
   * are filled by their own loader methods, which loadConfig calls after clearing them.
   */
  public List<AdHandler> carouselAds = new ArrayList<AdHandler>();
  public List<AdHandler> flowAds = new ArrayList<AdHandler>();
  public List<AdHandler> areaAds = new ArrayList<AdHandler>();
  public List<AdHandler> rewardAds = new ArrayList<AdHandler>();
  public static Logger logger;
  /**
   * Used for the config pick in every loader block and for every pool draw in onStart and the show
   * methods; it is created without a seed.
   */
  public static final Random random = new Random();

  /**
   * The logger's debug flag is copied once when the class loads. Later changes to
   * Logger.defaultEnabled do not affect it.
   */
  static
  {
    boolean debug = Logger.defaultEnabled;
    Logger log = new Logger(AdManager.class.getSimpleName());
    log.enabled = debug;
    logger = log;
  }

  /**
   * Set only in onStart and only when the banner pool is non-empty, so an empty pool keeps the
   * earlier choice; it stays null until the first such choice.
   */
  public AdHandler selectedBanner = null;
  /**
   * May differ from the handler showInterstitialIfReady uses, because that method draws from
   * interstitialAds again on each call.
   */
  public AdHandler selectedInterstitial = null;

  /**
   * Minimum gap in milliseconds between non-forced interstitials: 60 * 1000 = 60,000 ms by
   * default, replaced by loadConfig when interstitial_interval is present.
   */
  public long interstitialInterval = 60 * 1000L;
  /**
   * Starts at construction time, so the first non-forced interstitial is refused until a full
   * interval has passed after the manager is created.
   */
  public long lastInterstitialTime = System.currentTimeMillis();

  // Each chosen ad is added "proportion" times, so random picks from a list are weighted.
  public void loadConfig(Context context, JSONObject paramsJSON)
  {
    // Emptying every pool first makes a second call replace the earlier pools instead of adding to
    // them; if parsing throws partway, only the handlers added before the failure stay in the
    // pools.
    this.interstitialAds.clear();
    this.bannerAds.clear();
    this.splashAds.clear();
    this.carouselAds.clear();
    this.flowAds.clear();
    this.areaAds.clear();
    this.rewardAds.clear();

    // Admob entries have the form key@proportion; every other network in this method uses
    // appid@placeid@proportion, except chartboost, whose middle part is stored as appsign.
    String admobBannerKeys = paramsJSON.getString("admob_banner_keys");
    String admobBannerSize = paramsJSON.getString("admob_banner_size");

    // A blank value, or the literal text null in any letter case, skips this network; each block
    // below uses the same test on its own key.
    if (StringUtils.isBlank(admobBannerKeys) || "null".equalsIgnoreCase(admobBannerKeys))
    {
      logger.verbose("there is no admob banner");
    }
    else
    {
      List configs = new ArrayList();
      // The string is trimmed and then split on a single space, so "k1@3 k2@1" yields two entries;
      // two adjacent spaces yield an empty entry, which has no part at index 1 and throws below.
      String[] admobBannerKeyArray = admobBannerKeys.trim().split(" ");
      for (String admobBannerKey : admobBannerKeyArray)
      {
        String[] admobBannerKeyParts = admobBannerKey.split("@");

        // parseInt throws NumberFormatException for a non-numeric proportion, and a missing part
        // throws ArrayIndexOutOfBoundsException; neither is caught in this method, so one bad
        // entry stops loading of this network and of every block after it.
        int proportion = Integer.parseInt(admobBannerKeyParts[1]);
        logger.verbose("admob banner proportion " + proportion);

        Map bannerConfig = new HashMap();
        bannerConfig.put("key", admobBannerKeyParts[0]);
        bannerConfig.put("proportion", proportion);
        // LPAKAK is set per ad kind: 1 for banners, 2 interstitials, 3 splash, 4 carousel, 5 flow,
        // 6 area and 7 reward; the handler receives it in the map passed to init.
        bannerConfig.put("LPAKAK", 1);
        // Only the admob banner config carries bannerSize, and only when admob_banner_size is
        // non-blank; every entry in the list gets the same size.
        if (!StringUtils.isBlank(admobBannerSize)) {
          bannerConfig.put("bannerSize", admobBannerSize);
        }
        configs.add(bannerConfig);
      }
      if (configs.size() > 0)
      {
        // Only one entry per network survives: RandomUtils.randomItem picks it, passing the shared
        // random, and the other parsed maps are discarded. Every entry was still parsed, so a
        // malformed one fails the load even when it would not have been chosen.
        Map config = (Map)RandomUtils.randomItem(configs, random);
        // put stored the proportion as a boxed Integer, so this cast unboxes it back to the same
        // value.
        int proportion = (Integer) config.get("proportion");
        // createAd(1) returns a new AdMobManager; on a null result the block adds nothing and the
        // chosen config is dropped.
        AdHandler ad = createAd(1);
        if (ad != null)
        {
          // init runs before the handler joins the pool, so every pooled handler has seen its
          // config. A proportion of zero or less still initialises the handler but adds no copies,
          // so no draw can reach it.
          ad.init(context, config);
          // Worked example: with admob@1 and a Baidu entry whose proportion is 2 loaded, bannerAds
          // holds [admob, baidu, baidu], and random.nextInt(3) lands on the Baidu handler two
          // times in three.
          for (int i = 0; i < proportion; i++) {
            this.bannerAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no admob banner");
      }
    }
    String baiduBannerKeys = paramsJSON.getString("baidu_banner_keys");

    if (StringUtils.isBlank(baiduBannerKeys) || "null".equalsIgnoreCase(baiduBannerKeys))
    {
      logger.verbose("there is no baidu banner");
    }
    else
    {
      List configs = new ArrayList();
      String[] baiduBannerKeyArray = baiduBannerKeys.trim().split(" ");
      for (String baiduBannerKey : baiduBannerKeyArray)
      {
        String[] baiduBannerKeyParts = baiduBannerKey.split("@");

        // For three-part entries the proportion is the third part, at index 2: "a@p@3" gives appid
        // a, placeid p and proportion 3.
        int proportion = Integer.parseInt(baiduBannerKeyParts[2]);
        logger.verbose("baidu banner proportion " + proportion);

        Map bannerConfig = new HashMap();
        bannerConfig.put("appid", baiduBannerKeyParts[0]);
        bannerConfig.put("placeid", baiduBannerKeyParts[1]);
        bannerConfig.put("proportion", proportion);
        bannerConfig.put("LPAKAK", 1);
        configs.add(bannerConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        // createAd(7) returns a BaiduAd; each block passes its own type code, and the same code is
        // used for that network across all ad kinds.
        AdHandler ad = createAd(7);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.bannerAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no baidu banner");
      }
    }
    String gdtBannerKeys = paramsJSON.getString("gdt_banner_keys");

    if (StringUtils.isBlank(gdtBannerKeys) || "null".equalsIgnoreCase(gdtBannerKeys))
    {
      logger.verbose("there is no gtd banner");
    }
    else
    {
      List configs = new ArrayList();
      String[] gdtBannerKeyArray = gdtBannerKeys.trim().split(" ");
      for (String gdtBannerKey : gdtBannerKeyArray)
      {
        String[] gdtBannerKeyParts = gdtBannerKey.split("@");

        int proportion = Integer.parseInt(gdtBannerKeyParts[2]);
        logger.verbose("gdt banner proportion " + proportion);

        Map bannerConfig = new HashMap();
        bannerConfig.put("appid", gdtBannerKeyParts[0]);
        bannerConfig.put("placeid", gdtBannerKeyParts[1]);
        bannerConfig.put("proportion", proportion);
        bannerConfig.put("LPAKAK", 1);
        configs.add(bannerConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        // createAd(4) returns a GdtAd.
        AdHandler ad = createAd(4);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.bannerAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no baidu banner");
      }
    }
    String bytedanceBannerKeys = paramsJSON.getString("bytedance_banner_keys");

    if (StringUtils.isBlank(bytedanceBannerKeys) || "null".equalsIgnoreCase(bytedanceBannerKeys))
    {
      logger.verbose("there is no bytedance banner");
    }
    else
    {
      List configs = new ArrayList();
      String[] bytedanceBannerKeyArray = bytedanceBannerKeys.trim().split(" ");
      for (String bytedanceBannerKey : bytedanceBannerKeyArray)
      {
        String[] bytedanceBannerKeyParts = bytedanceBannerKey.split("@");

        int proportion = Integer.parseInt(bytedanceBannerKeyParts[2]);
        logger.verbose("bytedance banner proportion " + proportion);

        Map bannerConfig = new HashMap();
        bannerConfig.put("appid", bytedanceBannerKeyParts[0]);
        bannerConfig.put("placeid", bytedanceBannerKeyParts[1]);
        bannerConfig.put("proportion", proportion);
        bannerConfig.put("LPAKAK", 1);
        configs.add(bannerConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        // createAd(15) returns a BytedanceAd.
        AdHandler ad = createAd(15);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.bannerAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no bytedance banner");
      }
    }
    // The interstitial blocks run in a fixed network order, and each appends its copies to
    // interstitialAds; that order sets the layout of the list but not the chance of any draw.
    String admobInterstitialKeys = paramsJSON.getString("admob_interstitial_keys");

    if (StringUtils.isBlank(admobInterstitialKeys) || "null".equalsIgnoreCase(admobInterstitialKeys))
    {
      logger.verbose("there is no admob interstitial");
    }
    else
    {
      List configs = new ArrayList();
      String[] admobInterstitialKeyArray = admobInterstitialKeys.trim().split(" ");
      for (String admobInterstitialKey : admobInterstitialKeyArray)
      {
        String[] admobInterstitialKeyParts = admobInterstitialKey.split("@");

        int proportion = Integer.parseInt(admobInterstitialKeyParts[1]);
        logger.verbose("admob interstitial proportion " + proportion);

        Map interstitialConfig = new HashMap();
        interstitialConfig.put("key", admobInterstitialKeyParts[0]);
        interstitialConfig.put("proportion", proportion);
        interstitialConfig.put("LPAKAK", 2);
        configs.add(interstitialConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(1);
        if (ad != null)
        {
          ad.init(context, config);
          // Counting proportion down to zero adds the handler proportion times, the same as the
          // for loops in the banner blocks; a start value of zero or less adds nothing.
          while (proportion > 0)
          {
            if (proportion > 0) {
              this.interstitialAds.add(ad);
            }
            proportion--;
          }
        }
      }
      else
      {
        logger.verbose("there is no admob interstitial");
      }
    }
    String chartboostInterstitialKeys = paramsJSON.getString("chartboost_interstitial_keys");

    if (StringUtils.isBlank(chartboostInterstitialKeys) || "null".equalsIgnoreCase(chartboostInterstitialKeys))
    {
      logger.verbose("there is no chartboost interstitial");
    }
    else
    {
      List configs = new ArrayList();
      String[] chartboostInterstitialKeyArray = chartboostInterstitialKeys.trim().split(" ");
      for (String chartboostInterstitialKey : chartboostInterstitialKeyArray)
      {
        String[] chartboostInterstitialKeyParts = chartboostInterstitialKey.split("@");

        int proportion = Integer.parseInt(chartboostInterstitialKeyParts[2]);
        logger.verbose("chartboost interstitial proportion " + proportion);

        Map interstitialConfig = new HashMap();
        interstitialConfig.put("appid", chartboostInterstitialKeyParts[0]);
        interstitialConfig.put("appsign", chartboostInterstitialKeyParts[1]);
        interstitialConfig.put("proportion", proportion);
        interstitialConfig.put("LPAKAK", 2);
        configs.add(interstitialConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        // createAd(2) returns a ChartboostAd, the only network here that needs the appsign part.
        AdHandler ad = createAd(2);
        if (ad != null)
        {
          ad.init(context, config);
          while (proportion > 0)
          {
            if (proportion > 0) {
              this.interstitialAds.add(ad);
            }
            proportion--;
          }
        }
      }
    }
    String gdtInterstitialKeys = paramsJSON.getString("gdt_interstitial_keys");

    if (StringUtils.isBlank(gdtInterstitialKeys) || "null".equalsIgnoreCase(gdtInterstitialKeys))
    {
      logger.verbose("there is no gdt interstitial");
    }
    else
    {
      List configs = new ArrayList();
      String[] gdtInterstitialKeyArray = gdtInterstitialKeys.trim().split(" ");
      for (String gdtInterstitialKey : gdtInterstitialKeyArray)
      {
        String[] gdtInterstitialKeyParts = gdtInterstitialKey.split("@");

        int proportion = Integer.parseInt(gdtInterstitialKeyParts[2]);
        logger.verbose("gdt interstitial proportion " + proportion);

        Map interstitialConfig = new HashMap();
        interstitialConfig.put("appid", gdtInterstitialKeyParts[0]);
        interstitialConfig.put("placeid", gdtInterstitialKeyParts[1]);
        interstitialConfig.put("proportion", proportion);
        interstitialConfig.put("LPAKAK", 2);
        configs.add(interstitialConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(4);
        if (ad != null)
        {
          ad.init(context, config);
          while (proportion > 0)
          {
            if (proportion > 0) {
              this.interstitialAds.add(ad);
            }
            proportion--;
          }
        }
      }
    }
    String xiaomiInterstitialKeys = paramsJSON.getString("xiaomi_interstitial_keys");

    if (StringUtils.isBlank(xiaomiInterstitialKeys) || "null".equalsIgnoreCase(xiaomiInterstitialKeys))
    {
      logger.verbose("there is no xiaomi interstitial");
    }
    else
    {
      List configs = new ArrayList();
      String[] xiaomiInterstitialKeyArray = xiaomiInterstitialKeys.trim().split(" ");
      for (String xiaomiInterstitialKey : xiaomiInterstitialKeyArray)
      {
        String[] xiaomiInterstitialKeyParts = xiaomiInterstitialKey.split("@");

        int proportion = Integer.parseInt(xiaomiInterstitialKeyParts[2]);
        logger.verbose("xiaomi interstitial proportion " + proportion);

        Map interstitialConfig = new HashMap();
        interstitialConfig.put("appid", xiaomiInterstitialKeyParts[0]);
        interstitialConfig.put("placeid", xiaomiInterstitialKeyParts[1]);
        interstitialConfig.put("proportion", proportion);
        interstitialConfig.put("LPAKAK", 2);
        configs.add(interstitialConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(14);
        if (ad != null)
        {
          ad.init(context, config);
          while (proportion > 0)
          {
            if (proportion > 0) {
              this.interstitialAds.add(ad);
            }
            proportion--;
          }
        }
      }
    }
    String baiduInterstitialKeys = paramsJSON.getString("baidu_interstitial_keys");

    if (StringUtils.isBlank(baiduInterstitialKeys) || "null".equalsIgnoreCase(baiduInterstitialKeys))
    {
      logger.verbose("there is no baidu interstitial");
    }
    else
    {
      List configs = new ArrayList();
      String[] baiduInterstitialKeyArray = baiduInterstitialKeys.trim().split(" ");
      for (String baiduInterstitialKey : baiduInterstitialKeyArray)
      {
        String[] baiduInterstitialKeyParts = baiduInterstitialKey.split("@");

        int proportion = Integer.parseInt(baiduInterstitialKeyParts[2]);
        logger.verbose("baidu interstitial proportion " + proportion);

        Map interstitialConfig = new HashMap();
        interstitialConfig.put("appid", baiduInterstitialKeyParts[0]);
        interstitialConfig.put("placeid", baiduInterstitialKeyParts[1]);
        interstitialConfig.put("proportion", proportion);
        interstitialConfig.put("LPAKAK", 2);
        configs.add(interstitialConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(7);
        if (ad != null)
        {
          ad.init(context, config);
          while (proportion > 0)
          {
            if (proportion > 0) {
              this.interstitialAds.add(ad);
            }
            proportion--;
          }
        }
      }
    }
    String bytedanceInterstitialKeys = paramsJSON.getString("bytedance_interstitial_keys");

    if (StringUtils.isBlank(bytedanceInterstitialKeys) || "null".equalsIgnoreCase(bytedanceInterstitialKeys))
    {
      logger.verbose("there is no bytedance interstitial");
    }
    else
    {
      List configs = new ArrayList();
      String[] bytedanceInterstitialKeyArray = bytedanceInterstitialKeys.trim().split(" ");
      for (String bytedanceInterstitialKey : bytedanceInterstitialKeyArray)
      {
        String[] bytedanceInterstitialKeyParts = bytedanceInterstitialKey.split("@");

        int proportion = Integer.parseInt(bytedanceInterstitialKeyParts[2]);
        logger.verbose("bytedance interstitial proportion " + proportion);

        Map interstitialConfig = new HashMap();
        interstitialConfig.put("appid", bytedanceInterstitialKeyParts[0]);
        interstitialConfig.put("placeid", bytedanceInterstitialKeyParts[1]);
        interstitialConfig.put("proportion", proportion);
        interstitialConfig.put("LPAKAK", 2);
        configs.add(interstitialConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(15);
        if (ad != null)
        {
          ad.init(context, config);
          while (proportion > 0)
          {
            if (proportion > 0) {
              this.interstitialAds.add(ad);
            }
            proportion--;
          }
        }
      }
    }
    // Splash blocks fill splashAds with LPAKAK 3, and showSplashAd draws from that pool on each
    // call.
    String admobSplashKeys = paramsJSON.getString("admob_splash_keys");

    if (StringUtils.isBlank(admobSplashKeys) || "null".equalsIgnoreCase(admobSplashKeys))
    {
      logger.verbose("there is no admob splash");
    }
    else
    {
      List configs = new ArrayList();
      String[] admobSplashKeyArray = admobSplashKeys.trim().split(" ");
      for (String admobSplashKey : admobSplashKeyArray)
      {
        String[] admobSplashKeyParts = admobSplashKey.split("@");

        int proportion = Integer.parseInt(admobSplashKeyParts[1]);
        logger.verbose("admob splash proportion " + proportion);

        Map splashConfig = new HashMap();
        splashConfig.put("key", admobSplashKeyParts[0]);
        splashConfig.put("proportion", proportion);
        splashConfig.put("LPAKAK", 3);
        configs.add(splashConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(1);
        if (ad != null)
        {
          ad.init(context, config);
          while (proportion > 0)
          {
            if (proportion > 0) {
              this.splashAds.add(ad);
            }
            proportion--;
          }
        }
      }
      else
      {
        logger.verbose("there is no admob splash");
      }
    }
    String baiduSplashKeys = paramsJSON.getString("baidu_splash_keys");

    if (StringUtils.isBlank(baiduSplashKeys) || "null".equalsIgnoreCase(baiduSplashKeys))
    {
      logger.verbose("there is no baidu splash");
    }
    else
    {
      List configs = new ArrayList();
      String[] baiduSplashKeyArray = baiduSplashKeys.trim().split(" ");
      for (String baiduSplashKey : baiduSplashKeyArray)
      {
        String[] baiduSplashKeyParts = baiduSplashKey.split("@");

        int proportion = Integer.parseInt(baiduSplashKeyParts[2]);
        logger.verbose("baidu splash proportion " + proportion);

        Map splashConfig = new HashMap();
        splashConfig.put("appid", baiduSplashKeyParts[0]);
        splashConfig.put("placeid", baiduSplashKeyParts[1]);
        splashConfig.put("proportion", proportion);
        splashConfig.put("LPAKAK", 3);
        configs.add(splashConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(7);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.splashAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no baidu splash");
      }
    }
    String gdtSplashKeys = paramsJSON.getString("gdt_splash_keys");

    if (StringUtils.isBlank(gdtSplashKeys) || "null".equalsIgnoreCase(gdtSplashKeys))
    {
      logger.verbose("there is no gdt splash");
    }
    else
    {
      List configs = new ArrayList();
      String[] gdtSplashKeyArray = gdtSplashKeys.trim().split(" ");
      for (String gdtSplashKey : gdtSplashKeyArray)
      {
        String[] gdtSplashKeyParts = gdtSplashKey.split("@");

        int proportion = Integer.parseInt(gdtSplashKeyParts[2]);
        logger.verbose("gdt splash proportion " + proportion);

        Map splashConfig = new HashMap();
        splashConfig.put("appid", gdtSplashKeyParts[0]);
        splashConfig.put("placeid", gdtSplashKeyParts[1]);
        splashConfig.put("proportion", proportion);
        splashConfig.put("LPAKAK", 3);
        configs.add(splashConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(4);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.splashAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no gdt splash");
      }
    }
    String bytedanceSplashKeys = paramsJSON.getString("bytedance_splash_keys");

    if (StringUtils.isBlank(bytedanceSplashKeys) || "null".equalsIgnoreCase(bytedanceSplashKeys))
    {
      logger.verbose("there is no bytedance splash");
    }
    else
    {
      List configs = new ArrayList();
      String[] bytedanceSplashKeyArray = bytedanceSplashKeys.trim().split(" ");
      for (String bytedanceSplashKey : bytedanceSplashKeyArray)
      {
        String[] bytedanceSplashKeyParts = bytedanceSplashKey.split("@");

        int proportion = Integer.parseInt(bytedanceSplashKeyParts[2]);
        logger.verbose("bytedance splash proportion " + proportion);

        Map splashConfig = new HashMap();
        splashConfig.put("appid", bytedanceSplashKeyParts[0]);
        splashConfig.put("placeid", bytedanceSplashKeyParts[1]);
        splashConfig.put("proportion", proportion);
        splashConfig.put("LPAKAK", 3);
        configs.add(splashConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(15);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.splashAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no bytedance splash");
      }
    }
    // Carousel blocks fill carouselAds with LPAKAK 4; the admob entry keeps the two-part
    // key@proportion form.
    String admobCarouselKeys = paramsJSON.getString("admob_carousel_keys");

    if (StringUtils.isBlank(admobCarouselKeys) || "null".equalsIgnoreCase(admobCarouselKeys))
    {
      logger.verbose("there is no admob carousel");
    }
    else
    {
      List configs = new ArrayList();
      String[] admobCarouselKeyArray = admobCarouselKeys.trim().split(" ");
      for (String admobCarouselKey : admobCarouselKeyArray)
      {
        String[] admobCarouselKeyParts = admobCarouselKey.split("@");

        int proportion = Integer.parseInt(admobCarouselKeyParts[1]);
        logger.verbose("admob carousel proportion " + proportion);

        Map carouselConfig = new HashMap();
        carouselConfig.put("key", admobCarouselKeyParts[0]);
        carouselConfig.put("proportion", proportion);
        carouselConfig.put("LPAKAK", 4);
        configs.add(carouselConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(1);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.carouselAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no admob carousel");
      }
    }
    String gdtCarouselKeys = paramsJSON.getString("gdt_carousel_keys");

    if (StringUtils.isBlank(gdtCarouselKeys) || "null".equalsIgnoreCase(gdtCarouselKeys))
    {
      logger.verbose("there is no gtd carousel");
    }
    else
    {
      List configs = new ArrayList();
      String[] gdtCarouselKeyArray = gdtCarouselKeys.trim().split(" ");
      for (String gdtCarouselKey : gdtCarouselKeyArray)
      {
        String[] gdtCarouselKeyParts = gdtCarouselKey.split("@");

        int proportion = Integer.parseInt(gdtCarouselKeyParts[2]);
        logger.verbose("gdt carousel proportion " + proportion);

        Map carouselConfig = new HashMap();
        carouselConfig.put("appid", gdtCarouselKeyParts[0]);
        carouselConfig.put("placeid", gdtCarouselKeyParts[1]);
        carouselConfig.put("proportion", proportion);
        carouselConfig.put("LPAKAK", 4);
        configs.add(carouselConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(4);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.carouselAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no gdt banner");
      }
    }
    String baiduCarouselKeys = paramsJSON.getString("baidu_carousel_keys");

    if (StringUtils.isBlank(baiduCarouselKeys) || "null".equalsIgnoreCase(baiduCarouselKeys))
    {
      logger.verbose("there is no baidu carousel");
    }
    else
    {
      List configs = new ArrayList();
      String[] baiduCarouselKeyArray = baiduCarouselKeys.trim().split(" ");
      for (String baiduCarouselKey : baiduCarouselKeyArray)
      {
        String[] baiduCarouselKeyParts = baiduCarouselKey.split("@");

        int proportion = Integer.parseInt(baiduCarouselKeyParts[2]);
        logger.verbose("baidu carousel proportion " + proportion);

        Map carouselConfig = new HashMap();
        carouselConfig.put("appid", baiduCarouselKeyParts[0]);
        carouselConfig.put("placeid", baiduCarouselKeyParts[1]);
        carouselConfig.put("proportion", proportion);
        carouselConfig.put("LPAKAK", 4);
        configs.add(carouselConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(7);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.carouselAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no baidu carousel");
      }
    }
    String bytedanceCarouselKeys = paramsJSON.getString("bytedance_carousel_keys");

    if (StringUtils.isBlank(bytedanceCarouselKeys) || "null".equalsIgnoreCase(bytedanceCarouselKeys))
    {
      logger.verbose("there is no bytedance carousel");
    }
    else
    {
      List configs = new ArrayList();
      String[] bytedanceCarouselKeyArray = bytedanceCarouselKeys.trim().split(" ");
      for (String bytedanceCarouselKey : bytedanceCarouselKeyArray)
      {
        String[] bytedanceCarouselKeyParts = bytedanceCarouselKey.split("@");

        int proportion = Integer.parseInt(bytedanceCarouselKeyParts[2]);
        logger.verbose("bytedance carousel proportion " + proportion);

        Map carouselConfig = new HashMap();
        carouselConfig.put("appid", bytedanceCarouselKeyParts[0]);
        carouselConfig.put("placeid", bytedanceCarouselKeyParts[1]);
        carouselConfig.put("proportion", proportion);
        carouselConfig.put("LPAKAK", 4);
        configs.add(carouselConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        int proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(15);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.carouselAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no bytedance carousel");
      }
    }
    // These loaders do not clear their own pools. They run after the clear at the top of this
    // method, so each call of loadConfig still starts them from empty.
    loadFlowAds(context, paramsJSON);
    loadAreaAds(context, paramsJSON);
    loadRewardAds(context, paramsJSON);

    // fastjson's getLong returns null when the key is absent, which keeps the current interval.
    // The value is treated as milliseconds because it is compared with a difference of
    // currentTimeMillis readings.
    Long interval = paramsJSON.getLong("interstitial_interval");
    if (interval != null)
      this.interstitialInterval = interval.longValue();
  }

  /**
   * Fills areaAds from the admob, gdt, baidu and bytedance area keys with LPAKAK 6, one chosen
   * entry per network. It never clears areaAds, so a direct call adds a further set of copies to
   * whatever loadConfig built, which shifts the draw odds.
   */
  public final void loadAreaAds(Context context, JSONObject paramsJSON)
  {
    String[] admobAreaKeyArray;
    int proportion;
    Map adConfig;

    String admobAreaKeys = paramsJSON.getString("admob_area_keys");
    if (StringUtils.isBlank(admobAreaKeys) || "null".equalsIgnoreCase(admobAreaKeys))
    {
      logger.verbose("there is no admob area");
    }
    else
    {
      List configs = new ArrayList();
      admobAreaKeyArray = admobAreaKeys.trim().split(" ");
      for (String keyEntry : admobAreaKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        // The admob area entry uses the two-part key@proportion form, so its proportion is at
        // index 1, not 2.
        proportion = Integer.parseInt(keyParts[1]);
        logger.verbose("admob area proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("key", keyParts[0]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 6);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(1);
        if (ad != null)
        {
          ad.init(context, config);
          for (int i = 0; i < proportion; i++) {
            this.areaAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no admob area");
      }
    }
    String gdtAreaKeys = paramsJSON.getString("gdt_area_keys");
    String[] areaKeyArray;
    int i;
    if (StringUtils.isBlank(gdtAreaKeys) || "null".equalsIgnoreCase(gdtAreaKeys))
    {
      logger.verbose("there is no gtd area");
    }
    else
    {
      List configs = new ArrayList();
      areaKeyArray = gdtAreaKeys.trim().split(" ");
      for (String keyEntry : areaKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("gdt area proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 6);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(4);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++) {
            this.areaAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no gdt area");
      }
    }
    String baiduAreaKeys = paramsJSON.getString("baidu_area_keys");
    if (StringUtils.isBlank(baiduAreaKeys) || "null".equalsIgnoreCase(baiduAreaKeys))
    {
      logger.verbose("there is no baidu area");
    }
    else
    {
      List configs = new ArrayList();
      areaKeyArray = baiduAreaKeys.trim().split(" ");
      for (String keyEntry : areaKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("baidu area proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 6);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(7);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++) {
            this.areaAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no baidu area");
      }
    }
    String bytedanceAreaKeys = paramsJSON.getString("bytedance_area_keys");
    if (StringUtils.isBlank(bytedanceAreaKeys) || "null".equalsIgnoreCase(bytedanceAreaKeys))
    {
      logger.verbose("there is no bytedance area");
    }
    else
    {
      List configs = new ArrayList();
      String[] bytedanceAreaKeyArray = bytedanceAreaKeys.trim().split(" ");
      for (String keyEntry : bytedanceAreaKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("bytedance area proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 6);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        Map config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        AdHandler ad = createAd(15);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++)
            this.areaAds.add(ad);
        }
      }
      else
      {
        logger.verbose("there is no bytedance area");
      }
    }
  }

  /**
   * Fills flowAds from the admob, gdt, baidu and bytedance flow keys with LPAKAK 5 by the same
   * parse, pick, init and repeat steps; like loadAreaAds it appends and never clears.
   */
  public final void loadFlowAds(Context context, JSONObject paramsJSON) {
    String admobFlowKeys;
    String[] admobFlowKeyArray;
    int proportion;
    Map adConfig;
    Map config;
    AdHandler ad;
    String gdtFlowKeys;
    String[] gdtFlowKeyArray;
    String baiduFlowKeys;
    List configs;
    String[] baiduFlowKeyArray;
    int i;
    admobFlowKeys = paramsJSON.getString("admob_flow_keys");

    if (StringUtils.isBlank(admobFlowKeys) || "null".equalsIgnoreCase(admobFlowKeys))
    {
      logger.verbose("there is no admob flow");
    }
    else
    {
      configs = new ArrayList();
      admobFlowKeyArray = admobFlowKeys.trim().split(" ");
      for (String keyEntry : admobFlowKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        // Parse failures here propagate to loadConfig and stop the area and reward loaders, which
        // run after this one.
        proportion = Integer.parseInt(keyParts[1]);
        logger.verbose("admob flow proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("key", keyParts[0]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 5);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        ad = createAd(1);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++) {
            this.flowAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no admob flow");
      }
    }
    gdtFlowKeys = paramsJSON.getString("gdt_flow_keys");

    if (StringUtils.isBlank(gdtFlowKeys) || "null".equalsIgnoreCase(gdtFlowKeys))
    {
      logger.verbose("there is no gtd flow");
    }
    else
    {
      configs = new ArrayList();
      gdtFlowKeyArray = gdtFlowKeys.trim().split(" ");
      for (String keyEntry : gdtFlowKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("gdt flow proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 5);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        ad = createAd(4);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++) {
            this.flowAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no gdt flow");
      }
    }
    baiduFlowKeys = paramsJSON.getString("baidu_flow_keys");

    if (StringUtils.isBlank(baiduFlowKeys) || "null".equalsIgnoreCase(baiduFlowKeys))
    {
      logger.verbose("there is no baidu flow");
    }
    else
    {
      configs = new ArrayList();
      baiduFlowKeyArray = baiduFlowKeys.trim().split(" ");
      for (String keyEntry : baiduFlowKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("baidu flow proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 5);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        ad = createAd(7);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++) {
            this.flowAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no baidu flow");
      }
    }
    String bytedanceFlowKeys = paramsJSON.getString("bytedance_flow_keys");
    if (StringUtils.isBlank(bytedanceFlowKeys) || "null".equalsIgnoreCase(bytedanceFlowKeys))
    {
      logger.verbose("there is no bytedance flow");
    }
    else
    {
      configs = new ArrayList();
      String[] bytedanceFlowKeyArray = bytedanceFlowKeys.trim().split(" ");
      for (String keyEntry : bytedanceFlowKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("bytedance flow proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 5);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        ad = createAd(15);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++)
            this.flowAds.add(ad);
        }
      }
      else
      {
        logger.verbose("there is no bytedance flow");
      }
    }
  }

  /**
   * Fills rewardAds from the admob, gdt and bytedance reward keys only, with LPAKAK 7; it appends
   * without clearing, so repeat calls add copies.
   */
  public final void loadRewardAds(Context context, JSONObject paramsJSON) {
    String admobRewardKeys;
    String[] admobRewardKeyArray;
    int proportion;
    Map adConfig;
    Map config;
    AdHandler ad;
    String gdtRewardKeys;
    String[] gdtRewardKeyArray;
    String bytedanceRewardKeys;
    List configs;
    String[] bytedanceRewardKeyArray;
    int i;
    admobRewardKeys = paramsJSON.getString("admob_reward_keys");

    if (StringUtils.isBlank(admobRewardKeys) || "null".equalsIgnoreCase(admobRewardKeys))
    {
      logger.verbose("there is no admob reward");
    }
    else
    {
      configs = new ArrayList();
      admobRewardKeyArray = admobRewardKeys.trim().split(" ");
      for (String keyEntry : admobRewardKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[1]);
        logger.verbose("admob reward proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("key", keyParts[0]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 7);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        ad = createAd(1);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++) {
            this.rewardAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no admob reward");
      }
    }
    gdtRewardKeys = paramsJSON.getString("gdt_reward_keys");

    if (StringUtils.isBlank(gdtRewardKeys) || "null".equalsIgnoreCase(gdtRewardKeys))
    {
      logger.verbose("there is no gtd reward");
    }
    else
    {
      configs = new ArrayList();
      gdtRewardKeyArray = gdtRewardKeys.trim().split(" ");
      for (String keyEntry : gdtRewardKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("gdt reward proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 7);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        ad = createAd(4);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++) {
            this.rewardAds.add(ad);
          }
        }
      }
      else
      {
        logger.verbose("there is no gdt reward");
      }
    }
    bytedanceRewardKeys = paramsJSON.getString("bytedance_reward_keys");
    if (StringUtils.isBlank(bytedanceRewardKeys) || "null".equalsIgnoreCase(bytedanceRewardKeys))
    {
      logger.verbose("there is no bytedance reward");
    }
    else
    {
      configs = new ArrayList();
      bytedanceRewardKeyArray = bytedanceRewardKeys.trim().split(" ");
      for (String keyEntry : bytedanceRewardKeyArray)
      {
        String[] keyParts = keyEntry.split("@");

        proportion = Integer.parseInt(keyParts[2]);
        logger.verbose("bytedance reward proportion " + proportion);

        adConfig = new HashMap();
        adConfig.put("appid", keyParts[0]);
        adConfig.put("placeid", keyParts[1]);
        adConfig.put("proportion", proportion);
        adConfig.put("LPAKAK", 7);
        configs.add(adConfig);
      }
      if (configs.size() > 0)
      {
        config = (Map)RandomUtils.randomItem(configs, random);
        proportion = (Integer) config.get("proportion");
        ad = createAd(15);
        if (ad != null)
        {
          ad.init(context, config);
          for (i = 0; i < proportion; i++)
            this.rewardAds.add(ad);
        }
      }
      else
      {
        logger.verbose("there is no bytedance reward");
      }
    }
  }

  /**
   * force skips the interval check. With the default 60,000 ms and a last show at t=10,000, a call
   * at t=50,000 computes 40,000, so nothing is shown, only an error is logged and the listener is
   * not called; a call at t=70,000 goes ahead.
   */
  public void showInterstitialIfReady(Activity context, boolean force, AdCallback listener) {
    long now = System.currentTimeMillis();
    long interval = now - this.lastInterstitialTime;
    if (force || interval >= this.interstitialInterval)
    {
      // An empty pool leaves lastInterstitialTime unchanged, so the failed attempt does not delay
      // the next one.
      if (this.interstitialAds.size() > 0)
      {
        // Drawn from the weighted pool on every call rather than taken from selectedInterstitial.
        AdHandler ad = this.interstitialAds.get(random.nextInt(this.interstitialAds.size()));
        logger.verbose("showInterstitial " + ad);
        // The snapshot lets the code tell whether lastInterstitialTime changed during
        // showInterstitial, through resetInterstitialTimer or a direct write to the public field.
        long before = this.lastInterstitialTime;
        ad.showInterstitial(context, listener);

        // The timer restarts after the show call has been dispatched, unless the handler pushed it
        // back because it had nothing to show.
        if (this.lastInterstitialTime == before) {
          resetInterstitialTimer();
        }
      }
      else 
      {
        if (listener != null) {
          // No interstitial is configured: the listener hears of the failure.
          listener.onFailure(-1);
        }
      }
    }
    else
    {
      logger.error("interstitial time(" + interval 
        + ") no enough " + this.interstitialInterval);
    }
  }

  /**
   * Moves the start of the interval to now; with the default 60,000 ms the next non-forced show is
   * allowed 60 seconds later.
   */
  public void resetInterstitialTimer() {
    this.lastInterstitialTime = System.currentTimeMillis();
  }

  public static AdManager instance = null;

  /**
   * Creates the shared manager on the first call and returns the same one afterwards; because
   * instance is public, a value assigned to it directly is what later calls return.
   */
  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance;
  }

  /**
   * Maps a type code to a new handler, or to null when no case matches.
   */
  public static AdHandler createAd(int type)
  {
    try
    {
      // Codes with no case return null without logging; only a Throwable raised while building a
      // handler reaches the error log.
      switch (type)
      {
      case 1:
        return new AdMobManager();
      case 2:
        return new ChartboostAd();
      case 4:
        // The casts throw ClassCastException if a plugin class does not implement AdHandler, and
        // the catch below turns that into a logged null, as it does for an Error raised while the
        // class loads.
        return (AdHandler) new GdtAd();
      case 7:
        return (AdHandler) new BaiduAd();
      case 15:
        return (AdHandler) new BytedanceAd();
      default:
        return null;
      }
    }
    catch (Throwable e)
    {
      logger.error("ad type " + type + " not found");
    }
    return null;
  }

  /**
   * Needs loadConfig or init to have filled the pools first; with empty pools nothing new is
   * chosen, and onStart reaches a handler only if an earlier call left a selection.
   */
  @Override
  public void onStart(Activity context)
  {
    // A new draw happens on every onStart, so the selected banner can change each time the host
    // activity starts again.
    if (this.bannerAds.size() > 0) {
      this.selectedBanner = this.bannerAds.get(random.nextInt(this.bannerAds.size()));
    }
    if (this.interstitialAds.size() > 0) {
      this.selectedInterstitial = this.interstitialAds.get(random.nextInt(this.interstitialAds.size()));
    }
    if (this.selectedBanner != null) {
      this.selectedBanner.onStart(context);
    }
    // Selection finishes before any handler is started, so both handlers receive onStart in the
    // same call, banner first.
    if (this.selectedInterstitial != null)
      this.selectedInterstitial.onStart(context);
  }

  @Override
  @Deprecated
  public void init(Context context, Map<String, Object> options)
  {
    // The map is converted to JSON text and back so that it reaches loadConfig as a JSONObject.
    // A malformed keys value is logged and leaves the pools loaded so far, so the start goes on.
    try
    {
      loadConfig(context, JSON.parseObject(JSON.toJSONString(options)));
    }
    catch (RuntimeException e)
    {
      logger.error("bad ad config " + e);
    }
  }

  /**
   * Lifecycle calls reach only the two selected handlers, banner first; handlers that live only in
   * the splash, carousel, flow, area or reward pools receive none of them from this manager.
   */
  @Override
  public void onPause(Activity activity) {
    if (this.selectedBanner != null) {
      this.selectedBanner.onPause(activity);
    }
    if (this.selectedInterstitial != null)
      this.selectedInterstitial.onPause(activity);
  }

  @Override
  public void onResume(Activity activity) {
    if (this.selectedBanner != null) {
      this.selectedBanner.onResume(activity);
    }
    if (this.selectedInterstitial != null)
      this.selectedInterstitial.onResume(activity);
  }

  @Override
  public void onStop(Activity activity) {
    if (this.selectedBanner != null) {
      this.selectedBanner.onStop(activity);
    }
    if (this.selectedInterstitial != null)
      this.selectedInterstitial.onStop(activity);
  }

  /**
   * The selections stay set after onDestroy, so later lifecycle calls still reach the same
   * handlers until onStart draws again.
   */
  @Override
  public void onDestroy(Activity activity) {
    if (this.selectedBanner != null) {
      this.selectedBanner.onDestroy(activity);
    }
    if (this.selectedInterstitial != null)
      this.selectedInterstitial.onDestroy(activity);
  }

  @Override
  public void onRestart(Activity activity) {
    if (this.selectedBanner != null) {
      this.selectedBanner.onRestart(activity);
    }
    if (this.selectedInterstitial != null)
      this.selectedInterstitial.onRestart(activity);
  }

  /**
   * Each call draws afresh, so successive carousels can come from different networks in proportion
   * to their copy counts; with an empty pool only an error is logged and callback is never called.
   */
  @Override
  public void showCarousel(Activity activity, ViewGroup container, AdConfig config, AdCallback callback) {
    if (this.carouselAds.size() > 0)
    {
      AdHandler ad = this.carouselAds.get(random.nextInt(this.carouselAds.size()));
      logger.verbose("show carousel " + ad);
      ad.showCarousel(activity, container, config, callback);
    }
    else
    {
      logger.error("there is no carousel ad");
    }
  }

  /**
   * An empty pool reports onFailure(-1); the error is logged only when a listener exists, so an
   * empty pool with a null listener produces no output.
   */
  @Override
  public void showRewardAd(Activity activity, AdCallback rewardListener) {
    if (this.rewardAds.size() > 0)
    {
      AdHandler ad = this.rewardAds.get(random.nextInt(this.rewardAds.size()));
      logger.verbose("showRewardAd " + ad);
      ad.showRewardAd(activity, rewardListener);
    }
    else
    {
      if (rewardListener != null) {
        rewardListener.onFailure(-1);
        logger.error("there is no reward ad");
      }
    }
  }

  @Override
  public void onBackPressed(Activity activity) {
    if (this.selectedBanner != null) {
      this.selectedBanner.onBackPressed(activity);
    }
    if (this.selectedInterstitial != null)
      this.selectedInterstitial.onBackPressed(activity);
  }

  /**
   * Asks the selected interstitial first and, failing that, asks the selected banner's
   * isInterstitialReady; with neither selected the result is false. The interval is not checked
   * here, so true does not mean showInterstitial will show right away.
   */
  @Override
  public boolean isInterstitialReady(Activity context) {
    boolean ready = false;
    if ((this.selectedInterstitial != null) && (this.selectedInterstitial.isInterstitialReady(context)))
    {
      ready = true;
    }
    else if ((this.selectedBanner != null) && (this.selectedBanner.isInterstitialReady(context)))
    {
      ready = true;
    }
    return ready;
  }

  /**
   * Draws an area handler per call; an empty pool logs an error and never calls callback.
   */
  @Override
  public void showAreaAd(Activity activity, ViewGroup container, AdConfig config, AdCallback callback) {
    if (this.areaAds.size() > 0)
    {
      AdHandler ad = this.areaAds.get(random.nextInt(this.areaAds.size()));
      logger.verbose("show area " + ad);
      ad.showAreaAd(activity, container, config, callback);
    }
    else
    {
      logger.error("there is no area ad");
    }
  }

  /**
   * Same per-call draw as showAreaAd, over flowAds; an empty pool leaves callback uncalled.
   */
  @Override
  public void showFlowAd(Activity activity, ViewGroup container, AdConfig config, AdCallback callback) {
    if (this.flowAds.size() > 0)
    {
      AdHandler ad = this.flowAds.get(random.nextInt(this.flowAds.size()));
      logger.verbose("showFlow " + ad);
      ad.showFlowAd(activity, container, config, callback);
    }
    else
    {
      logger.error("there is no flow ad");
    }
  }

  /**
   * Never forced, so it always passes through the interval check; showInterstitialIfReady with
   * force set to true is the path that skips it.
   */
  @Override
  public void showInterstitial(Activity activity, AdCallback callback) {
    showInterstitialIfReady(activity, false, callback);
  }

  /**
   * Splash shows are not timed; an empty pool reports onAdFailed(-1) to a non-null listener and
   * does nothing otherwise.
   */
  @Override
  public void showSplashAd(Activity activity, ViewGroup container, View skipView, SplashAdListener listener) {
    if (this.splashAds.size() > 0) {
      this.splashAds.get(random.nextInt(this.splashAds.size())).showSplashAd(activity, container, skipView, listener);
    }
    else if (listener != null)
      listener.onAdFailed(-1);
  }

  /**
   * Each call draws its own banner handler, separate from selectedBanner; the log line comes after
   * the call, so a throw from the handler skips it.
   */
  @Override
  public void showBannerAd(Activity activity, ViewGroup container, AdCallback bannerListener) {
    if (this.bannerAds.size() > 0)
    {
      AdHandler ad = this.bannerAds.get(random.nextInt(this.bannerAds.size()));
      ad.showBannerAd(activity, container, bannerListener);
      logger.verbose("showBanner " + ad);
    }
    else
    {
      if (bannerListener != null)
        bannerListener.onFailure(-1);
    }
  }
}
