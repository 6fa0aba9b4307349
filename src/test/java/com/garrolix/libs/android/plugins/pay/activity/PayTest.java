/*
 * Robolectric tests that drive the VIP, donation and order-history screens and several pay
 * channels against an in-process ApiServer, then check the requests and orders that server
 * recorded. setUp points the shared AppConfig at a fresh server, signs in a new account, adds one
 * VIP and one donation item, and enables the Alipay and WeChat channels in PayManager. tearDown
 * undoes all of this, because AppConfig, PayManager, PrefsCache and LoginManager are process-wide
 * singletons. Server replies arrive asynchronously, so tests wait through await, which advances
 * the main looper. The AliPay class used here fails each payment unless AliPay.testPaid is set,
 * which lets the VIP test see both outcomes.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import static com.garrolix.libs.android.common.activity.FileScreensTest.laidOutWidth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.billing.purchase.GooglePayChannel;
import app.billing.purchase.PayChannel;
import app.billing.purchase.PayManager;
import app.common.PrefsCache;
import app.common2.StringUtils;
import app.filebrowser.ui.BaseActivity;
import app.kit.game.cocos.AppConfig;
import app.login.LoginManager;
import app.login.LoginPlugin;
import app.model2.AccountProfile;
import app.pay.callback.PaymentCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.garrolix.arithmetic.android.R;
import com.garrolix.arithmetic.android.wxapi.WXEntryActivity;
import com.garrolix.arithmetic.android.wxapi.WXPayEntryActivity;
import com.garrolix.libs.android.plugins.pay.AliPay;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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

/**
 * Robolectric runs activities, dialogs, toasts and the clipboard on the JVM, and the tests advance
 * the main looper by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A new server is created for each test, so its orders, paths and bodies start empty.
     */
    private ApiServer server;
    private AppConfig app;
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer();
        // This is a shared singleton, so apiUrl and currentUser stay set after a test ends unless
        // tearDown clears them.
        app = AppConfig.instance;
        app.apiUrl = server.url();
        account = server.addAccount("ann", "secret");
        app.currentUser = new AccountProfile(account);
        // The VIP item's vipDays of 30 is the number the success dialog is formatted with in the
        // VIP test.
        server.goods.add(JSON.parseObject("{\"id\":11,\"type\":\"VIP\",\"title\":\"VIP month\",\"price\":300,\"discount\":80,\"vipDays\":30}"));
        server.goods.add(JSON.parseObject("{\"id\":21,\"type\":\"DONATE\",\"title\":\"Coffee\",\"price\":500,\"discount\":100}"));
        // Leaves Alipay and WeChat enabled, which the screens use as their payment methods unless
        // a test changes the channels.
        PayManager.getInstance().initChannels(app, JSON.parseObject("{\"can_ali_pay\":true,\"can_wx_pay\":true}"));
    }

    @After
    public void tearDown() {
        server.stop();
        // Tests add their own channels to this public list, as the WeChat test does, so it is
        // emptied before the next setUp.
        PayManager.getInstance().channels.clear();
        app.currentUser = null;
        // Drops the cached singleton so values a test puts there, such as the Google callback URL,
        // are not seen by the next test.
        PrefsCache.instance = null;
    }

    /**
     * Allows 15 s of real time. Each round advances the main looper by 200 ms of fake time and
     * then sleeps 20 ms so the server thread can answer. A 2 s poll delay therefore passes after
     * 10 rounds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The condition is tested before each round, so a condition that is already true
            // returns without idling the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // the order poll waits 2 s between tries on the main looper's clock
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Returns "" when no toast has been shown, so equals checks inside await do not fail on null
     * before the toast appears.
     */
    private static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.tv_tips)).getText().toString();
    }

    /**
     * Returns "" when there is no dialog or the dialog has no standard message view.
     */
    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void channelsFollowTheConfigOncePerLoad() {
        PayManager manager = PayManager.getInstance();
        // The second identical call must not add duplicates.
        manager.initChannels(app, JSON.parseObject("{\"can_ali_pay\":true,\"can_google_pay\":true}"));
        manager.initChannels(app, JSON.parseObject("{\"can_ali_pay\":true,\"can_google_pay\":true}"));
        // WECHAT_APP from setUp is gone, so each initChannels call rebuilds the list from its
        // config rather than adding to it.
        assertEquals(List.of("ALIPAY_APP", "GOOGLE_PLAY"), manager.getChannelNames());

        // The layout reads its row visibility from the channels just loaded, and Alipay comes out
        // as the selected method.
        PaymentsLayout layout = new PaymentsLayout(Robolectric.buildActivity(UnifyDonateActivity.class).setup().get(), null);
        assertEquals(View.VISIBLE, layout.findViewById(R.id.rl_pay_ali).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.rl_pay_wx).getVisibility());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.rl_pay_google).getVisibility());
        assertEquals("ALIPAY_APP", layout.getPayMethod());
    }

    @Test
    public void vipOrderIsPaidThroughTheChannelAndPolledUntilTheServerSaysPaid() throws Exception {
        // Gives the customer-service link that the WeChat contact view opens at the end of this
        // test.
        app.extraConfig = JSON.parseObject("{\"wx_corp_id\":\"corp-1\",\"wx_corp_kefu_url\":\"http://127.0.0.1/kefu\"}");
        UnifyPayVipActivity vip = Robolectric.buildActivity(UnifyPayVipActivity.class).setup().get();
        // The goods list is filled from the server reply, so the test waits for its first row.
        await(() -> vip.goodsGroup.getChildCount() > 0);
        assertTrue(laidOutWidth(vip.goodsGroup.getChildAt(0), R.id.tv_info) > 0);
        vip.goodsGroup.getChildAt(0).performClick();
        vip.payButton.performClick();
        // AliPay.testPaid is still false, so this payment fails and shows the failure toast.
        await(() -> lastToast().equals(app.getString(R.string.lib_plugins_zfsb)));
        // The order is created on the server before the channel fails, and it stays unpaid.
        JSONObject first = server.orders.values().iterator().next();
        assertEquals("VIP", first.getString("goodsType"));
        assertEquals("NOT_PAY", first.getString("payStatus"));

        // pay reads this flag and resets it, so only the next payment counts as paid.
        AliPay.testPaid = true;
        // Emptying the map makes iterator().next() below pick the order from the second payment.
        server.orders.clear();
        vip.payButton.performClick();
        // A request for the order detail shows that polling has begun. Marking the stored order
        // paid makes a later poll see PAYED.
        await(() -> server.paths.contains("/api/app/order/detail"));
        server.orders.values().iterator().next().put("payStatus", "PAYED");
        // The success dialog text is formatted with the item's 30 VIP days.
        await(() -> dialogText().contains(app.getString(R.string.lib_plugins_dstdhysj, 30)));

        // the contact links open their intents
        vip.emailView.performClick();
        Intent mail = shadowOf(vip).getNextStartedActivity();
        assertTrue(mail.getDataString().startsWith("mailto:" + app.getString(R.string.lib_plugins_email)));
        vip.wechatView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1/kefu", shadowOf(vip).getNextStartedActivity().getDataString());
    }

    @Test
    public void donateChecksMethodAndAmountThenPays() throws Exception {
        UnifyDonateActivity donate = Robolectric.buildActivity(UnifyDonateActivity.class).setup().get();
        // The goods load asynchronously, and pay needs a selected item.
        await(() -> donate.selectedGoods != null);
        donate.moneyInput.setText("0");
        donate.payButton.performClick();
        // The prompt for an amount that is too small is a dialog that appears once the looper
        // runs.
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().equals(app.getString(R.string.lib_plugins_zzjebnxyyfq)));
        // an amount that is no number gets the same prompt
        ShadowDialog.getLatestDialog().dismiss();
        donate.moneyInput.setText("");
        donate.payButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialogText().equals(app.getString(R.string.lib_plugins_zzjebnxyyfq)));

        // 1.15 x 100 lies just below 115 in binary, and the order is for 115
        donate.moneyInput.setText("1.15");
        donate.msgInput.setText("keep going");
        donate.payButton.performClick();
        // the path is noted before the order is stored, so the wait is on the order
        await(() -> !server.orders.isEmpty());
        // bodies and paths are parallel lists, so the create request's body is found at its path's
        // index.
        JSONObject body = server.bodies.get(server.paths.indexOf("/api/app/donate/order/create"));
        // The fee is sent in units of one hundredth, so 1.15 becomes 115. A plain int cast of 1.15
        // * 100 would give 114.
        assertEquals("115", body.getString("fee"));
        assertEquals("keep going", body.getString("title"));
        JSONObject stored = server.orders.values().iterator().next();
        assertEquals(115, stored.getIntValue("fee"));
        assertEquals("keep going", stored.getString("title"));
        // Waits for the reply to close the progress dialog before the next screen is built.
        await(() -> !donate.progressDialog.isShowing());

        // With no channels, the new screen has no payment method to offer.
        PayManager.getInstance().channels.clear();
        UnifyDonateActivity none = Robolectric.buildActivity(UnifyDonateActivity.class).setup().get();
        none.payButton.performClick();
        // No wait comes before this check, so the missing-method toast must be shown during the
        // click itself.
        assertEquals(app.getString(R.string.lib_plugins_qxzzffs), lastToast());

        // the late-night note shows before 05:00 only
        boolean night = StringUtils.formatDate(new java.util.Date(), "HHmm").compareTo("0500") < 0;
        // Advances 2 s so a note that is posted with a delay has been shown.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View root = none.findViewById(R.id.view_content_root);
        assertEquals(night, root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
    }

    @Test
    public void orderHistoryListsRecentOrdersAndCopiesThePostageCode() throws Exception {
        // The order belongs to the signed-in account, is paid through Alipay and carries a postage
        // code.
        JSONObject order = JSON.parseObject("{\"id\":7001,\"accountId\":" + account.getLong("id") + ",\"title\":\"Pencil box\",\"fee\":500,\"goodsFee\":500,"
                + "\"costScore\":0,\"payMethod\":\"ALIPAY_APP\",\"payStatus\":\"PAYED\",\"postageName\":\"Post\",\"postageCode\":\"PK123\",\"created\":1700000000000}");
        server.orders.put(7001L, order);
        UnifyOrderActivity orders = Robolectric.buildActivity(UnifyOrderActivity.class).setup().get();
        // the list also holds its footer, so the wait is on the orders' own adapter
        await(() -> orders.orderAdapter.getCount() > 0);
        // Builds a row with no view to recycle. The paid status and a laid-out title are checked
        // on it.
        View row = orders.orderAdapter.getView(0, null, orders.listView);
        assertEquals(app.getString(R.string.lib_plugins_yzf), ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(laidOutWidth(row, R.id.tv_title) > 0);
        // Copying the postage code puts it on the system clipboard as the first clip item.
        row.findViewById(R.id.btn_copy_post_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PK123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an unpaid order has no channel: the recycled row shows its status and no channel icon
        server.orders.put(7002L, JSON.parseObject("{\"id\":7002,\"accountId\":" + account.getLong("id") + ",\"title\":\"Ruler\",\"fee\":100,"
                + "\"goodsFee\":100,\"costScore\":0,\"payStatus\":\"NOT_PAY\",\"created\":1700000100000}"));
        // Reloads so the second order is fetched from the server.
        orders.loadRecentOrders();
        await(() -> orders.orderAdapter.getCount() > 1);
        // The test does not fix the order of the two rows, so the unpaid one is found by its
        // title.
        int unpaid = "Ruler".equals(((app.shop.model.OrderRow) orders.orderAdapter.getItem(0)).title) ? 0 : 1;
        row = orders.orderAdapter.getView(unpaid, row, orders.listView);
        assertEquals(app.getString(R.string.lib_plugins_wzf), ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertNull(((android.widget.ImageView) row.findViewById(R.id.iv_payment)).getDrawable());

        // Counts requests before the refresh, so any new one shows that the listener reloaded.
        int requests = server.paths.size();
        orders.refreshLayout.setRefreshing(true);
        new app.pay.activity.OrderRefreshListener(orders).onRefresh();
        await(() -> server.paths.size() > requests);
    }

    /**
     * Records each callback as "started" or "code message", so a test can compare the whole
     * sequence with one list.
     */
    static class Result implements PaymentCallback {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onPayStarted(String orderNo, Map<String, Object> extra) {
            seen.add("started");
        }

        @Override
        public void onPayFinished(String orderNo, int code, String message) {
            seen.add(code + " " + message);
        }
    }

    @Test
    public void googlePlayRefusesUntilReadyAndVerifiesADeliveredPurchase() throws Exception {
        // Used directly rather than through PayManager. Billing is not ready, so pay fails at
        // once.
        GooglePayChannel google = new GooglePayChannel();
        google.init(app, new java.util.HashMap<>());
        BaseActivity screen = Robolectric.buildActivity(UnifyDonateActivity.class).setup().get();
        Result first = new Result();
        google.pay(screen, new java.util.HashMap<>(), first);
        assertEquals(List.of("2 not init"), first.seen);

        // billing that a test marks ready, with a payment pending: a second one is refused
        google.ready = true;
        google.payCallback = first;
        Result second = new Result();
        google.pay(screen, new java.util.HashMap<>(), second);
        assertEquals(List.of("2 last payment unfinish"), second.seen);

        // Creates a Google Play VIP order on the server. Its tradeNo and googleCallbackUrl link
        // the purchase to the verify request.
        JSONObject order = server.createOrder("/api/app/vip/order/create", JSON.parseObject(
                "{\"goodsId\":11,\"accountId\":" + account.getLong("id") + ",\"payMethod\":\"GOOGLE_PLAY\"}")).getJSONObject("data");
        PrefsCache.getInstance(app).put("TRADE_GOOGLE_CALLBACK_URL_" + order.getString("tradeNo"), order.getString("googleCallbackUrl"), false);
        // In Play Billing, response code 0 means OK and purchaseState 1 means purchased.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        Purchase purchase = new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"tok\",\"obfuscatedAccountId\":\"" + account.getLong("id")
                + "\",\"obfuscatedProfileId\":\"" + order.getString("tradeNo") + "\"}", "sig");
        google.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        // The channel posts the delivered purchase to the order's verify path, and the signature
        // is sent unchanged.
        await(() -> server.paths.contains("/google/verify/" + order.getLong("id")));
        JSONObject verified = server.bodies.get(server.paths.indexOf("/google/verify/" + order.getLong("id")));
        assertEquals("sig", verified.getString("purchaseSignature"));
    }

    /**
     * Serves both as the WECHAT_APP pay channel and as the WeChat login plugin, and keeps the last
     * intent it was handed.
     */
    static class Recorder implements PayChannel, LoginPlugin {
        Intent seen;

        @Override
        public String getName() {
            return "WECHAT_APP";
        }

        @Override
        public void init(Context context, Map<String, Object> options) {
        }

        @Override
        public void pay(BaseActivity activity, Map<String, Object> payInfo, PaymentCallback callback) {
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            seen = data;
            // Returns true, marking the result as handled.
            return true;
        }

        @Override
        public void openApp(Context context, Map<String, Object> params, app.login.callback.ProgressCallback callback) {
        }

        @Override
        public void openCustomerServiceChat(Context context, Map<String, Object> params, app.login.callback.StatusCallback callback) {
        }

        @Override
        public void login(android.app.Activity activity, Map<String, Object> params, app.login.callback.ResultCallback callback) {
        }
    }

    @Test
    public void weChatReturnScreensHandTheirIntentOn() {
        Recorder pay = new Recorder();
        // This channel's name, WECHAT_APP, is the one the WeChat pay screen routes its intent to.
        PayManager.getInstance().channels.add(pay);
        Intent payReturn = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class, payReturn).setup().get();
        assertEquals(0, pay.seen.getIntExtra("_wxapi_baseresp_errcode", -1));
        // Each screen finishes as soon as it has passed its intent on.
        assertTrue(payScreen.isFinishing());

        Recorder login = new Recorder();
        // LoginManager is a singleton that tearDown does not reset, so the test clears wxLogin
        // itself at the end.
        LoginManager.getInstance().wxLogin = login;
        WXEntryActivity loginScreen = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("code", "wx-1")).setup().get();
        assertEquals("wx-1", login.seen.getStringExtra("code"));
        assertTrue(loginScreen.isFinishing());
        LoginManager.getInstance().wxLogin = null;
    }
}
