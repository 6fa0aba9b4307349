package app.pay.activity;

import android.widget.EditText;

import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

/**
 * Resets the donation amount input to "1" when no goods could be loaded.
 */
public final class DonateResetRunnable implements Runnable {
    public final UnifyDonateActivity activity;

    public DonateResetRunnable(UnifyDonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditText editText = this.activity.moneyInput;
        String str = "1";
        editText.setText(str);
    }
}
