package app.ads;

import android.content.DialogInterface;

/**
 * OK on a plain message dialog: closes it and nothing more.
 */
public final class MessageConfirmListener implements DialogInterface.OnClickListener {
    public final BaseAdActivity activity;

    public MessageConfirmListener(BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button index only dismisses; nothing else follows.
        dialog.dismiss();
    }
}
