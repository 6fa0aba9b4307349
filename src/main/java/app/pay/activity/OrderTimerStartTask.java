/*
 * Shows an interstitial ad on the order screen at once, then schedules the next one.
 */
package app.pay.activity;

import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import app.ads.BaseAdActivity;

public final class OrderTimerStartTask implements Runnable {
    public final UnifyOrderActivity activity;

    @Override
    public final void run() {
        BaseAdActivity activity = this.activity;
        activity.showInterstitial(false, false);
        // 180000 ms is three minutes.
        activity.scheduleInterstitial(180000L, false);
    }

    public OrderTimerStartTask(UnifyOrderActivity activity) {
        super();
        this.activity = activity;
    }
}
