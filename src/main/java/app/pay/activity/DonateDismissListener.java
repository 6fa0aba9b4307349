/*
 * Dialog button handler that closes the donation screen. Any button press finishes the activity
 * held by the given DonatePayCallback.
 */
package app.pay.activity;

import android.content.DialogInterface;

public final class DonateDismissListener implements DialogInterface.OnClickListener {
    public final DonatePayCallback payCallback;

    public DonateDismissListener(DonatePayCallback donatePayCallback) {
        this.payCallback = donatePayCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.payCallback.activity.finish();
    }
}
