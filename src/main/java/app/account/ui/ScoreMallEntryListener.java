/*
 * Click handler that opens the score mall screen only when app.baiduEnabled is true and the
 * score_mall_enable config flag is true. If either is false, the score list opens instead.
 */
package app.account.ui;

import android.content.Intent;
import android.view.View;

import app.main.MainApplication;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;

    public final class ScoreMallEntryListener implements View.OnClickListener {
        public final UnifyAccountCenterActivity activity;

        public ScoreMallEntryListener(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            final UnifyAccountCenterActivity act = this.activity;
            final MainApplication app = act.app;
            // Example: baiduEnabled true with the flag false still opens the score list.
            if (!app.baiduEnabled ||
                !app.extraConfig.getBooleanValue("score_mall_enable")) {

                act.openScoreList();
            } else {
                act.startActivity(new Intent(act, UnifyScoreMallActivity.class));
            }
        }
    }
