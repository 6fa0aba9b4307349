/*
 * Wraps the Google Mobile Ads SDK to show banner, interstitial, rewarded, app-open and native
 * template ads, and reports their outcomes through AdCallback or SplashAdListener. init reads the
 * ad unit, kind and banner size from a property map and starts the SDK once per process;
 * preloading follows from InitCompleteListener or from init itself. One interstitial is loaded
 * ahead into a field and consumed by showInterstitial. Native ads are loaded five at a time into
 * medium and small TemplateView pools by the load listener classes, and loadOrShowNativeAd rotates
 * them into containers. Rewarded and app-open ads are loaded on each request and shown as soon as
 * they arrive, and TimeoutCheckTask reports an app-open request that has not ended within 10
 * seconds.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.AnalyticsManager;
import app.common2.ExecutorHolder;
import app.fileserver.Logger;
import app.fileserver.UiHandler;
import app.main.MainApplication;
import app.model2.AccountProfile;

public class AdMobManager implements AdHandler {
    public static Logger logger;
    /**
     * Process-wide flag, set once any instance has called MobileAds.initialize. Later init calls
     * skip SDK setup and preload directly.
     */
    public static boolean initialized;

    /**
     * Read from the property map in init. preload and preloadInterstitial load interstitials only
     * for the value 2, and null disables them.
     */
    public Integer adKind = null;
    /**
     * Ad unit id from the "key" property, used by every load in this class.
     */
    public String adUnitId = null;
    /**
     * Stays null when the bannerSize property is missing or matches none of the names init checks.
     * In that case showBannerAd computes an adaptive size.
     */
    public AdSize bannerSize = null;
    public String testDeviceId = null;
    /**
     * Set by the show and lifecycle calls, and cleared on pause or stop.
     */
    public Activity activity = null;
    /**
     * Fallback native template background, used when the container's background is not a plain
     * color.
     */
    public ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Pools of loaded native ad views, filled by MediumNativeLoadListener and
     * SmallNativeLoadListener and read in rotation by loadOrShowNativeAd.
     */
    public List<TemplateView> mediumAds = new ArrayList<>();
    public List<TemplateView> smallAds = new ArrayList<>();
    /**
     * True while a native load of that size is pending, so a second batch is not started. It is
     * cleared by the first loaded ad or by the reset task 30 seconds later, whichever comes first.
     */
    public boolean mediumLoading = false;
    public boolean smallLoading = false;
    /**
     * Rotation counters for the pools. Starting at -1 makes the first pick index 0.
     */
    public int mediumIndex = -1;
    public int smallIndex = -1;
    /**
     * Stops preloadInterstitial from starting a second load while one is pending.
     */
    public boolean interstitialLoading = false;
    /**
     * Preloaded interstitial. showInterstitial sets it to null before showing, so each loaded ad
     * is shown at most once.
     */
    public InterstitialAd interstitialAd = null;
    /**
     * Time of the last app-open request in milliseconds. TimeoutCheckTask sets it to -1 when it
     * reports the request as timed out.
     */
    public long lastAppOpenRequestTime = -1L;
    /**
     * Set once the current app-open request has reported its end, so the timeout does not report
     * it a second time.
     */
    public boolean appOpenReported = false;

    static {
        // The logger's enabled flag follows Logger.defaultEnabled as read when the class is first
        // loaded.
        boolean enabled = Logger.defaultEnabled;
        Logger log = new Logger(AdMobManager.class.getSimpleName());
        log.enabled = enabled;
        logger = log;
        initialized = false;
    }

    public AdMobManager() {
    }

    /**
     * A failed cast or missing manifest metadata throws inside the try block. The exception is
     * printed and the remaining steps are skipped, so initialized stays false if the throw comes
     * before it is set.
     */
    @Override
    public void init(Context context, Map<String, Object> props) {
        try {
            adUnitId = (String) props.get("key");
            adKind = (Integer) props.get("LPAKAK");
            if (props.containsKey("testDevice")) {
                testDeviceId = (String) props.get("testDevice");
            }
            // Matched case-insensitively, so "banner" selects AdSize.BANNER. Any other value, or
            // none, leaves bannerSize as it was (null on a fresh instance).
            String sbannerSize = (String) props.get("bannerSize");
            if ("BANNER".equalsIgnoreCase(sbannerSize)) {
                bannerSize = AdSize.BANNER;
            } else if ("FULL_BANNER".equalsIgnoreCase(sbannerSize)) {
                bannerSize = AdSize.FULL_BANNER;
            } else if ("LARGE_BANNER".equalsIgnoreCase(sbannerSize)) {
                bannerSize = AdSize.LARGE_BANNER;
            } else if ("LEADERBOARD".equalsIgnoreCase(sbannerSize)) {
                bannerSize = AdSize.LEADERBOARD;
            } else if ("MEDIUM_RECTANGLE".equalsIgnoreCase(sbannerSize)) {
                bannerSize = AdSize.MEDIUM_RECTANGLE;
            } else if ("SMART_BANNER".equalsIgnoreCase(sbannerSize)) {
                bannerSize = AdSize.SMART_BANNER;
            } else if ("WIDE_SKYSCRAPER".equalsIgnoreCase(sbannerSize)) {
                bannerSize = AdSize.WIDE_SKYSCRAPER;
            }

            // SDK setup runs once per process. On the first call, preloading waits for
            // InitCompleteListener; on later calls it happens here, and only when the context is
            // an Activity.
            if (!initialized) {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Reads the app id from the manifest metadata only to log it. A null metaData
                // would throw here and be caught below.
                String admobAppId = info.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                logger.error("admobAppId = " + admobAppId);
                MobileAds.initialize(context, new InitCompleteListener(this, context));
                initialized = true;
            } else if (context instanceof Activity) {
                preload((Activity) context);
            }
            logger.verbose("key = " + adUnitId);
            logger.verbose("testDevice = " + testDeviceId);
            String ver = "amb version" + MobileAds.getVersion();
            Log.e("plugins", ver);
            logger.error(ver);
            System.out.println(ver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isInterstitialReady(Activity context) {
        return false;
    }

    /**
     * Shows the ad stored by preloadInterstitial. With none ready, it reports failure at once and
     * starts a load for the next call.
     */
    @Override
    public void showInterstitial(final Activity activity, final AdCallback callback) {
        if (interstitialAd == null) {
            // 3600000 ms is one hour, so AdManager's recorded interstitial time is set to an hour
            // before now.
            AdManager.getInstance().lastInterstitialTime = System.currentTimeMillis() - 3600000L;
            preloadInterstitial(activity);
            if (callback != null) {
                callback.onFailure(1);
            }
        } else {
            // The field is cleared before show so a repeated call cannot show the same ad twice.
            // The local copy receives the callbacks.
            final InterstitialAd tempInterstitialAd = interstitialAd;
            interstitialAd = null;
            this.activity = activity;
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // After dismissal the next interstitial starts loading so one can be ready for
                    // the next call. The callback gets onClose after that load has been started.
                    AdManager.getInstance().resetInterstitialTimer();
                    preloadInterstitial(activity);
                    AdManager.getInstance().resetInterstitialTimer();
                    if (callback != null) {
                        callback.onClose(1);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    preloadInterstitial(activity);
                    if (callback != null) {
                        callback.onFailure(1);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (callback != null) {
                        callback.onStart(1);
                    }
                }
            };
            tempInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            tempInterstitialAd.show(activity);
        }
    }

    /**
     * Loads a fresh rewarded ad on every call and shows it as soon as it arrives; nothing is
     * preloaded. The caller gets onStart when it shows, onSuccess through RewardEarnedListener
     * when the reward is earned, and onClose on dismissal. It gets onFailure if loading or showing
     * fails.
     */
    @Override
    public void showRewardAd(final Activity activity, final AdCallback callback) {
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                logger.error("reward dismiss");
                if (callback != null) {
                    callback.onClose(1);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                logger.error("reward faild show");
                if (callback != null) {
                    callback.onFailure(1);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                logger.error("reward showed");
                if (callback != null) {
                    callback.onStart(1);
                }
            }
        };

        OnUserEarnedRewardListener onUserEarnedRewardListener = new RewardEarnedListener(this, callback);

        // The id sent for server-side verification is the current account's id when the
        // application is MainApplication with a non-null currentUser, otherwise an empty string.
        String userId = "";
        if (activity.getApplication() != null && activity.getApplication() instanceof MainApplication) {
            AccountProfile user = ((MainApplication) activity.getApplication()).currentUser;
            if (user != null) {
                userId = user.id.toString();
            }
        }

        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setUserId(userId).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                logger.error("reward loaded");
                super.onAdLoaded(rewardedAd);
                // The callbacks and verification options are attached before show so they apply to
                // this showing.
                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                rewardedAd.setServerSideVerificationOptions(options);
                rewardedAd.show(activity, onUserEarnedRewardListener);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                logger.error("reward failed");
                super.onAdFailedToLoad(loadAdError);
                if (callback != null) {
                    callback.onFailure(1);
                }
            }
        });
    }

    /**
     * Places a medium-size native template (isSmall false) in the container through
     * loadOrShowNativeAd.
     */
    @Override
    public void showFlowAd(Activity activity, ViewGroup container, AdConfig adData, AdCallback adAdapterUtils) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdOpened() {
            }
        };
        loadOrShowNativeAd(activity, container, adListener, false);
    }

    /**
     * Same as showFlowAd: a medium-size native template.
     */
    @Override
    public void showAreaAd(Activity activity, ViewGroup container, AdConfig adData, AdCallback adAdapterUtils) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdOpened() {
            }
        };
        loadOrShowNativeAd(activity, container, adListener, false);
    }

    /**
     * Uses the small native template pool (isSmall true).
     */
    @Override
    public void showCarousel(Activity activity, ViewGroup container, AdConfig adData, AdCallback adAdapterUtils) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdOpened() {
            }
        };
        loadOrShowNativeAd(activity, container, adListener, true);
    }

    /**
     * Loads an app-open ad and shows it only if it arrives within 10 seconds of the request.
     * TimeoutCheckTask waits 10 seconds and then reports onAdFailed, unless a load failure or a
     * shown ad has already set appOpenReported. Example: an ad that arrives 12 s after the request
     * is dropped unshown, and the timeout task has already reported failure at 10 s.
     */
    @Override
    public void showSplashAd(Activity activity, ViewGroup view, View anim, final SplashAdListener listener) {
        lastAppOpenRequestTime = System.currentTimeMillis();
        appOpenReported = false;
        // The 15 s HTTP timeout is longer than the 10 s display window, so a slow response can
        // still finish loading without being shown.
        AdRequest request = new AdRequest.Builder().setHttpTimeoutMillis(15000).build();
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) {
                    SplashAdListener.logger.verbose("onShow");
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (listener != null) {
                    listener.onAdClosed(1);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (listener != null) {
                    listener.onAdFailed(1);
                }
            }
        };
        AppOpenAd.load(activity, adUnitId, request, 1, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                // only show if the ad arrived within 10 seconds of the request
                if (System.currentTimeMillis() - lastAppOpenRequestTime < 10 * 1000) {
                    // Restamped when the ad is shown. The timeout task still skips this request
                    // because appOpenReported is set next.
                    lastAppOpenRequestTime = System.currentTimeMillis();
                    // a shown ad reports its own end, so the timeout does not report it again
                    appOpenReported = true;
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    appOpenAd.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Marks the request as reported so TimeoutCheckTask does not send a second
                // onAdFailed.
                appOpenReported = true;
                if (listener != null) {
                    listener.onAdFailed(1);
                }
            }
        });
        // Runs on ExecutorHolder.pool because TimeoutCheckTask sleeps for 10 seconds before it
        // checks.
        ExecutorHolder.pool.submit(new TimeoutCheckTask(this, listener));
    }

    /**
     * Remembers the activity and starts an interstitial preload when adKind is 2.
     */
    @Override
    public void attach(Activity activity) {
        this.activity = activity;
        this.preload(activity);
    }

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause(Activity activity) {
        // Pause and stop drop the activity reference; start and resume restore it.
        this.activity = null;
    }

    @Override
    public void onStop(Activity activity) {
        this.activity = null;
    }

    public void onActivityCreated(Activity activity) {
    }

    /**
     * Replaces the container's content with a new AdView on each call and loads a banner into it.
     * Load progress is recorded as analytics events, and adapterUtils hears only of a missing
     * container.
     */
    @Override
    public void showBannerAd(final Activity activity, ViewGroup container, final AdCallback adapterUtils) {
        // With no container the callback, if any, hears of the failure.
        if (container == null) {
            if (adapterUtils != null) {
                adapterUtils.onFailure(-1);
            }
            return;
        }

        this.activity = activity;
        logger.verbose("showBanner");
        // Any previous banner or other child is removed first, so repeated calls leave one AdView
        // in the container.
        container.removeAllViews();
        AdView adView = new AdView(activity);
        AdSize adSize = bannerSize;
        if (adSize == null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Uses the container's laid-out width, or before layout the width it is given, or else
            // the screen's width. Example: 1080 px at density 2.625 gives 411 dp.
            ViewGroup.LayoutParams params = container.getLayoutParams();
            float widthPixels = container.getWidth() > 0 ? container.getWidth()
                    : params != null && params.width > 0 ? params.width : outMetrics.widthPixels;
            float density = outMetrics.density;
            float adWidthPixels = widthPixels;
            // Converts pixels to dp because the adaptive size call takes its width in dp.
            int adWidth = (int) (adWidthPixels / density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                logger.error("admob onAdFailedToLoad = " + loadAdError);

                // Each common error code maps to its own event suffix. reportAdEvent adds "adm-",
                // so a no-fill becomes "adm-bnr-no".
                int errCode = loadAdError.getCode();
                if (errCode == AdRequest.ERROR_CODE_NO_FILL) {
                    reportAdEvent(activity, "bnr-no");
                } else if (errCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    reportAdEvent(activity, "bnr-err");
                } else if (errCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    reportAdEvent(activity, "bnr-invli-req");
                } else if (errCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    reportAdEvent(activity, "bnr-net-err");
                } else {
                    reportAdEvent(activity, "bnr-faild");
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                reportAdEvent(activity, "bnr-loaded");
            }

            @Override
            public void onAdOpened() {
                reportAdEvent(activity, "bnr-show");
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        };
        adView.setAdListener(adListener);
        AdRequest request = new AdRequest.Builder().build();
        // The request starts before the view is attached. Results arrive later through adListener.
        adView.loadAd(request);
        adView.setBackgroundColor(0);
        container.addView(adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setEnabled(true);
        adView.setVisibility(View.VISIBLE);
        // Recorded once per call, before the outcome of the load is known.
        reportAdEvent(activity, "bnr-loading");
    }

    /**
     * Prefixes the code with "adm-". For example, "bnr-loaded" is tracked as "adm-bnr-loaded".
     */
    public final void reportAdEvent(Context context, String code) {
        AnalyticsManager.getInstance().trackEvent(context, "adm-" + code);
    }

    /**
     * Starts loading one interstitial when adKind is 2 and no load is pending. The result arrives
     * asynchronously, and showInterstitial can use it only after onAdLoaded has stored it.
     */
    public void preloadInterstitial(final Activity activity) {
        if (adKind != null && adKind.equals(2)) {
            if (interstitialLoading) {
                logger.error("preload adm inters canceled because interstitial is loading");
                return;
            }
            interstitialLoading = true;
            // Any previously loaded ad is dropped when a new load begins.
            interstitialAd = null;
            InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialLoading = false;
                    interstitialAd = null;
                    logger.error("adm preload  interstitialAd faild " + loadAdError);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    interstitialLoading = false;
                    // Qualified with AdMobManager.this because the parameter has the same name as
                    // the field.
                    AdMobManager.this.interstitialAd = interstitialAd;
                    logger.error("adm preload  interstitialAd preloaded ");
                }
            };
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adUnitId, adRequest, interstitialAdLoadCallback);
        } else {
            logger.error("preload adm inters canceled because adKind is not intestitial");
        }
    }

    /**
     * Preloading covers interstitials only, and only for adKind 2.
     */
    @Override
    public void preload(Activity activity) {
        if (adKind != null && adKind.equals(2)) {
            preloadInterstitial(activity);
        }
    }

    /**
     * Serves a native template from the pool of the requested size. When that pool is empty, it
     * starts a batch load and reports failure to the listener, so the caller gets nothing this
     * time. Loaded templates are kept and reused in turn, so one ad can appear in successive
     * containers.
     */
    public void loadOrShowNativeAd(final Activity activity,
                                   ViewGroup container,
                                   final AdListener listener,
                                   boolean isSmall) {

        if (mediumAds.size() <= 0 && !isSmall) {
            if (mediumAds.size() <= 0 && !mediumLoading) {
                logger.error("loading medium native ");
                mediumLoading = true;
                // Clears the loading flag after 30 s even if no ad arrives, so a stalled load does
                // not block later batches.
                UiHandler.postDelayed(new ResetMediumLoadingTask(this), 30000);
                // Asks for up to 5 ads. Each ad that loads is added to mediumAds by
                // MediumNativeLoadListener, and analytics events come from
                // MediumNativeEventListener.
                new AdLoader.Builder(activity, adUnitId).forNativeAd(new MediumNativeLoadListener(this, activity)).withAdListener(new MediumNativeEventListener(this, activity)).build().loadAds(new AdRequest.Builder().build(), 5);
            }
            if (listener != null) {
                // Called with a null error, so a listener that reads the error must handle null.
                listener.onAdFailedToLoad(null);
            }
            return;
        }

        if (smallAds.size() <= 0 && isSmall) {
            if (smallAds.size() <= 0 && !smallLoading) {
                logger.error("loading small native ");
                smallLoading = true;
                UiHandler.postDelayed(new ResetSmallLoadingTask(this), 30000);
                new AtomicBoolean(false);
                // Same batch load for the small pool, filled by SmallNativeLoadListener.
                new AdLoader.Builder(activity, adUnitId).forNativeAd(new SmallNativeLoadListener(this, activity)).withAdListener(new SmallNativeEventListener(this, activity)).build().loadAds(new AdRequest.Builder().build(), 5);
            }
            if (listener != null) {
                listener.onAdFailedToLoad(null);
            }
            return;
        }

        // With ads available but no container, nothing is shown and the rotation index does not
        // advance.
        if (container == null) {
            return;
        }

        ColorDrawable bgColor = backgroundColor;
        // The template takes the container's own color when it has one, so the ad blends in. Other
        // backgrounds fall back to backgroundColor.
        if (container.getBackground() instanceof ColorDrawable) {
            bgColor = (ColorDrawable) container.getBackground();
        }

        // rotate through the loaded templates of the requested size
        TemplateView template;
        List<TemplateView> currentList;
        if (isSmall) {
            smallIndex = smallIndex + 1;
            currentList = smallAds;
            // Example: with 3 small ads and smallIndex at 2, the index becomes 3, and 3 % 3 = 0
            // picks the first ad again.
            template = smallAds.get(smallIndex % currentList.size());
        } else {
            mediumIndex = mediumIndex + 1;
            currentList = mediumAds;
            template = mediumAds.get(mediumIndex % currentList.size());
        }

        // A view can have only one parent, so the template is removed from the container it was
        // last shown in before it is added here.
        ViewParent tempParent = template.getParent();
        if (tempParent != null) {
            ((ViewGroup) tempParent).removeView(template);
        }

        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(bgColor).build();
        container.removeAllViews();

        template.setStyles(styles);
        container.addView(template);

        if (listener != null) {
            // onAdOpened here signals that a template was placed, not that the user opened the ad.
            listener.onAdOpened();
        }

        // Recorded each time a template is placed, under the same event name for both sizes.
        AnalyticsManager.getInstance().trackEvent(activity.getApplicationContext(), "ntv-loading");
    }
}
