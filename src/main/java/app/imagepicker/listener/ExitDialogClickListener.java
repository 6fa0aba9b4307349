/*
 * Dialog button handler that finishes the given picker activity, whatever button was pressed.
 * PickerBaseActivity uses it when the permission result reports no permissions.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final PickerBaseActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PickerBaseActivity activity = this.activity;
        activity.finish();
    }

    public ExitDialogClickListener(PickerBaseActivity activity) {
        this.activity = activity;
    }
}
