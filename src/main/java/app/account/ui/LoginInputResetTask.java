/*
 * Runnable for the login screen that first calls submitPwdLogin with the captcha refresh button as
 * its view argument. It then empties the captcha field, so no earlier captcha text stays in it.
 */
package app.account.ui;

import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

    public final class LoginInputResetTask implements Runnable {
        public final UnifyLoginActivity activity;

        public LoginInputResetTask(final UnifyLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            final UnifyLoginActivity act = this.activity;
            act.submitPwdLogin(act.captchaRefreshButton);
            act.captchaInput.setText("");
        }
    }
