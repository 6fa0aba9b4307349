/*
 * Handles a login button click by showing a message resource and handing off to LoginManager,
 * passing the same activity twice: once as the caller and once as the callback.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

import java.util.HashMap;

import app.login.LoginManager;

/**
 * Starts Google login (mode 4); otherwise the same as the WeChat login button.
 */
public final class GoogleLoginClickListener
    implements View.OnClickListener {
  public final UnifyLoginActivity activity;

  public GoogleLoginClickListener(
      UnifyLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    UnifyLoginActivity activity;
    activity = this.activity;
    activity.showMessageRes(R.string.lib_plugins_zbdl);
    // A fresh empty map goes with each click, so no parameters carry over between attempts.
    LoginManager.getInstance()
        .login(
            activity,
            4,
            new HashMap<>(),
            activity);
  }
}
