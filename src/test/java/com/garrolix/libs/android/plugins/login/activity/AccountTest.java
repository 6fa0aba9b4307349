/*
 * Robolectric tests that drive the login, account center, profile, score list and score mall
 * screens against an in-process ApiServer, checking both what the screens show and what the server
 * records in its paths, captchas, accounts, orders and goods. Each test starts from state reset in
 * setUp: a fresh server whose URL becomes AppConfig's API URL, no current user, and no provider
 * login objects on the LoginManager singleton. Screens are built with Robolectric, clicked
 * directly, and asynchronous results are awaited by polling conditions. The shared AppConfig,
 * LoginManager, PrefsCache and AdManager singletons carry state between screens within a test, so
 * tearDown and finally blocks put them back.
 */
package com.garrolix.libs.android.plugins.login.activity;

import static com.garrolix.libs.android.common.activity.FileScreensTest.await;
import static com.garrolix.libs.android.common.activity.FileScreensTest.laidOutWidth;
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

import app.billing.purchase.PayManager;
import app.common.PrefsCache;
import app.kit.game.cocos.AppConfig;
import app.login.LoginManager;
import app.model2.AccountProfile;
import app.shop.model.Goods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.QQLogin;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collections;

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

/**
 * Every test shares the AppConfig.instance and LoginManager singletons, so a test that changes a
 * flag such as baiduEnabled or extraConfig leaves it for the next one unless setUp overwrites it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Fresh per test; its paths list records each request in order, which tests read from the end
     * to find the latest call.
     */
    private ApiServer server;
    private AppConfig app;
    /**
     * The JSON of the one registered account "ann"; tests change its score or vip fields in place
     * to change what the server and AccountProfile see.
     */
    private JSONObject account;

    /**
     * Clearing currentUser and the four provider logins makes each test begin signed out, whatever
     * the previous test left behind.
     */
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

    /**
     * Stopping the ping first matters after the token test, whose ping would otherwise keep
     * calling a stopped server; the prefs singleton reference is dropped so the next getInstance
     * builds it again.
     */
    @After
    public void tearDown() {
        LoginManager.getInstance().stopPing();
        server.stop();
        PrefsCache.instance = null;
    }

    /**
     * Returns an empty string rather than null when no toast was shown, so the equals and contains
     * checks inside await stay false instead of throwing; the text is read from the toast's custom
     * tv_tips view.
     */
    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.tv_tips)).getText().toString();
    }

    /**
     * Signs in without any screen: sets the profile from the account JSON and saves its id, which
     * is what the account screens read.
     */
    private void signIn() {
        app.currentUser = new AccountProfile(account);
        LoginManager.getInstance().saveAccountId(app, account.getLongValue("id"));
    }

    /**
     * The flags JSON, for example {"can_qq_login":true}, is applied before the activity is built
     * and set up, which is why the button visibilities checked right after follow it.
     */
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
        // Takes the first pending captcha, relying on the server holding a single one at this
        // point.
        String captcha = server.captchas.values().iterator().next();
        // Enters a code certain to differ from the real captcha: if the server's code is "0000" it
        // types "1111", otherwise "0000".
        login.captchaInput.setText("0000".equals(captcha) ? "1111" : "0000");
        login.loginPwdButton.performClick();
        await(() -> lastToast().contains(app.getString(R.string.lib_plugins_yzmcw)));

        // a failed attempt loads a new captcha by itself
        await(() -> !server.captchas.isEmpty());
        login.captchaInput.setText(server.captchas.values().iterator().next());
        login.loginPwdButton.performClick();
        // The captcha was right this time but the password "wrong" was not, so a different error
        // toast is expected.
        await(() -> lastToast().contains(app.getString(R.string.lib_plugins_zhhmmcw)));

        login.pwdInput.setText("secret");
        await(() -> !server.captchas.isEmpty());
        login.captchaInput.setText(server.captchas.values().iterator().next());
        login.loginPwdButton.performClick();
        await(login::isFinishing);
        assertEquals(account.getLong("id"), app.currentUser.id);
        String stored = PrefsCache.getInstance(app).getString("PLG_CACHE_USER_TOKEN", null);
        // The stored token must not equal the server's raw token, showing it is kept in a
        // transformed form.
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
        // With no QQLogin.testData set, the first click does not complete a sign-in and the screen
        // stays open.
        assertFalse(login.isFinishing());

        QQLogin.testData = Collections.singletonMap("QQ_LOGIN_CODE", "qq-code-9");
        login.qqLoginButton.performClick();
        await(login::isFinishing);
        assertEquals("/api/app/account/login/qq", server.paths.get(server.paths.size() - 1));
        // A QQ sign-in yields a different account from "ann", so the ids differ.
        assertNotEquals(account.getLong("id"), app.currentUser.id);

        // Google answers through the activity result, with the server auth code that the sign-in needs
        UnifyLoginActivity google = openLogin("{\"can_google_login\":true}");
        google.googleLoginButton.performClick();
        ShadowLooper.idleMainLooper();
        // The Google button starts an activity for result; the test then sets the signed-in
        // account and feeds RESULT_OK back, which is what drives the Google login request.
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(google).getNextStartedActivityForResult();
        GoogleSignIn.testAccount = new GoogleSignInAccount("g-7", "Gina", "id-token", "auth-7");
        shadowOf(google).receiveResult(signIn.intent, android.app.Activity.RESULT_OK, new Intent());
        await(google::isFinishing);
        assertEquals("/api/app/account/login/google", server.paths.get(server.paths.size() - 1));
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
        // The freshly logged-in account is not VIP, so isAccountValid is false until vip is set
        // below.
        assertFalse(LoginManager.isAccountValid(app));
        long start = System.currentTimeMillis();
        // Waits up to 14 s for a first ping, then sleeps until 31 s have passed since start; for
        // example, a ping seen at 2 s leads to a 29 s sleep, so a thirty-second ping interval has
        // elapsed before the check.
        await(() -> server.paths.contains("/api/app/account/ping2") || System.currentTimeMillis() - start > 14000);
        Thread.sleep(Math.max(0, 31000 - (System.currentTimeMillis() - start)));
        assertTrue(server.paths.contains("/api/app/account/ping2"));

        account.put("vip", true);
        app.currentUser = new AccountProfile(account);
        assertTrue(LoginManager.isAccountValid(app));
    }

    /**
     * Idles the main looper first so a dialog posted by the last click is shown before it is
     * fetched.
     */
    private static android.app.Dialog latestDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(android.app.Dialog dialog, int which) {
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void accountCenterShowsTheAccountChecksInOnceAndOffersTheRewardAd() throws Exception {
        signIn();
        account.put("score", 30);
        app.baiduEnabled = true;
        app.extraConfig = JSON.parseObject("{\"reward_ad_score_enable\":true}");
        ad.mediation.AdManager.getInstance().loadConfig(app, JSON.parseObject("{\"admob_reward_keys\":\"unit-r@1\"}"));
        try {
            UnifyAccountCenterActivity center = Robolectric.buildActivity(UnifyAccountCenterActivity.class).setup().get();
            // The score of 30 set above must reach the points view; a check-in then raises it to
            // 40.
            await(() -> "30".equals(center.pointsView.getText().toString()));
            assertTrue(laidOutWidth(center.findViewById(android.R.id.content), R.id.tv_points) > 0);
            assertEquals("ann", center.nickView.getText().toString());
            assertTrue(center.accountIdView.getText().toString().contains(account.getString("id")));

            center.addScoreButton.performClick();
            await(() -> "40".equals(center.pointsView.getText().toString()));
            assertEquals(app.getString(R.string.lib_plugins_kgg), center.addScoreButton.getText().toString());

            // a second check-in the same day gets the server's answer
            app.currentUser.signedIn = false;
            center.addScoreButton.performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            app.currentUser.signedIn = true;

            center.addScoreButton.performClick();
            // With the check-in done, the button goes to the reward ad; without testFill no ad
            // loads and one toast appears, with testFill set the reward completes and another
            // toast appears.
            await(() -> lastToast().equals(app.getString(R.string.lib_plugins_ggjzsbqshcs)));
            com.google.android.gms.ads.MobileAds.testFill = true;
            center.addScoreButton.performClick();
            await(() -> lastToast().equals(app.getString(R.string.lib_plugins_gxwcrwhdljl)));
        } finally {
            com.google.android.gms.ads.MobileAds.testFill = false;
            ad.mediation.AdManager.getInstance().loadConfig(app, new JSONObject());
        }
    }

    @Test
    public void accountCenterMenuFollowsTheConfigAndOpensItsScreens() throws Exception {
        signIn();
        app.baiduEnabled = false;
        app.feedbackUrl = null;
        UnifyAccountCenterActivity plain = Robolectric.buildActivity(UnifyAccountCenterActivity.class).setup().get();
        // With baidu disabled and no feedback URL there are 3 menu items; turning both on with a
        // QQ group key gives 8.
        assertEquals(3, plain.menuItems.size());
        app.baiduEnabled = true;
        app.feedbackUrl = "http://127.0.0.1/feedback";
        app.extraConfig = JSON.parseObject("{\"feedback_qq_group_key\":\"k\"}");
        UnifyAccountCenterActivity center = Robolectric.buildActivity(UnifyAccountCenterActivity.class).setup().get();
        assertEquals(8, center.menuItems.size());

        RecyclerView menu = center.menusView;
        // Measuring and laying out at 1000 by 4000 makes the RecyclerView create rows for all 8
        // items, so getChildAt can use adapter positions.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        java.util.Map<Integer, Integer> positions = new java.util.HashMap<>();
        // Maps each menu code to its position, because the order depends on which items the config
        // enabled.
        for (int i = 0; i < center.menuItems.size(); i++) {
            positions.put(center.menuItems.get(i).code, i);
        }
        menu.getChildAt(positions.get(9)).performClick();
        assertEquals(UnifyScoreListActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(positions.get(14)).performClick();
        assertEquals(UnifyAccountProfileActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(positions.get(7)).performClick();
        assertEquals("http://127.0.0.1/feedback", shadowOf(center).getNextStartedActivity().getStringExtra("KEY_URL"));

        // the redeem dialog: an empty code asks again, and the server holds no valid code
        menu.getChildAt(positions.get(13)).performClick();
        ui.dialog.InputDialog dialog = (ui.dialog.InputDialog) latestDialog();
        dialog.confirmButton.performClick();
        // An empty code makes the screen show a new input dialog rather than reuse the first.
        ui.dialog.InputDialog again = (ui.dialog.InputDialog) latestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.inputField.setText("NOT-A-CODE");
        again.confirmButton.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(app.getString(R.string.lib_plugins_wxdhm)));
        assertEquals("/api/app/account/redeem", server.paths.get(server.paths.size() - 1));
    }

    @Test
    public void profileLogsOutLocallyAndUnregistersAtTheServer() throws Exception {
        signIn();
        UnifyAccountProfileActivity profile = Robolectric.buildActivity(UnifyAccountProfileActivity.class).setup().get();
        assertEquals("ann", profile.nickView.getText().toString());
        profile.logoutButton.performClick();
        click(latestDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        assertNull(app.currentUser);
        assertTrue(profile.isFinishing());
        // Logging out saves account id 0 rather than removing the key, so the -1 default is not
        // returned.
        assertEquals(0L, PrefsCache.getInstance(app).getLong("PLG_CACHE_ACCOUNT_ID", -1L).longValue());

        signIn();
        UnifyAccountProfileActivity second = Robolectric.buildActivity(UnifyAccountProfileActivity.class).setup().get();
        second.deleteButton.performClick();
        click(latestDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        await(second::isFinishing);
        // Deleting unregisters at the server, which leaves it with no accounts.
        assertTrue(server.accounts.isEmpty());
        assertNull(app.currentUser);
    }

    @Test
    public void scoreListPagesFromTheServerWithAMoreRow() throws Exception {
        signIn();
        for (int i = 0; i < 12; i++) {
            server.addScore(account, i, "round " + i);
        }
        UnifyScoreListActivity list = Robolectric.buildActivity(UnifyScoreListActivity.class).setup().get();
        // ten records of the first page, an ad row after the sixth, and the "more" row
        await(() -> list.scoreAdapter.getCount() == 12);
        assertTrue(laidOutWidth(list.scoreAdapter.getView(0, null, list.scoreListView), R.id.tv_info) > 0);
        // Position 6 is the ad row (type 1) and position 11 the "more" row (type 2).
        assertEquals(1, list.scoreAdapter.getItemViewType(6));
        assertEquals(2, list.scoreAdapter.getItemViewType(11));
        // Clicking the "more" row at position 11 loads page 2, which holds the remaining two
        // records.
        list.scoreListView.performItemClick(null, 11, 11);
        await(() -> list.scoreAdapter.getCount() == 14);
        assertEquals(2, list.page.intValue());
        // Once page 2 has loaded, no row has the "more" type.
        for (int i = 0; i < 14; i++) {
            assertNotEquals(2, list.scoreAdapter.getItemViewType(i));
        }
    }

    @Test
    public void scoreMallExchangesByPointsOrBuysAndKeepsTheDelivery() throws Exception {
        signIn();
        // One goods item costing 100 points or a price of 500, with 3 in stock.
        server.goods.add(JSON.parseObject("{\"id\":301,\"type\":\"MALL\",\"title\":\"Pencil box\",\"content\":\"wooden\","
                + "\"price\":500,\"costScore\":100,\"inventory\":3,\"postageFee\":0}"));
        PayManager.getInstance().channels.clear();
        // Clearing channels before initChannels leaves Alipay as the only pay channel.
        PayManager.getInstance().initChannels(app, JSON.parseObject("{\"can_ali_pay\":true}"));
        UnifyScoreMallActivity mall = Robolectric.buildActivity(UnifyScoreMallActivity.class).setup().get();
        await(() -> mall.goodsAdapter.getItemCount() == 1);
        UnifyScoreMallActivity.openGoodsCart(mall, (Goods) mall.goodsAdapter.items.get(0));
        Intent open = shadowOf(mall).getNextStartedActivity();
        // The goods id is passed to the cart screen under the "KGI" extra.
        assertEquals(301L, open.getLongExtra("KGI", -1));

        UnifyScoreMallCartActivity cart = Robolectric.buildActivity(UnifyScoreMallCartActivity.class, open).setup().get();
        await(() -> cart.goods != null);
        cart.regionView.performClick();
        android.app.Dialog picker = latestDialog();
        com.github.gzuliyujiang.wheelpicker.AddressPicker addressPicker = (com.github.gzuliyujiang.wheelpicker.AddressPicker) picker;
        android.widget.NumberPicker provinces = addressPicker.getWheelLayout().getFirstWheelView();
        provinces.setValue(1);
        // NumberPicker.setValue does not call the change listener, so the test calls it by hand to
        // update the dependent wheels.
        shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, 0, 1);
        ((android.view.ViewGroup) addressPicker.getWheelLayout().getParent()).getChildAt(2).performClick();
        assertEquals("Guangdong/Guangzhou/Tianhe", cart.regionView.getText().toString());
        assertEquals("Guangdong", PrefsCache.getInstance(app).getString("CACHE_DELIVER_PROVINCE", null));

        cart.nameInput.setText("Ann");
        cart.cellInput.setText("555-0100");
        cart.addressInput.setText("1 Main St");
        cart.payButton.performClick();
        // Exchange is the pay method at this point and the account's points do not cover it, so a
        // toast shows and no order is placed; the delivery name is still saved.
        await(() -> lastToast().equals(app.getString(R.string.lib_plugins_jfbz)));
        assertEquals("Ann", PrefsCache.getInstance(app).getString("CACHE_DELIVER_NAME", null));

        // buying goes to the pay channel, which answers unpaid, so the order is cancelled
        cart.payMethodGroup.check(R.id.rb_purchase);
        cart.payButton.performClick();
        await(() -> server.paths.contains("/api/app/order/cancel"));
        JSONObject order = server.orders.values().iterator().next();
        assertEquals("ALIPAY_APP", order.getString("payMethod"));
        await(() -> "CLOSED".equals(order.getString("payStatus")));
        assertEquals("Guangdong/Guangzhou/Tianhe/1 Main St", order.getString("deliverAddress"));

        // an exchange takes the points and stock; paid by no channel, it is cancelled and gives both back
        account.put("score", 150);
        cart.payMethodGroup.check(R.id.rb_exchange);
        cart.payButton.performClick();
        await(() -> server.orders.size() == 2 && "CLOSED".equals(server.orders.get(5001L).getString("payStatus")));
        assertEquals(150, account.getIntValue("score"));
        assertEquals(3, server.goods.get(0).getIntValue("inventory"));
    }
}
