/*
 * Shows a snackbar on the donation screen when the local time is before 05:00, with an action
 * button that does nothing. It builds a SnackbarRunnable with the content root view and two string
 * resources. It posts that runnable to the UI thread only while the activity is not destroyed.
 */
package app.pay.activity;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import java.util.Date;

import app.common2.StringUtils;
import app.filebrowser.ui.SnackbarRunnable;

public final class NightCheckRunnable implements Runnable {
    public final UnifyDonateActivity activity;

    public NightCheckRunnable(UnifyDonateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        UnifyDonateActivity activity = this.activity;
        // The check compares strings, so it follows time order only because HHmm gives four
        // zero-padded 24-hour digits. For example, 0342 sorts before 0500 and shows the snackbar,
        // while 0500 or 2310 do not.
        if (StringUtils.formatDate(new Date(), "HHmm").compareTo("0500") < 0) {
            View view = activity.findViewById(R.id.view_content_root);
            EmptyClickListener emptyClickListener = EmptyClickListener.INSTANCE;
            String syyqts = activity.getString(R.string.lib_plugins_syyqts);
            String hd = activity.getString(R.string.lib_plugins_hd);
            SnackbarRunnable snackbarRunnable = new SnackbarRunnable(activity, view, syyqts, -2, hd, emptyClickListener);
            if (!activity.destroyed) {
                activity.runOnUiThread(snackbarRunnable);
            }
        }
    }
}
