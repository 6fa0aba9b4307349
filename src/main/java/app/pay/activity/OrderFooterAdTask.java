/*
 * Fills the order screen's footer with a view ad when no interstitial is ready, by handing a
 * ViewAdLoader to the UI thread.
 */
package app.pay.activity;

import android.widget.LinearLayout;

import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import app.ads.ViewAdLoader;

public final class OrderFooterAdTask implements Runnable {
    public final UnifyOrderActivity activity;

    @Override
    public final void run() {
        UnifyOrderActivity activity = this.activity;
        LinearLayout linearLayout = activity.footerView;
        // When an interstitial is ready, no footer ad is loaded.
        if (!activity.isInterstitialReady()) {
            ViewAdLoader viewAdLoader = new ViewAdLoader(activity, linearLayout);
            // Nothing is posted once the activity is destroyed, so the loader never runs against a
            // finished screen.
            if (!activity.destroyed) {
                activity.runOnUiThread(viewAdLoader);
            }
        }
    }

    public OrderFooterAdTask(UnifyOrderActivity activity) {
        super();
        this.activity = activity;
    }
}
