package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

    /**
     * Click handler that reloads the whole account center.
     */
    public final class RefreshClickListener implements View.OnClickListener {
        public final UnifyAccountCenterActivity activity;

        public RefreshClickListener(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            this.activity.openProfile();
        }
    }
