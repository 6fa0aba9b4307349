package com.garrolix.arithmetictrainer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.analytics.AnalyticsManager;
import app.analytics.UmengAnalytics;
import app.common.PrefsCache;
import app.common.UrlConfig;
import app.kit.game.cocos.AppConfig;
import app.push.PushManager;

import com.garrolix.arithmetic.android.R;
import com.garrolix.arithmetictrainer.android.activity.ATWelcomeActivity;
import com.garrolix.libs.android.common.activity.WebViewActivity;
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
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        app = (App) AppConfig.instance;
        app.apiUrl = server.url();
        for (int i = 0; i < UrlConfig.urls.length; i++) {
            UrlConfig.urls[i] = server.url() + "/probe" + i;
        }
    }

    @After
    public void tearDown() {
        server.stop();
        PrefsCache.instance = null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // the network probe alone may take its full 30 s
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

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
        assertTrue(prefs.getLong("pref_istt", -1L) > 0);
        long launches = prefs.getLong("pref_lacc", 0L);
        assertEquals("https://api.sample.example", prefs.getString("api_url", null));

        // a stored api_url that starts with http wins on the next start; other values do not
        prefs.put("api_url", "ftp://elsewhere", false);
        app.onCreate();
        assertEquals("https://api.sample.example", app.apiUrl);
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
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String terms = app.getString(R.string.lib_plugins_yhfwxy);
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
        assertNull(PrefsCache.getInstance(app).getRaw("APP_USER_AGREEMENT"));
        ((AppCompatCheckBox) dialog.findViewById(R.id.accb_agree)).setChecked(true);
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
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
        assertTrue(activity.isFinishing());
        assertNull(PrefsCache.getInstance(app).getRaw("APP_USER_AGREEMENT"));
    }

    @Test
    public void startupLoadsTheConfigAndOpensTheGameScreen() throws Exception {
        agree();
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("/api/app/config/info", server.paths.get(0));
        assertEquals(12, server.bodies.get(0).getIntValue("channelId"));
        assertEquals("android", server.bodies.get(0).getJSONObject("deviceInfo").getString("platform"));
        assertEquals(3, app.adRound);
        assertTrue(app.baiduEnabled);

        AppActivity screen = Robolectric.buildActivity(AppActivity.class, game).setup().get();
        assertFalse(screen.isFinishing());
    }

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
        server.stop();
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        assertExitDialog(activity);
    }

    @Test
    public void aRefusedConfigEndsWithTheExitMessage() throws Exception {
        agree();
        server.config.clear();
        ApiServer refusing = new ApiServer() {
            @Override
            protected com.alibaba.fastjson.JSONObject answer(String path, com.alibaba.fastjson.JSONObject body) {
                com.alibaba.fastjson.JSONObject answer = new com.alibaba.fastjson.JSONObject();
                answer.put("status", 1);
                return answer;
            }
        };
        app.apiUrl = refusing.url();
        try {
            ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
            assertExitDialog(activity);
        } finally {
            refusing.stop();
        }
    }

    @Test
    public void aChannelIdOfZeroClosesWithoutAsking() throws Exception {
        agree();
        app.channelId = 0;
        ATWelcomeActivity activity = Robolectric.buildActivity(ATWelcomeActivity.class).setup().get();
        await(activity::isFinishing);
        assertTrue(server.paths.isEmpty());
    }
}
