/*
 * Posted to the UI thread when the donation goods list fails to load or comes back empty; it sets
 * the amount input to "1".
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

public final class DonateResetRunnable implements Runnable {
    public final UnifyDonateActivity activity;

    public DonateResetRunnable(UnifyDonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.moneyInput.setText("1");
    }
}
