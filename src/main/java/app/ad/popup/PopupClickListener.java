/*
 * Positive-button listener for the copy dialog built in AdInfo.handleAction. When its stored url
 * is non-blank, it opens the ad's actionUrl, which AdInfo passes in as that same url.
 */
package app.ad.popup;

import android.content.Context;
import android.content.DialogInterface;

import app.fileserver.AppUtils;

import app.common2.StringUtils;

public final class PopupClickListener implements DialogInterface.OnClickListener {
   public final String url;
   public final Context context;
   public final AdInfo adInfo;

   public PopupClickListener(String url, Context context, AdInfo adInfo) {
      this.url = url;
      this.context = context;
      this.adInfo = adInfo;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String url = this.url;
      Context context = this.context;
      AdInfo adInfo = this.adInfo;

      // A blank url makes the click a no-op.
      if (StringUtils.isNotBlankText(url)) {
          AppUtils.openUrl(context, adInfo.actionUrl);
      }

   }
}
