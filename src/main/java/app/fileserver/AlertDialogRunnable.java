/*
 * Holds everything needed to build and show an AppCompat alert dialog, so the dialog can be posted
 * as a Runnable to the UI thread where dialogs must be shown. Each call to run builds and shows a
 * new dialog from the stored fields.
 */
package app.fileserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class AlertDialogRunnable implements Runnable {

    public final Activity activity;
    public final CharSequence title;
    public final CharSequence message;
    public final String positiveText;
    public final DialogInterface.OnClickListener positiveListener;
    public final String negativeText;
    public final DialogInterface.OnClickListener negativeListener;

    public AlertDialogRunnable(Activity activity, CharSequence title, CharSequence message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }

    @Override
    public void run() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        // A null label leaves that button out entirely, and its listener is then never used.
        if (this.positiveText != null) {
            builder.setPositiveButton(this.positiveText, this.positiveListener);
        }
        if (this.negativeText != null) {
            builder.setNegativeButton(this.negativeText, this.negativeListener);
        }

        Dialog dialog = builder.create();
        // With at least one button, back and outside taps cannot dismiss the dialog, so the user
        // must pick a button. With no buttons it stays cancelable so it can still be closed.
        if (this.positiveText != null || this.negativeText != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }
}
