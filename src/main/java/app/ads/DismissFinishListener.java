/*
 * Backs the disagree button of the consent dialog: it dismisses the dialog, then finishes the
 * activity, so the app does not start.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

public final class DismissFinishListener implements View.OnClickListener {
    public final AgreementActivity activity;
    public final Dialog dialog;
    public DismissFinishListener(AgreementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        AgreementActivity activity = this.activity;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        activity.finish();
    }
}
