/*
 * Validates the delivery form of the score mall cart, caches the entered contact details, and
 * posts an order-create request when one of two app pay methods is chosen. Fields are checked in
 * the order name, cell, address detail, and the first blank one shows its error and ends the
 * click. The response goes to a MallOrderCreateCallback, which reports back through an
 * OrderPayCallback bound to the same activity.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

import java.util.HashMap;

import app.billing.purchase.MallOrderCreateCallback;
import app.billing.purchase.PayManager;
import app.common.HttpUtil;
import app.common.PrefsCache;
import app.common2.StringUtils;
import app.main.MainApplication;
import app.startup.ApiRequestHelper;

public final class OrderSubmitClickListener
    implements View.OnClickListener {
  public final UnifyScoreMallCartActivity activity;

  public OrderSubmitClickListener(
      UnifyScoreMallCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    PrefsCache prefsCache;
    String addressRegion;
    String payMethod;
    MainApplication mainApplication;
    String url;
    ApiRequestHelper apiRequestHelper;
    HashMap params;
    // Without goods there is nothing to order, so the screen shows an error and closes.
    if (activity.goods == null) {
      activity.showError(R.string.lib_plugins_czcxcw);
      activity.finish();
      return;
    }
    final String name = activity.nameInput.getText().toString();
    final String cell = activity.cellInput.getText().toString();
    // The region text is never checked for blank and comments may be empty; both are sent as they
    // are.
    addressRegion = activity.regionView.getText().toString();
    final String addressDetail = activity.addressInput.getText().toString();
    final String comments = activity.commentsInput.getText().toString();
    if (StringUtils.isBlank(name)) {
      // name blank
      activity.showError(R.string.lib_plugins_sjrxmbnwk);
      return;
    } else {
      if (StringUtils.isBlank(cell)) {
        // cell blank
        activity.showError(R.string.lib_plugins_lxdhbnwk);
        return;
      } else {
        if (StringUtils.isBlank(addressDetail)) {
          // address blank
          activity.showError(R.string.lib_plugins_shdzbnwk);
          return;
        } else {
          prefsCache = PrefsCache.getInstance(activity.app);
          // Only name, cell and the address detail are cached here; the region is not stored.
          prefsCache.put("CACHE_DELIVER_NAME", name, true);
          prefsCache.put(
              "CACHE_DELIVER_CELL", cell, true);
          prefsCache.put(
              "CACHE_DELIVER_ADDRESS",
              addressDetail,
              true);
          // Joins region and detail with a slash, e.g. region "A B C" with detail "Room 5" gives
          // "A B C/Room 5".
          final String address = addressRegion + "/" + addressDetail;
          // Any other pay method stops with an error and sends nothing.
          if (activity.paymentsLayout.getPayMethod() == "ALIPAY_APP" ||
              activity.paymentsLayout.getPayMethod() == "WECHAT_APP") {
            activity.showMessageRes(R.string.lib_plugins_zbzf);
            PayManager payManager = PayManager.getInstance();
            final Long accountId = activity.app.currentUser.id;
            final Long goodsGoodsId = activity.goods.goodsId;
            boolean useScore = activity.exchangeMode;
            payMethod = activity.paymentsLayout.getPayMethod();
            OrderPayCallback callback = new OrderPayCallback(activity);

            mainApplication = activity.app;
            url = mainApplication.apiUrl + "/api/app/mall/order/create";
            apiRequestHelper = new ApiRequestHelper(mainApplication, null);
            params = new HashMap();
            params.put("deviceInfo", apiRequestHelper.buildParams());
            // String concatenation turns a null account id into the text "null", while
            // goodsId.toString() below needs a non-null id.
            params.put("accountId", "" + accountId);
            params.put("goodsId", goodsGoodsId.toString());
            // useScore goes in as a boolean taken from exchangeMode, not as a string like the ids.
            params.put("useScore", useScore);
            params.put("cell", cell);
            params.put("name", name);
            params.put("address", address);
            params.put("comments", comments);
            params.put("payMethod", payMethod);
            // The response goes through MallOrderCreateCallback to PayManager, and OrderPayCallback gets
            // the outcome.
            HttpUtil.postJson(
                url,
                apiRequestHelper.buildHeaders(),
                params,
                new MallOrderCreateCallback(payManager, callback));
            return;
          } else {
            activity.showError(R.string.lib_plugins_zbzczzzffs);
            return;
          }
        }
      }
    }
  }
}
