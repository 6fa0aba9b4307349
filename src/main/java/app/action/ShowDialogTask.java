package app.action;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.common2.StringUtils;

import java.util.Objects;

/**
 * Runnable that builds and shows a non-cancelable alert dialog, adding each part only when its
 * text is non-blank.
 */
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
        BaseCocosActivity baseCocosActivity = this.activity;
        String string = this.title;
        String string2 = this.message;
        String string3 = this.positiveText;
        DialogInterface.OnClickListener onClickListener = this.positiveListener;
        String string4 = this.negativeText;
        DialogInterface.OnClickListener onClickListener2 = this.negativeListener;
        Objects.requireNonNull(baseCocosActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(baseCocosActivity);
        // A blank title, message or button text leaves that element out rather than showing an
        // empty one.
        if (!StringUtils.isBlank(string)) {
            builder.setTitle(string);
        }
        if (!StringUtils.isBlank(string2)) {
            builder.setMessage(string2);
        }
        // A button is added only with its text, so a listener passed with blank text is never
        // attached.
        if (!StringUtils.isBlank(string3)) {
            builder.setPositiveButton(string3, onClickListener);
        }
        if (!StringUtils.isBlank(string4)) {
            builder.setNegativeButton(string4, onClickListener2);
        }
        Dialog dialog = builder.create();
        // The dialog can't be dismissed by back or an outside touch, so it closes only through one
        // of its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public ShowDialogTask(BaseCocosActivity baseCocosActivity, String string, String string2, String string3, DialogInterface.OnClickListener onClickListener, String string4, DialogInterface.OnClickListener onClickListener2) {
        this.activity = baseCocosActivity;
        this.title = string;
        this.message = string2;
        this.positiveText = string3;
        this.positiveListener = onClickListener;
        this.negativeText = string4;
        this.negativeListener = onClickListener2;
    }
}
