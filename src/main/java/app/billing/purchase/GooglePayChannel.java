package app.billing.purchase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import c.a.a.a.a_2;
import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.e_2;
import c.a.a.a.g_2;
import c.a.a.a.h;
import c.a.a.a.i;
import c.a.a.a.j;
import c.a.a.a.n;
import c.a.a.a.o;
import c.a.a.a.p;
import c.a.a.a.q;
import c.a.a.a.r;
import c.a.a.a.u;
import c.a.a.a.x;
import c.a.a.a.y;
import app.pay.callback.PaymentCallback;
import app.filebrowser.ui.BaseActivity;
import app.fileserver.Logger2;
import app.common.PrefsCache;
import app.common2.ExecutorHolder;
import app.common2.StringUtils;
import app.net.http.HttpClientHelper;
import app.net.http.JsonResponseHandler;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zza;
import com.google.android.gms.internal.play_billing.zzp;
import com.garrolix.arithmetic.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Google Play 支付渠道
 */
public class GooglePayChannel implements PayChannel, i {
    public static final Logger2 LOG;

    public Context context = null;
    public c_2 billingClient = null;
    public boolean ready = false;
    public PaymentCallback payCallback = null;

    static {
        boolean enabled = Logger2.defaultEnabled;
        Logger2 logger = new Logger2(GooglePayChannel.class.getSimpleName());
        logger.enabled = enabled;
        LOG = logger;
    }

    @Override
    public String getName() {
        return "GOOGLE_PLAY";
    }

    @Override
    public void init(Context context, Map<String, Object> options) {
        this.context = context.getApplicationContext();
        initBillingClient();
    }

