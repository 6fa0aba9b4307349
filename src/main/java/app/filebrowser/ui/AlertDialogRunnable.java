/*
 * Runnable that builds and shows an AlertDialog for a BaseActivity from strings and listeners
 * fixed at construction. Title, message, positive button and negative button are each added only
 * when their text is not blank, so null or empty text omits that part. It creates views, so it is
 * meant to run on the UI thread.
 */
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
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!StringUtils.isBlank(title)) {
            builder.setTitle(title);
        }
        if (!StringUtils.isBlank(message)) {
            builder.setMessage(message);
        }
        if (!StringUtils.isBlank(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!StringUtils.isBlank(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        Dialog alertDialog = builder.create();
        // Back presses and touches outside the dialog do not close it. With both button texts
        // blank, the dialog shows no buttons at all.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
