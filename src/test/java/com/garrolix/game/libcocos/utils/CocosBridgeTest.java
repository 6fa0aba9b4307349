/*
 * Robolectric tests that drive the static CocosBridge entry points and check what comes back to
 * the game. Some calls start activities: share sheets, the store page, feedback, the album picker,
 * crop and sign-in. Others run ads or record analytics, and some answer with a script string.
 * Started intents and results are read from the AppActivity built in setUp. Scripts are read from
 * the list recorded by Cocos2dxJavascriptJavaBridge, which is emptied before each test. Work that
 * a call posts to the main looper runs only once a helper idles it. Shared singletons such as
 * AppConfig.instance, AdManager and PrefsCache are reset in tearDown.
 */
package com.garrolix.game.libcocos.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import ad.mediation.AdHandler;
import ad.mediation.AdCallback;
import ad.mediation.AdManager;
import app.common.PrefsCache;
import app.kit.game.cocos.AppConfig;
import app.login.LoginManager;
import app.model2.AccountProfile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.game.libcocos.activity.CropImageActivity;
import com.garrolix.libs.android.plugins.activity.AdAlbumPickerActivity;
import com.garrolix.libs.android.plugins.activity.AdFeedbackActivity;
import com.garrolix.libs.android.plugins.login.QQLogin;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * Each test gets a freshly built game screen and an empty script list. AppConfig.instance persists
 * across tests, so fields a test sets on it (currentUser, apiUrl, extraConfig) stay set unless the
 * test resets them.
 */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgeTest {
    private AppConfig app;
    private AppActivity game;

    @Before
    public void setUp() {
        app = AppConfig.instance;
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        // setup() runs the create, start and resume steps, so the screen is ready to start other
        // activities and receive results.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so the next test loads its preferences again instead of reusing this test's
        // cached values.
        PrefsCache.instance = null;
        // bannerInterstitialExitAndEventCalls adds its counting handler to interstitialAds, and
        // its finally block clears only bannerAds; this line removes it from interstitialAds.
        AdManager.getInstance().interstitialAds.clear();
    }

    /**
     * Idles first so launches a bridge call posted to the main thread have happened, then pops the
     * oldest unread started intent; it returns null when nothing was started.
     */
    private Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(game).getNextStartedActivity();
    }

    /**
     * Idles so posted script evaluations are recorded, then returns the newest one; with an empty
     * list the get call throws an index error.
     */
    private String lastScript() {
        ShadowLooper.idleMainLooper();
        return Cocos2dxJavascriptJavaBridge.scripts.get(Cocos2dxJavascriptJavaBridge.scripts.size() - 1);
    }

    @Test
    public void f1SharesAFileThroughTheFileProviderOrAText() throws Exception {
        com.garrolix.arithmetictrainer.android.StartTest.freshFileProviderRoots();
        File picture = new File(app.getCacheDir(), "score.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Empty text plus an existing file: the test expects the file share.
        CocosBridge.f1("", picture.getAbsolutePath());
        // The started intent is a chooser; the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's authority must be the app's file provider authority from resources, so the
        // picture leaves as a provider content URI.
        assertEquals(app.getString(com.garrolix.arithmetic.android.R.string.file_provider_authorities), stream.getAuthority());

        // Text with an empty path is expected to go out as plain text.
        CocosBridge.f1("I scored 100", "");
        send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("I scored 100", send.getStringExtra(Intent.EXTRA_TEXT));

        // A blank text with a null path must start nothing, so next() returns null.
        CocosBridge.f1(" ", null);
        assertNull(next());
    }

    @Test
    public void f2DecryptsWhatF3Encrypts() {
        String secret = CocosBridge.f3("level=7;score=42");
        // Checks that a word of the plain input does not appear in the encoded form. Then f2 must
        // restore the exact input.
        assertFalse(secret.contains("score"));
        assertEquals("level=7;score=42", CocosBridge.f2(secret));
    }

    @Test
    public void f4GivesTheGameTheLoadedConfig() {
        app.feedbackUrl = "http://127.0.0.1/feedback";
        app.qrcodeUrl = "http://127.0.0.1/qr";
        // Each value set here has a matching key checked below. adRound and feedbackUrl map to
        // keys of the same name. baiduEnabled is expected to surface as supportMenu, and
        // extraConfig as customData.
        app.adRound = 4;
        app.baiduEnabled = true;
        app.extraConfig = JSON.parseObject("{\"interstitial_interval\":5000}");
        JSONObject cfg = JSON.parseObject(CocosBridge.f4());
        assertEquals("http://127.0.0.1/feedback", cfg.getString("feedbackUrl"));
        assertEquals("http://127.0.0.1/qr", cfg.getString("qrcodeUrl"));
        assertEquals(4, cfg.getIntValue("adRound"));
        assertTrue(cfg.getBooleanValue("supportMenu"));
        assertEquals(5000, cfg.getJSONObject("customData").getIntValue("interstitial_interval"));
        // channel is compared with whatever channelId the app already holds; the test does not set
        // it.
        assertEquals(app.channelId, cfg.getIntValue("channel"));
    }

    @Test
    public void f5OpensTheMarketPage() {
        CocosBridge.f5();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
    }

    @Test
    public void f6OpensFeedbackWhoseFileInputUsesTheAlbumPicker() {
        CocosBridge.f6("me@example.com", "subject", "content", "/tmp/a.png", "extra");
        Intent feedback = next();
        // Only the started component is checked here. The extras are checked through the screen
        // built next.
        assertEquals(AdFeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        AdFeedbackActivity page = Robolectric.buildActivity(AdFeedbackActivity.class, feedback).setup().get();
        // A one-slot array lets the lambda below store the chosen URIs, because a local captured
        // by a lambda must be effectively final.
        Uri[][] picked = new Uri[1][];
        // The chooser callback stores the URIs into picked[0]; the file chooser params are passed
        // as null.
        page.webView.getWebChromeClient().onShowFileChooser(page.webView, uris -> picked[0] = uris, null);
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AdAlbumPickerActivity.class.getName(), picker.getComponent().getClassName());
        Uri uri = Uri.parse("content://media/external/images/media/9");
        // The result must carry the request code the page stored in fileChooser; pickResult builds
        // the intent in the picker's result shape.
        page.onActivityResult(page.fileChooser.requestCode, Activity.RESULT_OK, pickResult(uri));
        // The picked URI must reach the web page's callback as the first array entry.
        assertEquals(uri, picked[0][0]);

        // a contact given to the screen reaches it
        AdFeedbackActivity.start(game, "http://127.0.0.1/fb", "Feedback", "12", null, null, null, "me@example.com");
        // The contact passed to start is expected as the KEY_CONTACT extra.
        assertEquals("me@example.com", next().getStringExtra("KEY_CONTACT"));
    }

    /**
     * Builds a picker-style result: a temp file in the cache dir holding a JSON array of the one
     * URI string. The intent carries that file's path under KEY_SELECTED_FILES and
     * KEY_IS_PICK_FILE_FLAG set to true.
     */
    private Intent pickResult(Uri uri) {
        try {
            File list = File.createTempFile("picked", ".js", app.getCacheDir());
            Files.write(list.toPath(), JSON.toJSONString(Collections.singletonList(uri.toString())).getBytes());
            return new Intent().putExtra("KEY_IS_PICK_FILE_FLAG", true).putExtra("KEY_SELECTED_FILES", list.getAbsolutePath());
        } catch (Exception e) {
            // Rewraps the checked I/O exceptions so this helper can be used inline in expressions.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void f7PicksCropsAndHandsThePngPathToTheGame() {
        // Only 128 (as KEY_IMAGE_OUT_WIDTH), the true flag (as KEY_IMAGE_OUT_OVAL) and the
        // callback name are checked later. 96 is passed but never asserted.
        CocosBridge.f7(128, 96, true, "onAvatar");
        // The album picker launch is posted, so the looper is idled before reading the
        // started-for-result intent.
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(AdAlbumPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        Uri uri = Uri.parse("content://media/external/images/media/3");
        // Feeding the pick result back to the game screen is what leads it to start the crop
        // screen read next.
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, pickResult(uri));

        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop request must carry the picked URI as a string, not as a Uri extra.
        assertEquals(uri.toString(), crop.intent.getStringExtra("KEY_IMAGE_URI"));
        assertEquals(128, crop.intent.getIntExtra("KEY_IMAGE_OUT_WIDTH", 0));
        assertTrue(crop.intent.getBooleanExtra("KEY_IMAGE_OUT_OVAL", false));
        // A crop result with KEY_IMAGE_OUT_PATH set is expected to become a success call of the
        // named callback with the quoted path.
        shadowOf(game).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_IMAGE_OUT_PATH", "/data/crop.png"));
        assertEquals("onAvatar(true,'/data/crop.png')", lastScript());

        // Second round with the oval flag false: the pick is cancelled, so no crop is started.
        CocosBridge.f7(128, 96, false, "onAvatar");
        ShadowLooper.idleMainLooper();
        pick = shadowOf(game).getNextStartedActivityForResult();
        // A cancel with no data intent must still produce the failure call "onAvatar(false)".
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("onAvatar(false)", lastScript());
    }

    /**
     * Counts calls per kind and never invokes the callback it is given, so the counts show exactly
     * how often AdManager asked this handler to show.
     */
    static class CountingAds implements AdHandler {
        int banners;
        int interstitials;

        @Override
        public void showBannerAd(Activity activity, ViewGroup container, AdCallback callback) {
            banners++;
        }

        @Override
        public void showInterstitial(Activity activity, AdCallback callback) {
            interstitials++;
        }
    }

    @Test
    public void bannerInterstitialExitAndEventCalls() {
        CountingAds ads = new CountingAds();
        AdManager manager = AdManager.getInstance();
        // Registered as both a banner and an interstitial handler, so one object records both
        // counts.
        manager.bannerAds.add(ads);
        manager.interstitialAds.add(ads);
        try {
            // One banner request must reach the handler exactly once after the looper is idled.
            CocosBridge.f8();
            ShadowLooper.idleMainLooper();
            assertEquals(1, ads.banners);
            CocosBridge.f9();
            ShadowLooper.idleMainLooper();

            // fb: the interval gate, then none for a VIP
            manager.lastInterstitialTime = 0;
            // With lastInterstitialTime reset, the first request shows one interstitial.
            CocosBridge.fb();
            ShadowLooper.idleMainLooper();
            assertEquals(1, ads.interstitials);
            // Called right after the first show with no reset, so the count must stay at 1.
            CocosBridge.fb();
            ShadowLooper.idleMainLooper();
            assertEquals(1, ads.interstitials);
            // Resetting the time again leaves VIP status as the only thing that can block the next
            // request.
            manager.lastInterstitialTime = 0;
            JSONObject vip = JSON.parseObject("{\"id\":1,\"vip\":true,\"user\":{\"name\":\"v\",\"token\":\"t\"}}");
            // AccountProfile is built from JSON with vip true and a nested user name and token.
            app.currentUser = new AccountProfile(vip);
            CocosBridge.fb();
            ShadowLooper.idleMainLooper();
            assertEquals(1, ads.interstitials);
            // Cleared so later tests start with no signed-in user.
            app.currentUser = null;
        } finally {
            // Only the banner list is cleared here; tearDown clears the interstitial list.
            manager.bannerAds.clear();
        }

        CocosBridge.fd("level_done");
        ShadowLooper.idleMainLooper();
        // The event name is expected in MobclickAgent.events after the looper runs.
        assertTrue(MobclickAgent.events.contains("level_done"));

        // This call runs last because the game screen is expected to be finishing afterward.
        CocosBridge.fc();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void signInsAnswerTheGameThroughTheStandIns() {
        JSONObject flags = JSON.parseObject("{\"can_google_login\":true,\"can_facebook_login\":true,\"can_wx_login\":true,\"can_qq_login\":true}");
        // All four login kinds are switched on through the flags object before any sign-in call.
        LoginManager.getInstance().initLoginTypes(app, flags);

        CocosBridge.fh("onWx");
        // With no result prepared, the Wx call is expected to answer the named callback with
        // failure and null.
        assertEquals("onWx(false, null)", lastScript());
        // The QQ code is placed in QQLogin.testData before the call, and the success script is
        // expected to contain it.
        QQLogin.testData = Collections.singletonMap("QQ_LOGIN_CODE", "code-1");
        CocosBridge.fi("onQq");
        assertTrue(lastScript().startsWith("onQq(true,'") && lastScript().contains("code-1"));
        CocosBridge.fg("onFb");
        // The first fg call runs before any login result is set, so failure is expected.
        assertEquals("onFb(false, null)", lastScript());
        // After setting the com.facebook LoginManager.testResult and GraphRequest.testName, fg is
        // expected to succeed with the user id and name in its script.
        com.facebook.login.LoginManager.testResult = new com.facebook.login.LoginResult(new com.facebook.AccessToken("fb-token", "fb-1"));
        com.facebook.GraphRequest.testName = "Finn";
        CocosBridge.fg("onFb");
        ShadowLooper.idleMainLooper();
        // The script itself is the assertion message, so a failure prints what the game would have
        // received.
        assertTrue(lastScript(), lastScript().startsWith("onFb(true,'") && lastScript().contains("fb-1") && lastScript().contains("Finn"));

        // Google answers through the activity result, which the game screen hands on
        CocosBridge.ff("onGoogle");
        ShadowLooper.idleMainLooper();
        // The Google sign-in intent is taken from the game screen's started-for-result queue.
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        // The account must be set before the result is delivered, since the result handling runs
        // synchronously inside receiveResult.
        GoogleSignIn.testAccount = new GoogleSignInAccount("g-7", "Gina", "id-token", "auth-7");
        // An empty OK result is enough. The expected script uses the account set above: success,
        // with the id and display name.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        String script = lastScript();
        assertTrue(script, script.startsWith("onGoogle(true,'") && script.contains("g-7") && script.contains("Gina"));
    }

    @Test
    public void fjBindsTheAccountAndSignsInByToken() throws Exception {
        ApiServer server = new ApiServer();
        try {
            // The API base URL points at the local test server, so the bind and sign-in requests
            // go there.
            app.apiUrl = server.url();
            // Cleared because a bind while a user is signed in is ignored, as the end of this test
            // asserts.
            app.currentUser = null;
            // addAccount returns the account JSON; its id and its user.token are what fj is given.
            JSONObject account = server.addAccount("player", "pw");
            CocosBridge.fj(account.getString("id"), account.getJSONObject("user").getString("token"));
            // The sign-in completes off the main thread, so the loop polls for up to 10 seconds,
            // idling the looper every 20 ms.
            long end = System.currentTimeMillis() + 10000;
            while (app.currentUser == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(account.getLong("id"), app.currentUser.id);
            // Stopped before the request count is read below, so the comparison measures only the
            // second fj call.
            LoginManager.getInstance().stopPing();

            // once signed in, a second bind is ignored
            int requests = server.paths.size();
            // A second bind with other values while signed in; the server's request count must not
            // grow.
            CocosBridge.fj("1", "other");
            ShadowLooper.idleMainLooper();
            assertEquals(requests, server.paths.size());
        } finally {
            // Always stopped, even when an assertion fails, so the port is released for later
            // tests.
            server.stop();
        }
    }
}
