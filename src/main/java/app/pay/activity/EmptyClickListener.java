/*
 * Click handler that does nothing. NightCheckRunnable passes its single shared instance as a
 * snackbar action.
 */
package app.pay.activity;

import android.view.View;

import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
