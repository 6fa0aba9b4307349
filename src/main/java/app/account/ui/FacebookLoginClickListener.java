/*
 * Click handler that shows a message on the login screen and asks the shared LoginManager to log
 * in. The activity is passed both as the context and as the receiver of the login result, so the
 * activity handles the outcome.
 */
package app.account.ui;

import android.view.View;

import app.login.LoginManager;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

import java.util.HashMap;

    /**
     * Starts Facebook login (login type 5), which needs no typed credentials, so the parameter map
     * is empty.
     */
    public final class FacebookLoginClickListener implements View.OnClickListener {
        public final UnifyLoginActivity activity;

        public FacebookLoginClickListener(final UnifyLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            final UnifyLoginActivity act = this.activity;
            act.showMessageRes(R.string.lib_plugins_zbdl);

            LoginManager.getInstance().login(
                act,
                5,
                new HashMap<>(),
                act
            );
        }
    }
