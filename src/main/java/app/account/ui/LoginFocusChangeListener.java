/*
 * Calls submitPwdLogin with the captcha refresh button when a field gains focus and the activity
 * holds no captcha bitmap yet.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

public final class LoginFocusChangeListener
    implements View.OnFocusChangeListener {
  public final UnifyLoginActivity activity;

  public LoginFocusChangeListener(
      UnifyLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    UnifyLoginActivity activity = this.activity;
    if (hasFocus) {
      // Once a bitmap is set, later focus gains do nothing, and losing focus never triggers the
      // call.
      if (activity.captchaBitmap == null) {
        activity.submitPwdLogin(activity.captchaRefreshButton);
      }
    }
  }
}
