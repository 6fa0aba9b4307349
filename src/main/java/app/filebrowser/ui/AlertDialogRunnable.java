package app.filebrowser.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.common2.StringUtils;

public final class AlertDialogRunnable implements Runnable {
    public final BaseActivity activity;
    public final String title;
    public final String message;
    public final String positiveText;
    public final DialogInterface.OnClickListener positiveListener;
    public final String negativeText;
    public final DialogInterface.OnClickListener negativeListener;

    public AlertDialogRunnable(BaseActivity activity, String title, String message,
                        String positiveText, DialogInterface.OnClickListener positiveListener,
                        String negativeText, DialogInterface.OnClickListener negativeListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }

    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        String str = this.title;
        String str2 = this.message;
        String str3 = this.positiveText;
        DialogInterface.OnClickListener onClickListener = this.positiveListener;
        String str4 = this.negativeText;
        DialogInterface.OnClickListener onClickListener2 = this.negativeListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Blank title, message or button texts are skipped, so a dialog with both button texts
        // blank has no buttons.
        boolean isBlank = StringUtils.isBlank(str);
        if (!isBlank) {
            builder.setTitle(str);
        }
        if (!StringUtils.isBlank(str2)) {
            builder.setMessage(str2);
        }
        if (!StringUtils.isBlank(str3)) {
            builder.setPositiveButton(str3, onClickListener);
        }
        if (!StringUtils.isBlank(str4)) {
            builder.setNegativeButton(str4, onClickListener2);
        }
        Dialog alertDialog = builder.create();
        // Not cancelable by back or outside taps: the user must press a shown button, so at least
        // one button text should be non-blank.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
