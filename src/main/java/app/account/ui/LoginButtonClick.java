/*
 * Click listener that submits the password login form, passing the tapped view to submitPwdLogin.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

/**
 * 点击登录按钮
 */
public final class LoginButtonClick implements View.OnClickListener {

    public final UnifyLoginActivity activity;

    public LoginButtonClick(UnifyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPwdLogin(v);
    }
}
