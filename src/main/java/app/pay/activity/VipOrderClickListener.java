/*
 * Starts a VIP purchase when the order button is tapped. It requires, in this order, a selected
 * goods item, a chosen pay method and a signed-in user, then posts a create-order request. The
 * reply passes through OrderCreateCallback to VipOrderCreatedCallback, which starts the payment.
 * Each failed check returns before any request is built.
 */
package app.pay.activity;

import android.content.Intent;
import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.HashMap;
import java.util.Objects;

import app.billing.purchase.PayManager;
import app.billing.purchase.OrderCreateCallback;
import app.common.HttpUtil;
import app.main.MainApplication;
import app.model2.AccountProfile;
import app.startup.ApiRequestHelper;

public final class VipOrderClickListener implements View.OnClickListener {
	public final UnifyPayVipActivity activity;

	public VipOrderClickListener(UnifyPayVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UnifyPayVipActivity unifyPayVipActivity = this.activity;
		String payMethod = unifyPayVipActivity.paymentsLayout.getPayMethod();
		// The goods check comes first, so when neither goods nor a method is chosen the user sees
		// the goods error.
		if (unifyPayVipActivity.selectedGoods == null) {
			unifyPayVipActivity.showError(R.string.lib_plugins_qxzzfxm);
			return;
		}
		if (payMethod == null) {
			unifyPayVipActivity.showError(R.string.lib_plugins_qxzzffs);
			return;
		}
		AccountProfile user = unifyPayVipActivity.app.currentUser;
		// Without a user the login screen opens and this tap is dropped; the user must tap again
		// after signing in.
		if (user == null) {
			unifyPayVipActivity.startActivity(new Intent(unifyPayVipActivity, UnifyLoginActivity.class));
			return;
		}
		Long accountId = user.id;
		// Shown before the request; on failure VipOrderCreatedCallback dismisses the dialog.
		unifyPayVipActivity.showMessageRes(R.string.lib_plugins_zbzf);
		PayManager payManager = PayManager.getInstance();
		Long goodsId = unifyPayVipActivity.selectedGoods.goodsId;
		VipOrderCreatedCallback orderCreatedCallback = new VipOrderCreatedCallback(unifyPayVipActivity);
		Objects.requireNonNull(payManager);
		MainApplication mainApplication = unifyPayVipActivity.app;
		String url = mainApplication.apiUrl + "/api/app/vip/order/create";
		ApiRequestHelper apiRequestHelper = new ApiRequestHelper(mainApplication, null);
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("deviceInfo", apiRequestHelper.buildParams());
		// goodsId is put in as a string, while accountId below goes in as the Long object itself.
		hashMap.put("goodsId", goodsId.toString());
		hashMap.put("payMethod", payMethod);
		hashMap.put("goodsType", "VIP");
		hashMap.put("accountId", accountId);
		// OrderCreateCallback passes the server reply to VipOrderCreatedCallback.
		HttpUtil.postJson(url, apiRequestHelper.buildHeaders(), hashMap, new OrderCreateCallback(payManager, orderCreatedCallback));
		return;
	}
}
