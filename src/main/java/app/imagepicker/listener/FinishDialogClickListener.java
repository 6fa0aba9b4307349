/*
 * Dialog button handler that finishes the given picker activity regardless of the button.
 * PickerBaseActivity uses it when the needed storage or media grants were refused.
 */
package app.imagepicker.listener;

import android.content.DialogInterface;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {

    public final PickerBaseActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PickerBaseActivity activity = this.activity;
        activity.finish();
    }

    public FinishDialogClickListener(PickerBaseActivity activity) {
        this.activity = activity;
    }
}
