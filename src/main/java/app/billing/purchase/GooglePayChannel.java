/*
 * Runs the GOOGLE_PLAY payment channel on the Play Billing library. init connects a BillingClient,
 * and a successful setup sets ready. pay stores the caller's callback and queries the SKU details
 * through PurchaseLauncher, after which Play Billing reports the outcome to onPurchasesUpdated.
 * verifyPurchase posts a purchase to the callback URL saved under its trade number, and a server
 * status of 0 leads to handlePurchase, which consumes it. Outcomes go through notifyResult, which
 * clears the single pending payCallback unless the code is 5.
 */
package app.billing.purchase;

import android.content.Context;
import android.content.Intent;

import app.pay.callback.PaymentCallback;
import app.filebrowser.ui.BaseActivity;
import app.fileserver.Logger;
import app.common.PrefsCache;
import app.common2.ExecutorHolder;
import app.common2.StringUtils;
import app.net.http.HttpClientHelper;
import app.net.http.JsonResponseHandler;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.garrolix.arithmetic.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Google Play 支付渠道
 */
public class GooglePayChannel implements PayChannel, PurchasesUpdatedListener {
    public static final Logger LOG;

    public Context context = null;
    public BillingClient billingClient = null;
    /**
     * Set only in onBillingSetupFinished; while false, pay answers code 2 and queryPurchases does
     * nothing.
     */
    public boolean ready = false;
    /**
     * Callback of the one payment in progress; pay refuses a new payment while it is non-null, and
     * notifyResult clears it on any code except 5.
     */
    public PaymentCallback payCallback = null;

    static {
        boolean enabled = Logger.defaultEnabled;
        Logger logger = new Logger(GooglePayChannel.class.getSimpleName());
        logger.enabled = enabled;
        LOG = logger;
    }

    @Override
    public String getName() {
        return "GOOGLE_PLAY";
    }

    @Override
    public void init(Context context, Map<String, Object> options) {
        // Keeps the application context rather than the caller's, so no activity is held; options
        // are not read.
        this.context = context.getApplicationContext();
        initBillingClient();
    }

