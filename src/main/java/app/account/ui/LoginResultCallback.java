/*
 * Handles the result of a request made from the account center. It always closes the activity's
 * dialog first. On success it shows a message and reloads the account info. On failure it reacts
 * only to status 100004, by opening a confirm dialog.
 */
package app.account.ui;

import app.net.callback.ResultCallback;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

    public final class LoginResultCallback implements ResultCallback {
        public final UnifyAccountCenterActivity activity;

        public LoginResultCallback(final UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(final boolean ok, final Object data) {
            final UnifyAccountCenterActivity act = this.activity;
            // data is the server status as an Integer, or null when the request failed.
            final Integer errorCode = (Integer) data;

            act.dismissDialog();

            if (ok) {
                act.showSuccess(R.string.lib_plugins_qdcg);
                act.loadAccountInfo();
            } else {
                // Calling equals on the constant keeps a null errorCode from throwing. A null or
                // any other code shows nothing at all.
                if (Integer.valueOf(100004).equals(errorCode)) {
                    act.showConfirmDialog(
                        R.string.lib_common_wc,
                        R.string.lib_plugins_jtyqd,
                        R.string.lib_common_qd,
                        new AccountCenterDialogListener(act)
                    );
                }
            }
        }
    }
