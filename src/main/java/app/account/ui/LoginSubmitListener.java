/*
 * Validates the account, password and captcha fields. When all three are filled, it starts
 * password login (type 6) through LoginManager, with the activity as both context and result
 * receiver. Fields are checked in that order, and only the first blank one is shaken and reported.
 */
package app.account.ui;

import android.view.View;

import app.common2.StringUtils;
import app.filebrowser.BitmapUtils;
import app.login.LoginManager;
import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

import java.util.HashMap;

    public final class LoginSubmitListener implements View.OnClickListener {
        public final UnifyLoginActivity activity;

        public LoginSubmitListener(final UnifyLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View v) {
            final UnifyLoginActivity act = this.activity;
            // Each input is trimmed first, so text made only of spaces is empty when it reaches
            // the blank check.
            final String loginName = act.accountInput.getText().toString().trim();
            final String loginPwd = act.pwdInput.getText().toString().trim();
            final String captcha = act.captchaInput.getText().toString().trim();

            final int errorRes;
            if (StringUtils.isBlank(loginName)) {
                BitmapUtils.shakeView(act.accountInput);
                errorRes = R.string.lib_plugins_qsrzhiddhyx;
            } else if (StringUtils.isBlank(loginPwd)) {
                BitmapUtils.shakeView(act.pwdInput);
                errorRes = R.string.lib_plugins_qsrmm;
            } else if (StringUtils.isBlank(captcha)) {
                BitmapUtils.shakeView(act.captchaInput);
                errorRes = R.string.lib_plugins_qsryzm;
            } else {
                // Each trimmed value is stored under its own key in the map passed to login.
                final HashMap<String, Object> params = new HashMap<>();
                params.put("KAI1", loginName);
                params.put("KPD1", loginPwd);
                params.put("KCPC1", captcha);

                act.showMessageRes(R.string.lib_plugins_zbdl);

                LoginManager.getInstance().login(
                    act,
                    6,
                    params,
                    act
                );
                // Returning here skips the shared warning below, so only the three failure
                // branches reach it.
                return;
            }
            act.showWarning(errorRes);
        }
    }
