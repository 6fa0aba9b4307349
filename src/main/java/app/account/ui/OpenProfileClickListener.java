package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

    /**
     * Click handler that opens the account profile, or the login when signed out.
     */
    public final class OpenProfileClickListener implements View.OnClickListener {
        public final UnifyAccountCenterActivity activity;

        public OpenProfileClickListener(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            // Whether the profile or the login opens is decided inside openProfile, not here.
            this.activity.openProfile();
        }
    }
