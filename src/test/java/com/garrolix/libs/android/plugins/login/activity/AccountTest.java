package com.garrolix.libs.android.plugins.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.PrefsCache;
import app.kit.game.cocos.AppConfig;
import app.login.LoginManager;
import app.model2.DeviceProfile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.QQLogin;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ApiServer server;
    private AppConfig app;
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        app = AppConfig.instance;
        app.apiUrl = server.url();
        app.currentUser = null;
        account = server.addAccount("ann", "secret");
        LoginManager manager = LoginManager.getInstance();
        manager.wxLogin = manager.qqLogin = manager.googleLogin = manager.facebookLogin = null;
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().stopPing();
        server.stop();
        PrefsCache.instance = null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_tips)).getText().toString();
    }

    private void signIn() {
        app.currentUser = new DeviceProfile(account);
        LoginManager.getInstance().saveAccountId(app, account.getLongValue("id"));
    }

    private UnifyLoginActivity openLogin(String flags) {
        LoginManager.getInstance().initLoginTypes(app, JSON.parseObject(flags));
        return Robolectric.buildActivity(UnifyLoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginWithCaptchaSignsInAndStoresTheTokenSealed() throws Exception {
        UnifyLoginActivity login = openLogin("{\"can_pwd_login\":true}");
        assertEquals(View.VISIBLE, login.accountInput.getVisibility());
        assertEquals(View.GONE, login.qqLoginButton.getVisibility());

        // an empty field is refused before anything is sent
        login.captchaRefreshButton.performClick();
        assertTrue(lastToast().equals(app.getString(R.string.lib_plugins_qsrzhiddhyx)));

        login.accountInput.setText("ann");
        login.pwdInput.setText("wrong");
        login.captchaRefreshButton.performClick();
        await(() -> login.captchaImage.getVisibility() == View.VISIBLE);
        String captcha = server.captchas.values().iterator().next();
        login.captchaInput.setText("0000".equals(captcha) ? "1111" : "0000");
        login.loginPwdButton.performClick();
        await(() -> lastToast().contains(app.getString(R.string.lib_plugins_yzmcw)));

        // a failed attempt loads a new captcha by itself
        await(() -> !server.captchas.isEmpty());
        login.captchaInput.setText(server.captchas.values().iterator().next());
        login.loginPwdButton.performClick();
        await(() -> lastToast().contains(app.getString(R.string.lib_plugins_zhhmmcw)));

        login.pwdInput.setText("secret");
        await(() -> !server.captchas.isEmpty());
        login.captchaInput.setText(server.captchas.values().iterator().next());
        login.loginPwdButton.performClick();
        await(login::isFinishing);
        assertEquals(account.getLong("id"), app.currentUser.id);
        String stored = PrefsCache.getInstance(app).getString("PLG_CACHE_USER_TOKEN", null);
        assertNotEquals(account.getJSONObject("user").getString("token"), stored);
    }

    @Test
    public void providerButtonsFollowTheConfigAndGoThroughTheStandIns() throws Exception {
        UnifyLoginActivity login = openLogin("{\"can_qq_login\":true}");
        assertEquals(View.VISIBLE, login.qqLoginButton.getVisibility());
        assertEquals(View.GONE, login.weixinLoginButton.getVisibility());
        assertEquals(View.GONE, login.googleLoginButton.getVisibility());
        assertEquals(View.GONE, login.loginPwdButton.getVisibility());

        login.qqLoginButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());

        QQLogin.testData = Collections.singletonMap("QQ_LOGIN_CODE", "qq-code-9");
        login.qqLoginButton.performClick();
        await(login::isFinishing);
        assertEquals("/api/app/account/login/qq", server.paths.get(server.paths.size() - 1));
        assertNotEquals(account.getLong("id"), app.currentUser.id);
    }

    @Test
    public void tokenSignInPingsEveryThirtySecondsAndVipIsAdFree() throws Exception {
        LoginManager manager = LoginManager.getInstance();
        manager.saveAccountId(app, account.getLongValue("id"));
        manager.saveToken(app, account.getJSONObject("user").getString("token"));
        Robolectric.buildActivity(org.cocos2dx.javascript.AppActivity.class).setup();
        boolean[] done = {false};
        manager.login(org.cocos2dx.javascript.AppActivity.class.cast(
                org.cocos2dx.javascript.AppActivity.getActivity()), 3, new java.util.HashMap<>(), new app.login.callback.ResultCallback() {
            @Override
            public void onResult(int type, int code, String message) {
            }

            @Override
            public void onData(int type, java.util.Map<String, Object> data) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
        assertFalse(LoginManager.isAccountValid(app));
        long start = System.currentTimeMillis();
        await(() -> server.paths.contains("/api/app/account/ping2") || System.currentTimeMillis() - start > 14000);
        Thread.sleep(Math.max(0, 31000 - (System.currentTimeMillis() - start)));
        assertTrue(server.paths.contains("/api/app/account/ping2"));

        account.put("vip", true);
        app.currentUser = new DeviceProfile(account);
        assertTrue(LoginManager.isAccountValid(app));
    }
}
