/*
 * Handles the VIP goods list load. A successful, non-empty list is turned into rows by
 * VipItemsBuildTask on the UI thread. A failure, a null list or an empty list shows an error and
 * closes the pay screen.
 */
package app.pay.activity;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.List;
import java.util.Objects;

import app.net.callback.ListResultCallback;

public final class VipItemsCallback implements ListResultCallback {
	public final UnifyPayVipActivity activity;

	public VipItemsCallback(UnifyPayVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success, List list) {
		UnifyPayVipActivity unifyPayVipActivity = this.activity;
		Objects.requireNonNull(unifyPayVipActivity);
		// An empty list counts as failure, since there is nothing to offer and selecting the first
		// item needs at least one goods.
		if ((success) && (list != null) && (list.size() > 0)) {
			VipItemsBuildTask vipItemsBuildTask = new VipItemsBuildTask(unifyPayVipActivity, list);
			if (!unifyPayVipActivity.destroyed) {
				unifyPayVipActivity.runOnUiThread(vipItemsBuildTask);
			}
		} else {
			unifyPayVipActivity.showError(R.string.lib_plugins_zwxfxm);
			unifyPayVipActivity.finish();
		}
	}
}
