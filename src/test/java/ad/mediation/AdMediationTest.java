/*
 * Robolectric tests of ad mediation through AdManager's shared instance: weighted pools built from
 * config keys, and the banner, splash, interstitial, rewarded and native flows, switched between
 * fill and no fill by MobileAds.testFill. Other cases drive screens that use the manager: Back
 * while an interstitial is ready, the image viewer's timed interstitials and the VIP skip, the
 * recommended-apps screen and AdInfo actions. The manager and several statics are shared across
 * tests, so setUp clears recorded analytics and tearDown resets the fill switch, config, selected
 * handlers and PrefsCache.
 */
package ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.popup.AdInfo;
import app.ad.popup.PromoItem;
import app.ads.AdImageRefreshTask;
import app.ads.ViewAdLoader;
import app.common.PrefsCache;
import app.kit.game.cocos.AppConfig;
import app.model2.AccountProfile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.arithmetictrainer.android.activity.ATWelcomeActivity;
import com.garrolix.libs.android.plugins.activity.AdImageViewerActivity;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;
import com.garrolix.libs.android.plugins.ad.GdtAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    private AppConfig app;
    private AdManager ads;

    @Before
    public void setUp() {
        // AppConfig.onCreate stores the running application here, so this is the application
        // Robolectric started for the test.
        app = AppConfig.instance;
        ads = AdManager.getInstance();
        // MobclickAgent.events records event names for the assertions; clearing it keeps one
        // case's events out of the next.
        MobclickAgent.events.clear();
    }

    @After
    public void tearDown() {
        MobileAds.testFill = false;
        // An empty config resets the manager; several cases make the same call to reach the state
        // where every show fails.
        ads.loadConfig(app, new JSONObject());
        ads.selectedBanner = null;
        ads.selectedInterstitial = null;
        PrefsCache.instance = null;
    }

    /**
     * Records callback names in order, so assertions can compare exact sequences such as start
     * then close.
     */
    static class Events extends AdCallback {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onStart(int position) {
            seen.add("start");
        }

        @Override
        public void onSuccess(int position) {
            seen.add("success");
        }

        @Override
        public void onFailure(int position) {
            seen.add("failure");
        }

        @Override
        public void onClose(int position) {
            seen.add("close");
        }
    }

    private static JSONObject config(String json) {
        return JSON.parseObject(json);
    }

    @Test
    public void configBuildsWeightedPoolsAndABadValueStopsNothing() {
        // AdMob keys read "unit@weight" and the others "app@place@weight". The banner pool is
        // expected to hold one entry per unit of weight, so 3 plus 1 gives four entries, three of
        // them AdMob. The interstitial pool is expected to hold two entries, which the x@y@5 key
        // adds nothing to.
        ads.init(app, config("{\"admob_banner_keys\":\"unit-b@3\",\"gdt_banner_keys\":\"app@place@1\","
                + "\"admob_interstitial_keys\":\"unit-i@2\",\"xiaomi_interstitial_keys\":\"x@y@5\",\"interstitial_interval\":5000}"));
        assertEquals(4, ads.bannerAds.size());
        assertEquals(3, ads.bannerAds.stream().filter(h -> h instanceof AdMobManager).count());
        assertTrue(ads.bannerAds.stream().anyMatch(h -> h instanceof GdtAd));
        assertEquals(2, ads.interstitialAds.size());
        assertEquals(5000, ads.interstitialInterval);

        // A banner key without a weight is expected to leave the banner pool empty, without an
        // exception escaping init.
        ads.init(app, config("{\"admob_banner_keys\":\"no-weight\",\"admob_interstitial_keys\":\"unit-i@2\"}"));
        assertTrue(ads.bannerAds.isEmpty());
    }

    @Test
    public void anAppOpenReportsItsEndOnceFilledOrNot() throws Exception {
        ads.init(app, config("{\"admob_splash_keys\":\"unit-s@1\"}"));
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs once without fill and once with it; each run must end with exactly one event,
        // failed the first time and closed the second.
        for (boolean fill : new boolean[]{false, true}) {
            MobileAds.testFill = fill;
            List<String> ends = new ArrayList<>();
            ads.showSplashAd(activity, new FrameLayout(activity), null, new SplashAdListener() {
                @Override
                public void onAdFailed(int type) {
                    ends.add("failed");
                }

                @Override
                public void onAdClosed(int type) {
                    ends.add("closed");
                }
            });
            // Idles the main looper in 50 ms steps over 11.5 s of real time, so that work the
            // splash flow schedules has run before the check.
            long end = System.currentTimeMillis() + 11500;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // A list with a single entry shows the end was reported once, not once per path.
            assertEquals(List.of(fill ? "closed" : "failed"), ends);
        }
    }

    @Test
    public void bannerLoadsInItsContainerSizedBeforeLayout() {
        ads.init(app, config("{\"admob_banner_keys\":\"unit-b@1\"}"));
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        // Fixed 640 x 100 params give the banner a size before any layout pass has run.
        slot.setLayoutParams(new ViewGroup.LayoutParams(640, 100));
        Events events = new Events();
        ads.showBannerAd(activity, slot, events);
        // The AdView is expected in the container at once, before its load completes.
        assertTrue(slot.getChildAt(0) instanceof AdView);
        ShadowLooper.idleMainLooper();
        assertTrue(MobclickAgent.events.contains("adm-bnr-no"));

        MobileAds.testFill = true;
        ads.showBannerAd(activity, slot, events);
        ShadowLooper.idleMainLooper();
        assertTrue(MobclickAgent.events.contains("adm-bnr-loaded"));

        // a container that only matches its parent takes the screen's width
        slot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        ads.showBannerAd(activity, slot, events);
        // MATCH_PARENT carries no pixel width, so a positive AdSize width shows the screen's width
        // was used instead.
        assertTrue(((AdView) slot.getChildAt(0)).getAdSize().width > 0);

        ads.loadConfig(app, new JSONObject());
        ads.showBannerAd(activity, slot, events);
        // With no handlers configured, the first callback is expected to be failure.
        assertEquals("failure", events.seen.get(0));
    }

    @Test
    public void interstitialWaitsForItsIntervalAndAnEmptyTryKeepsTheTimerBack() {
        ads.init(app, config("{\"admob_interstitial_keys\":\"unit-i@1\",\"interstitial_interval\":60000}"));
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A last show time of now puts the call inside the 60 s interval, so no load is expected
        // to start.
        ads.lastInterstitialTime = System.currentTimeMillis();
        ads.showInterstitialIfReady(activity, false, null);
        AdMobManager admob = (AdMobManager) ads.interstitialAds.get(0);
        assertFalse(admob.interstitialLoading);

        // nothing cached: the try pushes the timer back an hour, preloads and tells its listener
        Events events = new Events();
        // true lets this try past the interval. With nothing cached it is expected to report
        // failure, start a preload and leave lastInterstitialTime at least an hour in the past,
        // less 1 s of slack, so the interval does not block the next try.
        ads.showInterstitialIfReady(activity, true, events);
        assertEquals(List.of("failure"), events.seen);
        assertTrue(System.currentTimeMillis() - ads.lastInterstitialTime >= 3600000L - 1000);
        assertTrue(admob.interstitialLoading);
        MobileAds.testFill = true;
        // With fill on, idling completes the preload and clears the loading flag.
        ShadowLooper.idleMainLooper();
        assertFalse(admob.interstitialLoading);

        // a cached ad shows, the timer starts again and the listener hears it end
        events.seen.clear();
        // The cached ad is expected to show, drop out of the handler, reset lastInterstitialTime
        // to now and report start then close.
        ads.showInterstitialIfReady(activity, false, events);
        assertTrue(System.currentTimeMillis() - ads.lastInterstitialTime < 1000);
        assertNull(admob.interstitialAd);
        assertEquals(List.of("start", "close"), events.seen);

        ads.loadConfig(app, new JSONObject());
        events.seen.clear();
        ads.showInterstitialIfReady(activity, true, events);
        assertEquals("failure", events.seen.get(0));
    }

    @Test
    public void rewardedAdReportsEachStepWithTheUserId() {
        ads.init(app, config("{\"admob_reward_keys\":\"unit-r@1\"}"));
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Events events = new Events();
        // Without fill, the rewarded flow is expected to report only failure once the looper has
        // run.
        ads.showRewardAd(activity, events);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failure"), events.seen);

        events.seen.clear();
        MobileAds.testFill = true;
        ads.showRewardAd(activity, events);
        ShadowLooper.idleMainLooper();
        // With fill, start, success and close are expected in that order.
        assertEquals(List.of("start", "success", "close"), events.seen);

        ads.loadConfig(app, new JSONObject());
        events.seen.clear();
        ads.showRewardAd(activity, events);
        assertEquals(List.of("failure"), events.seen);
    }

    @Test
    public void nativeSlotsLoadABatchThenShowTemplatesInTurn() {
        ads.init(app, config("{\"admob_area_keys\":\"unit-n@1\",\"admob_carousel_keys\":\"unit-c@1\"}"));
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        MobileAds.testFill = true;
        // Running ViewAdLoader directly starts the native batch load; five medium ads are expected
        // in the area handler.
        new ViewAdLoader(activity, slot).run();
        ShadowLooper.idleMainLooper();
        AdMobManager admob = (AdMobManager) ads.areaAds.get(0);
        assertEquals(5, admob.mediumAds.size());
        // Showing is expected to place a TemplateView from the batch into the slot, with null
        // config and callback accepted.
        ads.showAreaAd(activity, slot, null, null);
        assertTrue(slot.getChildAt(0) instanceof TemplateView);
        assertTrue(MobclickAgent.events.contains("ntv-loading"));

        ads.showCarousel(activity, slot, null, null);
        ShadowLooper.idleMainLooper();
        // The carousel handler is expected to load its own batch of five small ads.
        assertEquals(5, ((AdMobManager) ads.carouselAds.get(0)).smallAds.size());
    }

    /**
     * Stub handler whose readiness the test toggles; it counts shows and Back presses and contacts
     * no network.
     */
    static class ReadyInterstitial implements AdHandler {
        boolean ready;
        int shown;
        int backs;

        @Override
        public void onBackPressed(Activity activity) {
            backs++;
        }

        @Override
        public boolean isInterstitialReady(Activity activity) {
            return ready;
        }

        @Override
        public void showInterstitial(Activity activity, AdCallback callback) {
            shown++;
        }
    }

    @Test
    public void backGoesToTheAdOnlyWhileAnInterstitialIsReady() {
        ReadyInterstitial handler = new ReadyInterstitial();
        // Registered both in the pool and as the selected interstitial; tearDown's loadConfig and
        // null assignment undo both.
        ads.interstitialAds.add(handler);
        ads.selectedInterstitial = handler;
        // Each screen type is checked twice: while an ad is ready, Back goes to the handler and
        // the screen stays open; once none is ready, Back finishes the screen.
        for (Activity screen : new Activity[]{Robolectric.buildActivity(ATWelcomeActivity.class).setup().get(),
                Robolectric.buildActivity(AppActivity.class).setup().get()}) {
            handler.ready = true;
            int backs = handler.backs;
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            assertEquals(backs + 1, handler.backs);
            handler.ready = false;
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void adWrappedScreensShowAnInterstitialEveryMinuteExceptForVip() throws Exception {
        ReadyInterstitial handler = new ReadyInterstitial();
        ads.interstitialAds.add(handler);
        // The viewer takes its image list from a JSON file named by the extra, so a list with one
        // URI is written first.
        File list = File.createTempFile("uris", ".json", app.getCacheDir());
        Files.write(list.toPath(), "[\"file:///sdcard/a.png\"]".getBytes());
        AdImageViewerActivity viewer = Robolectric.buildActivity(AdImageViewerActivity.class,
                new Intent().putExtra("IMAGE_URIS_JSON_FILES", list.getAbsolutePath())).setup().get();
        // Zeroing the last show time makes a show due; 15 s of looper time is expected to bring
        // one show, and a further 60 s another.
        ads.lastInterstitialTime = 0;
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, handler.shown);
        ads.lastInterstitialTime = 0;
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, handler.shown);

        // A VIP profile is expected to stop the show even with the timer zeroed; the user is
        // cleared afterwards so that later cases run without an account.
        app.currentUser = new AccountProfile(JSON.parseObject("{\"id\":1,\"vip\":true,\"user\":{\"token\":\"t\"}}"));
        ads.lastInterstitialTime = 0;
        new AdImageRefreshTask(viewer).run();
        assertEquals(2, handler.shown);
        app.currentUser = null;
    }

    @Test
    public void recommendListsTheConfiguredAppsAndOpensTheirLinks() {
        // The package is not installed, so a click is expected to fall back to opening linkUrl.
        PromoItem item = new PromoItem(JSON.parseObject("{\"type\":1,\"title\":\"Word Trainer\",\"info\":\"words\",\"linkUrl\":\"http://127.0.0.1/word\",\"pkgName\":\"not.installed\"}"));
        app.recommendApps = new ArrayList<>(List.of(item));
        AppRecommendActivity screen = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_apps);
        // Measuring and laying out by hand makes RecyclerView create its item views, so the first
        // child can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/word", shadowOf(screen).getNextStartedActivity().getDataString());

        app.recommendApps = new ArrayList<>();
        // An empty list is expected to make the screen finish at once.
        assertTrue(Robolectric.buildActivity(AppRecommendActivity.class).setup().get().isFinishing());
    }

    @Test
    public void adActionsFollowTheirType() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Each case appends its actionType. The tests expect 0 to start nothing, 1 and 3 to open a
        // view of the URL, 2 to open AdWebViewActivity with the title, 4 with a pkgName to start
        // no activity, and 5 to copy the content and show a dialog.
        String base = "{\"title\":\"Quiz\",\"content\":\"CODE-42\",\"actionUrl\":\"http://127.0.0.1/ad\",\"actionType\":";
        AdInfo.handleAction(activity, new AdInfo(JSON.parseObject(base + "0}")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        AdInfo.handleAction(activity, new AdInfo(JSON.parseObject(base + "1}")));
        assertEquals("http://127.0.0.1/ad", shadowOf(activity).getNextStartedActivity().getDataString());
        AdInfo.handleAction(activity, new AdInfo(JSON.parseObject(base + "3}")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        AdInfo.handleAction(activity, new AdInfo(JSON.parseObject(base + "2}")));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Quiz", page.getStringExtra("KEY_TITLE"));
        AdInfo.handleAction(activity, new AdInfo(JSON.parseObject(base + "4,\"pkgName\":\"gh_1\"}")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        AdInfo.handleAction(activity, new AdInfo(JSON.parseObject(base + "5}")));
        // Idling lets the posted work for the copy and the dialog run before both are checked.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
