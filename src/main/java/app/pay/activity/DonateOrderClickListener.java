/*
 * Turns a tap on the donate button into a donation order. It checks that a pay method is chosen
 * and that the typed amount is a positive number. It then gathers the account, message, goods and
 * currency from the UnifyDonateActivity and posts a JSON create-order request. The reply reaches
 * DonatePayResultCallback through OrderCreateCallback, which also holds the shared PayManager
 * instance. Each failed check shows a message and returns before any request is built.
 */
package app.pay.activity;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import app.billing.purchase.OrderCreateCallback;
import app.billing.purchase.PayManager;
import app.common.HttpUtil;
import app.common2.StringUtils;
import app.main.MainApplication;
import app.model2.AccountProfile;
import app.startup.ApiRequestHelper;

import java.util.HashMap;
import java.util.Objects;

public final class DonateOrderClickListener implements View.OnClickListener {
    public final UnifyDonateActivity activity;

    @Override
    public final void onClick(View view) {
        UnifyDonateActivity activity = this.activity;
        String payMethod = activity.paymentsLayout.getPayMethod();
        // A null pay method means none is selected in the payments layout, so the error is shown
        // and nothing after it runs.
        if (payMethod == null) {
        	activity.showError(R.string.lib_plugins_qxzzffs);
            return;
        }

        int fee = 0;
        try {
            // The amount is entered in whole units and sent in hundredths, rounded to the nearest:
            // "12.345" becomes 1235. Zero or a negative result stops here with a prompt.
            fee = (int) Math.round(Double.parseDouble(activity.moneyInput.getText().toString()) * 100);
            if (fee <= 0) {
            	activity.showConfirm(R.string.ts,R.string.lib_plugins_zzjebnxyyfq, R.string.lib_plugins_hd);
                return;
            }
        } catch (Exception e) {
            // An unparsable amount gets the same prompt, and no order is posted.
            e.printStackTrace();
            activity.showConfirm(R.string.ts,R.string.lib_plugins_zzjebnxyyfq, R.string.lib_plugins_hd);
            return;
        }

        Long defaultAccountId = 0L;
        AccountProfile user = activity.app.currentUser;
        // With no current user the order is sent for account 0, so a donation needs no sign-in,
        // unlike VipOrderClickListener, which opens the login screen.
        Long accountId = user != null ? user.id: defaultAccountId;
        String trim = activity.msgInput.getText().toString().trim();
        // When the trimmed message counts as blank, the input's hint text becomes the order title
        // instead.
        if (StringUtils.isAnyBlank(trim)) {
            trim = activity.msgInput.getHint().toString();
        }

        // The lib_plugins_zbzf message is shown before the request is posted.
        activity.showMessageRes(R.string.lib_plugins_zbzf);
        PayManager payManager = PayManager.getInstance();
        Long goodsId = activity.selectedGoods.goodsId;
        Integer feeValue = fee;
        String icon = activity.currency;
        DonatePayResultCallback callback = new DonatePayResultCallback(activity);
        // If getInstance returned null, this throws NullPointerException before anything is sent.
        Objects.requireNonNull(payManager);
        MainApplication mainApplication = activity.app;
        String url = mainApplication.apiUrl + "/api/app/donate/order/create";
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(mainApplication, null);
        HashMap hashMap = new HashMap();
        hashMap.put("deviceInfo", apiRequestHelper.buildParams());
        hashMap.put("title", trim);
        hashMap.put("icon", icon);
        // The fee goes as the text of the hundredths value, so an entry of 12.345 is sent as
        // "1235".
        hashMap.put("fee", feeValue.toString());
        hashMap.put("payMethod", payMethod);
        hashMap.put("goodsType", "DONATE");
        // String concatenation turns the Long ids into text, so a guest's account is sent as "0".
        hashMap.put("accountId", "" + accountId);
        hashMap.put("goodsId", "" + goodsId);
        // The reply goes through OrderCreateCallback, which gets the pay manager and
        // DonatePayResultCallback.
        HttpUtil.postJson(url, apiRequestHelper.buildHeaders(), hashMap, new OrderCreateCallback(payManager, callback));
    }

    public DonateOrderClickListener(UnifyDonateActivity activity) {
        super();
        this.activity = activity;
    }
}
