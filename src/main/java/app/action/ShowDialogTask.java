/*
 * Builds and shows a non-cancelable AlertDialog from an optional title, an optional message and up
 * to two buttons. Each part is added only when its text is not blank, so callers can pass null or
 * empty strings to leave a part out.
 */
package app.action;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.common2.StringUtils;

import java.util.Objects;

public final class ShowDialogTask implements Runnable {
    public final BaseCocosActivity activity;
    public final String title;
    public final String message;
    public final String positiveText;
    public final DialogInterface.OnClickListener positiveListener;
    public final String negativeText;
    public final DialogInterface.OnClickListener negativeListener;

    @Override
    public final void run() {
        // A null activity fails here with a NullPointerException rather than inside the builder.
        Objects.requireNonNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!StringUtils.isBlank(title)) {
            builder.setTitle(title);
        }
        if (!StringUtils.isBlank(message)) {
            builder.setMessage(message);
        }
        // A button's listener may be null. AlertDialog still dismisses the dialog when that button
        // is pressed.
        if (!StringUtils.isBlank(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!StringUtils.isBlank(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        Dialog dialog = builder.create();
        // The back key and taps outside the dialog cannot close it, so a user can leave only
        // through a button. If both button texts are blank, nothing in the UI dismisses the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public ShowDialogTask(BaseCocosActivity activity, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }
}
