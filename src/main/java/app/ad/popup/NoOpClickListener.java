package app.ad.popup;

import android.content.DialogInterface;

/**
 * Shared stateless listener for a button that only dismisses the dialog.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();

   // the dialog closes by itself, nothing else happens
   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
