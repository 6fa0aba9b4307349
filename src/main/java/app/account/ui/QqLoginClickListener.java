/*
 * Click handler that shows a message on the login screen and asks the shared LoginManager to log
 * in. The activity is passed as both context and result receiver, so the activity handles the
 * outcome.
 */
package app.account.ui;

import android.view.View;

import app.login.LoginManager;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

import java.util.HashMap;

    /**
     * Starts QQ login (login type 2), which takes no form input, so the parameter map
     * is empty.
     */
    public final class QqLoginClickListener implements View.OnClickListener {
        public final UnifyLoginActivity activity;

        public QqLoginClickListener(final UnifyLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {

            final UnifyLoginActivity act = this.activity;
            act.showMessageRes(R.string.lib_plugins_zbdl);

            LoginManager.getInstance().login(
                act,
                2,
                new HashMap<>(),
                act
            );
        }
    }
