/*
 * Handles the result of creating a mall order by dismissing the activity's dialog, mapping two
 * server result codes to their own errors, and on success handing the Order to a
 * ScoreMallOrderRunnable on the UI thread.
 */
package app.account.ui;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

import app.net.callback.ResultWithCodeCallback;
import app.shop.model.Order;

public final class OrderPayCallback implements ResultWithCodeCallback {
  public final UnifyScoreMallCartActivity activity;

  public OrderPayCallback(UnifyScoreMallCartActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResult(boolean success, Object object, int resultCode) {
    UnifyScoreMallCartActivity activity = this.activity;
    // The cast runs before any check, so object must be an Order or null even on failure.
    Order order = (Order) object;
    activity.dismissDialog();
    // These codes are checked before success, so either one shows its error even when success is
    // true.
    if (resultCode == 100003) {
      activity.showError(R.string.lib_plugins_jfbz);
    } else if (resultCode == 100005) {
      activity.showError(R.string.lib_plugins_spkcbz);
    } else {
      if (success) {
        Runnable runnable = new ScoreMallOrderRunnable(activity, order);
        if (!activity.destroyed) {
          activity.runOnUiThread(runnable);
        }
      } else {
        activity.showError(R.string.lib_plugins_zfcw);
      }
    }
  }
}
