/*
 * Robolectric tests of app start. They cover the state App.onCreate leaves, the welcome screen's
 * agreement dialog and the startup flow against a local ApiServer: a config request, a token
 * sign-in, then AppActivity. They also cover the upgrade prompt with its APK download, the splash
 * on return from the background, loss of connectivity, and the exit message on failure. setUp
 * points app.apiUrl and every UrlConfig probe URL at the fresh server. tearDown stops it and
 * clears the static PrefsCache instance. Asynchronous steps are awaited with await, which idles
 * the main looper while polling.
 */
package com.garrolix.arithmetictrainer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import ad.mediation.AdHandler;
import ad.mediation.SplashAdListener;
import ad.mediation.AdManager;
import app.analytics.AnalyticsManager;
import app.analytics.UmengAnalytics;
import app.common.PrefsCache;
import app.common.UrlConfig;
import app.kit.game.cocos.AppConfig;
import app.login.LoginManager;
import app.model2.AccountProfile;
import app.push.PushManager;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.arithmetictrainer.android.activity.ATWelcomeActivity;
import com.garrolix.libs.android.common.activity.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new local API server for each test; its paths, bodies, ranges, config and files maps
     * record requests and shape answers.
     */
    private ApiServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        // The App instance Robolectric created; tests change its fields directly.
        app = (App) AppConfig.instance;
        app.apiUrl = server.url();
        // Each probe URL is replaced with a distinct path on the local server, so no connectivity
        // check leaves the machine.
        for (int i = 0; i < UrlConfig.urls.length; i++) {
            UrlConfig.urls[i] = server.url() + "/probe" + i;
        }
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the static cache instance so stored values are not carried into the next test.
        PrefsCache.instance = null;
    }

    /**
     * Each pass runs callbacks posted to the main looper, sleeps 20 ms, and fails once 40 s have
     * passed without the condition holding.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // the network probe alone may take its full 30 s
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** FileProvider keeps the roots it first computed, and each test has its own folders. */
    public static void freshFileProviderRoots() throws Exception {
        // Clearing the static map makes FileProvider recompute its roots; it must run after the
        // external storage directory is moved, as the upgrade test does.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * With the agreement stored, the welcome screen skips its dialog, as the second launch in the
     * first-run test shows.
     */
    private void agree() {
        PrefsCache.getInstance(app).put("APP_USER_AGREEMENT", Boolean.TRUE, false);
    }

    @Test
    public void processStartReadsTheBundledConfigCountsLaunchesAndPicksTheApiUrl() {
        assertEquals(12, app.channelId);
        assertEquals("default", app.config.getString("channel"));
        assertTrue(AnalyticsManager.getInstance().plugins.get(0) instanceof UmengAnalytics);
        assertEquals("local-umeng-key", UMConfigure.appKey);
        assertEquals(1, PushManager.getInstance().plugins.size());
        PrefsCache prefs = PrefsCache.getInstance(app);
        // pref_istt is positive, so process start has recorded it.
        assertTrue(prefs.getLong("pref_istt", -1L) > 0);
        // Kept so the two extra onCreate calls below can be checked as launches + 2.
        long launches = prefs.getLong("pref_lacc", 0L);
        assertEquals("http://127.0.0.1:18080", prefs.getString("api_url", null));

        // a stored api_url that starts with http wins on the next start; other values do not
        prefs.put("api_url", "ftp://elsewhere", false);
        app.onCreate();
        assertEquals("http://127.0.0.1:18080", app.apiUrl);
        prefs.put("api_url", server.url(), false);
        app.onCreate();
        assertEquals(server.url(), app.apiUrl);
        assertEquals(launches + 2, prefs.getLong("pref_lacc", 0L).longValue());
    }

    @Test
    public void firstRunAsksForAgreementAndRemembersIt() {
        ActivityController<ATWelcomeActivity> controller = Robolectric.buildActivity(ATWelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        String all = text.toString();
        // Exactly two clickable spans: the first for the terms, the second for privacy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String terms = app.getString(R.string.lib_plugins_yhfwxy);
        // The first span begins where the terms title appears in the full text, so the link covers
        // that title.
        assertEquals(all.indexOf(terms), text.getSpanStart(links[0]));

        // the links open the terms and the privacy pages
        links[0].onClick(content);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getTermsUrl(), page.getStringExtra("KEY_URL"));
        links[1].onClick(content);
        assertEquals(app.getPrivacyUrl(), shadowOf(app).getNextStartedActivity().getStringExtra("KEY_URL"));

        // agree needs the tick
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(dialog.isShowing());
        // getRaw returns null: an unticked agree stores nothing.
        assertNull(PrefsCache.getInstance(app).getRaw("APP_USER_AGREEMENT"));
        ((AppCompatCheckBox) dialog.findViewById(R.id.accb_agree)).setChecked(true);
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The stored Boolean.TRUE reads back raw as the string "true".
        assertEquals("true", PrefsCache.getInstance(app).getRaw("APP_USER_AGREEMENT"));
        controller.pause().stop().destroy();

        // the next launch asks no more
        ShadowDialog.reset();
        Robolectric.buildActivity(ATWelcomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeCloses() {
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        // Disagree finishes the welcome screen and leaves the agreement unset.
        assertTrue(activity.isFinishing());
        assertNull(PrefsCache.getInstance(app).getRaw("APP_USER_AGREEMENT"));
    }

    @Test
    public void startupLoadsTheConfigSignsInByTokenAndOpensTheGameScreen() throws Exception {
        agree();
        // addAccount returns the account JSON with id and user.token; saving both makes startup
        // sign in by token rather than asking.
        JSONObject account = server.addAccount("tester", "secret");
        LoginManager.getInstance().saveToken(app, account.getJSONObject("user").getString("token"));
        LoginManager.getInstance().saveAccountId(app, account.getLongValue("id"));
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        // Startup runs asynchronously, so the test polls until the game screen's intent has been
        // started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The config request comes first and carries channelId 12 and deviceInfo.platform
        // "android".
        assertEquals("/api/app/config/info", server.paths.get(0));
        assertEquals(12, server.bodies.get(0).getIntValue("channelId"));
        assertEquals("android", server.bodies.get(0).getJSONObject("deviceInfo").getString("platform"));
        // adRound and the boolean flag below come from the fake server's config answer.
        assertEquals(3, app.adRound);
        assertTrue(app.baiduEnabled);
        // The token sign-in is the second request, and its account becomes app.currentUser.
        assertEquals("/api/app/account/login/token", server.paths.get(1));
        assertEquals(account.getLong("id"), app.currentUser.id);
        // Stops the ping LoginManager keeps up after sign-in before the test goes on.
        LoginManager.getInstance().stopPing();

        // Builds the game screen from the very intent startup sent and checks that it stays open.
        AppActivity screen = Robolectric.buildActivity(AppActivity.class, game).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aConfigWithoutMinVersionStillSignsInAndOpensTheGame() throws Exception {
        agree();
        // With min_version absent, startup still signs in and opens the game.
        server.config.remove("min_version");
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog whose appcompat title text equals
     * title.
     */
    private AlertDialog awaitAlert(String title) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOutdatedVersionOffersTheUpgradeAndInstallsTheDownload() throws Exception {
        agree();
        byte[] apk = "apk bytes".getBytes();
        // The fake server serves these bytes at this path for the download.
        server.files.put("/download/new.apk", apk);
        // as on a device, the public Downloads folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Must follow setExternalStorageDirectory so FileProvider builds its roots from the moved
        // folder.
        freshFileProviderRoots();
        // the write probe fails (a file stands where its folder goes), and with no permission to
        // ask for on this SDK the download goes ahead
        java.io.File probeDir = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getPackageName());
        probeDir.getParentFile().mkdirs();
        probeDir.createNewFile();
        // 9.9.9 is above the installed version, so startup shows the upgrade dialog.
        server.config.put("min_version", "9.9.9");
        server.config.put("current_version", "9.9.9");
        server.config.put("apk_url", server.url() + "/download/new.apk");
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        AlertDialog prompt = awaitAlert(app.getString(R.string.lib_plugins_sj));
        // app.restricted is set while the installed version is below min_version.
        assertTrue(app.restricted);

        // The positive button starts the APK download.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started activity carries the installer intent in EXTRA_INTENT.
        Intent installer = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // A content URI under the app's FileProvider authority, not a file URI.
        assertEquals("content", installer.getData().getScheme());
        assertEquals(app.getString(R.string.file_provider_authorities), installer.getData().getAuthority());
        // The first request asked for bytes=0-, so the download started from the beginning.
        assertEquals("bytes=0-", server.ranges.get(0));
        // Exactly one file lands in the APK folder under Downloads, holding the served bytes, and
        // the installer URI ends with its name.
        java.io.File[] saved = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "examplesoft/apks").listFiles();
        assertEquals(1, saved.length);
        assertTrue(installer.getData().getPath().endsWith(saved[0].getName()));
        assertEquals("apk bytes", new String(java.nio.file.Files.readAllBytes(saved[0].toPath())));
        // After handing off to the installer, the welcome screen finishes.
        await(activity::isFinishing);
    }

    @Test
    public void cancellingTheUpgradeCarriesOnToTheGame() throws Exception {
        agree();
        // versions compare part by part as numbers: 1.9.0 is older than 1.10.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        server.config.put("min_version", "1.10.0");
        server.config.put("current_version", "1.10.0");
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        // The negative button dismisses the upgrade and startup carries on to the game.
        awaitAlert(app.getString(R.string.lib_plugins_sj)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Keeps the container and listener and never calls back, so the test decides when the ad
     * closes.
     */
    static class HeldSplash implements AdHandler {
        ViewGroup container;
        SplashAdListener listener;

        @Override
        public void showSplashAd(Activity activity, ViewGroup container, View skipView, SplashAdListener listener) {
            this.container = container;
            this.listener = listener;
        }
    }

    /**
     * Installs a single HeldSplash as the only splash handler, then makes the app look as if it
     * was last in the background 61 s ago, just over a minute, before a new AppActivity starts.
     */
    private HeldSplash returnFromBackground() {
        HeldSplash splash = new HeldSplash();
        AdManager.getInstance().splashAds.clear();
        AdManager.getInstance().splashAds.add(splash);
        app.foregroundCount = 0;
        app.lastBackgroundTime = System.currentTimeMillis() - 61000;
        Robolectric.buildActivity(AppActivity.class).setup();
        return splash;
    }

    @Test
    public void returningAfterAMinuteCoversTheScreenWithTheSplashUntilItCloses() {
        HeldSplash splash = returnFromBackground();
        // The splash container has been attached to the screen, so it has a parent.
        ViewGroup decor = (ViewGroup) splash.container.getParent();
        assertNotNull(decor);
        // Closing the ad detaches the container again.
        splash.listener.onAdClosed(1);
        assertNull(splash.container.getParent());

        app.channelId = 11;
        // With channelId 11, no splash is requested, so the handler never receives a container.
        assertNull(returnFromBackground().container);
        app.channelId = 12;
        JSONObject vip = server.addAccount("vip", "secret");
        vip.put("vip", true);
        app.currentUser = new AccountProfile(vip);
        // A vip current user also gets no splash.
        assertNull(returnFromBackground().container);
        // Removes the held handler so it does not reach other tests.
        AdManager.getInstance().splashAds.clear();
    }

    @Test
    public void losingTheConnectionOffersReload() throws Exception {
        agree();
        // With channelId 0, startup makes no server requests, as the last test checks.
        app.channelId = 0;
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info for both mobile and Wi-Fi means no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // The receiver is called directly with a connectivity broadcast, not through the system.
        activity.networkReceiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AlertDialog dialog = awaitAlert(app.getString(R.string.ts));
        assertEquals(app.getString(R.string.lib_plugins_cxjz), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The loss is also logged as the network_close analytics event.
        assertTrue(MobclickAgent.events.contains("network_close"));

        // reload checks again, and asks again while there is still no connection
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // A new dialog replaces the old one, since the connection is still missing.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits for the exit AlertDialog; its positive button must finish the welcome screen without
     * starting any activity.
     */
    private void assertExitDialog(ATWelcomeActivity activity) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNetworkEndsWithTheExitMessage() throws Exception {
        agree();
        // With the server stopped, the probes and the config request all fail.
        server.stop();
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        assertExitDialog(activity);
    }

    @Test
    public void aRefusedConfigEndsWithTheExitMessage() throws Exception {
        agree();
        server.config.clear();
        // Answers status 1 to every path, so the config request is refused.
        ApiServer refusing = new ApiServer() {
            @Override
            protected JSONObject answer(String path, JSONObject body) {
                JSONObject answer = new JSONObject();
                answer.put("status", 1);
                return answer;
            }
        };
        app.apiUrl = refusing.url();
        try {
            ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
            assertExitDialog(activity);
        } finally {
            // Stopped in finally so the extra server is shut down even when an assertion fails.
            refusing.stop();
        }
    }

    @Test
    public void aChannelIdOfZeroClosesWithoutAsking() throws Exception {
        agree();
        app.channelId = 0;
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        await(activity::isFinishing);
        // No request reached the server before the screen closed.
        assertTrue(server.paths.isEmpty());
    }
}
