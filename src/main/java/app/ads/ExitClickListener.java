/*
 * Closes this activity and every activity below it in the same task when a dialog button is
 * pressed.
 */
package app.ads;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final BaseAdActivity activity;
    public ExitClickListener(BaseAdActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        BaseAdActivity activity = this.activity;
        activity.finishAffinity();
    }
}
