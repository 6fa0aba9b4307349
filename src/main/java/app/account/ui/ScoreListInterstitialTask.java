/*
 * Runnable that shows an interstitial on the score list screen. Unless the app is on a free
 * channel, it also schedules the next one.
 */
package app.account.ui;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;

    public final class ScoreListInterstitialTask implements Runnable {
        public final UnifyScoreListActivity activity;

        public ScoreListInterstitialTask(final UnifyScoreListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            final UnifyScoreListActivity act = this.activity;
            act.showInterstitial(false, false);

            if (!act.app.isFreeChannel()) {
                // 3 * 60_000 gives a delay value of 180,000.
                act.scheduleInterstitial(3 * 60_000L, false);
            }
        }
    }
