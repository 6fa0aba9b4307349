/*
 * Handles the agree button of the consent dialog. An unticked checkbox gets a warning and a shake,
 * and the dialog stays open. A ticked checkbox closes the dialog, stores consent and calls
 * startApp.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.garrolix.arithmetic.android.R;

import app.common.PrefsCache;
import app.filebrowser.BitmapUtils;

public final class AgreeClickListener implements View.OnClickListener {
    public final AgreementActivity activity;
    public final AppCompatCheckBox checkBox;
    public final Dialog dialog;

    public AgreeClickListener(AgreementActivity activity, AppCompatCheckBox checkBox, Dialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        AgreementActivity activity = this.activity;
        AppCompatCheckBox checkBox = this.checkBox;
        Dialog dialog = this.dialog;
        if (!checkBox.isChecked()) {
            activity.showWarning(R.string.lib_plugins_gxts);
            BitmapUtils.shakeView(checkBox);
        } else {
            dialog.dismiss();
            // Stored under the key that onInitContent reads, so later launches skip the dialog;
            // parseBoolean there reads Boolean.TRUE back as true.
            PrefsCache.getInstance(activity.app).put("APP_USER_AGREEMENT", Boolean.TRUE, true);
            activity.startApp();
        }
    }
}
