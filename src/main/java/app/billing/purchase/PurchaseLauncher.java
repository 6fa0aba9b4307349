package app.billing.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.filebrowser.ui.BaseActivity;

import c.a.a.a.a0;
import c.a.a.a.o;
import c.a.a.a.t;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.UrlBuilder;

/**
 * Launches a purchase for the first returned SKU and reports "sku not found" on any failure.
 */
public final class PurchaseLauncher {
    public final GooglePayChannel channel;

    public final Long packageId;

    public final String userId;

    public final BaseActivity activity;

    public final void onSkuDetailsResponse(c.a.a.a.g_2 billingResult, List skuDetailsList) {
        GooglePayChannel channelManager = this.channel;

        Long packageId = this.packageId;
        String userId = this.userId;
        Activity activity = this.activity;
        // Throws NullPointerException before any work if no channel was given.
        Objects.requireNonNull(channelManager);

        // Result code 0 with at least one SKU is the only path that tries to buy; anything else
        // reports "sku not found".
        if (billingResult.a == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
            SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(0);

            // Launch the billing flow
            ArrayList<SkuDetails> skuDetails1 = new ArrayList<>();
            skuDetails1.add(skuDetails);

            // A null packageId becomes the text "null", which is sent as the purchase id.
            String uniquestrid = "" + packageId;

            if (skuDetails1.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int count = skuDetails1.size();
            for (int i = 0; i < count; i++) {
                if (skuDetails1.get(i) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // Type and package checks apply only to multi-SKU lists; "play_pass_subs" is exempt
            // from both.
            if (skuDetails1.size() > 1) {
                SkuDetails first = skuDetails1.get(0);
                String firstType = first.b();
                int typeCount = skuDetails1.size();
                for (int i = 0; i < typeCount; i++) {
                    SkuDetails other = skuDetails1.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                            && !firstType.equals(other.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = first.c();
                int packageCount = skuDetails1.size();
                for (int i = 0; i < packageCount; i++) {
                    SkuDetails other = skuDetails1.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                            && !firstPackage.equals(other.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            c.a.a.a.f_2 flowParams = new c.a.a.a.f_2();
            // Set true only when the SKU has a non-empty value from c().
            flowParams.a = !skuDetails1.get(0).c().isEmpty();
            flowParams.b = uniquestrid;
            flowParams.d = userId;
            flowParams.c = null;
            flowParams.e = 0;
            flowParams.f = skuDetails1;
            flowParams.g = false;

            // Cast fails unless the channel's client is a d_2.
            c.a.a.a.d_2 billingClient = (c.a.a.a.d_2) channelManager.billingClient;
            c.a.a.a.g_2 result;
            // Labelled blocks stand in for gotos: break done skips the final d() report, break
            // report reports the chosen result, and break notReady falls through to o.j.
            done:
            {
                report:
                {
                    notReady:
                    {
                        // A client for which b() is false reports o.j.
                        if (billingClient.b()) {
                            ArrayList skuList = new ArrayList<>();
                            skuList.addAll(flowParams.f);
                            SkuDetails firstSku = (SkuDetails) skuList.get(0);
                            String skuType = firstSku.b();
                            // Any of these set marks the request as needing extra-params support.
                            boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null
                                    || flowParams.e != 0 || flowParams.a;
                            if (skuType.equals("subs") && !billingClient.h) {
                                zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                result = o.l;
                            } else if (hasExtraParams && !billingClient.j) {
                                zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = o.f;
                            } else {
                                // Several SKUs need multi-item support (o_2); otherwise o.m is
                                // reported.
                                if (skuList.size() <= 1 || billingClient.o_2) {
                                    String sd = "";
                                    for (int i = 0; i < skuList.size(); i++) {
                                        String prefix = String.valueOf(sd);
                                        String item = String.valueOf(skuList.get(i));
                                        sd = UrlBuilder.join(new StringBuilder(prefix.length() + item.length()), prefix, item);
                                        if (i < skuList.size() - 1) {
                                            sd = String.valueOf(sd).concat(", ");
                                        }
                                    }
                                    int namesLength = String.valueOf(sd).length();
                                    int typeLength = skuType.length();
                                    // Capacity 41 matches the two fixed literals: 28 + 13
                                    // characters.
                                    zza.zzj("BillingClient",
                                            UrlBuilder.joinFour(new StringBuilder(namesLength + 41 + typeLength),
                                                    "Constructing buy intent for ", sd, ", item type: ", skuType));
                                    Handler handler;
                                    Callable callable;
                                    // Flag j picks the bundle-based a0 task; without it the plain
                                    // t task is used.
                                    if (billingClient.j) {
                                        Bundle bundle = zza.zze(flowParams, billingClient.k, billingClient.p, billingClient.b);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> docIds = new ArrayList<>();
                                        int size = skuList.size();
                                        boolean hasOfferIdTokens = false;
                                        boolean hasOfferIds = false;
                                        boolean hasOfferTypes = false;
                                        boolean hasDocIds = false;
                                        for (int i = 0; i < size; i++) {
                                            SkuDetails details = (SkuDetails) skuList.get(i);
                                            // Only non-empty detail tokens are collected, so this
                                            // list may be shorter than the SKU list.
                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                detailsTokens.add(details.b.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = "";
                                            try {
                                                offerIdToken = new JSONObject(details.a).optString("offer_id_token");
                                            } catch (JSONException ignored) {
                                            }
                                            String offerId = details.b.optString("offer_id");
                                            int offerType = details.b.optInt("offer_type");
                                            String docId = details.b.optString("serializedDocid");
                                            // Offer lists take one entry per SKU, even when empty,
                                            // so their indices line up with the SKUs.
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferIds |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferTypes |= offerType != 0;
                                            hasDocIds |= !TextUtils.isEmpty(docId);
                                            docIds.add(docId);
                                        }
                                        if (!detailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if (hasOfferIdTokens) {
                                            // Offer id tokens require flag m; without it o.g is
                                            // reported and nothing launches.
                                            if (!billingClient.m) {
                                                result = o.g;
                                                break report;
                                            }
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferIds) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferTypes) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasDocIds) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                        }
                                        boolean hasSkuPackage;
                                        if (!TextUtils.isEmpty(firstSku.c())) {
                                            bundle.putString("skuPackageName", firstSku.c());
                                            hasSkuPackage = true;
                                        } else {
                                            hasSkuPackage = false;
                                        }
                                        // Always false, so accountName is never set.
                                        if (!TextUtils.isEmpty(null)) {
                                            bundle.putString("accountName", null);
                                        }
                                        // Extra SKUs go in separate lists starting at index 1; the
                                        // first SKU is passed to the task directly.
                                        if (skuList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                            for (int i = 1; i < skuList.size(); i++) {
                                                additionalSkus.add(((SkuDetails) skuList.get(i)).a());
                                                additionalSkuTypes.add(((SkuDetails) skuList.get(i)).b());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        // A PROXY_PACKAGE extra on the launching activity's intent
                                        // is forwarded with its installed version, or "package not
                                        // found".
                                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String stringExtra = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            bundle.putString("proxyPackage", stringExtra);
                                            try {
                                                bundle.putString("proxyPackageVersion",
                                                        billingClient.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                bundle.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        int requestVersion;
                                        // Request version 15 needs flag n and a SKU package; 9
                                        // needs flag k; otherwise 7 or 6 depending on flag g.
                                        if (billingClient.n && hasSkuPackage) {
                                            requestVersion = 15;
                                        } else if (billingClient.k) {
                                            requestVersion = 9;
                                        } else {
                                            requestVersion = flowParams.g ? 7 : 6;
                                        }
                                        a0 buyTask = new a0(billingClient, requestVersion, firstSku, skuType, flowParams, bundle);
                                        handler = billingClient.c_4;
                                        callable = buyTask;
                                    } else {
                                        t buyTask = new t(billingClient, firstSku, skuType);
                                        handler = billingClient.c_4;
                                        callable = buyTask;
                                    }
                                    // The task gets 5000 ms, and get waits the same 5000 ms for
                                    // its bundle.
                                    Future future = billingClient.f(callable, 5000L, null, handler);
                                    try {
                                        Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = zza.zza(response, "BillingClient");
                                        String debugMessage = zza.zzh(response, "BillingClient");
                                        // A non-zero code is reported to d() here and breaks to
                                        // done, skipping the second report.
                                        if (responseCode != 0) {
                                            zza.zzk("BillingClient",
                                                    new StringBuilder(52)
                                                            .append("Unable to buy item, Error response code: ").append(responseCode)
                                                            .toString());
                                            result = new c.a.a.a.g_2();
                                            result.a = responseCode;
                                            result.b = debugMessage;
                                            billingClient.d(result);
                                            break done;
                                        }
                                        // The buy intent is started through ProxyBillingActivity
                                        // from the caller's activity.
                                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                        intent.putExtra("BUY_INTENT",
                                                (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        activity.startActivity(intent);
                                    } catch (TimeoutException | CancellationException e) {
                                        zza.zzk("BillingClient",
                                                new StringBuilder(String.valueOf(sd).length() + 68)
                                                        .append("Time out while launching billing flow: ; for sku: ").append(sd)
                                                        .append("; try to reconnect").toString());
                                        result = o.k;
                                        break report;
                                    } catch (Exception e) {
                                        zza.zzk("BillingClient",
                                                new StringBuilder(String.valueOf(sd).length() + 69)
                                                        .append("Exception while launching billing flow: ; for sku: ")
                                                        .append(sd).append("; try to reconnect").toString());
                                        // Any other exception falls through to o.j.
                                        break notReady;
                                    }
                                    // On a successful launch, result o.i is returned without
                                    // reporting.
                                    result = o.i;
                                    break done;
                                }
                                zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = o.m;
                            }
                            break report;
                        }
                    }
                    result = o.j;
                }
                billingClient.d(result);
            }
            // The caller is left quiet only when the result code is 0; otherwise it gets "sku not
            // found".
            if (result.a == 0) {
                return;
            }
        }

        channelManager.notifyResult(2, "sku not found");
    }

    public PurchaseLauncher(GooglePayChannel channel, Long packageId, String userId, BaseActivity activity) {
        this.channel = channel;
        this.packageId = packageId;
        this.userId = userId;
        this.activity = activity;
    }
}
