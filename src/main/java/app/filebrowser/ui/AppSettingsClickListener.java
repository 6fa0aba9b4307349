/*
 * Dialog click listener that opens the system app-details settings screen for this package. If
 * starting that screen throws, the stack trace is printed. The activity then shows a confirm
 * message built from three string resources instead.
 */
package app.filebrowser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garrolix.arithmetic.android.R;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public AppSettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity activity = this.activity;
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            String packageName = activity.getPackageName();
            // The package: URI carrying this app's own package name selects which app's details
            // page opens.
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showConfirm(R.string.lib_common_wc, R.string.lib_common_jrqxszymsb, R.string.lib_common_qd);
        }
    }
}
