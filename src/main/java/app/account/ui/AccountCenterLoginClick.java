/*
 * Click listener that calls activity.login() on the account center.
 */
package app.account.ui;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

/**
 * 登录按钮点击
 */
public final class AccountCenterLoginClick implements View.OnClickListener {

    public final UnifyAccountCenterActivity activity;

    public AccountCenterLoginClick(UnifyAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current user is not checked here, so login() is called even when an account is
        // loaded.
        activity.login();
    }
}
