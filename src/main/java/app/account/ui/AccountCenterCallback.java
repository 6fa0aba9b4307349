/*
 * Ad callback that drives the account center's dialogs. Start and failure both close the
 * activity's dialog, and failure also shows an error message. Success shows a success message and
 * reloads the account info. Every handler ignores the position argument.
 */
package app.account.ui;

import ad.mediation.AdCallback;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

    public class AccountCenterCallback extends AdCallback {
        public final UnifyAccountCenterActivity activity;

        public AccountCenterCallback(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(final int position) {
            this.activity.dismissDialog();
        }

        @Override
        public void onFailure(final int position) {
            final UnifyAccountCenterActivity act = this.activity;
            act.dismissDialog();
            act.showError(R.string.lib_plugins_ggjzsbqshcs);
        }

        @Override
        public void onSuccess(final int position) {
            final UnifyAccountCenterActivity act = this.activity;
            act.showSuccess(R.string.lib_plugins_gxwcrwhdljl);
            act.loadAccountInfo();
        }
    }
