/*
 * Dialog button handler used after a successful VIP payment; any button press finishes the payment
 * activity.
 */
package app.pay.activity;

import android.content.DialogInterface;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

public final class VipPayDismissListener implements DialogInterface.OnClickListener {
    public final UnifyPayVipActivity activity;

    public VipPayDismissListener(UnifyPayVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
