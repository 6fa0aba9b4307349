/*
 * Runnable that fills the account center's ad container with a view ad, but only when no
 * interstitial is ready. The ViewAdShower is posted to the UI thread, and it is not posted once
 * the activity is marked destroyed.
 */
package app.account.ui;

import android.view.ViewGroup;

import app.ads.ViewAdShower;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

    public final class AccountCenterAdTask implements Runnable {
        public final UnifyAccountCenterActivity activity;

        public AccountCenterAdTask(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            final UnifyAccountCenterActivity act = this.activity;
            final ViewGroup adContainer = act.adContainer;

            if (!act.isInterstitialReady()) {
                final ViewAdShower adShower = new ViewAdShower(act, adContainer);
                if (!act.destroyed) {
                    act.runOnUiThread(adShower);
                }
            }
        }
    }
