package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

    /**
     * Click handler that reloads the whole account center.
     */
    public final class ReconnectClickListener implements View.OnClickListener {
        public final UnifyAccountCenterActivity activity;

        public ReconnectClickListener(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            this.activity.openProfile();
        }
    }