    @Override
    public void pay(BaseActivity activity, Map<String, Object> payParams, PaymentCallback callback) {
        // Fails with code 2 until the billing service connection reports success and sets ready.
        if (!ready) {
            if (callback != null) {
                callback.onPayFinished(getName(), 2, "not init");
            }
            return;
        }
        // A second pay call while one is pending is rejected rather than queued, so the first
        // caller still gets its result.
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

        // The callback URL is kept in persistent prefs under the trade number, because
        // verifyPurchase may run after a restart and can only recover it from the trade number
        // carried on the purchase.
        PrefsCache.getInstance(activity).put("TRADE_GOOGLE_CALLBACK_URL_" + tradeNo, googleCallbackUrl, true);

        List<String> skulist = Arrays.asList(googleSku);
        List<String> skuList = new ArrayList<>(skulist);
        String skuType;

        // Only "SUBSCRIPTION" and "INAPP" are accepted; any other value, including null, ends in
        // the IllegalArgumentException below. A null value throws NullPointerException from the
        // switch itself, and in both cases payCallback stays set, blocking later payments.
        switch (googleSkuType) {
            case "SUBSCRIPTION":
                skuType = "subs";
                break;
            case "INAPP":
                skuType = "inapp";
                break;
            default:
                skuType = null;
        }

        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        } else {
            PurchaseLauncher listener = new PurchaseLauncher(this, accountId, tradeNo, activity);

            d_2 client = (d_2) billingClient;
            g_2 response2;
            if (!client.b()) {
                response2 = o.j;
            } else if (TextUtils.isEmpty(skuType)) {
                zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                response2 = o.e;
            } else {
                List<p> skuParams = new ArrayList<>();
                Iterator<String> iterator = skuList.iterator();

                while (iterator.hasNext()) {
                    String sku = iterator.next();
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }

                    skuParams.add(new p(sku));
                }

                // The product query runs asynchronously with a 30000 ms timeout; a non-null future
                // means the listener will be called later, so nothing more happens here.
                Future<?> future = (Future<?>) client.f(new u(client, skuType, skuParams, listener), 30000L, new y(listener), client.c());
                if (future != null) {
                    return;
                }

                response2 = client.e();
            }
            // Reached only when the query could not start; the listener gets the error result
            // directly with no product details.
            listener.onSkuDetailsResponse(response2, null);
        }
    }

    // 处理成功购买逻辑
    public final void handlePurchase(Purchase purchase, String tradeNo, int retryIndex) {
        // Code 2 is failure; a purchase whose state is not 1 is not acknowledged.
        if (purchase == null) {
            notifyResult(2, "purchase is null");
            return;
        }
        if (purchase.a() != 1) {
            notifyResult(2, "purchase unfinish");
            return;
        }

        // Reads "token" first and falls back to "purchaseToken" when it is absent.
        String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        // 确认购买
        c_2 client = this.billingClient;
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            h params = new h();
            params.a = purchaseToken;
            client.a(params, new PurchaseCallback(this, tradeNo, retryIndex, purchase));
        }
    }

    @Override
    public void f(g_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 1) {
            notifyResult(3, "cancel");
        } else if (billingResult.a != 0) {
            notifyResult(2, "faild");
        } else if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                if (purchase.a() == 1) {
                    PurchaseRefreshTask task = new PurchaseRefreshTask(this, purchase);
                    ExecutorHolder.pool.submit(task);
                } else if (purchase.a() == 2) {
                    notifyResult(5, context.getString(R.string.lib_plugins_pay_google_jyclzts));
                }
            }
        }
    }

    // 查询购买的应用
    public final void queryPurchases() {
        if (ready && billingClient != null) {
            PurchaseHolder purchaseHolder = new PurchaseHolder(this);

            g_2 response;
            c_2 client = this.billingClient;
            String skuType = "inapp";
            d_2 base = (d_2) client;
            if (!base.b()) {
                response = o.j;
            } else if (TextUtils.isEmpty(skuType)) {
                zza.zzk("BillingClient", "Please provide a valid SKU type.");
                response = o.e;
            } else {
                Future<?> task = (Future<?>) base.f(new j(base, skuType, purchaseHolder), 30000L, new x(purchaseHolder), base.c());
                if (task != null) {
                    return;
                }

                response = base.e();
            }

            // Synchronous fallback when the query could not start; the empty list from zzg means f
            // reports only the error code.
            f(response, zzp.zzg());
        }
    }

    /**
     * Answers the verification request of one purchase; a failure retries through
     * PurchaseRetryTask.
     */
    public abstract class RetryOwner extends JsonResponseHandler {
        public final GooglePayChannel outer = GooglePayChannel.this;
    }

    // 核对购买凭据
    public final void verifyPurchase(final Purchase purchase, final int retryIndex) {
        String account = purchase.c.optString("obfuscatedAccountId");
        String profile = purchase.c.optString("obfuscatedProfileId");
        String tradeNo = null;
        String googleCallbackUrl = null;
        a_2 accountIdentifiers = null;
        if (account != null || profile != null) {
            accountIdentifiers = new a_2(account, profile);
        }

        if (accountIdentifiers != null) {
            tradeNo = accountIdentifiers.b;
            googleCallbackUrl = PrefsCache.getInstance(context).getString("TRADE_GOOGLE_CALLBACK_URL_" + tradeNo, null);
        }

        // With no stored URL, for example on another device or after prefs were cleared,
        // verification stops with code 2.
        if (StringUtils.isAnyBlank(googleCallbackUrl)) {
            notifyResult(2, "callback or trade id empty");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Both deviceInfo and purchaseJson carry the raw purchase JSON.
        params.put("deviceInfo", purchase.a);
        params.put("purchaseJson", purchase.a);
        params.put("purchaseSignature", purchase.b);

        HttpClientHelper hch = new HttpClientHelper();
        Map<String, String> headers = new HashMap<>();
        String content = JSON.toJSONString(params);

        final String finalTradeNo = tradeNo;
        JsonResponseHandler jrh = new RetryOwner() {

            @Override
            public void onSuccess(Object result) {
                com.alibaba.fastjson.JSONObject response = (com.alibaba.fastjson.JSONObject) result;
                int status = response.getIntValue("status");
                String msg = response.getString("msg");
                if (status == 0) {
                    handlePurchase(purchase, finalTradeNo, 0); // 处理购买
                } else {
                    notifyResult(2, "server error");
                }
            }

            @Override
            public void onError(int statusCode, String returnUrl, Object error) {
                com.alibaba.fastjson.JSONObject errorResponse = (com.alibaba.fastjson.JSONObject) error;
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
        httpCall.enqueue(jrh);
    }

    /**
     * Creates a new billing client and starts binding to the Play Store billing service. The
     * listener sets ready only on code 0, then queries purchases so that earlier unfinished
     * purchases get processed.
     */
    public final void initBillingClient() {
        if (context == null)
            throw new IllegalArgumentException("Please provide a valid Context.");

        c_2 billingClient = new d_2(null, true, context, this);
        this.billingClient = billingClient;

        d_2 client = (d_2) billingClient;
        e_2 onReadyListener = new e_2() {
            @Override
            public void a(g_2 billingResult) {
                if (billingResult.a == 0) {
                    LOG.error("init google pay success");
                    ready = true;
                    queryPurchases();
                } else {
                    LOG.error("init google pay error " + billingResult.a + " " + billingResult.b);
                    ready = false;
                }
            }
        };

        g_2 result;
        if (client.b()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = o.i;
        } else if (client.a == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            result = o.c;
        } else if (client.a == 3) {
            zza.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = o.j;
        } else {
            client.a = 1;
            r broadcastManager = client.d;
            q receiver = broadcastManager.b;
            Context receiverContext = broadcastManager.a;
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // Registers the purchases-updated receiver only once per receiver.
            if (!receiver.b) {
                receiverContext.registerReceiver(receiver.c.b, intentFilter);
                receiver.b = true;
            }

            zza.zzj("BillingClient", "Starting in-app billing setup.");
            client.g = new n(client, onReadyListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> intentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
            String errorMsg;
            if (intentServices != null && !intentServices.isEmpty()) {
                ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    // Binds only when the resolved service belongs to the Play Store package.
                    if (!"com.android.vending".equals(packageName) || className == null) {
                        errorMsg = "The device doesn't have valid Play Store.";
                        zza.zzk("BillingClient", errorMsg);
                    } else {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent localIntent = new Intent(intent);
                        localIntent.setComponent(component);
                        localIntent.putExtra("playBillingLibraryVersion", client.b);
                        if (client.e.bindService(localIntent, client.g, 1)) {
                            zza.zzj("BillingClient", "Service was bonded successfully.");
                            // On a successful bind, readiness is reported later through the
                            // connection object, not here.
                            return;
                        }

                        errorMsg = "Connection to Billing service is blocked.";
                        zza.zzk("BillingClient", errorMsg);
                    }
                }
            }

            // Resets the state to disconnected so a later init can try again.
            client.a = 0;
            zza.zzj("BillingClient", "Billing service unavailable on device.");
            result = o.b;
        }

        onReadyListener.a(result);
    }

    /**
     * Code 5, pending, keeps the callback for the final result; every other code releases the slot
     * for the next payment.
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
        // Always re-queries purchases whatever the request code, and never claims the result.
        queryPurchases();
        return false;
    }
}
