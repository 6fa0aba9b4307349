/*
 * Handles a login button click by showing a message resource and handing off to LoginManager with
 * login mode 1.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.arithmetic.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

import java.util.HashMap;

import app.login.LoginManager;

/**
 * Starts WeChat login (mode 1); the activity serves as both context and result listener.
 */
public final class WeChatLoginClickListener
    implements View.OnClickListener {
  public final UnifyLoginActivity activity;

  public WeChatLoginClickListener(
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
            1,
            new HashMap<>(),
            activity);
  }
}
