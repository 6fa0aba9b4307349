/*
 * Shows a non-cancelable, transparent loading dialog with a progress label and a container that
 * can hold a view ad. Each time the dialog is shown it may load an ad into that container. This
 * happens only when the owning activity is a BaseAdActivity, no interstitial is ready and the
 * activity is not destroyed.
 */
package app.ad.loading;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.BaseAdActivity;
import app.ads.ViewAdLoader;

import com.garrolix.arithmetic.android.R;

public class AdLoadingDialog extends Dialog {
   public Activity activity = null;
   public ViewGroup ll_ad = null;
   public TextView tv_progress = null;
   public long lastAdLoadTime = 0L;

   public AdLoadingDialog(Activity activity) {
      super(activity, R.style.LibCommonTransparentDialog);
      this.activity = activity;
      this.setContentView(R.layout.lib_plugins_dialog_ad_loading);
      this.ll_ad = (ViewGroup)this.findViewById(R.id.ll_ad);
      this.tv_progress = this.findViewById(R.id.tv_progress);
      this.tv_progress.setText(R.string.lib_common_jzz);
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
   }

   /**
    * Both setTitle overloads do nothing, so no title can be put on this dialog.
    */
   @Override
   public void setTitle(int titleId) {
   }

   @Override
   public void setTitle(CharSequence title) {
   }

   @Override
   public void show() {
      long now = System.currentTimeMillis();
      Activity activity = this.activity;
      // load an ad into the dialog at most once every 30 seconds
      if (activity instanceof BaseAdActivity && now - this.lastAdLoadTime >= 30000L) {
         BaseAdActivity adActivity = (BaseAdActivity)this.activity;
         ViewGroup adContainer = this.ll_ad;
         if (!adActivity.isInterstitialReady()) {
            ViewAdLoader loader = new ViewAdLoader(adActivity, adContainer);
            if (!adActivity.destroyed) {
               adActivity.runOnUiThread(loader);
            }
         }

         // The timestamp is refreshed even when no loader ran, for example because an interstitial
         // was ready. Since lastAdLoadTime starts at 0, the first show always qualifies. After an
         // attempt at time t, a show at t+20000 ms skips the load and one at t+31000 ms tries
         // again.
         this.lastAdLoadTime = System.currentTimeMillis();
      }

      super.show();
   }
}