    @Override
    public void pay(BaseActivity activity, Map<String, Object> payParams, PaymentCallback callback) {
        if (!ready) {
            if (callback != null) {
                callback.onPayFinished(getName(), 2, "not init");
            }
            return;
        }
        if (this.payCallback != null) {
            callback.onPayFinished(getName(), 2, "last payment unfinish");
            return;
        }
        this.payCallback = callback;

        String googleSku = (String) payParams.get("GOOGLE_SKU");
        String googleSkuType = (String) payParams.get("GOOGLE_SKU_TYPE");
        String tradeNo = (String) payParams.get("TRADE_NO");
        Long accountId = (Long) payParams.get("ACCOUNT_ID");
        String googleCallbackUrl = (String) payParams.get("GOOGLE_CALL_BACK_URL");

        PrefsCache.getInstance(activity).put("TRADE_GOOGLE_CALLBACK_URL_" + tradeNo, googleCallbackUrl, true);

        List<String> skuList = new ArrayList<>(Arrays.asList(googleSku));
        String skuType;

        // SUBSCRIPTION maps to SUBS and INAPP to INAPP; any other string falls to default and
        // leads to the IllegalArgumentException below.
        switch (googleSkuType) {
            case "SUBSCRIPTION":
                skuType = BillingClient.SkuType.SUBS;
                break;
            case "INAPP":
                skuType = BillingClient.SkuType.INAPP;
                break;
            default:
                skuType = null;
        }

        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        } else {
            // PurchaseLauncher receives the SKU details reply, with the account id, trade number
            // and activity it needs next.
            PurchaseLauncher listener = new PurchaseLauncher(this, accountId, tradeNo, activity);

            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
            billingClient.querySkuDetailsAsync(params, listener);
        }
    }

    // 处理成功购买逻辑
    public final void handlePurchase(Purchase purchase, String tradeNo, int retryIndex) {
        // Only a purchase in PURCHASED state is consumed; null or any other state ends the payment
        // with code 2.
        if (purchase == null) {
            notifyResult(2, "purchase is null");
            return;
        }
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            notifyResult(2, "purchase unfinish");
            return;
        }

        // 确认购买
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Consuming the token lets the same in-app product be bought again; PurchaseCallback gets
        // the result with the trade number, retry index and purchase.
        billingClient.consumeAsync(params, new PurchaseCallback(this, tradeNo, retryIndex, purchase));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A user cancel ends with code 3 and any other non-OK response with code 2; an OK reply
        // with a null or empty list reports nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            notifyResult(3, "cancel");
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyResult(2, "faild");
        } else if (purchases != null && purchases.size() > 0) {
            // Each purchased item goes to PurchaseRefreshTask on the shared pool. A pending item
            // reports code 5, which keeps payCallback set so that a later result still reaches it.
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    PurchaseRefreshTask task = new PurchaseRefreshTask(this, purchase);
                    ExecutorHolder.pool.submit(task);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    notifyResult(5, context.getString(R.string.lib_plugins_pay_google_jyclzts));
                }
            }
        }
    }

    // 查询购买的应用
    public final void queryPurchases() {
        // Does nothing before setup succeeds; only in-app purchases are asked for, and
        // PurchaseHolder receives them.
        if (ready && billingClient != null) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchaseHolder(this));
        }
    }

    /**
     * Answers the verification request of one purchase; a failure retries through
     * PurchaseRetryTask.
     */
    public abstract class RetryOwner extends JsonResponseHandler {
        /**
         * Lets code that holds only this handler, such as the PurchaseRetryTask given it below,
         * reach the enclosing channel.
         */
        public final GooglePayChannel outer = GooglePayChannel.this;
    }

    // 核对购买凭据
    public final void verifyPurchase(final Purchase purchase, final int retryIndex) {
        String tradeNo = null;
        String googleCallbackUrl = null;
        // With no account identifiers, both values stay null and the blank check below ends the
        // payment with code 2.
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();

        if (accountIdentifiers != null) {
            tradeNo = accountIdentifiers.getObfuscatedProfileId();
            googleCallbackUrl = PrefsCache.getInstance(context).getString("TRADE_GOOGLE_CALLBACK_URL_" + tradeNo, null);
        }

        if (StringUtils.isAnyBlank(googleCallbackUrl)) {
            notifyResult(2, "callback or trade id empty");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The purchase JSON and its signature are serialized with fastjson into the POST body.
        params.put("deviceInfo", purchase.getOriginalJson());
        params.put("purchaseJson", purchase.getOriginalJson());
        params.put("purchaseSignature", purchase.getSignature());

        HttpClientHelper hch = new HttpClientHelper();
        Map<String, String> headers = new HashMap<>();
        String content = JSON.toJSONString(params);

        final String finalTradeNo = tradeNo;
        // A server status of 0 passes the purchase to handlePurchase with retry index 0; any other
        // status ends with code 2.
        JsonResponseHandler jrh = new RetryOwner() {

            @Override
            public void onSuccess(Object result) {
                com.alibaba.fastjson.JSONObject response = (com.alibaba.fastjson.JSONObject) result;
                int status = response.getIntValue("status");
                if (status == 0) {
                    handlePurchase(purchase, finalTradeNo, 0); // 处理购买
                } else {
                    notifyResult(2, "server error");
                }
            }

            @Override
            public void onError(int statusCode, String returnUrl, Object error) {
                // A transport error is retried through PurchaseRetryTask while retryIndex is below
                // 10. For example, a call made with retryIndex 10 reports code 2 instead; nothing
                // here raises the index.
                if (retryIndex >= 10)
                    notifyResult(2, "notify server error");
                else {
                    PurchaseRetryTask task = new PurchaseRetryTask(this, purchase, retryIndex);
                    ExecutorHolder.pool.submit(task);
                }
            }
        };

        // 设置请求参数
        RequestBody body = RequestBody.create(content, HttpClientHelper.JSON_TYPE);
        Request.Builder builder = new Request.Builder();
        builder.url(googleCallbackUrl);
        builder.post(body);

        // 添加请求头
        hch.addHeaders(builder, headers);

        // 添加回调
        Call httpCall = hch.client.newCall(builder.build());
        // enqueue returns at once, and the reply arrives later on jrh.
        httpCall.enqueue(jrh);
    }

    public final void initBillingClient() {
        // Must run after init has set context, because the builder needs one.
        if (context == null)
            throw new IllegalArgumentException("Please provide a valid Context.");

        // enablePendingPurchases lets PENDING purchases reach onPurchasesUpdated, and setListener
        // routes every purchase update to this channel.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();

        BillingClientStateListener onReadyListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LOG.error("init google pay success");
                    ready = true;
                    // Once connected, asks for purchases the account already owns so that
                    // PurchaseHolder can process them.
                    queryPurchases();
                } else {
                    LOG.error("init google pay error " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    ready = false;
                }
            }

            // A disconnect leaves ready unchanged and starts no reconnect.
            @Override
            public void onBillingServiceDisconnected() {
            }
        };

        billingClient.startConnection(onReadyListener);
    }

    /**
     * Code 5 marks a pending purchase: the callback is told but kept, so the final result still
     * reaches it. Every other code frees the slot for the next pay call.
     */
    public final void notifyResult(int resultCode, String errMsg) {
        if (payCallback != null) {
            payCallback.onPayFinished(getName(), resultCode, errMsg);
        }
        if (resultCode != 5) {
            payCallback = null;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes owned purchases after any activity result and always returns false.
        queryPurchases();
        return false;
    }
}
